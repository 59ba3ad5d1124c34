package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.act.QuestionACT;
import com.zendatec.oleducation.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 提问选择图片 gridview适配：本地图片，末尾的 "" 画成添加图片的格子
 */
public class PhotoAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list of local paths; it changes it and then notifies.
	 */
	private ArrayList<String> mPaths;

	public PhotoAdapter(Context context, ArrayList<String> paths) {
		mContext = context;
		mPaths = paths;
	}

	@Override
	public int getCount() {
		// With MAX_PHOTO pictures the trailing add cell is left out.
		return Math.min(mPaths.size(), QuestionACT.MAX_PHOTO);
	}

	@Override
	public Object getItem(int position) {
		return mPaths.get(position);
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
			convertView = View.inflate(mContext, R.layout.item_raisequestion_grida, null);
			holder.mImage = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = mPaths.get(position);
		// Both go through the loader, so a recycled cell never gets a late picture of another row.
		String uri = "".equals(path) ? "drawable://" + R.drawable.icon_add_picture : "file://" + path;
		ImageLoader.getInstance().displayImage(uri, holder.mImage, ScreenUtil.getImageOptions());
		return convertView;
	}

	class ViewHolder {
		ImageView mImage;
	}
}
