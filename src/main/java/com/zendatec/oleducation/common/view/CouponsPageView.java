/*
 * Base class for the two tabs of "my coupons"; a subclass gives only the layouts and the status.
 * Loading starts from setRefreshing and runs through load, LoadCouponsTask and CouponsHandler into
 * showPage. nextPage is state shared by the pull handlers, showPage and DeleteHandler. A confirmed
 * delete runs BooleanResultTask. DeleteHandler removes the item and reloads from page 1, so pages
 * stay aligned after the list shrinks.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.Couponitem;
import com.zendatec.oleducation.business.entity.ResponseMyCoupons;
import com.zendatec.oleducation.business.task.BooleanResultTask;
import com.zendatec.oleducation.business.task.LoadCouponsTask;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of "我的优惠券": the user's coupon items of one status, in pages of 10 (pull down
 * reloads, pull up loads the next page). A long press deletes an item after a confirmation.
 */
abstract class CouponsPageView extends LinearLayout implements PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Page size sent to the server, also the most items one load can add.
	 */
	private static final int SHOW_NUM = 10;

	/**
	 * Holds every page loaded since the last load of page 1.
	 */
	final List<Couponitem> items = new ArrayList<Couponitem>();
	final PullToRefreshListView listView;
	final View emptyView;
	final BaseAdapter adapter = new CouponAdapter();
	/** The page the next pull-up asks for. */
	int nextPage = 1;
	private final int status;
	private final int rowLayout;
	private final Handler handler;

	/** status as the server reads it: 1 usable, 2 used or expired. */
	CouponsPageView(Context context, int layoutId, int rowLayout, int status) {
		super(context);
		this.status = status;
		this.rowLayout = rowLayout;
		handler = new CouponsHandler(this, context);
		LayoutInflater.from(context).inflate(layoutId, this);
		listView = (PullToRefreshListView) findViewById(R.id.ptr_coupons);
		emptyView = findViewById(R.id.tv_coupons_empty);
		listView.setAdapter(adapter);
		// Only pull-down is allowed until showPage learns that the server has more items.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		// getItemAtPosition goes through the list's wrapped adapter, so a header row gives no
		// Couponitem and the instanceof check skips it.
		listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof Couponitem) {
					confirmDelete((Couponitem) item);
				}
				// Returning true consumes the long press, so no normal click follows.
				return true;
			}
		});
		// Shows the refresh indicator and starts the first load through onPullDownToRefresh.
		listView.setRefreshing();
	}

	private int userId() {
		return OnlineEducationApplication.mApplication.getUseId();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to page 1 makes showPage clear the old items before adding the new ones.
		nextPage = 1;
		load();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the page that the last showPage moved nextPage to.
		load();
	}

	private void load() {
		// The task sends its fourth argument as shownum and its fifth as pageno.
		new LoadCouponsTask(getContext(), userId(), status, SHOW_NUM, nextPage).execute(new Handler[] { handler });
	}

	final void confirmDelete(final Couponitem item) {
		new AlertDialog.Builder(getContext()).setMessage("确定删除该优惠券?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sent as couponitemid first, then userid.
						new BooleanResultTask(getContext(), item.getCouponitemid(), userId())
								.execute(new Handler[] { new DeleteHandler(CouponsPageView.this, getContext(), item) });
					}
				}).show();
	}

	/**
	 * Example with total 25: page 1 gives 10 items, nextPage becomes 2 and the mode becomes BOTH.
	 * Page 2 brings the count to 20 and nextPage to 3. Page 3 brings it to 25, which is not more
	 * than total, so only pull-down remains.
	 */
	final void showPage(ResponseMyCoupons response) {
		if (nextPage == 1) {
			items.clear();
		}
		if (response.getCouponitemlist() != null) {
			items.addAll(response.getCouponitemlist());
		}
		// Advances even when the answer had no list, so the next pull-up asks for the following
		// page.
		nextPage++;
		listView.setMode(response.getTotal() > items.size() ? Mode.BOTH : Mode.PULL_FROM_START);
		showList();
	}

	final void showList() {
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@SuppressLint("HandlerLeak")
	static class CouponsHandler extends BaseHandler {
		final CouponsPageView page;

		CouponsHandler(CouponsPageView page, Context context) {
			super(context);
			this.page = page;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the refresh indicator whatever the message is, so a failed load does not leave
			// it spinning.
			page.listView.onRefreshComplete();
			switch (msg.what) {
			case 100034:
				page.showPage((ResponseMyCoupons) msg.obj);
				break;
			// These codes show the server's message if obj is set, or "加载失败"; the items already
			// loaded stay on screen.
			case 100003:
			case 100005:
			case 100006:
				ToastUtil.show(page.getContext(), msg.obj == null ? "加载失败" : String.valueOf(msg.obj));
				page.showList();
				break;
			// Other codes are ignored apart from ending the refresh.
			default:
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	static class DeleteHandler extends BaseHandler {
		final CouponsPageView page;
		final Couponitem item;

		DeleteHandler(CouponsPageView page, Context context, Couponitem item) {
			super(context);
			this.page = page;
			this.item = item;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what 100044 with obj exactly Boolean.TRUE counts as a delete; a false or
			// missing answer shows "删除失败".
			if (msg.what == 100044 && Boolean.TRUE.equals(msg.obj)) {
				// The item leaves the list at once, before the reload of page 1 replaces the whole
				// list.
				page.items.remove(item);
				page.showList();
				// Removing an item moves later items onto earlier pages, so loading resumes from
				// page 1.
				page.nextPage = 1;
				page.load();
				ToastUtil.show(page.getContext(), "删除成功");
			} else {
				ToastUtil.show(page.getContext(), "删除失败");
			}
		}
	}

	class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id; nothing here relies on ids staying stable.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
			}
			Couponitem item = items.get(position);
			// Without a coupon the texts are blanked and the image is reset, so a recycled row
			// keeps nothing from its previous item.
			if (item.getCoupon() != null) {
				((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(item.getCoupon().getName());
				((TextView) convertView.findViewById(R.id.tv_coupon_time))
						.setText(item.getCoupon().getStarttime() + " 至 " + item.getCoupon().getEndtime());
				ImageLoader.getInstance().displayImage(item.getCoupon().getIconurl(),
						(ImageView) convertView.findViewById(R.id.iv_coupon_icon), ScreenUtil.getImageOptions());
			} else {
				((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText("");
				((TextView) convertView.findViewById(R.id.tv_coupon_time)).setText("");
				// Passing a null URL lets the image loader show its default image for the row,
				// according to the shared options.
				ImageLoader.getInstance().displayImage(null,
						(ImageView) convertView.findViewById(R.id.iv_coupon_icon), ScreenUtil.getImageOptions());
			}
			((TextView) convertView.findViewById(R.id.tv_coupon_merchant))
					.setText(item.getMerchant() == null ? "" : item.getMerchant().getName());
			((TextView) convertView.findViewById(R.id.tv_coupon_code)).setText("券号：" + item.getCouponcode());
			TextView state = (TextView) convertView.findViewById(R.id.tv_coupon_state);
			// Only row layouts that contain tv_coupon_state show a state, so the check lets both
			// tabs share this adapter.
			if (state != null) {
				// A used coupon shows "已使用" followed by its time if there is one; any other coupon
				// shows "已过期".
				state.setText(item.isUsed() ? "已使用 " + (item.getTime() == null ? "" : item.getTime()) : "已过期");
			}
			return convertView;
		}
	}
}
