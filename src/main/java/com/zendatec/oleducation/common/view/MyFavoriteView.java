/*
 * Renders one favorite course row: title, teacher line, a cover image and a small category badge,
 * with a checkbox for selection. draw fills the row from the given values and listener, then
 * setChoice sets the checkbox's visibility and whether this course id is in the checked list.
 * Tapping the checkbox reports the course id to the stored listener as checked or cancelled, using
 * the id saved by the last draw call.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

public class MyFavoriteView extends LinearLayout {

	@ViewInject(R.id.cbConfirmedCourse)
	public CheckBox mCheckBox;
	
	@ViewInject(R.id.imgIcon)
	ImageView imgIcon;
	@ViewInject(R.id.imageOnline)
	private ImageView imageOnline;
	@ViewInject(R.id.tvCourse)
	TextView tvCourse;
	@ViewInject(R.id.tvTeacher)
	TextView tvTeacher;
	/**
	 * Course id of the row as last drawn; setChoice and the checkbox listener both read it.
	 */
	String courseid;

	@ViewInject(R.id.imageCategory)
	private ImageView imageCategory;



	OnDeleteClickListener mDeleteListener;

	private Context mContext;
	private int position;

	public MyFavoriteView(Context context) {
		super(context);

		initView(context);
	}

	public MyFavoriteView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	/**
	 * The cover is sized to a third of the screen width less 20 dp at 16:9, and the badge to a
	 * tenth of that width as a square. At 1080 px and density 3 the cover is 340 x 191 px and the
	 * badge 102 x 102 px.
	 */
	private void initView(Context context) {
		mContext = context;
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.my_confirmed_favorite_list_item, this);
		ViewUtils.inject(this, contentView);
		
		mCheckBox.setVisibility(View.GONE);
		
		ViewGroup.LayoutParams params = imgIcon.getLayoutParams();
		params.width = (int) (ScreenUtil.getInstance().getScreenWidth() - 20 * ScreenUtil.getInstance().getDensity()) / 3;
		params.height = params.width * 9 / 16;
		imgIcon.setLayoutParams(params);
		
		ViewGroup.LayoutParams categoryParams = imageCategory.getLayoutParams();
		categoryParams.width = (int) (ScreenUtil.getInstance().getScreenWidth() - 20 * ScreenUtil.getInstance().getDensity()) / 10;
		categoryParams.height = categoryParams.width;
		imageCategory.setLayoutParams(categoryParams);
		mCheckBox.setOnClickListener(new CheckedListener(this));
	}
	
	/**
	 * A true editChoice hides the checkbox and false shows it. With a null list the checked state
	 * is left as it was; otherwise the box is checked only if some entry equals the stored course
	 * id.
	 */
	private void setChoice(boolean editChoice,List<String> CheckedList){
		if(editChoice){
			mCheckBox.setVisibility(View.GONE);
		}else {
			mCheckBox.setVisibility(View.VISIBLE);
		}
		if (CheckedList != null) {
			boolean isChecked = false;
			for (int i = 0; i < CheckedList.size(); i++) {
				if(CheckedList.get(i).equals(courseid)){
					isChecked = true;
				}
			}
			mCheckBox.setChecked(isChecked);
		} 
	}

	/**
	 * courseType must be non-null because equals is called on it. Any value other than the three
	 * known types leaves the image views and badge as previously set. String.valueOf turns a null
	 * courseId into the text "null".
	 */
	public void draw(String course, String teacher, String srcIconUrl,
			String courseId, String courseType,boolean editChoice,OnDeleteClickListener mDeleteListener,List<String> CheckedList) {
        this.mDeleteListener = mDeleteListener;
		courseid = String.valueOf(courseId);
		tvCourse.setText(course);
		tvTeacher.setText(new StringBuilder().append(mContext.getString(R.string.teacher_title)).append(teacher).toString());
		if (courseType.equals("course")) {
			imageOnline.setVisibility(View.GONE);
			imgIcon.setVisibility(View.VISIBLE);
			imageCategory.setImageResource(R.drawable.classroom_dmm_bg_small);
			ImageLoader.getInstance().displayImage(srcIconUrl, imgIcon,ScreenUtil.getInstance().getImageOptions());
		} else if (courseType.equals("onlinecourse")) {
			imageOnline.setVisibility(View.GONE);
			imgIcon.setVisibility(View.VISIBLE);
			imageCategory.setImageResource(R.drawable.classroom_course_bg_small);
			ImageLoader.getInstance().displayImage(srcIconUrl, imgIcon,ScreenUtil.getInstance().getImageOptions());
		} else if (courseType.equals("dmmcourse")) {
			imageOnline.setVisibility(View.VISIBLE);
			imgIcon.setVisibility(View.GONE);
			// This type shows a taller portrait image instead of the cover: at 340 px wide the
			// height is 340 * 11 / 9 = 415 px.
			ViewGroup.LayoutParams params = imageOnline.getLayoutParams();
			params.width = (int) (ScreenUtil.getInstance().getScreenWidth() - 20 * ScreenUtil.getInstance().getDensity()) / 3;
			params.height = params.width * 11 / 9;
			imageOnline.setLayoutParams(params);
			imageCategory.setImageResource(R.drawable.classroom_kjj_bg_small);
			ImageLoader.getInstance().displayImage(srcIconUrl, imageOnline,ScreenUtil.getInstance().getImageOptions());
			tvCourse.setText(course);
		}
		
		setChoice(editChoice,CheckedList);
	}

	public interface OnDeleteClickListener
	{
		public void cancel(String courseid);

		public void checked(String courseid);
	}

	static class CheckedListener implements View.OnClickListener {
	  
		CheckedListener(final MyFavoriteView view) {
			favoriteView = view;
		}

		/**
		 * The checkbox state is read after the tap has toggled it, so a now-checked box reports
		 * checked and a now-unchecked box reports cancel. Nothing happens when no listener is set.
		 */
		public void onClick(View argView){
			if(favoriteView.mCheckBox.isChecked()){
				if(favoriteView.mDeleteListener != null)
					favoriteView.mDeleteListener.checked(favoriteView.courseid);
				return;
			} else
			if(favoriteView.mDeleteListener != null)
			{
				favoriteView.mDeleteListener.cancel(favoriteView.courseid);
				return;
			}
		}

		final MyFavoriteView favoriteView;
	}
}
