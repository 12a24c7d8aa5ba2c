/*
 * Sends one tracking GET request per call on a new thread with a new OkHttpClient, and returns to
 * the caller at once. The result is never checked. Any exception is only logged at debug level.
 */
package fr.obteto.sports.live.core.misc;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import timber.log.Timber;

public class Weborama {

    public static void sendHitToWeborama() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url("http://sports-app.weborama.example/" +
                                    "fcgi-bin/dispatch.fcgi?a.A=cl&a.si=SITE_ID&a.te=TAG_ID&g.ism=1&a" +
                                    ".ra=[RANDOM]&a.ycp=&g.lu=")
                            .build();
                    Response response = client.newCall(request).execute();
                    // Closing the body releases the connection, since the content is not needed.
                    response.body().close();
                } catch (Exception e) {
                    Timber.d(e, "couldn't send weborama tracking plugin");
                }
            }
        }).start();
    }
}
