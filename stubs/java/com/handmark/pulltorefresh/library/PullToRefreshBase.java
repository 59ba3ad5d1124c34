/* Stand-in for Android-PullToRefresh's PullToRefreshBase (the app's modified copy, without resources): a
   vertical LinearLayout around a refreshable view. A pull past the start (end) of the content, or setRefreshing(),
   starts a refresh and, as the library does once its header has scrolled in, calls the listener from a post;
   isHeaderShown()/isFooterShown() tell which end the last refresh came from (the library's current mode), also
   after onRefreshComplete(), where the app's result handlers read it. XML children go into the refreshable view. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean pullsFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean pullsFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private Mode refreshingFrom;
    private Mode pullingFrom;
    private float downY;

    /** No indicator is drawn, so its texts are not kept. */
    private final ILoadingLayout loadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        // The inner view is built from the same attributes (e.g. numColumns), but the id and the visibility
        // stay the wrapper's: findViewById finds the wrapper, and showing the wrapper shows the list.
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content shows its first (last) line, so that a pull from that end starts a refresh. */
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(refreshableView instanceof ViewGroup)) {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Starts a refresh from the start (from the end in PULL_FROM_END mode) and calls the listener. */
    public final void setRefreshing() {
        if (!refreshing && mode != Mode.DISABLED) {
            startRefresh(mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    public final boolean isHeaderShown() {
        return refreshingFrom == Mode.PULL_FROM_START;
    }

    public final boolean isFooterShown() {
        return refreshingFrom == Mode.PULL_FROM_END;
    }

    private void startRefresh(final Mode from) {
        refreshing = true;
        refreshingFrom = from;
        post(new Runnable() {
            @Override
            public void run() {
                callRefreshListener(from);
            }
        });
    }

    private void callRefreshListener(Mode from) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            pullingFrom = null;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = event.getY() - downY;
            if (dy > touchSlop && mode.pullsFromStart() && isReadyForPullStart()) {
                pullingFrom = Mode.PULL_FROM_START;
            } else if (-dy > touchSlop && mode.pullsFromEnd() && isReadyForPullEnd()) {
                pullingFrom = Mode.PULL_FROM_END;
            }
            break;
        default:
            break;
        }
        return pullingFrom != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullingFrom == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            Mode from = pullingFrom;
            pullingFrom = null;
            if (!refreshing) {
                startRefresh(from);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pullingFrom = null;
        }
        return true;
    }
}
