package com.zendatec.oleducation.down;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

/**
 * Progress of one download, told on the main thread (the shape of xUtils' RequestCallBack<File>).
 */
public interface DownloadCallback {

    void onStart();

    void onLoading(long total, long current, boolean isUploading);

    void onSuccess(ResponseInfo<File> responseInfo);

    void onFailure(HttpException error, String msg);

    void onCancelled();
}
