/*
 * Keeps a reference to the shared DbUtils handle from DatabaseProvider, taken when constructed.
 */
package com.zendatec.oleducation.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class CacheDbHolder {
	private DbUtils db;
	
	public CacheDbHolder(Context context) {
		db = DatabaseProvider.getDatabase(context);
	}

}
