package com.zendatec.oleducation.common.popup;

import android.widget.PopupWindow;

/**
 * Tells the menu's callback that the menu closed, whatever closed it.
 */
class CityMenuDismissListener implements PopupWindow.OnDismissListener {

    final PopupCityMenu menu;

    CityMenuDismissListener(PopupCityMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        if (menu.callback != null) {
            menu.callback.onDissmis();
        }
    }
}
