package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line notice that scrolls sideways for ever (marquee), whether or not it has the focus.
 */
public class ScollTextView extends TextView {

    public ScollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** A marquee only runs in a focused view. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
