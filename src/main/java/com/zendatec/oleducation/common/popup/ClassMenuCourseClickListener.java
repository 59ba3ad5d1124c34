package com.zendatec.oleducation.common.popup;

import android.view.View;
import android.widget.AdapterView;

/**
 * A parent category tapped in the left list shows its children in the right list. childIndex is
 * 1-based, as PopupClassMenu and ClassMenuItemClickListener read it.
 */
class ClassMenuCourseClickListener implements AdapterView.OnItemClickListener {

    final PopupClassMenu menu;

    ClassMenuCourseClickListener(PopupClassMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menu.childIndex = position + 1;
        menu.childAdapter.setChildCategory(menu.categories.get(position).getCategorylist());
        menu.childAdapter.notifyDataSetChanged();
    }
}
