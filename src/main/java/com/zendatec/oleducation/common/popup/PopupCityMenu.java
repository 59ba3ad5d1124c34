/*
 * Full-screen dimmed popup that lists region classifications from a ResponseClassify in a
 * ListView. The caller sets the data with setClassify and then calls refreshAdapter, which creates
 * the adapter once and rebinds it on every call. Item clicks, taps on the top area and dismissal
 * each go to a separate listener class given this popup. The selected position and city are plain
 * fields with getters and setters.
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
import com.zendatec.oleducation.adapter.PopupClassisyAdapter;
import com.zendatec.oleducation.business.entity.ResponseClassify;

/**
 * 城市选择的分类列表
 * 
 * 
 */
public class PopupCityMenu extends PopupWindow implements View.OnClickListener {

	// 选中的地区
	private int selectedPosition;

	// 城市选择
	CityMenuCallback callback;

	// 当前的地区
	private String selectedCity;

	private View contentView;

	protected Context context;
	private ListView listView;
	protected LayoutInflater inflater;

	@SuppressLint("InflateParams")
	public PopupCityMenu(Context context, LayoutInflater inflater) {
		super(context);
		this.context = context;
		this.inflater = inflater;
		contentView = inflater.inflate(R.layout.layout_exclusive_course_top,
				null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		// Alpha 150 of 255 on the black drawable gives a semi-transparent dim. The alpha is
		// applied to the drawable that getBackground returns after setBackgroundDrawable.
		getBackground().setAlpha(150);
		setAnimationStyle(R.style.PopupMenuAnimation);
		setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		setOutsideTouchable(false);
		initViews(context);
	}

	/*
	 * 初始化View的各组件监听器
	 */
	private void initViews(Context context) {
		this.context = context;
		listView = (ListView) contentView.findViewById(R.id.listView);
		View top = contentView.findViewById(R.id.popup_top_area);
		top.setOnClickListener(new CityMenuCloseListener(this));
		// This listener is replaced if anything later calls setOnDismissListener on this window.
		setOnDismissListener(new CityMenuDismissListener(this));
		listView.setOnItemClickListener(new CityMenuItemClickListener(this));
	}

	// 地区分类
	ResponseClassify classify;

	// 地区分类的列表适配器
	private PopupClassisyAdapter adapter;

	public void refreshAdapter() {
		if (adapter == null) {
			adapter = new PopupClassisyAdapter(context);
		}
		// setClassify must be called first, because whatever classify holds, null included, is
		// passed to the adapter.
		adapter.setResponseClassify(classify);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setClassify(ResponseClassify classify) {
		this.classify = classify;
	}

	public void setCallback(CityMenuCallback callback) {
		this.callback = callback;
	}

	public void setSelectedCity(String selectedCity) {
		this.selectedCity = selectedCity;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public String getSelectedCity() {
		return selectedCity;
	}

	@Override
	public void onClick(View v) {

	}

}
