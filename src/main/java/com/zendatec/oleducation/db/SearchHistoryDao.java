/*
 * Stores search keywords in the local database so that each keyword appears once. save removes any
 * row with the same keyword before inserting, so a repeated search moves to the newest id.
 * findRecent returns up to ten rows ordered by id, highest first.
 */
package com.zendatec.oleducation.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.zendatec.oleducation.entity.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
	private DbUtils dbUtils;

	public SearchHistoryDao(Context context) {
		dbUtils = DatabaseProvider.getDatabase(context);
	}

	public SearchHistoryInfo findByKeyWord(String keyWord) throws DbException {
		SearchHistoryInfo shs = new SearchHistoryInfo();
		// Returns the first row whose resKeyWord equals the keyword, or null when none matches.
		return dbUtils.findFirst(Selector.from(SearchHistoryInfo.class).where("resKeyWord", "=", keyWord));
	}

	public void deleteAll() throws DbException {
		// A null condition deletes every history row.
		dbUtils.delete(SearchHistoryInfo.class, null);
	}

	public void save(SearchHistoryInfo history) throws DbException {
		if (null != history) {
			SearchHistoryInfo shs = findByKeyWord(history.getResKeyWord());
			if (shs != null) {
				// Deleting by keyword removes all rows with that keyword, so after the insert it
				// appears exactly once.
				delete(shs);
			}
			dbUtils.save(history);
		} else {
			throw new DbException("incoming data is null");
		}
	}

	public List<SearchHistoryInfo> findRecent() throws DbException {
		List<SearchHistoryInfo> shs = new ArrayList<SearchHistoryInfo>();
		// true asks for descending order. With ten saved searches plus one more, the oldest id
		// drops out of the result but stays in the table.
		return dbUtils.findAll(Selector.from(SearchHistoryInfo.class).orderBy("id", true).limit(10));
	}

	public void delete(SearchHistoryInfo sReord) throws DbException {
		if (sReord != null) {
			dbUtils.delete(SearchHistoryInfo.class, WhereBuilder.b("resKeyWord", "=", sReord.getResKeyWord()));
		} else {
			throw new DbException("incoming data is null");
		}
	}
}
