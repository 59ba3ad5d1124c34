/*
 * Full-screen popup for choosing a teacher, with two pull-to-refresh lists filled by
 * LoadRaiseTeacher tasks and a commit button that asks for confirmation. The constructor wires
 * views and click handlers through xUtils injection. The user id, the first refresh and the
 * refresh listeners are set only in showAsDropDown, so loading depends on the popup having been
 * shown. Both load methods share one lazily created ChangeTeacherHandler, and stopRefreshing ends
 * the refresh animation on both lists at once.
 */
package com.zendatec.oleducation.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
 * 更换老师
 * 
 * 
 */
public class ChangeTeacherPopupwindow extends PopupWindow {
	@ViewInject(R.id.img_teacherlist_toggle)
	ImageView toggleImage;

	// 选中的老师位置
	private int selectedPosition;
	@ViewInject(R.id.lyt_teacherlist_favourite)
	LinearLayout favouriteLayout;
	@ViewInject(R.id.lyt_teacherlist_online)
	LinearLayout onlineLayout;

	Context context;

	/**
	 * The field starts at 2, but the constructor sets it to 1, so a new popup starts at 1 and the
	 * toggle then moves it between 1 and 2.
	 */
	int loadType = 2;

	Handler handler;

	@ViewInject(R.id.lst_operation_group)
	PullToRefreshListView favouriteList;
	@ViewInject(R.id.lst_onliner_list)
	PullToRefreshListView onlineList;

	private LayoutInflater inflater;

	List<RaiseTeacherDetail> onlineTeachers, favouriteTeachers;

	RaiseTeacherOnlineAdapter onlineAdapter;
	RaiseTeacherFavouriteAdapter favouriteAdapter;

	RaiseTeacherDetail selectedTeacher;

	private int userId;

	// 点击listitem后的回调(回调当前点击的listitem的老师详细信息)
	TeacherInfoCallback listener;

	public ChangeTeacherPopupwindow(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		View v = createContentView();
		setContentView(v);
		// Injection must come after v is inflated and set. It fills the @ViewInject fields from v
		// and hooks onClick to the two annotated ids, and every other method relies on that.
		ViewUtils.inject(this, v);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.popwin_anim_style);
		setLoadType(1);
	}

	private View createContentView() {
		return inflater.inflate(R.layout.activity_teacherselect, null);
	}

	private void refreshLists() {
		onlineList.setRefreshing();
		favouriteList.setRefreshing();
	}

	// 回调对象
	private ChangeTeacherHandler rrh;

	private boolean showOnline = true;

	// 加载收藏的老师
	final void loadFavourites(int page) {
		// The handler is created once and reused by both loads, so results for either list reach
		// the same object.
		if (rrh == null) {
			rrh = new ChangeTeacherHandler(this, context);
		}
		// userId is passed twice and stays 0 until showAsDropDown reads it. The selected position
		// is sent next, then 3 here where loadOnline sends 1, then a fixed 5 and the page.
		new LoadRaiseTeacher(context, userId, userId, getSelectedPosition(),
				3, 5, page).execute(new Handler[] { rrh });

	}

	final void stopRefreshing() {
		onlineList.onRefreshComplete();
		favouriteList.onRefreshComplete();
	}

	private void bindRefreshListeners() {
		onlineList.setOnRefreshListener(new ChangeTeacherRefreshListener(this));
		favouriteList.setOnRefreshListener(new ChangeTeacherPageListener(this));
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	// 加载在线老师
	public void loadOnline(int page) {
		if (rrh == null) {
			rrh = new ChangeTeacherHandler(this, context);
		}
		new LoadRaiseTeacher(context, userId, userId, getSelectedPosition(),
				1, 5, page).execute(new Handler[] { rrh });
	}

	public void setListener(TeacherInfoCallback listener) {
		this.listener = listener;
	}

	public int getLoadType() {
		return this.loadType;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	@OnClick({ R.id.txt_chinew_commit, R.id.img_teacherlist_toggle })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_chinew_commit:
			// 判断老师是否被选中
			if (selectedTeacher == null) {
				ToastUtil.showToast(context, "请务必选择一个老师");
				// Even with nothing selected, the callback gets an empty RaiseTeacherDetail and
				// the code 8, so setListener must have been called beforehand.
				listener.getTeacherInfo(new RaiseTeacherDetail(), 8);
			} else {
				final Dialog dialog = new Dialog(context,
						R.style.MyDialogStyleBottom);
				View view = LayoutInflater.from(context).inflate(
						R.layout.dialog_commit, null);
				TextView titleText = (TextView) view
						.findViewById(R.id.txt_dialogtitle);
				titleText.setText("确定要更换为"+selectedTeacher.getName()+"?");
				TextView cancelText = (TextView) view
						.findViewById(R.id.txt_dialog_cancel);
				TextView commitText = (TextView) view
						.findViewById(R.id.txt_dialog_confirm);
				dialog.setContentView(view);
				dialog.show();

				commitText.setOnClickListener(new ChangeTeacherConfirmListener(
						this, dialog));

				cancelText
						.setOnClickListener(new DialogDismissListener(this, dialog));
			}
			break;
		case R.id.img_teacherlist_toggle:
			// On the first tap showOnline goes from true to false and loadType becomes 1; on the
			// second tap it goes back to true and loadType becomes 2. Neither list is reloaded
			// here.
			if (showOnline) {
				showOnline = false;
				toggleImage.setBackgroundResource(R.drawable.img_onlinetoggle);
				setLoadType(1);
			} else {
				showOnline = true;
				toggleImage
						.setBackgroundResource(R.drawable.img_favouritetoggle);
				setLoadType(2);
			}
			if (selectedTeacher == null) {
				ToastUtil.showToast(context, "您必须选择一个老师,否则无法提问!");
			}
			break;
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		// The user id is read on every show, before the refresh, because both load methods send
		// it. Binding the refresh listeners on each show replaces the ones set before.
		userId = OnlineEducationApplication.mApplication.getUseId();
		refreshLists();
		bindRefreshListeners();
	}
}
