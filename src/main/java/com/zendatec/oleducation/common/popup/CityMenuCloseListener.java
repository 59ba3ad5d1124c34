package com.zendatec.oleducation.common.popup;

import android.view.View;

/**
 * A tap on the dimmed area above the area list closes the menu.
 */
class CityMenuCloseListener implements View.OnClickListener {

    final PopupCityMenu menu;

    CityMenuCloseListener(PopupCityMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
