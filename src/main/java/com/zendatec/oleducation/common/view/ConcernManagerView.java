package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.MyCircleDetailACT;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.task.LoadSocialityRecommendTask;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "圈子管理" page of my concerns: the circles the user is a member of, each opening its circle
 * screen.
 */
public class ConcernManagerView extends LinearLayout implements AdapterView.OnItemClickListener {
	final List<CircleInfo> circles = new ArrayList<CircleInfo>();
	final BaseAdapter adapter = new CircleAdapter();
	final TextView emptyView;

	public ConcernManagerView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_concern_manager, this);
		ListView listView = (ListView) findViewById(R.id.lv_concern);
		emptyView = (TextView) findViewById(R.id.tv_concern_empty);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			emptyView.setText("请先登录");
		} else {
			new LoadSocialityRecommendTask(context, OnlineEducationApplication.mApplication.getUseId(), 99, 1)
					.execute(new Handler[] { new CircleHandler(this, context) });
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CircleInfo circle = circles.get(position);
		Intent intent = new Intent(getContext(), MyCircleDetailACT.class);
		intent.putExtra("circleid", circle.getCircleid());
		intent.putExtra("circlename", circle.getName());
		getContext().startActivity(intent);
	}

	@SuppressLint("HandlerLeak")
	static class CircleHandler extends BaseHandler {
		final ConcernManagerView view;

		CircleHandler(ConcernManagerView view, Context context) {
			super(context);
			this.view = view;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 20011) {
				List<CircleInfo> list = ((ResponseSocialityRecommend) msg.obj).getCircleinfolist();
				if (list != null) {
					view.circles.addAll(list);
				}
				view.adapter.notifyDataSetChanged();
				view.emptyView.setText("还没有加入圈子");
			} else {
				view.emptyView.setText("加载失败");
			}
			view.emptyView.setVisibility(view.circles.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	class CircleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return circles.size();
		}

		@Override
		public Object getItem(int position) {
			return circles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_concern_manager, parent, false);
			}
			CircleInfo circle = circles.get(position);
			((TextView) convertView.findViewById(R.id.tv_concern_name)).setText(circle.getName());
			((TextView) convertView.findViewById(R.id.tv_concern_desc)).setText(circle.getNotice());
			ImageLoader.getInstance().displayImage(circle.getImageurl1(),
					(ImageView) convertView.findViewById(R.id.iv_concern_icon), ScreenUtil.getImageOptions());
			return convertView;
		}
	}
}
