/*
 * Runs a bar with a select-all/unselect-all toggle and a delete button that shows a count. The
 * owner passes in a SelectCallBackListener that supplies the selected count and whether all are
 * checked. Each button keeps its state as a Boolean tag. The view holds no selection of its own:
 * setDeleteNum rebuilds both buttons from the listener.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.util.ToastUtil;

public class CheckAllView extends LinearLayout {

	private Context mContext;

	@ViewInject(R.id.btn_select_all)
	Button mBtnSelete;

	@ViewInject(R.id.btn_delete)
	Button mBtnDelete;

	private SelectCallBackListener mSelectCallBackListener;

	public CheckAllView(Context context) {
		super(context);
		initView(context);
	}

	public CheckAllView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.courseware_layout_checkall, this);
		ViewUtils.inject(this, v);
		// The tag must be a Boolean before setSelectBtnStatus casts and unboxes it; a null tag
		// would throw there.
		mBtnSelete.setTag(false);
		setSelectBtnStatus(false);
		setDeleteBtnStatus(false);
		setDeleteNum();
	}

	@OnClick(R.id.btn_select_all)
	public void selectClick(View clickView) {
		if (mSelectCallBackListener != null) {
			// Flips the stored state, tells the listener the new value, and then re-reads the
			// listener so both buttons match its count.
			setSelectBtnStatus(!(Boolean) mBtnSelete.getTag());
			mSelectCallBackListener.onSelecetAll((Boolean) mBtnSelete.getTag());
			setDeleteNum();
		}
	}

	@OnClick(R.id.btn_delete)
	public void deleteClick(View clickView) {
		// The delete tag is true only while setDeleteBtnStatus(true) is in effect. Otherwise a
		// prompt is shown and onDelete is not called.
		if (mSelectCallBackListener != null && (Boolean) mBtnDelete.getTag()) {
			mSelectCallBackListener.onDelete(mSelectCallBackListener
					.getSlecteNum());
		} else {
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.title_isCheckAll));
		}
	}

	public void setDeleteBtnStatus(boolean isSelect) {
		if (isSelect) {
			mBtnDelete.setTextColor(getResources().getColor(R.color.white));
			if (mSelectCallBackListener != null){
				// Adds the current count to the label. For example, 3 selected gives the delete
				// title followed by "(3)".
				mBtnDelete.setText(mContext.getString(R.string.title_delete) + "("
						+ mSelectCallBackListener.getSlecteNum() + ")");
			}
			mBtnDelete.setTag(true);
		} else {
			mBtnDelete.setTextColor(getResources().getColor(
					R.color.un_select_color));
			mBtnDelete.setText(mContext.getString(R.string.title_delete));
			mBtnDelete.setTag(false);
		}
	}

	public void setDeleteNum() {
		int num = 0;
		if (mSelectCallBackListener != null) {
			num = mSelectCallBackListener.getSlecteNum();
		}
		if (num == 0) {
			setDeleteBtnStatus(false);
		} else {
			setDeleteBtnStatus(true);
		}

		// Syncs the toggle with the listener's view of whether everything is checked. This covers
		// the case where items were selected one by one.
		if (mSelectCallBackListener != null) {
			setSelectBtnStatus(mSelectCallBackListener.isAllChecked());
		}
	}

	public void setResetting() {
		setSelectBtnStatus(false);
		setDeleteBtnStatus(false);
	}

	public void setSelectBtnStatus(boolean isSelect) {
		if (isSelect) {
			// Changes the label only when the state differs. A true tag means the button currently
			// reads "unselect all".
			if (!(Boolean) mBtnSelete.getTag()) {
				mBtnSelete.setText(mContext.getString(R.string.title_unselect_all));
				mBtnSelete.setTag(true);
			}
		} else {
			if ((Boolean) mBtnSelete.getTag()) {
				mBtnSelete.setText(mContext.getString(R.string.title_select_all));
				mBtnSelete.setTag(false);
			}
		}
	}

	public void setSelectCallBackListener(SelectCallBackListener sc) {
		mSelectCallBackListener = sc;
	}

	/**
	 * Callbacks are made on the listener's owner. getSlecteNum and isAllChecked are queried on
	 * each refresh, while onSelecetAll and onDelete report user actions.
	 */
	public interface SelectCallBackListener {
		public void onDelete(int selectNum);

		public void onSelecetAll(boolean isSelete);

		public int getSlecteNum();

		public boolean isAllChecked();
	}

}
