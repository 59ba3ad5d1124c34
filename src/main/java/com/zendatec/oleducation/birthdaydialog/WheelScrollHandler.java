/*
 * Drives fling animation one message at a time: each step advances the view's scroller, scrolls by
 * the change since the last step and re-posts the same message until the scroller finishes.
 */
package com.zendatec.oleducation.birthdaydialog;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
    final WheelView wheelView;

    WheelScrollHandler(WheelView view) {
        super();
        wheelView = view;
    }

    @Override
    public void handleMessage(Message message) {
        wheelView.scroller.computeScrollOffset();
        int currY = wheelView.scroller.getCurrY();
        int delta = wheelView.lastScrollY - currY;
        wheelView.lastScrollY = currY;
        if (delta != 0) {
            wheelView.doScroll(delta);
        }
        // Snaps to the end once within one pixel, so the loop does not keep posting steps that
        // move nothing.
        if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
            currY = wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }

        if (!wheelView.scroller.isFinished()) {
            wheelView.animationHandler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            wheelView.justify();
        } else {
            wheelView.finishScrolling();
        }
    }
}
