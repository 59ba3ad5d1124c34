/*
 * Reads the area list from menu.classify on each tap, so a newly set classify applies to the next
 * tap.
 */
package com.zendatec.oleducation.common.popup;

import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.entity.CouponCategory;

import java.util.List;

/**
 * Keeps the tapped area as the menu's selection, closes the menu and then tells its callback.
 */
class CityMenuItemClickListener implements AdapterView.OnItemClickListener {

    final PopupCityMenu menu;

    CityMenuItemClickListener(PopupCityMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<CouponCategory> areas = menu.classify == null ? null : menu.classify.getCouponcategorylist();
        // A null classify, a null list or a position past the end (e.g. 3 with three areas) ends
        // the tap with nothing stored or closed.
        if (areas == null || position >= areas.size()) {
            return;
        }
        // The pick is stored before dismiss(), so the menu already holds it when its dismiss
        // listener and then onClick run. For example, position 2 of [A, B, C] stores 2 and the
        // name of C.
        menu.setSelectedPosition(position);
        menu.setSelectedCity(areas.get(position).getName());
        menu.dismiss();
        if (menu.callback != null) {
            menu.callback.onClick();
        }
    }
}
