/*
 * Stand-in for ActionBar-PullToRefresh (not served by the registry here): how far a pull must go,
 * as a fraction of the layout's height, to start a refresh.
 */
package uk.co.senab.actionbarpulltorefresh.library;

public final class Options {

    final float scrollDistance;

    private Options(float scrollDistance) {
        this.scrollDistance = scrollDistance;
    }

    public static Builder create() {
        return new Builder();
    }

    public static final class Builder {
        private float mScrollDistance = 0.5f;

        public Builder scrollDistance(float scrollDistance) {
            mScrollDistance = scrollDistance;
            return this;
        }

        public Options build() {
            return new Options(mScrollDistance);
        }
    }
}
