/*
 * Popup that lists the media of one course for download and passes each tapped row to
 * DownloadService. The constructor builds the window from the popup_download layout at full width
 * and the given height. initView then fills the list through PopupDownloadAdapter with the
 * course's media and user name. Tapping a row calls that row's setSelect, and the cancel image
 * closes the popup.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.PopupDownloadAdapter;
import com.zendatec.oleducation.down.DownloadService;
import com.zendatec.oleducation.entity.CourseInfo;

/**
 * 下载的popupWindow
 */
public class PopupDownloadWindow extends PopupWindow {

	private ListView mListView;

	private ImageView mBtnCancel;

	private Context mContext;

	private View mView;

	CourseInfo mCourseInfo;

	DownloadService mDownloadService;

	/**
	 * The course and service are stored before initView runs, since initView and the item listener
	 * read both.
	 */
	@SuppressLint("InflateParams")
	public PopupDownloadWindow(Activity context, int height,
			CourseInfo courseInfo, DownloadService downloadService) {
		super(context);

		this.mContext = context;

		this.mCourseInfo = courseInfo;
		this.mDownloadService = downloadService;
		// 设置输入模式为软键盘智能改变显示位置
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent, so the content takes its size from the popup's width and height
		// set below.
		mView = inflater.inflate(R.layout.popup_download, null);

		mListView = (ListView) mView.findViewById(R.id.popup_download_lst);

		mBtnCancel = (ImageView) mView
				.findViewById(R.id.popup_download_btn_cancel);

		this.setContentView(mView);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(height);
		// Focusable so the popup receives key and touch input while it is shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popup_download_animstyle);
		ColorDrawable dw = new ColorDrawable(00000000);
		this.setBackgroundDrawable(dw);

		mView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				// Returns false so touches are not consumed and still reach the list and the
				// cancel image.
				return false;
			}
		});

		initView();
	}

	private void initView() {
		PopupDownloadAdapter adapter = new PopupDownloadAdapter(mContext,
				mCourseInfo.getMedialist(), mCourseInfo.getUsername());
		mListView.setAdapter(adapter);

		mBtnCancel.setOnClickListener(new CancelClickListener());
		mListView.setOnItemClickListener(new ItemClickListener());
	}

	class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * The cast relies on the adapter supplying PopupDownloadItem rows, and the course icon url
		 * is passed on for the download task.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			((PopupDownloadItem) view).setSelect(mDownloadService,
					mCourseInfo.getIconurl());

		}
	}
}
