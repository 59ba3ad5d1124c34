/*
 * Selects a teacher from the online list. The favourite list's highlight is cleared, the clicked
 * row is highlighted, the teacher is stored as selectedDetail and sent to the popup's handler as
 * message 2.
 */
package com.zendatec.oleducation.common.popup;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * CLass:RaiseTeacherOnlineItemClickListener
 * Description:在线教师列表点击监听器<br/>
 */
class RaiseTeacherOnlineItemClickListener implements AdapterView.OnItemClickListener {

	final RaiseTeacherOnlineHandler parentHandler;

	RaiseTeacherOnlineItemClickListener(RaiseTeacherOnlineHandler parentHandler) {
		this.parentHandler = parentHandler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The favourite adapter may not exist yet, hence the null check. Setting -1 clears its
		// highlight so only this list shows a selection.
		if (parentHandler.popupwindow.favouriteAdapter != null) {
			parentHandler.popupwindow.favouriteAdapter.setSelectItem(-1);
			parentHandler.popupwindow.favouriteAdapter.notifyDataSetChanged();
		}
		parentHandler.popupwindow.onlineAdapter.setSelectItem(position);
		parentHandler.popupwindow.onlineAdapter.notifyDataSetChanged();
		Message message = new Message();
		message.what = 2;
		// The row position indexes onlineTeachers directly, so the rows must map one-to-one onto
		// that list.
		message.obj =parentHandler.popupwindow.onlineTeachers.get(position);
		parentHandler.popupwindow.selectedDetail=parentHandler.popupwindow.onlineTeachers.get(position);
		parentHandler.popupwindow.handler.sendMessage(message);
		
	}

}
