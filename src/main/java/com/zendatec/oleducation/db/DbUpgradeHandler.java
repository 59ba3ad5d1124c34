/*
 * Upgrade listener given to DbUtils.create. On a version change it passes its stored Context and
 * both version numbers to DatabaseProvider.migrate.
 */
package com.zendatec.oleducation.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

class DbUpgradeHandler implements DbUtils.DbUpgradeListener {

	private final Context context;

	DbUpgradeHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		DatabaseProvider.migrate(context, db, oldVersion, newVersion);
	}

}
