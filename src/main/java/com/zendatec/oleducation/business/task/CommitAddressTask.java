package com.zendatec.oleducation.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.business.AddressService;
import com.zendatec.oleducation.business.entity.ResponseCommitResult;
import com.zendatec.oleducation.business.network.NetworkException;
import com.zendatec.oleducation.exception.ApiException;
import com.zendatec.oleducation.util.ToastUtil;

/**
 * Saves the user's receiver address and sends the ResponseCommitResult with 100051 to the first
 * Handler passed to execute(). Failures send the exception message with 100003, 100005 or 100006.
 */
public class CommitAddressTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int addressId;
	private String name;
	private String phone;
	private String address;
	private String zipCode;

	public CommitAddressTask(Context context, int userId, int addressId, String name,
			String phone, String address, String zipCode) {
		this.context = context;
		this.userId = userId;
		this.addressId = addressId;
		this.name = name;
		this.phone = phone;
		this.address = address;
		this.zipCode = zipCode;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			ResponseCommitResult response = new AddressService(context).makeAddress(userId, addressId, name, phone,
					address, zipCode);
			ToastUtil.sendMessage(params[0], 100051, response);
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
