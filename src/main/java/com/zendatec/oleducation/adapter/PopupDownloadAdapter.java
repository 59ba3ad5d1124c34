/*
 * Lists the media of a download popup, one PopupDownloadItem per MediaInfo, each drawn with the
 * same user name.
 */
package com.zendatec.oleducation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendatec.oleducation.common.view.PopupDownloadItem;
import com.zendatec.oleducation.entity.MediaInfo;

import java.util.List;

/**
 * 下载弹窗的媒体列表；每行是一个 PopupDownloadItem（点击时由弹窗强转）
 */
public class PopupDownloadAdapter extends BaseAdapter {

	private Context mContext;
	private List<MediaInfo> mMediaInfos;
	private String mUserName;

	/**
	 * The list and the user name are kept as given and used for every row.
	 */
	public PopupDownloadAdapter(Context context, List<MediaInfo> mediaInfos, String userName) {
		mContext = context;
		mMediaInfos = mediaInfos;
		mUserName = userName;
	}

	@Override
	public int getCount() {
		return mMediaInfos == null ? 0 : mMediaInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mMediaInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row view inflates item_popup_download itself and keeps its own views.
		PopupDownloadItem item = convertView instanceof PopupDownloadItem ? (PopupDownloadItem) convertView
				: new PopupDownloadItem(mContext);
		// drawView runs on every bind, so a reused item is redrawn for its new media.
		item.drawView(mMediaInfos.get(position), mUserName);
		return item;
	}
}
