/*
 * Keeps a single stored user account, with the password encrypted under a fixed key while it is in
 * the database. saveUser clears the table before inserting, and getUser reads the first row and
 * swaps in the decrypted password. Errors are printed and swallowed, so callers see null or no
 * change instead of an exception.
 */
package com.zendatec.oleducation.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.zendatec.oleducation.entity.UserInfo;
import com.zendatec.oleducation.util.CryptoUtil;

public class UserDao {
	private DbUtils dbUtils;

	public UserDao(Context context) {
		dbUtils = DatabaseProvider.getDatabase(context);
	}

	public UserInfo getUser() {
		UserInfo user = null;
		try {
			user = dbUtils.findFirst(UserInfo.class);
			if (user != null) {
				String encryptPassword = user.getPassword();
				// A missing or empty password is returned as stored, and a null decrypt result
				// also leaves the stored value in place.
				if (null != encryptPassword && !"".equals(encryptPassword)) {
					String password = CryptoUtil.decrypt(encryptPassword, "PLACEHOLDER_KEY");
					if (null != password) {
						user.setPassword(password);
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	// 保存到数据库
	public void saveUser(UserInfo user) {
		if (null != user) {
			try {
				// Clearing first keeps only one user row after the save.
				dbUtils.deleteAll(UserInfo.class);
				String password = user.getPassword();
				if (null != password && !"".equals(password)) {
					String encryptPassword = CryptoUtil.encrypt(password, "PLACEHOLDER_KEY");
					if (null != encryptPassword) {
						// The caller's object is changed: after saving, its password field holds
						// the encrypted text, not the plain one.
						user.setPassword(encryptPassword);
					}
				}
				dbUtils.save(user);
			} catch (DbException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void clearUser() {
		try {
			// Removes the stored account, so getUser returns null afterwards.
			dbUtils.deleteAll(UserInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}
}
