/*
 * Lazily creates one shared DbUtils for oleducation.db at schema version 1, with transactions
 * allowed and debug off. The data access classes here all get their handle from it.
 */
package com.zendatec.oleducation.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class DatabaseProvider {
	private static DbUtils instance;

	public static DbUtils getDatabase(Context context) {
		if (instance == null) {
			instance = DbUtils.create(context, "oleducation.db", 1,
					new DbUpgradeHandler(context));
			instance.configAllowTransaction(true);
			instance.configDebug(false);
		}
		return instance;
	}

	static void migrate(Context context, DbUtils db, int oldVersion,
			int newVersion) {
	
	}
}
