/*
 * Shows the user's favorite courses, which arrive as three separate lists from three requests of
 * types 1, 2 and 3. Each reply goes through MyFavouriteHandler into setData, which merges it into
 * favouriteList1 and builds the adapter or the empty view only once countNet reaches 3. Row checks
 * reach checkedList through DeleteCallBack. deleteClick confirms, then sends one removal request
 * per matching course, and each successful DeleteCollHandler reply calls updataUI to prune the
 * lists and refresh. Without a logged-in user, login is started first and the fetch runs in
 * onActivityResult.
 */
package com.zendatec.oleducation.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.MyFavoritesAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.business.task.ClassOperationTask;
import com.zendatec.oleducation.business.task.FavouriteListTask;
import com.zendatec.oleducation.business.entity.FavouriteList;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;

public class MyFavoritesACT extends BaseACT {

	@ViewInject(R.id.imgIcon)
	ImageView imgIcon;

	@ViewInject(R.id.btnBack)
	ImageView btnBack;

	@ViewInject(R.id.mtvTitle)
	TextView mtvTitle;

	// 编辑
	@ViewInject(R.id.btnEdit)
	Button btnEdit;

	@ViewInject(R.id.lvFavorites)
	ListView lvFavorites;

	@ViewInject(R.id.memptyMyFavorutes)
	View memptyMyFavorutes;

	@ViewInject(R.id.btnSelect)
	Button btnSelect;

	@ViewInject(R.id.layoutOperate)
	LinearLayout layoutOperate;

	/**
	 * Request code for the login screen; onActivityResult matches it before fetching the
	 * favorites.
	 */
	private final static int MYFAVOURITED_LOGIN = 20151118;

	// 删除
	@ViewInject(R.id.btnDelete)
	Button btnDelete;

	public MyFavoritesAdapter myFavoritesAdapter;

	@ViewInject(R.id.ll_net_error)
	View ll_net_error;
	// 选中的
	ArrayList<String> checkedList = new ArrayList<String>();
	/**
	 * Never changed in this class, so every fetch asks for page 1.
	 */
	private int pageno = 1;
	/**
	 * Counts the list replies that have arrived; the list UI is built only when it reaches 3, and
	 * the reload handler resets it to 0.
	 */
	private int countNet = 0;
	/**
	 * Merged holder for all three favorite lists, shared by the adapter, select-all, deletion and
	 * pruning.
	 */
	private FavouriteList favouriteList1 = new FavouriteList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		mtvTitle.setText(getString(R.string.mine_DailyLearning_MYFavorites));
		btnEdit.setBackgroundColor(Color.TRANSPARENT);

