package com.zendatec.oleducation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows its first lines only until toggled open. After each new text it tells the
 * listener whether the text is longer than the collapsed size, i.e. whether a toggle is needed.
 */
public class ExpandableTextView extends LinearLayout {
	private static final int COLLAPSED_LINES = 3;

	private final TextView textView;
	private boolean expanded;
	/** Set when the text or state changed, so the next measure works the lines out again. */
	private boolean relayout;
	private ExpandBtnShowListener listener;

	public interface ExpandBtnShowListener {
		void showExpandBtn(boolean show);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		textView = new TextView(context);
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setText(CharSequence text) {
		relayout = true;
		textView.setText(text);
		requestLayout();
	}

	public void toggle() {
		expanded = !expanded;
		relayout = true;
		requestLayout();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpandBtnBtnShowListener(ExpandBtnShowListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!relayout) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;
		// Measured in full first to learn how many lines the text takes at this width.
		textView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		boolean longer = textView.getLineCount() > COLLAPSED_LINES;
		if (listener != null) {
			listener.showExpandBtn(longer);
		}
		if (longer && !expanded) {
			textView.setMaxLines(COLLAPSED_LINES);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
