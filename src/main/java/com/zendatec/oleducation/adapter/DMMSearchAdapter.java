/*
 * Rows of e-book search results drawn by the shared row adapter: icon, name, and 作者： followed by
 * the author's username, or nothing after it when the username is null. setDmmsearchlist replaces
 * the results and redraws.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.Courseware;

import java.util.List;

//DMM电子书搜索适配器
public class DMMSearchAdapter extends CourseRowAdapter<Courseware> {

	public DMMSearchAdapter(Context context) {
		super(context, R.layout.dmm_search_item);
	}

	@Override
	void bind(View row, ViewHolder holder, Courseware item) {
		show(holder, item.getIconurl(), item.getName(), "作者：" + (item.getUsername() == null ? "" : item.getUsername()));
	}

	public void setDmmsearchlist(List<Courseware> dmmsearchlist) {
		setList(dmmsearchlist);
	}
}
