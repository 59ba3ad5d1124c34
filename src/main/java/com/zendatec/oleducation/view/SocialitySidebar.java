package com.zendatec.oleducation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A-Z bar beside a friend list: a touched letter scrolls the list to the first row of that
 * letter, as told by the list's adapter (a SectionIndexer keyed by the letter's char).
 */
public class SocialitySidebar extends SideBar {

	public SocialitySidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(final ListView listView) {
		setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String letter) {
				ListAdapter adapter = listView.getAdapter();
				if (adapter instanceof HeaderViewListAdapter) {
					adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				}
				if (adapter instanceof SectionIndexer) {
					int position = ((SectionIndexer) adapter).getPositionForSection(letter.charAt(0));
					if (position >= 0) {
						listView.setSelection(position + listView.getHeaderViewsCount());
					}
				}
			}
		});
	}
}
