/*
 * Shows circle members in a grid with a check mark on chosen members; the choice lives in each
 * UserInfo's selected flag plus mSelectedIndex. changeState rewrites the flags and redraws, while
 * initSelect reads the first flagged member back into mSelectedIndex without redrawing. In single
 * choice the mark shows only on a flagged member at mSelectedIndex; in multi-choice every flagged
 * member shows it. Nothing is marked unless the adapter was built selectable.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.List;

/**
 * 圈子成员网格；可选时选中的成员带选中标记
 */
public class MyCircleMembersAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's own list: callers add to it and then notify.
	 */
	private List<UserInfo> mMembers;
	private boolean mSelectable;
	private int mSelectedIndex;
	private boolean mMultiChoice;

	/**
	 * Display only: not selectable, no chosen index, single choice, so no check mark ever shows.
	 */
	public MyCircleMembersAdapter(Context context, List<UserInfo> members) {
		this(context, members, false, -1, false);
	}

	public MyCircleMembersAdapter(Context context, List<UserInfo> members, boolean selectable,
			int selectedIndex, boolean multiChoice) {
		mContext = context;
		mMembers = members;
		mSelectable = selectable;
		mSelectedIndex = selectedIndex;
		mMultiChoice = multiChoice;
	}

	/**
	 * Marks the member at position as chosen; without multi-choice every other member is cleared.
	 */
	public void changeState(int position) {
		// Example: in single choice, choosing 2 of 4 members clears the flags of 0, 1 and 3 and
		// sets 2; in multi-choice the other members' flags stay as they are.
		if (!mMultiChoice) {
			for (int i = 0; i < mMembers.size(); i++) {
				mMembers.get(i).setSelected(i == position);
			}
		}
		// The tapped member's flag is only ever set here, never cleared, in either mode.
		mMembers.get(position).setSelected(true);
		mSelectedIndex = position;
		notifyDataSetChanged();
	}

	/**
	 * Takes the selection from the members' own flags (the first selected one, or none).
	 */
	public void initSelect(List<UserInfo> members) {
		// Reads the flags from the list given, which need not be mMembers; the caller redraws if
		// needed.
		mSelectedIndex = -1;
		for (int i = 0; i < members.size(); i++) {
			if (members.get(i).isSelected()) {
				mSelectedIndex = i;
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return mMembers == null ? 0 : mMembers.size();
	}

	@Override
	public Object getItem(int position) {
		return mMembers.get(position);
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
			convertView = View.inflate(mContext, R.layout.item_my_circle_members, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.mCheck = (ImageView) convertView.findViewById(R.id.iv_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserInfo member = mMembers.get(position);
		ImageLoader.getInstance().displayImage(member.getIconurl(), holder.mIcon, ScreenUtil.getImageOptions());
		holder.mName.setText(TextUtils.isEmpty(member.getUsername()) ? member.getPhone() : member.getUsername());
		// In single choice the flag alone is not enough: the row must also be at mSelectedIndex.
		boolean chosen = mSelectable && member.isSelected()
				&& (mMultiChoice || position == mSelectedIndex);
		holder.mCheck.setVisibility(chosen ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		ImageView mIcon;
		TextView mName;
		ImageView mCheck;
	}
}
