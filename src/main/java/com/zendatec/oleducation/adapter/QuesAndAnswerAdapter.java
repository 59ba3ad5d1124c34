/*
 * Binds a list of answers to the rows of a question detail list. Each row shows the answerer's
 * avatar and name, a best-answer tag, the answer text, the time and a strip of picture thumbnails.
 * setQuestionInformation hands the answers in, and getCount and getView read them. Rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.AnswerInfo;
import com.zendatec.oleducation.entity.Image;
import com.zendatec.oleducation.entity.QuestionInteractionInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * 我的问题详情的回答适配：回答者、最佳答案标记、内容、时间和图片
 */
public class QuesAndAnswerAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Null until setQuestionInformation runs; until then getCount reports zero rows, so getView is
	 * never asked for one.
	 */
	private List<AnswerInfo> mAnswers;

	public QuesAndAnswerAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps only the answers and does not call notifyDataSetChanged, so a caller that swaps the
	 * list while it is on screen must call that itself.
	 */
	public void setQuestionInformation(QuestionInteractionInfo question, List<AnswerInfo> answers) {
		mAnswers = answers;
	}

	@Override
	public int getCount() {
		return mAnswers == null ? 0 : mAnswers.size();
	}

	@Override
	public Object getItem(int position) {
		return mAnswers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated once and its child views are looked up once; later binds reuse
		// them through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_questioninformation, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.mBest = convertView.findViewById(R.id.tv_item_tag);
			holder.mContent = (TextView) convertView.findViewById(R.id.tv_item_desc);
			holder.mTime = (TextView) convertView.findViewById(R.id.tv_item_time);
			holder.mImages = (LinearLayout) convertView.findViewById(R.id.ll_item_images);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AnswerInfo answer = mAnswers.get(position);
		ImageLoader.getInstance().displayImage(answer.getUsericonurl(), holder.mIcon, ScreenUtil.getImageOptions());
		holder.mName.setText(answer.getUsername());
		// type 0 is the best answer.
		holder.mBest.setVisibility(answer.getType() == 0 ? View.VISIBLE : View.GONE);
		holder.mContent.setText(answer.getContent());
		holder.mTime.setText(answer.getCreatetime());
		// A recycled row still holds the thumbnails of the answer it showed before, so they are
		// cleared before this answer's are added.
		holder.mImages.removeAllViews();
		if (answer.getImagelist() != null) {
			// Thumbnails are 75dp squares. At density 2.0 the side is 150 px and the right margin,
			// side / 10, is 15 px.
			int side = (int) (75 * mContext.getResources().getDisplayMetrics().density);
			for (Image image : answer.getImagelist()) {
				// Null entries and entries whose isImg is false add no thumbnail.
				if (image == null || !image.isImg()) {
					continue;
				}
				ImageView view = new ImageView(mContext);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
				lp.rightMargin = side / 10;
				holder.mImages.addView(view, lp);
				// Uses the full image url when it is set, otherwise the icon url.
				String url = TextUtils.isEmpty(image.getImageurl()) ? image.getIconurl() : image.getImageurl();
				ImageLoader.getInstance().displayImage(url, view, ScreenUtil.getImageOptions());
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView mIcon;
		TextView mName;
		View mBest;
		TextView mContent;
		TextView mTime;
		LinearLayout mImages;
	}
}
