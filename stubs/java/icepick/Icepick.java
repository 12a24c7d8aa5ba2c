/*
 * Stand-in for the Icepick library (not served by the registry here): finds the target's
 * generated $$Icicle helper (or its nearest superclass's) and runs it on the bundle.
 */
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {

    private static final Map<Class<?>, StateHelper<Bundle>> HELPERS =
            new HashMap<Class<?>, StateHelper<Bundle>>();

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        helperFor(target.getClass()).saveInstanceState(target, state);
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        helperFor(target.getClass()).restoreInstanceState(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized StateHelper<Bundle> helperFor(Class<?> type) {
        StateHelper<Bundle> helper = HELPERS.get(type);
        if (helper == null) {
            try {
                helper = (StateHelper<Bundle>) Class.forName(type.getName() + "$$Icicle")
                        .newInstance();
            } catch (ClassNotFoundException e) {
                Class<?> parent = type.getSuperclass();
                helper = parent == null || parent == Object.class
                        ? (StateHelper<Bundle>) StateHelper.NO_OP
                        : helperFor(parent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the state helper of " + type, e);
            }
            HELPERS.put(type, helper);
        }
        return helper;
    }
}
