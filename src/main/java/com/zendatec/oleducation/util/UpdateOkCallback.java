/*
 * Handles the plugin dialog's OK callback: it makes the online button clickable again and opens
 * the installed plugin only when the dialog was an update prompt.
 */
package com.zendatec.oleducation.util;

import com.zendatec.oleducation.act.OnlineDetailACT;
import com.zendatec.oleducation.common.view.CommonDialog.DialogOkCallBack;

class UpdateOkCallback implements DialogOkCallBack {

    private final boolean update;
    final UpdateChecker owner;

    UpdateOkCallback(UpdateChecker owner, boolean update) {
        this.owner = owner;
        this.update = update;
    }

    @Override
    public void okCallBack() {
        OnlineDetailACT.onlineDetailACT.mbtnOnline.setClickable(true);

        if (update) {
            owner.openPlugin();
        }
    }

}
