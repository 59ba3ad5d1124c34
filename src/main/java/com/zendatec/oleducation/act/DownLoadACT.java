/*
 * Shows downloaded and downloading items as two ViewPager pages, with a radio-button tab bar and a
 * sliding cursor under it. The edit button toggles an edit mode on the current page through the
 * EditCallback that the page view implements. The button's tag holds the current mode as a
 * Boolean. Tab clicks and page swipes keep the tabs, the cursor and that tag in step. The activity
 * also shows external storage totals and passes downloadService to both views.
 */
package com.zendatec.oleducation.act;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.DownloadPagerAdapter;
import com.zendatec.oleducation.base.BaseACT;
import com.zendatec.oleducation.base.EditCallback;
import com.zendatec.oleducation.common.view.DownloadedView;
import com.zendatec.oleducation.common.view.DownloadingView;
import com.zendatec.oleducation.util.ScreenUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownLoadACT extends BaseACT {
	/**
	 * Boolean extra choosing the opening tab: true or absent opens the downloaded page, false
	 * opens the downloading page.
	 */
	public static final String BUNDLE_DOWNLOAD_KEY = "ISDOWNLOAD";
	@ViewInject(R.id.download_title) TextView mtvTitle;
	@ViewInject(R.id.btn_back) ImageView btnBack;
	@ViewInject(R.id.btn_edit) Button mBtnEdit;
	@ViewInject(R.id.radioGroup) RadioGroup radioGroup;
	@ViewInject(R.id.rb_downloaded) RadioButton rbDownloaded;
	@ViewInject(R.id.rb_downloading) RadioButton rbDownloading;
	@ViewInject(R.id.view_pager)ViewPager mViewPager;
	@ViewInject(R.id.cursor)ImageView mCursor;
	@ViewInject(R.id.tv_size)TextView tv_size;
	/**
	 * Index 0 is the downloaded view and index 1 the downloading view; the radio buttons, the
	 * cursor offsets and the casts below all rely on this order.
	 */
	ArrayList<View> mViewList;
	DownloadedView downloadedView;
	DownloadingView downloadingView;
	List<RadioButton> radioButtonList; 

	
	/**
	 * Width of one tab, half the screen; tab j's cursor offset is j * defualtW.
	 */
	int defualtW;
	/**
	 * Start point of the next cursor animation, refreshed after every tab change.
	 */
	float currentCheckedRadioButtonLeft;
	
	/**
	 * For a 1080 px screen, defualtW is 540, so page 1 gives 540.0 and page 0 gives 0.0.
	 */
	final float getCheckedRadioButtonLeft() {
		int beginDefault = mViewPager.getCurrentItem();
		return (float) defualtW * beginDefault;
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.download_layout);
	}

	private void initView() {
		mtvTitle.setText(getString(R.string.download));
		// Runs while the pager is still on item 0, so it also sets the edit button's tag to true,
		// which editClick later unboxes.
		setEditStatus(true);
		radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(rbDownloaded);
		radioButtonList.add(rbDownloading);
		radioGroup.setOnCheckedChangeListener(new rgListener(this));
		mViewPager.setOnPageChangeListener(new ViewOnPageChangeListener(this));
		mViewList = new ArrayList<View>();
		downloadedView = new DownloadedView(instance);
		downloadedView.setDeleteNullListener(new OnDownloadDeleteNullListener(this));
		downloadingView = new DownloadingView(instance);
		downloadingView.setDeleteNullListener(new OnDownloadDeleteNullListener(this));
		mViewList.add(downloadedView);
		mViewList.add(downloadingView);
		DownloadPagerAdapter mAdapter = new DownloadPagerAdapter(mViewList);
		mViewPager.setAdapter(mAdapter);
		defualtW = ScreenUtil.getInstance().getScreenWidth() / 2;
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
		Bundle extras = getIntent().getExtras();
		// With no extras at all the downloaded tab opens.
		boolean isFromDownload = true;
		if(extras != null){
			isFromDownload = extras.getBoolean(BUNDLE_DOWNLOAD_KEY);
		}
		if(isFromDownload){
			radioButtonList.get(0).setChecked(true);
			mViewPager.setCurrentItem(0);
		}else{
			radioButtonList.get(1).setChecked(true);
			mViewPager.setCurrentItem(1);
		}
		tv_size.setText(getSiez());
	}
	
	final void setEditStatus(boolean status){
		setEditStatus(status,mViewPager.getCurrentItem());
	}
	
	/**
	 * Updates the button text and tag only when the given item is the visible page, but always
	 * notifies that page's EditCallback: true means leave edit mode (onEdit), false means enter it
	 * (onComplete).
	 */
	final void setEditStatus(boolean status,int viewPagerCurrentItem){
		// The child may be null before the pager has laid out its pages, hence the null checks
		// below.
		EditCallback callback = (EditCallback) mViewPager.getChildAt(viewPagerCurrentItem);
		if(status){
			if(viewPagerCurrentItem == mViewPager.getCurrentItem()){
				mBtnEdit.setTag(status);
				mBtnEdit.setText(getString(R.string.download_edit));
			}
			if(callback != null){
				callback.onEdit();
			}
		}else{
			if(viewPagerCurrentItem == mViewPager.getCurrentItem()){
				mBtnEdit.setTag(status);
				mBtnEdit.setText(getString(R.string.download_edit_complete));
			}
			if(callback != null){
				callback.onComplete();
			}
		}
		
	}
	
	@OnClick({R.id.btn_back,R.id.download_title})
	public void backClick(View view){
		finish();
	}
	
	@OnClick({R.id.btn_edit})
	public void editClick(View view){
		// An empty page shows a toast instead of switching mode; otherwise the Boolean in the tag
		// is flipped.
		if(radioButtonList.get(0).isChecked()){
			if(downloadedView.getIsEmpty()){
				Toast.makeText(instance, "\u4eb2,\u60a8\u8fd8\u6ca1\u6709\u4e0b\u8f7d\u5185\u5bb9\uff01", Toast.LENGTH_LONG).show();
			}else{
				setEditStatus(!(boolean)mBtnEdit.getTag());	
			}
		}else{
			if(downloadingView.getIsEmpty()){
				Toast.makeText(instance, "\u4eb2,\u60a8\u8fd8\u6ca1\u6709\u4e0b\u8f7d\u5185\u5bb9\uff01", Toast.LENGTH_LONG).show();
			}else{
				setEditStatus(!(boolean)mBtnEdit.getTag());	
			}
		}
	}
	
	/**
	 * Returns an empty string when external storage is not mounted.
	 */
	public String getSiez() {
		String str = "";
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File diretory = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(diretory.getPath());
			double blockSize = sf.getBlockSize();
			double totalSize = sf.getBlockCount();
			double avaiableSize = sf.getAvailableBlocks();
			// With no required integer digit, a value such as 0.5 is printed as ".5".
			DecimalFormat format = new DecimalFormat(".##");

			// Block size times block count, divided by 2^30: 2,621,440 blocks of 4096 bytes give
			// 10 G.
			double totalMemory = blockSize * totalSize / (1024 * 1024 * 1024);
			double availableMemory = blockSize * avaiableSize
					/ (1024 * 1024 * 1024);

			str = "\u603b\u7a7a\u95f4" + format.format(totalMemory) + "G / \u53ef\u7528"
					+ format.format(availableMemory) + "G";
		}
		return str;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ConnectedService();
		
	}

	@Override
	public void initServiceData() {
		// Starts the service and hands the same instance to both page views.
		downloadService.start();
		((DownloadedView)mViewList.get(0)).setDownloadingService(downloadService);
		((DownloadingView)mViewList.get(1)).setDownloadService(downloadService);
	}

	@Override
	protected void  onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		initView();
		initService();
		getSiez();
	}

	/**
	 * Callback from the page views: onEmpty reports that the page at a position has become empty,
	 * and onRefresh asks for the downloaded list to be reloaded.
	 */
	public interface OnDownloadDeleteNullCallBack {
		
		public void onEmpty(int position);
		
		
		public void onRefresh();
		
	}

	static class OnDownloadDeleteNullListener implements OnDownloadDeleteNullCallBack {
	    final DownLoadACT activity;

	     OnDownloadDeleteNullListener(DownLoadACT downLoadACT) {
	        activity =  downLoadACT;
	    }

	    @Override
	    public void onEmpty(int position) {
	        activity.setEditStatus(true, position);
	    }

	    @Override
	    public void onRefresh() {
	        ((DownloadedView)activity.mViewList.get(0)).refresh();
	    }
	}

	static class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
	    final DownLoadACT activity;

	     ViewOnPageChangeListener(DownLoadACT downLoadACT) {
	        activity = downLoadACT;
	    }

	    @Override
	    public void onPageScrolled(int i, float v, int i2) {

	    }

	    @Override
	    public void onPageSelected(int position) {
	        ((RadioButton) activity.radioButtonList.get(position)).performClick();
	        // After a swipe, the button's mode is brought in line with the newly shown page's own
	        // edit status.
	        EditCallback callback = (EditCallback)activity.mViewPager.getChildAt(position) ;
	        if(callback != null && callback.getStatus() != (boolean)activity.mBtnEdit.getTag()){
	            activity.setEditStatus(callback.getStatus());
	        }
	    }

	    @Override
	    public void onPageScrollStateChanged(int i) {

	    }
	}

	static class   rgListener implements RadioGroup.OnCheckedChangeListener {
	    final DownLoadACT activity;

	     rgListener(DownLoadACT downLoadACT) {
	        activity = downLoadACT;
	    }

	    @Override
	    public void onCheckedChanged(RadioGroup radioGroup, int i) {
	        // Each of the two tabs is compared with the checked id; only the matching tab starts
	        // an animation and selects its page.
	        AnimationSet animationSet = new AnimationSet(true);
	        ViewGroup.LayoutParams layoutParams = activity.mCursor.getLayoutParams();
	        layoutParams.width = activity.defualtW;
	        activity.mCursor.setLayoutParams(layoutParams);
	        for (int j = 0; j < 2; j++) {
	            if(i == activity.radioButtonList.get(j).getId()) {
	                // Slides the cursor from its previous offset to j * defualtW; fill-after keeps
	                // it there once the 500 ms animation ends.
	                TranslateAnimation animation = new TranslateAnimation(activity.currentCheckedRadioButtonLeft,activity.defualtW * j ,0 ,0);
	                animationSet.addAnimation(animation);
	                animationSet.setFillBefore(true);
	                animationSet.setFillAfter(true);
	                animationSet.setDuration(500);
	                activity.mCursor.startAnimation(animationSet);
	                activity.mViewPager.setCurrentItem(j);
	            }
	        }
	        // Read back from the pager after setCurrentItem, so the next animation starts where
	        // this one stopped.
	        activity.currentCheckedRadioButtonLeft = activity.getCheckedRadioButtonLeft();
	    }
	}
	
}
