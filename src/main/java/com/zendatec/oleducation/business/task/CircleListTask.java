/*
 * Fetches one page of recommended circles for a subject through SocialityRecommendService in the
 * background and sends only the circle list to the first Handler under code 20000. The page number
 * and size are written back onto the response before the list is taken. Failures go to the same
 * Handler as 100003, 100005 or 100006, depending on the exception type.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.SocialityRecommendService;
import com.zendatec.oleducation.business.entity.ResponseSocialityRecommend;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.entity.CircleInfo;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleListTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int pageNo;
	private int pageSize;
	private int subjectId;
	/**
	 * Starts as an empty list but is replaced by the response's own list on success, so the
	 * handler receives that object rather than this one.
	 */
	private List<CircleInfo> circleList = new ArrayList<CircleInfo>();

	public CircleListTask(Context context,int subjectId,int pageSize,int pageNo) {
		this.context = context;
		this.subjectId=subjectId;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			SocialityRecommendService service=new SocialityRecommendService(context);
			ResponseSocialityRecommend response=service.getSocialityRecommend(subjectId,pageSize,pageNo);
			response.setPageno(pageNo);
			response.setShownum(pageSize);
			circleList=response.getCircleinfolist();
			ToastUtil.sendMessage(params[0], 20000, circleList);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
