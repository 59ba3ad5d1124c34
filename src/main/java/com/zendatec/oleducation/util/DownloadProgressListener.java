package com.zendatec.oleducation.util;

/**
 * 下载进度监听类
 *
 */
public interface DownloadProgressListener {

    /**
     * 信息更新回调
     *
     * @param progress 百分比
     */
    void onProgress(int progress);

    /**
     * 完成回调
     */
    void onFinished();
}
