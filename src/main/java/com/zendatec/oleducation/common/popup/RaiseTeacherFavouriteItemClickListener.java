/*
 * Selects a teacher from the favourite list. The highlight in the online list is cleared, the
 * clicked row is marked, the teacher is stored as the popup's selectedDetail and the same teacher
 * is sent to the popup's handler as message 2.
 */
package com.zendatec.oleducation.common.popup;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * CLass:RaiseTeacherFavouriteItemClickListener
 * Description:常用教师列表点击监听器<br/>
 */
class RaiseTeacherFavouriteItemClickListener implements
		AdapterView.OnItemClickListener {

	final RaiseTeacherFavouriteHandler parentHandler;

	RaiseTeacherFavouriteItemClickListener(RaiseTeacherFavouriteHandler parentHandler) {
		this.parentHandler = parentHandler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The online adapter exists only after an online reply has been bound, hence the null
		// check. Passing -1 removes its highlight, so only one list shows a selection.
		if (parentHandler.popupwindow.onlineAdapter != null) {
			parentHandler.popupwindow.onlineAdapter.setSelectItem(-1);
			parentHandler.popupwindow.onlineAdapter.notifyDataSetChanged();
		}
		parentHandler.popupwindow.favouriteAdapter.setSelectItem(position);
		parentHandler.popupwindow.favouriteAdapter.notifyDataSetChanged();
		Message message = new Message();
		message.what = 2;
		// position is used directly as an index into favouriteTeachers, so the list rows must line
		// up one-to-one with that list.
		message.obj=parentHandler.popupwindow.favouriteTeachers.get(position);
		parentHandler.popupwindow.selectedDetail=parentHandler.popupwindow.favouriteTeachers.get(position);
		parentHandler.popupwindow.handler.sendMessage(message);
	}

}
