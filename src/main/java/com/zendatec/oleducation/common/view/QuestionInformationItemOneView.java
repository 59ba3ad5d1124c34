/*
 * Builds one question row from the Question passed at construction: it inflates
 * question_read_grid_item into itself, loads the first image entry's icon into the icon view
 * through ImageLoader, and fills the title, user, content and time text views. Tapping the arrow
 * image opens DetailBookACT when the course type is 1 and DetailCourseACT otherwise, passing the
 * course id in a Bundle. The nested adapter fills the grid with nine copies of one drawable,
 * whatever the question holds. Both constructors store the question before calling initView,
 * because initView reads it straight away.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.DetailBookACT;
import com.zendatec.oleducation.act.DetailCourseACT;
import com.zendatec.oleducation.entity.Question;
import com.zendatec.oleducation.util.ScreenUtil;

/**
 * 问题item
 */
public class QuestionInformationItemOneView extends LinearLayout {
	/**
	 * Read once while binding and again inside the click listener, so the course type and id are
	 * taken at tap time.
	 */
	Question question;
	private ImageView mquestion_icon;
	private TextView mquestion_title;
	private TextView mquestion_teacher;
	ImageView mgotoInformation;
	private TextView mquestion_information;
	private TextView mquestion_time;
	private GridView mnoScrollgridview;
	Context mContext;

	public QuestionInformationItemOneView(Context context, AttributeSet attrs, Question question) {
		super(context, attrs);
		// Must be assigned before initView, which dereferences the question.
		this.question = question;
		initView(context);
	}

	public QuestionInformationItemOneView(Context context, Question question) {
		super(context);
		this.question = question;
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.question_read_grid_item, this);

		mquestion_icon = (ImageView) findViewById(R.id.question_icon);
		mquestion_title = (TextView) findViewById(R.id.question_title);
		mquestion_teacher = (TextView) findViewById(R.id.question_teacher);
		mquestion_information = (TextView) findViewById(R.id.question_information);
		mquestion_time = (TextView) findViewById(R.id.question_time);
		mgotoInformation = (ImageView) findViewById(R.id.iv_gotoInformation);
		mnoScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// The returned instance is discarded; only the call itself runs before the static
		// getDisplayOptions is read.
		ScreenUtil.getInstance();
		// Takes element 0 of the image list, so the list must be non-null and hold at least one
		// entry or this line throws.
		ImageLoader.getInstance().displayImage(question.getImagelist().get(0).getIconurl(), mquestion_icon, ScreenUtil.getDisplayOptions());

		mquestion_title.setText(question.getCoursename());
		mquestion_teacher.setText(question.getUsername());
		mquestion_information.setText(question.getQuestioncontent());
		mquestion_time.setText(question.getCreatetime());
		mgotoInformation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Course type 1 opens DetailBookACT; every other value, 0 included, opens
				// DetailCourseACT.
				Intent intent = new Intent(mContext, question.getCoursetype() == 1 ? DetailBookACT.class : DetailCourseACT.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("questioncourseid", question.getCourseid());
				// The stored value is the same literal as its key.
				bundle.putSerializable("questiongoto", "questiongoto");
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		// 九宫格
		mnoScrollgridview.setAdapter(new MyAdapter(this, context));
	}

	public void initData(MyAccountView.OnSkipListener l) {
	}

	/** 九宫格中的adapter */
	class MyAdapter extends BaseAdapter {
		/**
		 * Nine identical entries, so getCount returns 9 and every cell shows the same drawable.
		 */
		private Integer[] imgs = { R.drawable.question_cente_linearlayout_layout_img, R.drawable.question_cente_linearlayout_layout_img, R.drawable.question_cente_linearlayout_layout_img,
				R.drawable.question_cente_linearlayout_layout_img, R.drawable.question_cente_linearlayout_layout_img, R.drawable.question_cente_linearlayout_layout_img,
				R.drawable.question_cente_linearlayout_layout_img, R.drawable.question_cente_linearlayout_layout_img, R.drawable.question_cente_linearlayout_layout_img };

		private Context context;

		MyAdapter(QuestionInformationItemOneView information_item_one_view, Context context) {

			this.context = context;
		}

		@Override
		public int getCount() {
			return imgs.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the drawable id at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// Layout, scaling and padding are set only when a new ImageView is created; a recycled
			// convertView keeps them, so only the image changes below.
			if (convertView == null) {
				imageView = new ImageView(context);
				// GridView.LayoutParams takes pixel sizes, so each cell is 75 by 75 pixels
				// whatever the screen density.
				imageView.setLayoutParams(new GridView.LayoutParams(75, 75));// 设置ImageView对象布局
				imageView.setAdjustViewBounds(false);// 设置边界对齐
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 设置缩放类型
				imageView.setPadding(8, 8, 8, 8);// 设置间距
			} else {
				imageView = (ImageView) convertView;
			}
			// Position runs from 0 to 8 because getCount is the array length.
			imageView.setImageResource(imgs[position]);
			return imageView;
		}

	}
}
