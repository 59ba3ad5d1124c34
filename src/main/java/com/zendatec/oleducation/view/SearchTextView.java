package com.zendatec.oleducation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * One-line search box of the city picker; its owner listens to its text and focus.
 */
public class SearchTextView extends EditText {

	public SearchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
	}
}
