/*
 * Two independent loads share one popup. Each list has its own handler, made on first use and then
 * reused, and both lists are fed by LoadRaiseTeacher with the same user and classify but a
 * different type. selectedDetail holds the chosen teacher, and the confirm button checks it before
 * telling the caller. The popup fills the screen and takes focus; the back icon or a confirm
 * closes it.
 */
package com.zendatec.oleducation.common.popup;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.RaiseTeacherFavouriteAdapter;
import com.zendatec.oleducation.adapter.RaiseTeacherOnlineAdapter;
import com.zendatec.oleducation.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.business.task.LoadRaiseTeacher;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 提问时选择老师: the online teachers of the chosen classify above, the student's usual teachers
 * below, each a pull-to-refresh list in pages of 10. A tapped teacher is sent to the handler as
 * message 2 (see the item click listeners), and 确定 sends message 4.
 */
public class RaiseTeacherPopupwindow extends PopupWindow {

	Context context;
	Handler handler;

	@ViewInject(R.id.lst_raiseteacher_online)
	PullToRefreshListView onlineList;
	@ViewInject(R.id.lst_raiseteacher_favourite)
	PullToRefreshListView favouriteList;
	@ViewInject(R.id.lyt_raiseteacher_online)
	View onlineLayout;
	@ViewInject(R.id.lyt_raiseteacher_favourite)
	View favouriteLayout;
	@ViewInject(R.id.txt_raiseteacher_online_empty)
	View onlineEmpty;
	@ViewInject(R.id.txt_raiseteacher_favourite_empty)
	View favouriteEmpty;
	@ViewInject(R.id.lyt_raiseteacher_loading)
	View loadingView;

	List<RaiseTeacherDetail> onlineTeachers, favouriteTeachers;
	RaiseTeacherOnlineAdapter onlineAdapter;
	RaiseTeacherFavouriteAdapter favouriteAdapter;
	/**
	 * Null until a teacher is picked; onCommitClick will not close the popup while it is null.
	 */
	RaiseTeacherDetail selectedDetail;

	private final int classifyId;
	private RaiseTeacherOnlineHandler onlineHandler;
	private RaiseTeacherFavouriteHandler favouriteHandler;

	public RaiseTeacherPopupwindow(Context context, Handler handler, int classifyId) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.classifyId = classifyId;
		View v = LayoutInflater.from(context).inflate(R.layout.raise_teacher_listpopup, null);
		setContentView(v);
		ViewUtils.inject(this, v);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popwin_anim_style);
		// Only pull-down refresh is enabled, so each list loads on a pull or on setRefreshing, and
		// never on a pull-up at its end.
		onlineList.setMode(Mode.PULL_FROM_START);
		favouriteList.setMode(Mode.PULL_FROM_START);
		onlineList.setOnRefreshListener(new RaiseTeacherOnlineRefreshListener(this));
		favouriteList.setOnRefreshListener(new RaiseTeacherFavouriteRefreshListener(this));
	}

	final void loadOnline(int page) {
		// Made once and reused, so every page of the online list reports to the same handler.
		if (onlineHandler == null) {
			onlineHandler = new RaiseTeacherOnlineHandler(this, context);
		}
		int userId = OnlineEducationApplication.mApplication.getUseId();
		// userId fills both user arguments; type 1 with a page size of 10 selects the online
		// teachers of classifyId.
		new LoadRaiseTeacher(context, userId, userId, classifyId, 1, 10, page).execute(onlineHandler);
	}

	final void loadFavourites(int page) {
		if (favouriteHandler == null) {
			favouriteHandler = new RaiseTeacherFavouriteHandler(this, context);
		}
		int userId = OnlineEducationApplication.mApplication.getUseId();
		// Same request as loadOnline but with type 3, for the usual teachers. It uses its own
		// handler so the two replies never mix.
		new LoadRaiseTeacher(context, userId, userId, classifyId, 3, 10, page).execute(favouriteHandler);
	}

	final void stopRefreshing() {
		// Completes both lists at once, so one call ends both spinners.
		onlineList.onRefreshComplete();
		favouriteList.onRefreshComplete();
	}

	@OnClick(R.id.txt_raiseteacher_commit)
	public void onCommitClick(View v) {
		if (selectedDetail == null) {
			ToastUtil.showToast(context, "请选择一个老师");
		} else {
			// Message 4 carries no object; the choice is held in selectedDetail.
			handler.sendEmptyMessage(4);
			dismiss();
		}
	}

	@OnClick(R.id.img_raiseteacher_back)
	public void onBackClick(View v) {
		dismiss();
	}

	/** Each show loads both lists from page 1. */
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		// setRefreshing shows each list's spinner and starts its refresh listener, so the two
		// loads run side by side.
		onlineList.setRefreshing();
		favouriteList.setRefreshing();
	}
}
