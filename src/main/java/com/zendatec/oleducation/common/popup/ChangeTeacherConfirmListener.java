/*
 * When the user confirms, the popup window's selectedTeacher and loadType are passed to its
 * listener's getTeacherInfo, and then the confirm dialog is closed.
 */
package com.zendatec.oleducation.common.popup;

import android.app.Dialog;
import android.view.View;

/**
 * 
 * CLass:ChangeTeacherConfirmListener
 * Description:确认更换教师后获取教师信息并关闭对话框<br/>
 */
class ChangeTeacherConfirmListener implements View.OnClickListener {

	final ChangeTeacherPopupwindow popupwindow;
	private final Dialog dialog;
	
	
	ChangeTeacherConfirmListener(ChangeTeacherPopupwindow popupwindow,
			Dialog dialog) {
		this.popupwindow = popupwindow;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		System.out.println();
		popupwindow.listener.getTeacherInfo(popupwindow.selectedTeacher,
				popupwindow.loadType);
		// The dialog is dismissed only after getTeacherInfo returns, so it stays visible while
		// that call runs.
		dialog.dismiss();
	}

}
