/*
 * Lazily creates one shared instance, ignoring the context; applyStyle leaves the view unchanged.
 */
package com.zendatec.oleducation.util;

import android.content.Context;
import android.widget.TextView;

public class TextViewStyler {
    public static TextViewStyler getInstance(Context context) {
        if (instance == null)
            instance = new TextViewStyler();
        return instance;
    }

    public void applyStyle(TextView textView) {
        // 暂不做任何处理
    }

    private static TextViewStyler instance = null;
}
