/*
 * Keeps the favorites screen's selection in step with the row checkboxes: a check adds the course
 * id to the activity's checkedList, an uncheck removes it and clears the select-all state, and
 * both refresh the delete button.
 */
package com.zendatec.oleducation.act;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.common.view.MyFavoriteView.OnDeleteClickListener;

import java.util.ArrayList;

// 删除回调
class DeleteCallBack implements OnDeleteClickListener {
	final MyFavoritesACT activity;

	DeleteCallBack(MyFavoritesACT activity) {
		this.activity = activity;
	}

	@Override
	public void cancel(String courseid) {
		if (activity.checkedList != null) {
			int index = activity.checkedList.indexOf(courseid);
			if (index >= 0) {
				activity.checkedList.remove(index);
			}
			// 取消要删除的条目以后,看是不是全选状态,如果是,就该成全不选
			if ((Boolean) activity.btnSelect.getTag()) {
				activity.btnSelect.setTag(false);
				activity.btnSelect.setText(activity.getString(R.string.cllection_selectAll));
			}
			activity.updateBtnDelete();
		}
	}

	@Override
	public void checked(String courseid) {
		if (activity.checkedList == null) {
			activity.checkedList = new ArrayList<>();
		}
		// The id is added without a duplicate check, and cancel removes only the first match that
		// indexOf finds.
		activity.checkedList.add(courseid);
		activity.updateBtnDelete();
	}

}