		// With no user, nothing is fetched here, so countNet stays 0 until the login result
		// arrives.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
			ToastUtil.showToast(this, "\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\u54e6");
			ToastUtil.startActivityForResult(this, LoginACT.class, MYFAVOURITED_LOGIN, null);
		} else {
			// Three independent requests, one per list type; they may finish in any order.
			getMyFavoritesData(pageno, 1);
			getMyFavoritesData(pageno, 2);
			getMyFavoritesData(pageno, 3);
		}
	}

	/*
	 * 重新加载数据
	 */
	@OnClick(R.id.ll_no_net_reload)
	private void btn_click_retry(View v) {
		// Reset first so that the third new reply triggers the build again.
		countNet = 0;
		getMyFavoritesData(pageno, 1);
		getMyFavoritesData(pageno, 2);
		getMyFavoritesData(pageno, 3);
		ll_net_error.setVisibility(View.GONE);
	}

	/**
	 * 获取收藏列表数据
	 * 
	 * @param pageno
	 * @param type
	 */
	private void getMyFavoritesData(int pageno, int type) {
		new FavouriteListTask(this,
				OnlineEducationApplication.mApplication.getUseId(), type, 99, pageno).execute(new MyFavouriteHandler(this,
				this));
	}

	/**
	 * 通知数据更新
	 */
	private void notifyData() {
		myFavoritesAdapter.setData(favouriteList1);
		myFavoritesAdapter.notifyDataSetChanged();
		if (checkEmpty()) {
			empty_view();
		}
		// Shows the message only once the selection is empty. For example, with three courses
		// selected, only the third successful removal shows it.
		if (checkedList.size() == 0) {
			ToastUtil.showToast(instance, "\u5220\u9664\u6210\u529f");
		}
		updateBtnDelete();
		// Passes the pruned selection back so the adapter's checkmarks match checkedList.
		myFavoritesAdapter.setChoice(checkedList);
	}

	final void setData(FavouriteList data) {
		// Checks run in the order course, Dmm, online, and only the first non-empty list in a
		// reply is copied. An empty reply copies nothing but is still counted.
		if (data.getCourselist() != null && data.getCourselist().size() > 0) {
			favouriteList1.setCourselist(data.getCourselist());
		} else if (data.getDmmcourselist() != null && data.getDmmcourselist().size() > 0) {
			favouriteList1.setDmmcourselist(data.getDmmcourselist());
		} else if (data.getOnlinecourselist() != null && data.getOnlinecourselist().size() > 0) {
			favouriteList1.setOnlinecourselist(data.getOnlinecourselist());
		}
		countNet++;
		// Replies for types 1, 2 and 3 raise countNet to 1, 2 and then 3, and only at 3 is the
		// merged data checked and shown.
		if (countNet == 3) {
			if (checkEmpty()) {
				// 空布局
				empty_view();
				return;
			} else {
				// The adapter is created once; later rounds only notify it.
				if (myFavoritesAdapter == null) {
					myFavoritesAdapter = new MyFavoritesAdapter(this, new DeleteCallBack(this));
					myFavoritesAdapter.setData(favouriteList1);
					lvFavorites.setAdapter(myFavoritesAdapter);
					btnEdit.setVisibility(View.VISIBLE);
				} else {
					myFavoritesAdapter.notifyDataSetChanged();
				}
			}
		}
		// 将编辑状态改为编辑
		setEditBtn(true);
		// Reached for every reply except a third one that finds no data. It leaves the Boolean
		// tags that editClick and selectAllClick cast: edit is true and select-all is false.
		btnSelect.setTag(false);

	}

	/**
	 * 判断收藏列表是否为空
	 * 
	 * @return
	 */
	public boolean checkEmpty() {
		// True only when all three lists are null or empty.
		return ((favouriteList1.getCourselist() == null || favouriteList1.getCourselist().size() == 0)
				&& ((favouriteList1.getDmmcourselist() == null || favouriteList1.getDmmcourselist().size() == 0) && (favouriteList1
						.getOnlinecourselist() == null || favouriteList1.getOnlinecourselist().size() == 0)));

	}

	// 空布局
	private void empty_view() {
		memptyMyFavorutes.setVisibility(View.VISIBLE);
		// No edit button is shown when there is nothing to edit.
		btnEdit.setVisibility(View.GONE);
		TextView tvempty = (TextView) memptyMyFavorutes.findViewById(R.id.tvContent);
		tvempty.setText(getString(R.string.cllection_hint));
	}

	/**
	 * 
	 * 删除收藏
	 * 
	 * @param userid
	 * @param courseid
	 * @param type
	 */
	private void delete(int userid, int courseid, int type) {

		// Each request gets its own DeleteCollHandler carrying courseid and type, so its success
		// reply prunes the right list.
		new ClassOperationTask(this, userid, courseid, type, 2).execute(new DeleteCollHandler(this, this, courseid, type));
	}

	/**
	 * 删除指定课程的收藏
	 * 
	 * @param userid
	 * @param courseid
	 */

	final synchronized void deleteColl(int userid, int courseid) {
		int type;
		// The type comes from the list that holds the id: 1 for the course list, 3 for the Dmm
		// list, 2 for the online list. An id present in several lists sends one request per match.
		if (favouriteList1.getCourselist() != null && favouriteList1.getCourselist().size() > 0) {
			for (int i = 0; i < favouriteList1.getCourselist().size(); i++) {
				if (courseid == favouriteList1.getCourselist().get(i).getCourseid()) {
					type = 1;
					delete(userid, courseid, type);
				}
			}
		}
		if (favouriteList1.getDmmcourselist() != null && favouriteList1.getDmmcourselist().size() > 0) {
			for (int i = 0; i < favouriteList1.getDmmcourselist().size(); i++) {

				// Dmm ids are strings and are parsed for comparison; a non-numeric id throws
				// NumberFormatException. For example, "42" matches courseid 42 and sends
				// delete(userid, 42, 3).
				if (courseid == Integer.parseInt(favouriteList1.getDmmcourselist().get(i).getCourseid())) {
					type = 3;
					delete(userid, courseid, type);
				}
			}
		}
		if (favouriteList1.getOnlinecourselist() != null && favouriteList1.getOnlinecourselist().size() > 0) {
			for (int i = 0; i < favouriteList1.getOnlinecourselist().size(); i++) {
				type = 2;
				if (courseid == favouriteList1.getOnlinecourselist().get(i).getCourseid()) {
					delete(userid, courseid, type);
				}
			}
		}
	}

	/**
	 * 删除成功后从列表中移除该课程并刷新界面
	 * 
	 * @param courseid
	 * @param type
	 */
	final void updataUI(int courseid, int type) {
		// The type must be the one sent with the request, or the wrong list is searched.
		switch (type) {
		case 1:
			// The loop runs backwards so that remove(i) does not shift elements still to be
			// checked.
			for (int i = favouriteList1.getCourselist().size() - 1; i >= 0; i--) {
				if (favouriteList1.getCourselist().get(i).getCourseid() == courseid) {
					favouriteList1.getCourselist().remove(i);
					checkedList.remove(String.valueOf(courseid));
				}
			}
			break;
		case 2:
			for (int i = favouriteList1.getOnlinecourselist().size() - 1; i >= 0; i--) {
				if (favouriteList1.getOnlinecourselist().get(i).getCourseid() == courseid) {
					favouriteList1.getOnlinecourselist().remove(i);
					checkedList.remove(String.valueOf(courseid));
				}
			}
			break;
		case 3:
			for (int i = favouriteList1.getDmmcourselist().size() - 1; i >= 0; i--) {
				// Dmm ids are compared as strings against String.valueOf(courseid).
				if (favouriteList1.getDmmcourselist().get(i).getCourseid().equals(String.valueOf(courseid))) {
					favouriteList1.getDmmcourselist().remove(i);
					checkedList.remove(String.valueOf(courseid));
				}
			}
			break;
		default:
			break;
		}
		notifyData();
	}

	/**
	 * 编辑
	 * 
	 * @param v
	 */
	@OnClick(R.id.btnEdit)
	public void editClick(View v) {
		// A true tag is the state setEditBtn(true) leaves. Clicking then switches to the cancel
		// label, calls setEdit(false) on the adapter and shows the operate bar; a false tag
		// reverses this and hides the bar.
		if ((Boolean) v.getTag()) {
			setEditBtn(false);
			if (myFavoritesAdapter != null) {
				myFavoritesAdapter.setEdit(false);
				myFavoritesAdapter.notifyDataSetChanged();

				layoutOperate.setVisibility(View.VISIBLE);
			}
		} else {
			setEditBtn(true);
			if (myFavoritesAdapter != null) {
				myFavoritesAdapter.setEdit(true);
			}
			layoutOperate.setVisibility(View.GONE);
		}
		updateBtnDelete();
		myFavoritesAdapter.notifyDataSetChanged();
	}

	// 设置编辑按钮状态
	private void setEditBtn(boolean type) {
		// The text and the tag always change together, because editClick reads the tag to decide
		// which way to switch.
		if (type) {
			btnEdit.setText(getString(R.string.cllection_edit));
			btnEdit.setTag(true);
			if (myFavoritesAdapter != null) {
				myFavoritesAdapter.setEdit(true);
			}
		} else {
			btnEdit.setText(getString(R.string.cllection_edit_cancle));
			btnEdit.setTag(false);
			if (myFavoritesAdapter != null) {
				myFavoritesAdapter.setEdit(false);
			}
		}
	}

	/**
	 * 全选 全不选
	 * 
	 * @param v
	 */
	@OnClick(R.id.btnSelect)
	public void selectAllClick(View v) {
		// A true tag means everything is currently selected, so this click clears the selection.
		if ((Boolean) v.getTag()) {
			// 全不选
			checkedList.clear();
			btnSelect.setText(getString(R.string.cllection_selectAll));
			btnSelect.setTag(false);
		} else {
			if (checkedList == null) {
				checkedList = new ArrayList<String>();
			}
			checkedList.clear();

			// Ids are stored as strings so that updataUI can later remove them with
			// String.valueOf(courseid).
			if (favouriteList1.getDmmcourselist() != null && favouriteList1.getDmmcourselist().size() >= 0) {
				for (int i = 0; i < favouriteList1.getDmmcourselist().size(); i++) {
					checkedList.add(String.valueOf(favouriteList1.getDmmcourselist().get(i).getCourseid()));
				}
			}
			if (favouriteList1.getOnlinecourselist() != null && favouriteList1.getOnlinecourselist().size() >= 0) {
				for (int i = 0; i < favouriteList1.getOnlinecourselist().size(); i++) {
					checkedList.add(String.valueOf(favouriteList1.getOnlinecourselist().get(i).getCourseid()));
				}
			}
			if (favouriteList1.getCourselist() != null && favouriteList1.getCourselist().size() >= 0) {
				for (int i = 0; i < favouriteList1.getCourselist().size(); i++) {
					checkedList.add(String.valueOf(favouriteList1.getCourselist().get(i).getCourseid()));
				}
			}

			// The button flips to its cancel label and a true tag, so the next click deselects
			// everything.
			btnSelect.setText(getString(R.string.cllection_selectAll_cancle));
			btnSelect.setTag(true);
		}
		myFavoritesAdapter.setChoice(checkedList);
		myFavoritesAdapter.notifyDataSetChanged();
		updateBtnDelete();
	}

	/**
	 * DeleteCallBack----->改变文字及颜色,
	 */
	public void updateBtnDelete() {
		// With two ids selected, the label shows 2 between the parentheses and turns blue; with
		// none, it shows only the base text in grey.
		if (checkedList != null && checkedList.size() > 0) {
			btnDelete.setTextColor(0xff2599fa);
			btnDelete.setText("\u5220\u9664( " + checkedList.size() + " )");
		} else {
			btnDelete.setTextColor(0xff868686);
			btnDelete.setText("\u5220\u9664");
		}
	}

	/**
	 * 删除
	 * @param v
	 */
	@OnClick(R.id.btnDelete)
	public void deleteClick(View v) {
		// With nothing selected, only a hint is shown and no dialog opens.
		if (checkedList == null || checkedList.size() == 0) {
			ToastUtil.showToast(this, this.getString(R.string.class_manage_hint4));
		} else {
			new AlertDialog.Builder(this).setTitle(getString(R.string.class_manage_hint8)).setMessage(getString(R.string.cllection_isOk))
					.setPositiveButton(getString(R.string.class_manage_hint11), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Rechecked on confirm, since the selection may have changed while the
							// dialog was open.
							if (checkedList.size() > 0) {
								int userid = OnlineEducationApplication.mApplication.getUseId();
								for (int i = 0; i < checkedList.size(); i++) {
									// Stored ids are parsed back to int, and deleteColl looks up
									// which list holds each one.
									int courseids = Integer.parseInt(checkedList.get(i));
									deleteColl(userid, courseids);
								}
							} else {
								ToastUtil.showToast(instance, "\u60a8\u8fd8\u6709\u6ca1\u6709\u9009\u62e9\u8981\u5220\u9664\u7684\u6536\u85cf\u54e6");
							}
							btnEdit.setText("\u53d6\u6d88");
						}

					}).setNegativeButton(getString(R.string.cllection_edit_cancle), null).show();
		}
	}

	@OnClick({ R.id.btnBack, R.id.mtvTitle })
	public void backClick(View view) {
		finish();
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Fetches only if a user is set after returning from login; countNet is still 0 because
		// initView skipped the fetch.
		if (OnlineEducationApplication.mApplication.user != null) {
			switch (requestCode) {
			case MYFAVOURITED_LOGIN:
				getMyFavoritesData(pageno, 1);
				getMyFavoritesData(pageno, 2);
				getMyFavoritesData(pageno, 3);
				break;

			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_my_favorites);

	}



}
