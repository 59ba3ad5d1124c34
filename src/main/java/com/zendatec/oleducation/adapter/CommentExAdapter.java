/*
 * Lists comments, each with a round avatar loaded through Universal Image Loader, the username, a
 * month-day date and the content. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag and rebinds every field on each call. update swaps the whole list and refreshes the
 * list view.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.Comment;
import com.zendatec.oleducation.util.DateFormatUtil;
import com.zendatec.oleducation.view.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentExAdapter extends BaseAdapter {

	private List<Comment> mCommentLists;
	private Context mContext;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	
	public CommentExAdapter(Context mContext, List<Comment> mCommentLists) {
		super();
		this.mContext = mContext;
		this.mCommentLists = mCommentLists;
		this.inflater = LayoutInflater.from(mContext);
		// A null list becomes an empty one so the list starts with zero rows.
		if(this.mCommentLists==null){
			this.mCommentLists=new ArrayList<Comment>();
		}
		// default_touxiang stands in while the avatar loads, when the URL is empty and when
		// loading fails; images are cached in memory and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_touxiang)
		.showImageForEmptyUri(R.drawable.default_touxiang)
		.showImageOnFail(R.drawable.default_touxiang).cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return mCommentLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommentLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_comment_ex, null);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Comment comment = mCommentLists.get(position);
		String logoUrl = comment.getIconurl();
		ImageLoader.getInstance().displayImage(logoUrl, holder.mrivImg,
				options);
		String userName = comment.getUsername();
		holder.mtvUserName.setText(userName);
		String time = null;
		// A creation time of 0 means none was set; time stays null and the time field is cleared,
		// so a recycled row does not keep the previous date.
		if (comment.getCreatetime() != 0) {
			Date date = new Date(comment.getCreatetime());
			// Only month and day are requested, with the value read as epoch milliseconds.
			time = DateFormatUtil.format("MM-dd",
					date);
		}
		holder.mtvTime.setText(time);
			
			holder.mtvCommentContent.setText(comment.getContent());
		
		return view;
	}

	/**
	 * Unlike the constructor, this does not replace null with an empty list, so the argument must
	 * be non-null because getCount calls size() on it.
	 */
	public void update(List<Comment> mCommentLists){
		this.mCommentLists=mCommentLists;
		this.notifyDataSetChanged();
	}

	class ViewHolder {

		/**
		 * Round avatar view that receives the image loaded from the comment's icon URL.
		 */
		@ViewInject(R.id.mrivImg)
		RoundedImageView mrivImg;
		@ViewInject(R.id.mtvCommentUserName)
		TextView mtvUserName;
		@ViewInject(R.id.mtvTime)
		TextView mtvTime;
		@ViewInject(R.id.mtvCommentContent)
		TextView mtvCommentContent;
		@ViewInject(R.id.ll_comment_header)
		LinearLayout mllComment;
		@ViewInject(R.id.mrlCommentContent)
		RelativeLayout mrlCommentContent;

	}
}
