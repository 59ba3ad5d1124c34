package com.zendatec.oleducation.common.popup;

import android.view.View;

/**
 * A tap on the dimmed area above the category lists closes the menu.
 */
class ClassMenuCloseListener implements View.OnClickListener {

    final PopupClassMenu menu;

    ClassMenuCloseListener(PopupClassMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
