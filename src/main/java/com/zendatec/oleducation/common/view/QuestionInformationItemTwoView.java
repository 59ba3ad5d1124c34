/*
 * Inflates question_read_grid_item_two into itself, looks up its icon, text and grid views, and
 * attaches a nine-cell adapter to the grid. No question data is bound here, so the text views show
 * only what the layout itself sets. getView inflates a second, detached copy of the same layout
 * and runs xUtils injection against it.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.zendatec.oleducation.R;

public class QuestionInformationItemTwoView extends LinearLayout {
	private ImageView mquestion_icon;
	private TextView mquestion_teacher;
	private TextView mquestion_information;
	private TextView mquestion_time;
	private GridView mnoScrollgridview;
	/**
	 * Kept as a field so getView can inflate again after construction.
	 */
	private LayoutInflater inflater;
	private Context mContext;

	public QuestionInformationItemTwoView(Context context) {
		super(context);
		initView(context);
	}

	public QuestionInformationItemTwoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.question_read_grid_item_two, this);

		mquestion_icon = (ImageView) findViewById(R.id.question_icon);
		mquestion_teacher = (TextView) findViewById(R.id.question_teacher);
		mquestion_information = (TextView) findViewById(R.id.question_information);
		mquestion_time = (TextView) findViewById(R.id.question_time);
		mnoScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// 九宫格
		mnoScrollgridview.setAdapter(new MyAdapter(this, context));
	}

	@SuppressLint("InflateParams")
	public View getView() {
		// With a null root the new view is not attached to this layout, and layout parameters from
		// the XML root element are not applied.
		View view = inflater.inflate(R.layout.question_read_grid_item_two, null);
		// The fields of this class carry no @ViewInject annotations; they are assigned by
		// findViewById in initView.
		ViewUtils.inject(this, view); // 注入view和事件
		return view;
	}

	public void initData(MyAccountView.OnSkipListener l) {
	}

	/**
	 * 九宫格中的adapter
	 */
	class MyAdapter extends BaseAdapter {
		/**
		 * Nine values, one per grid cell, each passed directly to setImageResource in getView.
		 */
		private Integer[] imgs = { 2130838686, 2130838687, 2130838688, 2130838689, 2130838690, 2130838691,
				2130838692, 2130838693, 2130838694 };
		private Context context;

		MyAdapter(QuestionInformationItemTwoView information_item_two_view, Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return imgs.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// New views get their size, scaling and padding once; a recycled view keeps them and
			// only its image is replaced.
			if (convertView == null) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new GridView.LayoutParams(75, 75));// 设置ImageView对象布局
				imageView.setAdjustViewBounds(false);// 设置边界对齐
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 设置缩放类型
				imageView.setPadding(8, 8, 8, 8);// 设置间距
			} else {
				imageView = (ImageView) convertView;
			}
			// Position runs from 0 to 8, matching the array length returned by getCount.
			imageView.setImageResource(imgs[position]);
			return imageView;
		}
	}
}
