package com.zendatec.oleducation.common.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.RaiseClassifyAdapter;
import com.zendatec.oleducation.business.task.LoadRaiseClassify;
import com.zendatec.oleducation.entity.FirstClassifyList;

import java.util.List;

/**
 * 提问时选择分类: the two-level FAQ classifies in a pull-to-refresh list. A tapped second-level
 * classify is sent to the handler as message 1 and closes the popup.
 */
public class RaiseClassifyPopupwindow extends PopupWindow implements ExpandableListView.OnChildClickListener {

	Context context;
	private final Handler handler;
	List<FirstClassifyList> classifyList;
	RaiseClassifyAdapter adapter;
	ExpandableListView listView;
	/** Id of the classify chosen before, marked by the adapter. */
	int selectedId;

	@ViewInject(R.id.ptr_raiseclassify)
	PullToRefreshScrollView refreshView;

	private ClassifyHandler2 classifyHandler;

	public RaiseClassifyPopupwindow(Context context, Handler handler, int selectedId) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.selectedId = selectedId;
		View v = LayoutInflater.from(context).inflate(R.layout.raise_classify_listpopup, null);
		setContentView(v);
		ViewUtils.inject(this, v);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popwin_anim_style);
		// Inside a ScrollView the list must measure all its rows, or it shows only the first.
		listView = new ExpandableListView(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			}
		};
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(this);
		refreshView.getRefreshableView().addView(listView,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshView.setOnRefreshListener(new ClassifyRefreshListener(this));
	}

	final void loadClassify() {
		if (classifyHandler == null) {
			classifyHandler = new ClassifyHandler2(this, context);
		}
		new LoadRaiseClassify(context, OnlineEducationApplication.mApplication.getUseId()).execute(classifyHandler);
	}

	final void stopRefreshing() {
		refreshView.onRefreshComplete();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The adapter's own rows: it holds the list of the latest load.
		FirstClassifyList classify = (FirstClassifyList) adapter.getChild(groupPosition, childPosition);
		selectedId = classify.getClassifyid();
		Message message = handler.obtainMessage(1, classify);
		handler.sendMessage(message);
		dismiss();
		return true;
	}

	@OnClick(R.id.img_raiseclassify_back)
	public void onBackClick(View v) {
		dismiss();
	}

	/** The classifies are loaded on the first show only; pulling down reloads them. */
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		if (classifyList == null) {
			refreshView.setRefreshing();
		}
	}
}
