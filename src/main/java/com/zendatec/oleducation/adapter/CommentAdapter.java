/*
 * Lists comments under a placeholder row: position 0 is an empty View, and positions 1 to n show
 * comments 0 to n-1 with username, creation time and content. getCount, getItem and
 * getItemViewType all apply this same one-row offset, and getView picks its layout from the view
 * type. Comment rows are inflated fresh each time instead of reusing the recycled view.
 * HeaderViewHolder and SendCommentListener describe a header with a star rating, a text field and
 * a send button; the constructor stores the listener passed in.
 */
package com.zendatec.oleducation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.Comment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 默认还是用用户名作为点评名字 时间就是后台提交的创建时间
 */
@SuppressLint("NewApi")
public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Comment> mCommentLists;// 评论列表
	private static final int EMPTY_COMMENT_TYPE = 0;
	private static final int NORMAL_COMMENT_TYPE = 1;
	private Context mContext;
	private HeaderViewHolder headerViewHolder;
	private SendCommentListener mSendCommentListener;
	private boolean state;
	public CommentAdapter(Context mContext, List<Comment> mCommentLists,
			SendCommentListener mSendCommentListener) {
		super();
		this.mContext = mContext;
		this.mSendCommentListener = mSendCommentListener;
		// The list must not be null, because getCount calls size() on it directly.
		this.mCommentLists = mCommentLists;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The extra one is the placeholder row, so an empty comment list still gives a count of 1.
		return mCommentLists.size() + 1;
	}

	@Override
	public Comment getItem(int position) {
		// Example: position 3 maps to list index 2; position 0 has no comment and returns null.
		return position == 0 ? null : mCommentLists.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types let the ListView keep the placeholder and comment rows in separate
		// recycle pools.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? EMPTY_COMMENT_TYPE : NORMAL_COMMENT_TYPE;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		int type = getItemViewType(position);

		switch (type) {

		case EMPTY_COMMENT_TYPE:
			// Row 0 is always a new, empty View with no content.
			view = new View(mContext);
			break;
		case NORMAL_COMMENT_TYPE:
			NormalViewHolder commentViewHolder;
			// the recycled view is not reused; a new item view is inflated each time
			View itemView = null;
			if (itemView == null) {
				itemView = inflater.inflate(R.layout.item_mlv_comment, null);
				commentViewHolder = new NormalViewHolder();
				ViewUtils.inject(commentViewHolder, itemView);
				itemView.setTag(commentViewHolder);
			} else {
				commentViewHolder = (NormalViewHolder) itemView.getTag();
			}
			view = itemView;
			// getItem is non-null here because this branch only runs for positions of 1 and above.
			Comment comment = getItem(position);
			commentViewHolder.mtvUserName.setText(comment.getUsername());
			String time = null;
			// A creation time of 0 means none was set, so time stays null and the time field is
			// shown empty.
			if (0 != comment.getCreatetime()) {
				// The Date constructor reads the value as milliseconds since the epoch, and the
				// formatter uses the device's default time zone.
				Date date = new Date(comment.getCreatetime());
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				time = formatter.format(date);
			}
			commentViewHolder.mtvTime.setText(time);
			commentViewHolder.mtvCommentContent.setText(comment.getContent());
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * Holds the rating bar, comment field, send button and layout of the comment header.
	 */
	class HeaderViewHolder {

		@ViewInject(R.id.mrbComment)
		RatingBar mrbComment;
		@ViewInject(R.id.mdtComment)
		EditText mdtComment;
		@ViewInject(R.id.mbtnSendComment)
		Button mbtnSendComment;
		@ViewInject(R.id.ll_comment_header)
		LinearLayout ll_comment_header;
		/**
		 * The private constructor lets only CommentAdapter create instances.
		 */
		private HeaderViewHolder() {
		}

	}

	class NormalViewHolder {

		@ViewInject(R.id.mtvUserName)
		TextView mtvUserName;
		@ViewInject(R.id.mtvTime)
		TextView mtvTime;
		@ViewInject(R.id.mtvCommentContent)
		TextView mtvCommentContent;

	}

	/**
	 * Implemented by the adapter's owner to receive the chosen star count, the typed text and the
	 * send button from the header.
	 */
	public interface SendCommentListener {

		/**
		 * 
		 * @param rbCommentStar 评论的星级
		 * @param etCommentContent 评论的内容
		 */
		public void sendComment(int rbCommentStar,String etCommentContent,Button btnSendComment);
	}
}
