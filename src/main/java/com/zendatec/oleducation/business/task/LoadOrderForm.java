/*
 * Creates a pre-order through PreOrderApi in the background from the values captured in the
 * constructor. It then sends the ResponseOrderForm under code 100055 through ToastUtil.send with
 * the first Handler. Network, API and other exceptions are sent instead as 100003, 100005 and
 * 100006 with their messages.
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.PreOrderApi;
import com.zendatec.oleducation.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * 创建预订单
 */
public class LoadOrderForm extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int schoolId;
	private int courseId;
	private int userId;
	private String note;
	private double amount;
	/**
	 * A boxed Long, so it may hold null; it is passed to requestPreOrder without any check.
	 */
	private Long couponId;
	private String address;

	public LoadOrderForm(Context context, int schoolId, int courseId,
			int userId, String note, double amount, Long couponId,
			String address) {
		this.context = context;
		this.schoolId = schoolId;
		this.courseId = courseId;
		this.userId = userId;
		this.note = note;
		this.amount = amount;
		this.couponId = couponId;
		this.address = address;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			// Each run builds a new PreOrderApi, so the task keeps no service state. An AsyncTask
			// instance can be executed only once in any case.
			PreOrderApi service = new PreOrderApi(context);
			ResponseOrderForm orderForm = service.requestPreOrder(schoolId,
					courseId, userId, note, amount, couponId, address);
			ToastUtil.send(params[0], 100055, orderForm);
		} catch (NetworkException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100003, e.getMessage());
		} catch (ApiException e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.send(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
