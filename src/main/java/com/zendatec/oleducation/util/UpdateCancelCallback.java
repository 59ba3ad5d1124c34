/*
 * Handles the plugin dialog's cancel callback: it makes the online button of the detail screen
 * clickable again and then runs the owner's download-or-install path for the stored URL.
 */
package com.zendatec.oleducation.util;

import com.zendatec.oleducation.act.OnlineDetailACT;
import com.zendatec.oleducation.common.view.CommonDialog.DialogCancelCallBack;

class UpdateCancelCallback implements DialogCancelCallBack {

    private final String pluginUrl;
    final UpdateChecker owner;

    UpdateCancelCallback(UpdateChecker owner, String pluginUrl) {
        this.owner = owner;
        this.pluginUrl = pluginUrl;
    }

    @Override
    public void cancelCallBack() {
        OnlineDetailACT.onlineDetailACT.mbtnOnline.setClickable(true);
        owner.installPlugin(pluginUrl);
    }

}
