package com.zendatec.oleducation.common.popup;

import android.widget.PopupWindow;

/**
 * Tells the menu's callback that the menu closed, whatever closed it.
 */
class ClassMenuDismissListener implements PopupWindow.OnDismissListener {

    final PopupClassMenu menu;

    ClassMenuDismissListener(PopupClassMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        if (menu.callback != null) {
            menu.callback.onDissmis();
        }
    }
}
