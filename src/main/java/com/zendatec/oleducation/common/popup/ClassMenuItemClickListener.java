/*
 * Maps a clicked row to a category. menu.childIndex is a 1-based index into menu.categories. The
 * listener writes the chosen id and name back to the menu, closes it and calls the optional
 * callback.
 */
package com.zendatec.oleducation.common.popup;

import android.view.View;
import android.widget.AdapterView;

/**
 * PopupClassMenu 的分类列表点击监听，第0项选中父分类，其余选中对应子分类
 * 
 */
class ClassMenuItemClickListener implements AdapterView.OnItemClickListener {

	final PopupClassMenu menu;

	ClassMenuItemClickListener(PopupClassMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			// A childIndex of 0 or below is raised to 1, so the first category is used and
			// get(childIndex - 1) never receives -1.
			if (menu.childIndex <= 0) {
				menu.childIndex = 1;
			}
			menu.setSelectedChild(menu.categories.get(menu.childIndex - 1)
					.getCategoryid());
			menu.setSelectedTitle(menu.categories.get(menu.childIndex - 1)
					.getName());
		} else {
			// Child rows are offset by one because row 0 is the parent, so position 3 reads
			// categorylist.get(2). childIndex is not clamped on this path and must already be at
			// least 1.
			menu.setSelectedChild(menu.categories.get(menu.childIndex - 1)
					.getCategorylist().get(position - 1).getCategoryid());

			menu.setSelectedTitle(menu.categories.get(menu.childIndex - 1)
					.getCategorylist().get(position - 1).getName());
		}
		menu.dismiss();
		// The callback is optional, and it runs only after the menu has been dismissed.
		if (menu.callback != null) {
			menu.callback.onClick();
		}
	}
}
