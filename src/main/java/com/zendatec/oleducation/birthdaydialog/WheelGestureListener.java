/*
 * Turns touch gestures on a WheelView into scrolling: a drag moves the wheel directly, a fling
 * starts the view's scroller and its message loop, and a touch during motion stops it. The view's
 * fields lastScrollY, scroller and scrollingOffset are shared with WheelScrollHandler.
 */
package com.zendatec.oleducation.birthdaydialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    WheelGestureListener(WheelView wheelview) {
        super();
        wheelView = wheelview;
    }

    @Override
    public boolean onDown(MotionEvent motionevent) {
        // Claims the down event only while a scroll is running, halting the scroller and dropping
        // queued animation messages so the wheel stops under the finger.
        if (wheelView.isScrollingPerformed) {
            wheelView.scroller.forceFinished(true);
            wheelView.clearMessages();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
                           float f, float f1) {
        // Starts from the absolute pixel position, so later scroller positions can be turned into
        // deltas for doScroll.
        wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;
        int maxY;
        // A cyclic wheel gets limits in both directions; otherwise the range is 0 to item count
        // times item height, e.g. 12 items of 40 px allow 0 to 480.
        if (wheelView.isCyclic) {
            maxY = java.lang.Integer.MAX_VALUE;
        } else {
            maxY = wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
        }

        int minY;
        if (wheelView.isCyclic) {
            minY = -maxY;
        } else {
            minY = 0;
        }
        // The vertical velocity is negated and halved; message 0 starts the handler loop that ends
        // in justify.
        wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) (-f1) / 2, 0, 0,
                minY, maxY);
        wheelView.setNextMessage(0);

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,
                            float f, float f1) {
        // The drag distance is negated because GestureDetector reports it as the previous position
        // minus the current one.
        wheelView.startScrolling();
        wheelView.doScroll((int) (-f1));
        return true;
    }
}
