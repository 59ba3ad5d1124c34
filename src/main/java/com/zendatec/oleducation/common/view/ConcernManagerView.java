/*
 * Shows the circles the logged-in user belongs to, using the shared concern-list behaviour. load
 * starts LoadSocialityRecommendTask. listOf reads the circle list from the answer. A tap opens
 * MyCircleDetailACT for that circle.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.MyCircleDetailACT;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.task.LoadSocialityRecommendTask;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * "圈子管理" page of my concerns: the circles the user is a member of, each opening its circle
 * screen.
 */
public class ConcernManagerView extends ConcernListView<CircleInfo> {

	public ConcernManagerView(Context context) {
		// 20011 is the what that ListHandler accepts as success for this page; "还没有加入圈子" shows
		// when the loaded list is empty.
		super(context, R.layout.layout_concern_manager, R.layout.item_concern_manager, 20011, "还没有加入圈子");
	}

	@Override
	void load(Context context, int userId, Handler handler) {
		// Passes userId, then 99 and 1, as the task's further arguments.
		new LoadSocialityRecommendTask(context, userId, 99, 1).execute(new Handler[] { handler });
	}

	@Override
	List<CircleInfo> listOf(Object response) {
		// The cast relies on ListHandler calling this only for what 20011, whose obj is a
		// ResponseSocialityRecommend.
		return ((ResponseSocialityRecommend) response).getCircleinfolist();
	}

	@Override
	void bind(View row, CircleInfo circle) {
		((TextView) row.findViewById(R.id.tv_concern_name)).setText(circle.getName());
		((TextView) row.findViewById(R.id.tv_concern_desc)).setText(circle.getNotice());
		// The circle's first image URL goes into the icon, using the shared image options.
		ImageLoader.getInstance().displayImage(circle.getImageurl1(),
				(ImageView) row.findViewById(R.id.iv_concern_icon), ScreenUtil.getImageOptions());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes items directly.
		CircleInfo circle = items.get(position);
		Intent intent = new Intent(getContext(), MyCircleDetailACT.class);
		// The circle screen receives both id and name as extras.
		intent.putExtra("circleid", circle.getCircleid());
		intent.putExtra("circlename", circle.getName());
		getContext().startActivity(intent);
	}
}
