package com.zendatec.oleducation.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendatec.oleducation.R;

/**
 * A title, a message and two buttons. The positive button runs the cancel callback and the
 * negative one the ok callback: the update check (util.UpdateChecker) hands its download as the
 * cancel callback, so "确定" downloads the live plugin and "取消" goes on without it. Either
 * button closes the dialog.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private DialogOkCallBack okCallBack;
    private DialogCancelCallBack cancelCallBack;

    public interface DialogOkCallBack {
        void okCallBack();
    }

    public interface DialogCancelCallBack {
        void cancelCallBack();
    }

    public CommonDialog(Context context, int themeResId, String title, String message,
            String negativeText, String positiveText) {
        super(context, themeResId);
        setContentView(R.layout.common_dialog);
        ((TextView) findViewById(R.id.tv_common_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_common_dialog_message)).setText(message);
        TextView negative = (TextView) findViewById(R.id.btn_common_dialog_negative);
        TextView positive = (TextView) findViewById(R.id.btn_common_dialog_positive);
        negative.setText(negativeText);
        positive.setText(positiveText);
        negative.setOnClickListener(this);
        positive.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    public void setDialogOkCallBack(DialogOkCallBack okCallBack) {
        this.okCallBack = okCallBack;
    }

    public void setDialogCancelCallBack(DialogCancelCallBack cancelCallBack) {
        this.cancelCallBack = cancelCallBack;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_common_dialog_positive) {
            if (cancelCallBack != null) {
                cancelCallBack.cancelCallBack();
            }
        } else if (okCallBack != null) {
            okCallBack.okCallBack();
        }
    }
}
