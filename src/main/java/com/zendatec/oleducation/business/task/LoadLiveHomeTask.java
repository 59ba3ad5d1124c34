/*
 * Builds the live-home screen data with four blocking requests on a worker thread and sends the
 * filled LiveHomeData to the first Handler under code 100104.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.business.LiveHomeService;
import com.zendatec.oleducation.business.LivePostersApi;
import com.zendatec.oleducation.entity.LiveHomeData;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.List;

/**
 * 获取直播首页数据的Task，依次请求海报和三类直播课程列表，合并为一个结果。
 * 
 */
public class LoadLiveHomeTask extends AsyncTask<Handler, Object, Object> {
	private Context context;

	public LoadLiveHomeTask(Context context) {
		this.context = context;
	}

	protected Object loadLiveHomeData(Handler... handlers) {
		try {
			LiveHomeData liveHomeData = new LiveHomeData();
			// The requests run one after another, so the total time is the sum of all four. Any
			// exception skips the remaining requests, and no partial LiveHomeData is sent.
			List<PostersInfo> lstLivePostersInfos = new LivePostersApi(context)
					.fetchPosters(3);
			LiveHomeService liveCoursesService = new LiveHomeService(context);
			List<OnlineCourseInfo> lstLiveTrailerInfo = liveCoursesService
					.getLiveCourses(1);
			List<OnlineCourseInfo> lstLiveOnAirInfos = liveCoursesService
					.getLiveCourses(2);
			List<OnlineCourseInfo> lstLivePreviewInfos = liveCoursesService
					.getLiveCourses(3);
			// Lists from getLiveCourses(1), (2) and (3) go to the trailer, on-air and review
			// setters, in that order; keep this mapping when adding or reordering calls.
			liveHomeData.setLivePostersInfos(lstLivePostersInfos);
			liveHomeData.setLiveTrailerInfos(lstLiveTrailerInfo);
			liveHomeData.setLiveOnAirInfos(lstLiveOnAirInfos);
			liveHomeData.setLiveReviewInfos(lstLivePreviewInfos);
			ToastUtil.sendMessage(handlers[0], 100104, liveHomeData);
		} catch (NetworkException ne) {
			// Errors go to the same handler with 100003, 100005 or 100006 and the exception
			// message instead of the data.
			ne.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100003,
					ne.getMessage());
		} catch (ApiException ae) {
			ae.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100005, ae.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(handlers[0], 100006, e.getMessage());
		}

		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadLiveHomeData((Handler[]) params);
	}
}
