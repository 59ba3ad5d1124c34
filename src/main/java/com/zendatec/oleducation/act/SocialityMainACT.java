/*
 * Shows a paged list of circles and lets the user search them by keyword. load(page) fetches one
 * page, using CircleListTask while mKeyword is null and SocialityRecommendTask otherwise, and both
 * reply to the shared mHandler. onResult tells the two reply shapes apart by msg.what and passes
 * the list, plus a total where there is one, to showPage. CircleAdapter draws the rows straight
 * from mItems, the list the base class fills. Tapping a circle opens SocialityInformationACT, and
 * three buttons open the friend, my-circle and concern screens.
 */
package com.zendatec.oleducation.act;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.task.CircleListTask;
import com.zendatec.oleducation.business.task.SocialityRecommendTask;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.util.IntentUtil;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * 社群主界面: the recommended circles (those the user has not joined), a circle search, and the
 * entries to friends, my circles and my concerns. A circle opens its introduction.
 */
public class SocialityMainACT extends PagedListACT<CircleInfo> implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.et_sociality_search)
	EditText mSearchText;

	/** The keyword searched for; null while the recommended circles are shown. */
	String mKeyword;

	public SocialityMainACT() {
		// Gives the base class the screen layout and the id of the list view inside it.
		super(R.layout.activity_sociakitymain, R.id.lv_sociality);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("学习圈");
		mListView.setOnItemClickListener(this);
		// The adapter wraps mItems itself rather than a copy, so it shows whatever pages have been
		// put into that list.
		startList(new CircleAdapter(this, mItems));
	}

	@Override
	void load(int page) {
		// Both tasks get this user id, PAGE_SIZE and the requested page number.
		int userId = OnlineEducationApplication.mApplication.getUseId();
		// mKeyword alone picks the task, read at each page request, so later pages keep searching
		// the same word until the next search click changes it.
		if (mKeyword == null) {
			new CircleListTask(getApplicationContext(), userId, PAGE_SIZE, page).execute(mHandler);
		} else {
			new SocialityRecommendTask(getApplicationContext(), mKeyword, userId, PAGE_SIZE, page).execute(mHandler);
		}
	}

	/** An empty keyword goes back to the recommended circles. */
	@OnClick(R.id.btn_sociality_search)
	public void onSearchClick(View view) {
		// Trimmed first, so input of only spaces counts as empty and "  math " searches "math".
		String keyword = mSearchText.getText().toString().trim();
		mKeyword = TextUtils.isEmpty(keyword) ? null : keyword;
		// Any refresh already showing is ended before a new one starts, and mKeyword is set before
		// this, so a refresh started now reads the new keyword.
		mListView.onRefreshComplete();
		mListView.setRefreshing();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is looked up through the parent view, and anything that is not a CircleInfo,
		// including null, is ignored.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof CircleInfo) {
			// The circle is passed under the key "circleinfo".
			IntentUtil.startActivity(this, SocialityInformationACT.class, "circleinfo", (CircleInfo) item);
		}
	}

	@OnClick(R.id.btn_sociality_friend)
	public void onFriendClick(View view) {
		IntentUtil.startActivity(this, FriendListACT.class);
	}

	@OnClick(R.id.btn_sociality_mine)
	public void onMineClick(View view) {
		IntentUtil.startActivity(this, MySocialityACT.class);
	}

	@OnClick(R.id.btn_sociality_concern)
	public void onConcernClick(View view) {
		IntentUtil.startActivity(this, MyConcernACT.class);
	}

	/** Circle rows (layout_mysociality_adapter); also used by MySocialityACT. */
	static class CircleAdapter extends BaseAdapter {
		private final Context context;
		private final List<CircleInfo> circles;

		CircleAdapter(Context context, List<CircleInfo> circles) {
			this.context = context;
			// Keeps the caller's list itself, so getCount and getView always see its current
			// contents.
			this.circles = circles;
		}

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
			// A row is inflated only when there is none to reuse, and a reused row has every field
			// rewritten below, icon included, so no earlier circle shows through.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_mysociality_adapter, parent, false);
			}
			CircleInfo circle = circles.get(position);
			// The icon loads asynchronously with the shared options from ScreenUtil.
			ImageLoader.getInstance().displayImage(circle.getImageurl1(),
					(ImageView) convertView.findViewById(R.id.iv_circle_icon), ScreenUtil.getImageOptions());
			((TextView) convertView.findViewById(R.id.tv_circle_name)).setText(circle.getName());
			((TextView) convertView.findViewById(R.id.tv_circle_category)).setText(circle.getCategory());
			((TextView) convertView.findViewById(R.id.tv_circle_desc)).setText(circle.getDesc());
			return convertView;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	void onResult(Message msg) {
		// Replies are told apart by msg.what, and any other code is dropped here.
		switch (msg.what) {
		case 20000:
			// Only the list arrives, without the total.
			showPage((List<CircleInfo>) msg.obj, -1);
			break;
		case 20005:
			ResponseSocialityRecommend found = (ResponseSocialityRecommend) msg.obj;
			// A missing response becomes showPage(null, 0). Otherwise the circle list and the
			// server's total are passed on.
			showPage(found == null ? null : found.getCircleinfolist(), found == null ? 0 : found.getTotal());
			break;
		default:
			break;
		}
	}

	@Override
	String failure(Message msg) {
		// Every failure gives the same connection-error text, whatever the message holds.
		return getString(R.string.urlconnect_error);
	}
}
