/*
 * Holds the address fields until ServiceTask runs call() on its worker thread, where
 * AddressService.makeAddress saves them. The reply, or a failure code with the exception message,
 * reaches the Handler given to execute().
 */
package com.zendatec.oleducation.business.task;

import android.content.Context;

import com.zendatec.oleducation.business.AddressService;

/**
 * Saves the user's receiver address and sends the ResponseCommitResult with 100051 to the first
 * Handler passed to execute().
 */
public class CommitAddressTask extends ServiceTask {
	private Context context;
	private int userId;
	private int addressId;
	private String name;
	private String phone;
	private String address;
	private String zipCode;

	public CommitAddressTask(Context context, int userId, int addressId, String name,
			String phone, String address, String zipCode) {
		super(100051);
		this.context = context;
		this.userId = userId;
		this.addressId = addressId;
		this.name = name;
		this.phone = phone;
		this.address = address;
		this.zipCode = zipCode;
	}

	@Override
	protected Object call() throws Exception {
		// A new AddressService is built for each run from the stored Context, and the fields are
		// passed in the order the constructor took them.
		return new AddressService(context).makeAddress(userId, addressId, name, phone,
				address, zipCode);
	}

}
