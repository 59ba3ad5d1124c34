/*
 * Full-screen popup listing live course categories in a pull-to-refresh list. It closes itself
 * when the adapter reports an item click or when the commit text is tapped. A show with no
 * classifies list, or a tap on retry, starts LiveClassifyTask with a ClassifyHandler that is
 * created once and holds this popup. stopRefreshing and bindItemClickListener are package-level
 * hooks that end the refresh and register this popup as the adapter's item listener.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.OnLineClassifyListAdapter;
import com.zendatec.oleducation.business.task.LiveClassifyTask;
import com.zendatec.oleducation.entity.LiveClassifyInfo;

import java.util.List;

/**
 * 在线学习课程分类
 * 
 * 
 */
public class OnLineClassifyPopupWindow extends PopupWindow implements
		OnLineClassifyListAdapter.ViewItemClickListener {

	/**
	 * While this is null, every showAsDropDown starts a new load.
	 */
	List<LiveClassifyInfo> classifies;

	OnLineClassifyListAdapter adapter;

	private Context context;

	private ClassifyHandler classifyHandler;

	// 分类的listview设置
	@ViewInject(R.id.recyclerView)
	PullToRefreshListView classifyList;

	@ViewInject(R.id.no_content_area)
	View emptyView;
	private LayoutInflater inflater;

	public OnLineClassifyPopupWindow(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		View v = createContentView();
		setContentView(v);
		ViewUtils.inject(this, v); // 注入view和事件
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.popwin_anim_style);
		// bindItemClickListener must run before the adapter's item clicks can reach itemClick and
		// dismiss the popup.
		adapter = new OnLineClassifyListAdapter(context);
	}

	// 显示loading
	private void showLoading() {
		// The list is made visible and the empty view hidden before the refresh indicator starts,
		// so a retry from the empty state brings the list back.
		classifyList.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		classifyList.setRefreshing();
	}

	final void stopRefreshing() {
		classifyList.onRefreshComplete();
	}

	// 加载分类列表
	private void loadClassifies() {
		if (classifyHandler == null) {
			classifyHandler = new ClassifyHandler(this, context);
		}
		showLoading();
		new LiveClassifyTask(context).execute(new Handler[] { classifyHandler });
	}

	final void bindItemClickListener() {
		adapter.setViewItemClickListener(this);
	}

	@SuppressLint("InflateParams")
	public View createContentView() {
		return inflater.inflate(R.layout.popup_onlineclassify, null);
	}

	@Override
	public void itemClick() {
		dismiss();
	}

	@OnClick(R.id.btn_common_retry)
	public void reTryBtnClick(View v) {
		loadClassifies();
	}

	@OnClick(R.id.txt_chinew_commit)
	public void rightLayoutClick(View v) {
		dismiss();
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		if (classifies == null) {
			loadClassifies();
		}
	}
}
