package com.zendatec.oleducation.common.popup;

import android.view.View;

/**
 * The close icon of the city popup closes it.
 */
class CloseClickListener implements View.OnClickListener {

    final PopupCity popup;

    CloseClickListener(PopupCity popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        popup.dismiss();
    }
}
