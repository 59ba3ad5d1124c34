/*
 * Shows a course's media catalogue as a list and reports which entry the user picks. getView
 * inflates the catalogue layout, injects its list and attaches a DetailCatelogAdapter, so it must
 * run before clearData, notifyDataView or setCurrentChooseIndex, which all use that adapter.
 * notifyDataView swaps the adapter's items for a new list and keeps that list. On an item click
 * the row is highlighted, then the kept list and the position go to the registered
 * VideoChooseListener.
 */
package com.zendatec.oleducation.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.DetailCatelogAdapter;
import com.zendatec.oleducation.entity.MediaInfo;

import java.util.List;

public class DetailCatalogView extends View {
	private Context mContext;

	private LayoutInflater inflater;
	@ViewInject(R.id.lv_catalog_list)
	ListView mListView;
	private VideoChooseListener mVideoChooseListener;
	private List<MediaInfo> mVideos;
	private DetailCatelogAdapter mAdapter;

	public DetailCatalogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DetailCatalogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailCatalogView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Empties the adapter's own list so the catalogue shows no rows; mVideos still holds the last
	 * list passed in.
	 */
	public void clearData() {
		mAdapter.getmMediaInfos().clear();
		mAdapter.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View view = inflater.inflate(R.layout.fragment_detail_catalog, null);
		// Injection fills mListView from this inflated layout, not from this View itself.
		ViewUtils.inject(this, view);
		mAdapter = new DetailCatelogAdapter(mContext, mVideos);
		mListView.setAdapter(mAdapter);
		return view;
	}

	public void notifyDataView(final List<MediaInfo> mediavideos) {
		this.mVideos = mediavideos;
		// Clearing and then adding makes the adapter's list mirror the argument; a null argument
		// throws at addAll.
		mAdapter.getmMediaInfos().clear();
		mAdapter.getmMediaInfos().addAll(mediavideos);
		mAdapter.notifyDataSetChanged();
	}

	@OnItemClick(R.id.lv_catalog_list)
	public void onCatelogItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		setCurrentChooseIndex(position);
		// The clicked row is highlighted even when no listener is set.
		if(mVideoChooseListener!=null)mVideoChooseListener.chooseVideo(mVideos,position);
	}
	
	public void setCurrentChooseIndex(int index){
		mAdapter.setmCurrentChooseIndex(index);
		mAdapter.notifyDataSetChanged();
	}

	public void setOnVideoChooseListener(VideoChooseListener listener) {
		this.mVideoChooseListener = listener;
	}

	/**
	 * 点击(音视频)目录列表中一行后的接口类
	 * */
	public interface VideoChooseListener {
		public void chooseVideo(List<MediaInfo> videos,int position);
	}
}
