/*
 * Full-screen dimmed popup with two lists: top-level categories and the sub-categories of one of
 * them. After setCategories, refreshAdapters fills the course list from all categories and the
 * child list from the category at childIndex - 1. It creates each adapter only once but attaches
 * item-click listeners on every call. Taps on the top area and dismissal go to separate listener
 * classes holding this popup, and the selection fields are exposed through getters and setters.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.PopupClassisyChildAdapter;
import com.zendatec.oleducation.adapter.PopupClassisycourseAdapter;
import com.zendatec.oleducation.entity.CategoryInfo;

import java.util.List;

/**
 * 电教分类的列表
 * 
 * 
 */
public class PopupClassMenu extends PopupWindow implements View.OnClickListener {

	private ListView courseList;
	private ListView childList;
	private int selectedChild;
	private int selectedCourse;
	private String selectedTitle;
	protected Context context;
	private View contentView;
	protected LayoutInflater inflater;

	// 全部电教
	List<CategoryInfo> categories;

	// 分类
	List<CategoryInfo> selectedCategories;

	PopupClassisycourseAdapter courseAdapter;

	PopupClassisyChildAdapter childAdapter;

	/**
	 * One-based index into categories for the child list. refreshAdapters treats 0 or below as 1.
	 */
	int childIndex;

	OnPopupActionListener callback;

	@SuppressLint("InflateParams")
	public PopupClassMenu(Context context, LayoutInflater inflater) {
		super(context);
		this.context = context;
		this.inflater = inflater;
		contentView = inflater.inflate(R.layout.layout_exclusive_course_right,
				null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		// Black at alpha 150 of 255 dims whatever lies behind the two lists.
		getBackground().setAlpha(150);
		setAnimationStyle(R.style.PopupMenuAnimation);
		setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		setOutsideTouchable(false);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		courseList = (ListView) contentView.findViewById(R.id.listView);
		childList = (ListView) contentView.findViewById(R.id.right_child_list);
		View top = contentView.findViewById(R.id.popup_top_area);
		top.setOnClickListener(new ClassMenuCloseListener(this));
		// This listener is replaced if anything later calls setOnDismissListener on this window.
		setOnDismissListener(new ClassMenuDismissListener(this));
	}

	public void refreshAdapters() {
		if (courseAdapter == null) {
			courseAdapter = new PopupClassisycourseAdapter(context);
		}
		courseAdapter.setResponseClassify(categories);
		courseList.setAdapter(courseAdapter);
		courseAdapter.notifyDataSetChanged();
		courseList.setOnItemClickListener(new ClassMenuCourseClickListener(this));

		if (childAdapter == null) {
			childAdapter = new PopupClassisyChildAdapter(context);
		}
		// Example: a childIndex of 0 becomes 1, so the child list shows the sub-list of
		// categories.get(0), while a childIndex of 3 shows that of categories.get(2). categories
		// must hold at least childIndex entries.
		if (childIndex <= 0) {
			childIndex = 1;
		}
		// The child list shows only the getCategorylist result of the chosen category and changes
		// only when refreshAdapters runs again.
		childAdapter.setChildCategory(categories.get(childIndex - 1)
				.getCategorylist());
		childList.setAdapter(childAdapter);
		childAdapter.notifyDataSetChanged();
		childList.setOnItemClickListener(new ClassMenuItemClickListener(this));
	}

	public void setSelectedChild(int selectedChild) {
		this.selectedChild = selectedChild;
	}

	public void setCallback(OnPopupActionListener callback) {
		this.callback = callback;
	}

	public void setSelectedTitle(String selectedTitle) {
		this.selectedTitle = selectedTitle;
	}

	public void setCategories(List<CategoryInfo> categories) {
		this.categories = categories;
	}

	public int getSelectedCourse() {
		return selectedCourse;
	}

	public int getSelectedChild() {
		return selectedChild;
	}

	public String getSelectedTitle() {
		return selectedTitle;
	}

	@Override
	public void onClick(View v) {
	}
}
