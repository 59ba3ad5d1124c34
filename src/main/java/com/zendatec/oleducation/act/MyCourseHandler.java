/*
 * Receives the course-info result for DetailBookACT and pushes it into the screen. On code 100007
 * it stores the response and its courseware on the activity. It then refreshes the download state,
 * score, favourite icon, price and sign-up button, and, when media exist, also the comment target,
 * the pages and the first tab. Codes 100005 and 100006 show two error toasts, and the progress
 * dialog is closed for every message.
 */
package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.ResponseCoursewareInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.NumberUtil;
import com.zendatec.oleducation.util.ToastUtil;

@SuppressLint("HandlerLeak")
final class MyCourseHandler extends BaseHandler {

	final DetailBookACT activity;

	public MyCourseHandler(DetailBookACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * Free flag 2 marks a priced course: a price of 0 still shows the free badge, and any other
	 * price is shown to two decimals. Any other flag shows the free badge.
	 */
	private void setPriceText() {
		if (activity.courseware.getFree() == 2)
		{
			if (activity.courseware.getPrice() == 0) {
				activity.free.setVisibility(View.VISIBLE);
				activity.price.setVisibility(View.GONE);
			} else {
				activity.free.setVisibility(View.GONE);
				activity.price.setVisibility(View.VISIBLE);
				activity.price.setText("￥ "
						+ NumberUtil.round(activity.courseware.getPrice(), 2));
			}
		} else {
			activity.free.setVisibility(View.VISIBLE);
			activity.price.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDiaog();
		switch (msg.what) {
		case 100007:
			activity.responseCoursewareInfo = (ResponseCoursewareInfo) msg.obj;
			// courseware is replaced before the calls below because they all read the server copy.
			activity.courseware = activity.responseCoursewareInfo.getCourseware();

			activity.getDownloadState(activity.courseware);

			activity.setScoreHit();

			// isFavorite must run before setFavourited so that the icon follows the server flag.
			activity.isFavorite();
			activity.setFavourited();

			setPriceText();
			activity.setSigUpButtonText();

			if (activity.courseware.getMedialist() != null && activity.courseware.getMedialist().size() != 0) {
				activity.mCurrentMediaInfo = activity.courseware.getMedialist().get(0);
				if (null != activity.mCurrentMediaInfo) {
					activity.mDetailCommentView.setCourseIDAndMediaId(Integer.parseInt(activity.courseware.getCourseid()),
							activity.mCurrentMediaInfo.getMediaid());
				}
				activity.mDetailDescView.updateCoursewareDescView(activity.courseware);
				// Rebuilds the pages with the new data, then returns to the first tab.
				activity.initShowData();
				activity.radioButtonList.get(0).setChecked(true);
				activity.mViewPager.setCurrentItem(0);
			}
			break;
		case 100005:
		case 100006:
			ToastUtil.showToast(activity.instance, activity.getString(R.string.net_work_bad));
			ToastUtil.showToast(activity, (String) msg.obj);
			break;
		}
	}
}
