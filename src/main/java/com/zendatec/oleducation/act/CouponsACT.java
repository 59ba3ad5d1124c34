/*
 * Lists coupons by category on top of a PagedListACT base, which provides mListView, mItems,
 * mAdapter and mHandler; this class overrides load and onResult of that base. The category tabs
 * come from a ClassifyTask for the city, and checking a tab clears the items and starts a page-1
 * load for that category id. onResult routes each result code: categories rebuild the tabs, coupon
 * pages go to showPage, and a receive result becomes a toast that also reloads the list on
 * success.
 */
package com.zendatec.oleducation.act;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.CouponService;
import com.zendatec.oleducation.business.entity.ResponseClassify;
import com.zendatec.oleducation.business.entity.ResponseCoupons;
import com.zendatec.oleducation.business.entity.ResponseReceive;
import com.zendatec.oleducation.business.task.ClassifyTask;
import com.zendatec.oleducation.business.task.ReceiveTask;
import com.zendatec.oleducation.business.task.ServiceTask;
import com.zendatec.oleducation.entity.CouponCategory;
import com.zendatec.oleducation.entity.Coupons;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 优惠券: the coupon categories of the user's city as tabs ("全部" first), the coupons of the chosen
 * one ten a page, and a button on each coupon to receive it.
 */
public class CouponsACT extends PagedListACT<Coupons> implements RadioGroup.OnCheckedChangeListener {

	/** Result code of the coupon list request, which has no task of its own. */
	static final int MSG_COUPONS = 100042;

	@ViewInject(R.id.rg_coupon_category)
	RadioGroup mCategoryGroup;

	/** The city name found by the location, matched by the server; empty for every city. */
	String mCity;
	/**
	 * 0 stands for the 全部 tab, which showCategories checks after each rebuild.
	 */
	int mCategoryId;

	public CouponsACT() {
		super(R.layout.activity_coupons, R.id.lv_coupons);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("优惠券");
		// A null city becomes empty, which is passed unchanged to both the category request and
		// every coupon request.
		String city = OnlineEducationApplication.mApplication.city_name;
		mCity = city == null ? "" : city;
		mAdapter = new CouponAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mCategoryGroup.setOnCheckedChangeListener(this);
		new ClassifyTask(getApplicationContext(), mCity).execute(mHandler);
	}

	final void showCategories(List<CouponCategory> categories) {
		// Each category result rebuilds all tabs from scratch.
		mCategoryGroup.removeAllViews();
		addCategory(0, "全部");
		if (categories != null) {
			for (CouponCategory category : categories) {
				addCategory(category.getCategoryid(), category.getName());
			}
		}
		// Checking 0 calls onCheckedChanged with 0, which loads the first page across all
		// categories.
		mCategoryGroup.check(0);
	}

	private void addCategory(int id, String name) {
		RadioButton button = new RadioButton(this);
		// The button id is the category id, which onCheckedChanged reads back as checkedId.
		button.setId(id);
		button.setText(name);
		mCategoryGroup.addView(button);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		mCategoryId = checkedId;
		// Items from the previous category are dropped before the new one loads, so pages of two
		// categories are never mixed.
		mItems.clear();
		mAdapter.notifyDataSetChanged();
		// setRefreshing calls onPullDownToRefresh, which loads page 1 of the category.
		mListView.onRefreshComplete();
		mListView.setRefreshing();
	}

	@Override
	void load(int page) {
		// The page number comes from the base class.
		new CouponListTask(getApplicationContext(), mCategoryId, mCity, page).execute(mHandler);
	}

	final void receive(Coupons coupon) {
		// loggedIn is inherited; when it returns false, no request is sent.
		if (!loggedIn()) {
			return;
		}
		new ReceiveTask(getApplicationContext(), coupon.getCouponid(),
				OnlineEducationApplication.mApplication.getUseId()).execute(mHandler);
	}

	class CouponAdapter extends ItemAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is none to recycle; every field, the click
			// listener included, is set again on each call, so a recycled row shows this
			// position's coupon.
			if (convertView == null) {
				convertView = LayoutInflater.from(CouponsACT.this).inflate(R.layout.layout_coupons, parent, false);
			}
			final Coupons coupon = mItems.get(position);
			ImageLoader.getInstance().displayImage(coupon.getIconurl(),
					(ImageView) convertView.findViewById(R.id.iv_coupon_icon), ScreenUtil.getImageOptions());
			((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(coupon.getName());
			((TextView) convertView.findViewById(R.id.tv_coupon_remark)).setText(coupon.getRemark());
			((TextView) convertView.findViewById(R.id.tv_coupon_time)).setText(coupon.getStarttime() + " ~ " + coupon.getEndtime());
			((TextView) convertView.findViewById(R.id.tv_coupon_count)).setText("已领" + coupon.getReceivingcount()
					+ " 剩余" + coupon.getRemainingcount());
			// The listener captures this position's coupon and replaces the one set for an earlier
			// position.
			convertView.findViewById(R.id.btn_coupon_receive).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					receive(coupon);
				}
			});
			return convertView;
		}
	}

	/** Loads one page of coupons through CouponService, like the tasks of business.task. */
	static class CouponListTask extends ServiceTask {
		private final Context context;
		private final int categoryId;
		private final String cityId;
		private final int pageNo;

		CouponListTask(Context context, int categoryId, String cityId, int pageNo) {
			// MSG_COUPONS is the what code that onResult matches for this task's result.
			super(MSG_COUPONS);
			this.context = context;
			this.categoryId = categoryId;
			this.cityId = cityId;
			this.pageNo = pageNo;
		}

		@Override
		protected Object call() throws Exception {
			// A category id of 0 from the 全部 tab and an empty city are passed to the service
			// unchanged.
			return new CouponService(context).getCoupons(categoryId, cityId, PAGE_SIZE, pageNo);
		}
	}

	@Override
	void onResult(Message msg) {
		switch (msg.what) {
		case 100035:
			ResponseClassify classify = (ResponseClassify) msg.obj;
			showCategories(classify == null ? null : classify.getCouponcategorylist());
			break;
		// A null response is shown as an empty page with a total of 0.
		case MSG_COUPONS:
			ResponseCoupons coupons = (ResponseCoupons) msg.obj;
			showPage(coupons == null ? null : coupons.getCouponlist(), coupons == null ? 0 : coupons.getTotal());
			break;
		case 100043:
			ResponseReceive receive = (ResponseReceive) msg.obj;
			// isReceived is checked first, then isMorereceived; any other outcome, a null response
			// included, shows the 已领完 text.
			if (receive != null && receive.isReceived()) {
				ToastUtil.show(this, "领取成功");
				// Reloads page 1 so the received and remaining counts shown are current.
				onPullDownToRefresh(mListView);
			} else if (receive != null && receive.isMorereceived()) {
				ToastUtil.show(this, "您已经领取过该优惠券");
			} else {
				ToastUtil.show(this, "优惠券已领完");
			}
			break;
		default:
			break;
		}
	}
}
