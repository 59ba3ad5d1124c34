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
import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.business.entity.FavouriteList;
import com.zendatec.oleducation.business.task.FavouriteListTask;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "课程动态" page of my concerns: the courses the user follows (favourite courses), each opening
 * its detail screen.
 */
public class ConcernNewsView extends LinearLayout implements AdapterView.OnItemClickListener {
	final List<CourseInfo> courses = new ArrayList<CourseInfo>();
	final BaseAdapter adapter = new NewsAdapter();
	final TextView emptyView;

	public ConcernNewsView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_concern_news, this);
		ListView listView = (ListView) findViewById(R.id.lv_concern);
		emptyView = (TextView) findViewById(R.id.tv_concern_empty);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			emptyView.setText("请先登录");
		} else {
			// Type 1: video courses, one page of up to 99 as on the favourites screen.
			new FavouriteListTask(context, OnlineEducationApplication.mApplication.getUseId(), 1, 99, 1)
					.execute(new Handler[] { new NewsHandler(this, context) });
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getContext(), DetailCourseACT.class);
		intent.putExtra("courseInfo", courses.get(position));
		getContext().startActivity(intent);
	}

	@SuppressLint("HandlerLeak")
	static class NewsHandler extends BaseHandler {
		final ConcernNewsView view;

		NewsHandler(ConcernNewsView view, Context context) {
			super(context);
			this.view = view;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 20019) {
				List<CourseInfo> list = ((FavouriteList) msg.obj).getCourselist();
				if (list != null) {
					view.courses.addAll(list);
				}
				view.adapter.notifyDataSetChanged();
				view.emptyView.setText("暂无关注的课程");
			} else {
				view.emptyView.setText("加载失败");
			}
			view.emptyView.setVisibility(view.courses.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	class NewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return courses.size();
		}

		@Override
		public Object getItem(int position) {
			return courses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_concern_news, parent, false);
			}
			CourseInfo course = courses.get(position);
			((TextView) convertView.findViewById(R.id.tv_concern_name)).setText(course.getName());
			((TextView) convertView.findViewById(R.id.tv_concern_desc)).setText(course.getUsername());
			ImageLoader.getInstance().displayImage(course.getIconurl(),
					(ImageView) convertView.findViewById(R.id.iv_concern_icon), ScreenUtil.getImageOptions());
			return convertView;
		}
	}
}
