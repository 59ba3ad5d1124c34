/*
 * Static calls that find, list, save and delete CacheBook rows by their pkgid column, on the
 * shared DbUtils handle from DatabaseProvider. Each call catches DbException and only prints it,
 * so a failed read returns null, just as a missing row does.
 */
package com.zendatec.oleducation.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.zendatec.oleducation.cache.CacheBook;

import java.util.List;

public class CacheBookDao {
	
	/**
	 * 通过包ID查找课程
	 * @param pkgId
	 * @return
	 */
	public static CacheBook findByPkgId(Context context,int pkgId){
		CacheBook entity=null;
		try {
			DbUtils db=DatabaseProvider.getDatabase(context);
			// Takes the first match only, and gives null both when no row has this pkgid and when
			// the query throws.
			entity=db.findFirst(Selector.from(CacheBook.class).where("pkgid","=",pkgId));
		}catch(DbException e){
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 查询所有课程信息
	 */
	public static List<CacheBook> findAll2(Context context) {
		List<CacheBook> list=null;
		try {
			DbUtils db=DatabaseProvider.getDatabase(context);
			list=db.findAll(CacheBook.class);
		}catch(DbException e){
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 保存或更新课程
	 * @param entity
	 */
	public static void save(Context context,CacheBook entity){
		try {
			DbUtils db=DatabaseProvider.getDatabase(context);
			
			// Any row with the same pkgid is deleted before the insert, so saves through here
			// leave one row per pkgid. If save throws after the delete, the old row stays deleted.
			CacheBook cache = db.findFirst(Selector.from(CacheBook.class).where("pkgid","=",entity.getPkgId()));
			if(cache != null){
				db.delete(CacheBook.class, WhereBuilder.b("pkgid", "=", entity.getPkgId()));
			}
			
			db.save(entity);
		}catch(DbException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 通过包ID删除课程信息
	 * @param pkgId
	 */
	public static void deleteByPkgId(Context context,int pkgId){
		try {
			DbUtils db=DatabaseProvider.getDatabase(context);
			db.delete(CacheBook.class, WhereBuilder.b("pkgid","=",pkgId));
		}catch(DbException e){
			e.printStackTrace();
		}
	}
}
