package com.zendatec.oleducation.act;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class OneKeyShareCallback implements PlatformActionListener {

    private final DetailCourseACT activity;

    OneKeyShareCallback(DetailCourseACT activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {

    }

    @Override
    public void onCancel(Platform platform, int action) {
        activity.mHandler.sendEmptyMessage(3);

        System.out.println("mVideoView =  onCancel  执行了！");
    }
}
