package com.zendatec.oleducation.common.popup;

import android.widget.ListView;

import com.zendatec.oleducation.view.SideBar;

/**
 * Scrolls PopupCity's list to the first city of the touched letter.
 */
class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {

    final PopupCity popup;

    SideBarTouchListener(PopupCity popup) {
        this.popup = popup;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        int position = popup.cityAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            // The picker view sits above the cities as a list header.
            ListView list = popup.cityList.getRefreshableView();
            list.setSelection(position + list.getHeaderViewsCount());
        }
    }
}
