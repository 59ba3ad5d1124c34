/*
 * Popup for picking a city from an indexed list with a search header and a letter side bar. The
 * constructor sizes the window and builds the views, binds listeners and loads the cities in one
 * pass. Cities come from CityLoader when it has a list and otherwise from the cities.json asset
 * parsed with Gson. A city chosen from the list or from the search view goes through onCityClick,
 * which forwards it to the caller's listener, hides the keyboard and dismisses the popup.
 */
package com.zendatec.oleducation.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.ResponseClassify;
import com.zendatec.oleducation.entity.City;
import com.zendatec.oleducation.util.CityListTypeToken;
import com.zendatec.oleducation.util.CityLoader;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.view.SideBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 电教选择城市
 * 
 * 
 */
public class PopupCity extends PopupWindow implements CityClickListener {
	private CityPickerView searchView;

	EditText searchEdit;

	InputMethodManager inputMethodManager;
	private Context context;
	CityListAdapter cityAdapter;

	CityListManager cityIndexer;

	private ResponseClassify classifyResponse;

	private List<City> cities;

	/**
	 * 弹出列表
	 */
	PullToRefreshListView cityList;

	/**
	 * 右侧选择条
	 */
	private SideBar sideBar;

	private CityClickListener listener;

	private RelativeLayout rootLayout;

	private LayoutInflater inflater;

	public PopupCity(Context context, LayoutInflater inflater,
			CityClickListener listener, int offsetDis) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.inflater = inflater;
		View contentView = createContentView();
		setContentView(contentView);
		// Example: on a 1920-pixel screen with offsetDis 200, the popup is 1720 pixels high.
		int height = ScreenUtil.getInstance().getScreenHeight() - offsetDis;
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(height);
		setBackgroundDrawable(new ColorDrawable());
		setAnimationStyle(R.style.PopupAnimation);
		setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		setOutsideTouchable(false);
		initViews(contentView, context);
		// This second call replaces the earlier mode, so the window ends up with ADJUST_PAN only,
		// without STATE_HIDDEN or ADJUST_RESIZE.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * 绑定listener
	 */
	private void bindListeners() {
		searchView.setOnCitySearcheListener(new CitySearchListener(this));
		sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(
				this));
		searchView.setCityItemListener(this);
		cityAdapter.setOnCityClickListener(this);
		// Pull-to-refresh is turned off, so the list only scrolls.
		cityList.setMode(Mode.DISABLED);
	}

	@SuppressLint("InflateParams")
	public View createContentView() {
		return inflater.inflate(R.layout.popup_city, null);
	}

	/**
	 * Returns the whole asset as one string with line breaks dropped, or an empty string for an
	 * empty file. It returns null if opening or reading throws, and the reader is closed in
	 * finally in every case.
	 */
	public String readAssetText(String file) {
		String result = null;
		BufferedReader in = null;
		try {
			InputStreamReader ir;
			ir = new InputStreamReader(OnlineEducationApplication.mApplication
					.getAssets().open(file));
			in = new BufferedReader(ir);
			String line;
			result = "";

			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 初始化视图
	 * 
	 * @param view
	 * @param context
	 */
	public void initViews(View view, Context context) {
		rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
		TextView titleText = (TextView) view.findViewById(R.id.txt_common_title);
		ImageView closeView = (ImageView) view.findViewById(R.id.img_common_left);
		titleText.setText("选择城市");
		cityList = (PullToRefreshListView) view.findViewById(R.id.city_list);
		// The search view is added as a list header so it scrolls with the cities. It must exist
		// before bindListeners runs and before searchEdit is read from it.
		searchView = new CityPickerView(context);
		cityList.getRefreshableView().addHeaderView(searchView);
		cityAdapter = new CityListAdapter(context);
		cityList.setAdapter(cityAdapter);
		TextView textView = (TextView) view.findViewById(R.id.side_text);
		sideBar = (SideBar) view.findViewById(R.id.cityside_bar);
		sideBar.setTextView(textView);
		bindListeners();
		loadCities();
		searchEdit = searchView.getEditview();
		inputMethodManager = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		titleText.setOnClickListener(new TitleBackClickListener(this));
		closeView.setOnClickListener(new CloseClickListener(this));
	}

	// 拿到城市数据
	public void loadCities() {
		cityIndexer = new CityListManager();
		if (CityLoader.getCities() != null) {
			if (CityLoader.getCities() != null) {
				cities = CityLoader.getCities();
			}
		} else {
			// The asset is read only when CityLoader has no list. If reading fails, cities keeps
			// its old value, which is null on the first load, and that value still goes to the
			// indexer and the adapter.
			String json = readAssetText("cities.json");
			if (json != null) {
				cities = new Gson().fromJson(json,
						new CityListTypeToken().getType());
			}
		}
		cityIndexer.setCities(cities);
		cityAdapter.setCities(cityIndexer.getCities());
	}

	public ResponseClassify getClassifyResponse() {
		return classifyResponse;
	}

	@Override
	public void onCityClick(City city) {
		if (listener != null) {
			listener.onCityClick(city);
		}
		// The keyboard is hidden with the search view's window token before dismissing, since the
		// search field may still hold focus.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
		dismiss();
	}
}
