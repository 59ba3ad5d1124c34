/*
 * Shows first-level categories as the groups of an expandable list and their second-level
 * categories as the children. Second-level entries use the same FirstClassifyList type and are
 * reached through getSecondclassifylist. A child whose classify id equals the id given to the
 * constructor shows a check mark. The ids reported to the list are plain positions.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.entity.FirstClassifyList;

import java.util.List;

/**
 * 提问分类选择：一级分类为组，二级分类为子项；已选中的二级分类带选中标记
 */
public class RaiseClassifyAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<FirstClassifyList> mClassifies;
	/**
	 * Classify id of the chosen second-level entry, matched against each child's getClassifyid. It
	 * is fixed at construction, as this class has no setter for it.
	 */
	private int mSelectedId;

	public RaiseClassifyAdapter(Context context, List<FirstClassifyList> classifies, int selectedId) {
		mContext = context;
		mClassifies = classifies;
		mSelectedId = selectedId;
	}

	/**
	 * May return null; getChildrenCount turns that into zero children.
	 */
	private List<FirstClassifyList> getChildren(int groupPosition) {
		return mClassifies.get(groupPosition).getSecondclassifylist();
	}

	@Override
	public int getGroupCount() {
		return mClassifies == null ? 0 : mClassifies.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with no second-level list shows no children instead of failing.
		return getChildren(groupPosition) == null ? 0 : getChildren(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mClassifies.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildren(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * The ids are positions, which shift when the list changes, so they are declared unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.raise_first_classify_item, null);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mName.setText(mClassifies.get(groupPosition).getClassifyname());
		// Marks an open group as selected so its layout can draw it differently while it is
		// expanded.
		convertView.setSelected(isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.raise_second_classify_item, null);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.mCheck = (ImageView) convertView.findViewById(R.id.iv_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FirstClassifyList child = getChildren(groupPosition).get(childPosition);
		holder.mName.setText(child.getClassifyname());
		// Set on every bind, as a recycled child row may carry the mark of another entry. With
		// selectedId 12, only the child whose id is 12 shows the mark.
		holder.mCheck.setVisibility(child.getClassifyid() == mSelectedId ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		TextView mName;
		ImageView mCheck;
	}
}
