/* Stand-in for Trinea's AutoScrollViewPager: a ViewPager that, while started, moves to the next page every
   interval ms (back to the first page after the last when cycling). */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Touches do not pause the scrolling here, unlike Trinea's AutoScrollViewPager, which by default
 * stops auto-scroll while the page is touched and resumes it afterwards.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private boolean cycle = true;
    private boolean started;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next < count) {
                    setCurrentItem(next, true);
                } else if (cycle) {
                    setCurrentItem(0, false);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /** The page-change animation keeps ViewPager's own speed. */
    public void setScrollDurationFactor(double factor) {
    }

    public void startAutoScroll() {
        stopAutoScroll();
        started = true;
        handler.postDelayed(scroll, interval);
    }

    public void stopAutoScroll() {
        started = false;
        handler.removeCallbacks(scroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            startAutoScroll();
        }
    }
}
