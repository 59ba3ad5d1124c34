/*
 * Closes the dialog passed in at construction whenever the view it is set on is clicked.
 */
package com.zendatec.oleducation.common.popup;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    final ChangeTeacherPopupwindow owner;
    
    private final Dialog dialog;
    
    DialogDismissListener(ChangeTeacherPopupwindow changeTeacherPopupwindow, Dialog dialog)
    {
        owner = changeTeacherPopupwindow;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
    
}
