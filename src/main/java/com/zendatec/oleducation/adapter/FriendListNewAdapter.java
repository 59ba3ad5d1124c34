/*
 * Lists friends with a letter header on the first row carrying each sort letter and, once a choose
 * listener is set, a check box on every row except the recommended user's. Sections are the char
 * code of the sort letter that CharacterParser gives for the user name, so getSectionForPosition
 * and getPositionForSection together decide which rows show a header. Because a header appears
 * only at the first row with a letter, rows of one letter need to sit together. Checked friends go
 * into mChooseFriends, the same list object handed to the listener, so the listener sees later
 * taps without further calls.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.CharacterParser;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表（按拼音排序，带字母分组）；设置了选择监听时每行可勾选
 */
public class FriendListNewAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext;
	private int mLayoutResId;
	private List<UserInfo> mFriends;
	private UserInfo mRecommendedUserinfo;
	private ChooseFriendListener mChooseFriendListener;
	/**
	 * The live selection; the listener gets this same list once, when it is set.
	 */
	private List<UserInfo> mChooseFriends = new ArrayList<UserInfo>();

	public FriendListNewAdapter(Context context, int layoutResId, List<UserInfo> friends) {
		mContext = context;
		mLayoutResId = layoutResId;
		// A null list becomes an empty one, so getCount and getView need no null checks.
		mFriends = friends == null ? new ArrayList<UserInfo>() : friends;
	}

	/**
	 * The user being recommended to the chosen friends; that user's own row cannot be chosen.
	 */
	public void setRecommendedUserinfo(UserInfo userinfo) {
		mRecommendedUserinfo = userinfo;
	}

	public void setOnChooseFriendListener(ChooseFriendListener listener) {
		mChooseFriendListener = listener;
		// Hands over the live selection list itself. A null listener makes every check box hidden
		// in getView.
		if (listener != null) {
			listener.getChooseFriendList(mChooseFriends);
		}
	}

	@Override
	public int getCount() {
		return mFriends.size();
	}

	@Override
	public Object getItem(int position) {
		return mFriends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and their views cached in a ViewHolder tag; recycled rows reuse
		// that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, mLayoutResId, null);
			holder.mLetter = (TextView) convertView.findViewById(R.id.tv_item_letter);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.mCheck = (CheckBox) convertView.findViewById(R.id.cb_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserInfo friend = mFriends.get(position);
		// The letter heads only the first row of its section.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.mLetter.setVisibility(View.VISIBLE);
			holder.mLetter.setText(getSortLetter(position));
		} else {
			holder.mLetter.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(friend.getIconurl(), holder.mIcon, ScreenUtil.getImageOptions());
		// Falls back to the phone number when the user name is empty or null.
		holder.mName.setText(TextUtils.isEmpty(friend.getUsername()) ? friend.getPhone() : friend.getUsername());
		// A layout without cb_item_check skips selection entirely.
		if (holder.mCheck != null) {
			// Example: with a listener set and a recommended user whose id is 7, the row of user 7
			// hides its box while every other row shows one; with no recommended user, all rows
			// show one.
			boolean choosable = mChooseFriendListener != null && (mRecommendedUserinfo == null
					|| mRecommendedUserinfo.getUserid() != friend.getUserid());
			holder.mCheck.setVisibility(choosable ? View.VISIBLE : View.GONE);
			// Not focusable, so a tap elsewhere on the row still reaches the list's item listener.
			holder.mCheck.setFocusable(false);
			// The checked state is set from the selection on every bind, since a recycled row
			// still carries the previous friend's state.
			holder.mCheck.setChecked(mChooseFriends.contains(friend));
			// A new listener per bind captures this row's friend, so a recycled box never edits
			// the friend it showed before.
			holder.mCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						// The contains check keeps a friend from being added twice.
						if (!mChooseFriends.contains(friend)) {
							mChooseFriends.add(friend);
						}
					} else {
						mChooseFriends.remove(friend);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Uses the user name, not the displayed text, so a row shown by phone number still groups by
	 * its user name.
	 */
	private String getSortLetter(int position) {
		return CharacterParser.getInstance().getSortLetter(mFriends.get(position).getUsername());
	}

	/**
	 * section is the char code of a sort letter ("A" = 65); -1 when no friend has it.
	 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan on each call, and getView calls it for every row drawn. Example: for sort
		// letters A, A, B, section 66 ("B") returns 2.
		for (int i = 0; i < mFriends.size(); i++) {
			if (getSortLetter(i).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// A row whose sort letter is "B" belongs to section 66.
		return getSortLetter(position).charAt(0);
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied; the headers rely only on the two position methods.
		return null;
	}

	/**
	 * Receives the adapter's live selection list, once, when passed to setOnChooseFriendListener.
	 */
	public interface ChooseFriendListener {
		void getChooseFriendList(List<UserInfo> chooseFriend);
	}

	class ViewHolder {
		TextView mLetter;
		ImageView mIcon;
		TextView mName;
		CheckBox mCheck;
	}
}
