package com.zendatec.oleducation.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.event.agent.EventAgent;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.ResponseCourseInfo;
import com.zendatec.oleducation.util.BaseHandler;
import com.zendatec.oleducation.util.NetworkUtils;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

// 课程信息Action
@SuppressLint("HandlerLeak")
class MyCourseHandler extends BaseHandler {

    private final DetailCourseACT activity;

    public MyCourseHandler(DetailCourseACT activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        activity.hideLoading();
        switch (msg.what) {

            case 100007:
                activity.sharedPreferences = activity.getSharedPreferences("otherSetting",
                        Activity.MODE_PRIVATE);

                activity.editor = activity.sharedPreferences.edit();

                Boolean wifi = activity.sharedPreferences.getBoolean("wifi", true);// 默认WiFi下自动播放
                Boolean phone = activity.sharedPreferences.getBoolean("phone",
                        false);// 默认移动网络下不自动播放

                activity.mResponseCourseInfo = (ResponseCourseInfo) msg.obj;
                activity.mCourseInfo = activity.mResponseCourseInfo.getCourse();

                /* 上报课程详情进入 */
                Map<String, String> value = new HashMap<String, String>();
                value.put("name", activity.mCourseInfo.getName());
                value.put("userName", activity.mCourseInfo.getUsername());
                EventAgent.onEvent(activity,
                        "event_classVideo_detail_click", value);

                activity.setScoreHit();

                /* 收藏状态 */
                activity.isFavorite();
                activity.setFavourited();
                /* 报名按钮状态 */
                activity.setSigUpButton();
                /* 课程头信息显示 */
                activity.setPriceText();

                if (activity.mCourseInfo.getMedialist() == null
                        || activity.mCourseInfo.getMedialist().size() == 0) {
                    return;
                }


                /* 初始化当前视频 */
                activity.mCurrentMediaInfo = activity.mCourseInfo.getMedialist().get(0);

                if (activity.mCurrentMediaInfo != null) {
                    /*初始化评论数据参数*/
                    activity.mDetailCommentView.setCourseIDAndMediaId(activity.mCourseInfo.getCourseid(),
                            activity.mCurrentMediaInfo.getMediaid());
                    int type = activity.mCurrentMediaInfo.getType();

                    activity.mbtnPlayScreen.setVisibility(View.VISIBLE);

                    //根据第一个文件的类型设置界面
                    if (1 == type) {
                        //视屏
                        activity.mllAudioTitle.setVisibility(View.GONE);
                        activity.mllAudio.setVisibility(View.GONE);
                        activity.mbtnPlayScreen.setVisibility(View.VISIBLE);
                    } else if (2 == type) {
                        //音频
                        activity.mVideoView.setMultiMediaVideo(true);
                        activity.mllAudioTitle.setVisibility(View.VISIBLE);
                        activity.mbtnPlayScreen.setVisibility(View.VISIBLE);
                        activity.mtvCourseTitle.setText(activity.mCourseInfo.getName());
                        activity.mtvVideoTitle.setText(activity.mCurrentMediaInfo.getSn() + "."
                                + activity.mCurrentMediaInfo.getName());
                        activity.mVideoView.setMultiMediaVideo(true);

                        if (activity.isHasPrevMultiMedia(activity.mCurrentMediaInfo)) {
                            activity.mbtnPrevious.setEnabled(true);
                        } else {
                            activity.mbtnPrevious.setEnabled(false);
                        }
                        if (activity.isHasNextMultiMedia(activity.mCurrentMediaInfo,
                                activity.mCourseInfo.getMedialist())) {
                            activity.mbtnNext.setEnabled(true);
                        } else {
                            activity.mbtnNext.setEnabled(false);
                        }
                    }
                }

                /**课程简介*/
                activity.mDetailDescView.updateDescView(activity.mCourseInfo);

                /**课程目录*/
                activity.mDetailCatalogView.notifyDataView(activity.mCourseInfo.getMedialist());

                if (NetworkUtils.getNetworkType(activity.instance) == 1) { //当前为wifi网络连接
                    if (wifi) {
                        activity.playMultiMedia();
                    }
                } else if (NetworkUtils.getNetworkType(activity.instance) != 1
                        && NetworkUtils.getNetworkType(activity.instance) != -1) {
                    //非wifi状态下或其他
                    if (phone) {
                        activity.playMultiMedia();
                    }
                }

                activity.mImgDown.setVisibility(View.VISIBLE);

                break;

            case 100006:
                ToastUtil.showToast(activity.instance, activity.getString(R.string.detail_lecture));
                activity.mllAudioTitle.setVisibility(View.GONE);
                activity.mllAudio.setVisibility(View.GONE);
                activity.mbtnPlayScreen.setVisibility(View.GONE);
                ToastUtil.showToast(activity, (String) msg.obj); //顶部提示信息
                break;
            case 100005:
                ToastUtil.showToast(activity.instance, activity.getString(R.string.detail_lecture));
                activity.mllAudioTitle.setVisibility(View.GONE);
                activity.mllAudio.setVisibility(View.GONE);
                activity.mbtnPlayScreen.setVisibility(View.GONE);
                ToastUtil.showToast(activity, (String) msg.obj); //顶部提示信息
                break;
        }


    }
}
