package fr.obteto.sports.live.core.network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * {@link retrofit.Callback} extension able to track the state of a request, so we can act accordingly
 * in case we should know if he's loading or not.
 *
 */
public abstract class StatefulCallback<T> implements Callback<T> {

    private static final String TAG = "StatefulCallback";

    private boolean mLoading;

    /**
     * Subclasses overriding success or failure must call super, or isLoading() keeps returning
     * true after the request ends.
     */
    @Override
    public void success(T t, Response response) {
        Timber.d("success: %s", t);
        mLoading = false;
    }

    @Override
    public void failure(RetrofitError error) {
        String errorMessage = error.getMessage();
        if (errorMessage != null) {
            Timber.tag(TAG).d("error: %s ", errorMessage);
        }
        mLoading = false;
    }

    /**
     * Marks the request as in flight and returns this, so it can be passed straight to the call.
     */
    public StatefulCallback<T> start() {
        mLoading = true;
        return this;
    }

    public boolean isLoading() {
        return mLoading;
    }
}
