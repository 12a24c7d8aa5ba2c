/*
 * Stand-in for the Icepick library (not served by the registry here): what a generated $$Icicle
 * helper does, and the helper that does nothing.
 */
package icepick;

public interface StateHelper<T> {

    StateHelper<?> NO_OP = new StateHelper<Object>() {
        @Override
        public Object restoreInstanceState(Object target, Object state) {
            return state;
        }

        @Override
        public Object saveInstanceState(Object target, Object state) {
            return state;
        }
    };

    T restoreInstanceState(Object target, T state);

    T saveInstanceState(Object target, T state);
}
