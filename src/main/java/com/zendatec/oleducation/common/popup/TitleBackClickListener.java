/*
 * Closes the city popup when its title is clicked, hiding the keyboard first.
 */
package com.zendatec.oleducation.common.popup;

import android.view.View;

/**
 * The title of the city popup closes it.
 */
class TitleBackClickListener implements View.OnClickListener {

    final PopupCity popup;

    TitleBackClickListener(PopupCity popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's window token identifies the window whose keyboard is hidden.
        popup.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        popup.dismiss();
    }
}
