/*
 * Feeds the question's picture thumbnails to a list or grid. getCount counts the leading pictures
 * that have a usable icon url, and getView loads each one's icon url into a recycled ImageView.
 * setQuestion swaps the question and redraws.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.Question;
import com.zendatec.oleducation.util.ScreenUtil;

/**
 * 问题详情头部的问题图片缩略图
 */
public class QuestionInformationAda_top extends BaseAdapter {

	private Context mContext;
	private Question mQuestion;

	public QuestionInformationAda_top(Context context, Question question) {
		mContext = context;
		mQuestion = question;
	}

	public void setQuestion(Question question) {
		mQuestion = question;
		// Redraws at once, so the thumbnail count follows the new question's pictures.
		notifyDataSetChanged();
	}

	/**
	 * The pictures up to the first empty url, the same ones the picture viewer gets.
	 */
	@Override
	public int getCount() {
		if (mQuestion == null || mQuestion.getImagelist() == null) {
			return 0;
		}
		// Stops at the first null picture or empty icon url. For icon urls [a, b, "", c] the count
		// is 2, and c is never shown.
		int count = 0;
		while (count < mQuestion.getImagelist().size() && mQuestion.getImagelist().get(count) != null
				&& !TextUtils.isEmpty(mQuestion.getImagelist().get(count).getIconurl())) {
			count++;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Reads the raw list, so it assumes position is below getCount.
		return mQuestion.getImagelist().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_question_information_top, null);
			holder.mImage = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions come from getCount, so each picture bound here is non-null and has a non-empty
		// icon url.
		ImageLoader.getInstance().displayImage(mQuestion.getImagelist().get(position).getIconurl(), holder.mImage,
				ScreenUtil.getImageOptions());
		return convertView;
	}

	class ViewHolder {
		ImageView mImage;
	}
}
