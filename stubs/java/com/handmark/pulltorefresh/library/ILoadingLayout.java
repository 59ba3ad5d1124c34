/* Stand-in for Android-PullToRefresh's ILoadingLayout: the texts of the refresh indicator. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
