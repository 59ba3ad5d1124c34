/*
 * Caches lists of posters, categories, teachers, courses, courseware and online courses as JSON
 * text, one table per list, each used as a single-row slot. A save method clears its table with
 * deleteAll, turns the list into JSON with Gson and stores it as one new row. The matching get
 * method reads the first row and parses it back with its own TypeToken subclass from this package.
 * Reads return null when the slot has no row or the query fails. Only DbException is caught, so a
 * Gson parse error in a get method reaches the caller.
 */
package com.zendatec.oleducation.db;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.zendatec.oleducation.cache.CacheCategory;
import com.zendatec.oleducation.cache.CacheHomePageRecommendCourse;
import com.zendatec.oleducation.cache.CacheHomePageRecommendTeacher;
import com.zendatec.oleducation.cache.CacheHotCourse;
import com.zendatec.oleducation.cache.CacheHotDMM;
import com.zendatec.oleducation.cache.CacheHotOnLine;
import com.zendatec.oleducation.cache.CacheHotTeacher;
import com.zendatec.oleducation.cache.CachePosterCourse;
import com.zendatec.oleducation.cache.CachePosterTecher;
import com.zendatec.oleducation.cache.CacheRecommendCourse;
import com.zendatec.oleducation.cache.CacheRecommendDMM;
import com.zendatec.oleducation.cache.CacheRecommendOnLine;
import com.zendatec.oleducation.cache.CacheRecommendTeacher;
import com.zendatec.oleducation.entity.CategoryCourse;
import com.zendatec.oleducation.entity.CategoryInfo;
import com.zendatec.oleducation.entity.CategoryTeacher;
import com.zendatec.oleducation.entity.CourseInfo;
import com.zendatec.oleducation.entity.Courseware;
import com.zendatec.oleducation.entity.OnlineCourseInfo;
import com.zendatec.oleducation.entity.PostersInfo;
import com.zendatec.oleducation.entity.TeacherInfo;

import java.util.List;

public class CacheListStore {
	/**
	 * Shared handle from DatabaseProvider, fetched once when the store is built.
	 */
	private DbUtils db;

	public CacheListStore(Context context) {
		db = DatabaseProvider.getDatabase(context);
	}

	public List<PostersInfo> getPosterTeachers() {
		try {
			// After savePosterTeachers succeeds the table holds only the row it wrote, so this is
			// the last list saved.
			CachePosterTecher cache = db.findFirst(CachePosterTecher.class);
			if (cache != null) {
				String json = cache.getCache();
				// The subclass keeps the element type PostersInfo at runtime, which Gson needs to
				// build PostersInfo objects instead of generic maps.
				PosterTeacherListType type = new PosterTeacherListType();
				Gson gson = new Gson();
				// Gson reads the JSON text null as a null result. Malformed JSON throws
				// JsonSyntaxException, which the catch below does not handle.
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void savePosterTeachers(List<PostersInfo> teachers) {
		try {
			// The old row goes first so the next findFirst sees only the new list. If the save
			// then fails, the table is empty and the get returns null.
			db.deleteAll(CachePosterTecher.class);

			Gson gson = new Gson();
			CachePosterTecher cache = new CachePosterTecher();
			// Example: an empty list is stored as [] and read back as an empty list, while a null
			// list is stored as the text null and read back as null.
			cache.setCache(gson.toJson(teachers));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same single-row pattern on its own table, so the two PostersInfo lists never overwrite each
	 * other.
	 */
	public List<PostersInfo> getPosterCourses() {
		try {
			CachePosterCourse cache = db.findFirst(CachePosterCourse.class);
			if (cache != null) {
				String json = cache.getCache();
				PosterCourseListType type = new PosterCourseListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the poster course slot, deleting its old row first.
	 */
	public void savePosterCourses(List<PostersInfo> teachers) {
		try {
			db.deleteAll(CachePosterCourse.class);

			Gson gson = new Gson();
			CachePosterCourse cache = new CachePosterCourse();
			cache.setCache(gson.toJson(teachers));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the recommended teacher slot as CategoryTeacher objects, or null if no row exists or
	 * the read failed.
	 */
	public List<CategoryTeacher> getRecommendTeachers() {
		try {
			CacheRecommendTeacher cache = db.findFirst(CacheRecommendTeacher.class);
			if (cache != null) {
				String json = cache.getCache();
				RecommendTeacherListType type = new RecommendTeacherListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Delete and save are separate calls, so a failing save leaves this slot empty.
	 */
	public void saveRecommendTeachers(List<CategoryTeacher> teachers) {
		try {
			db.deleteAll(CacheRecommendTeacher.class);

			Gson gson = new Gson();
			CacheRecommendTeacher cache = new CacheRecommendTeacher();
			cache.setCache(gson.toJson(teachers));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the recommended course slot into CategoryCourse objects with RecommendCourseListType.
	 */
	public List<CategoryCourse> getRecommendCourses() {
		try {
			CacheRecommendCourse cache = db.findFirst(CacheRecommendCourse.class);
			if (cache != null) {
				String json = cache.getCache();
				RecommendCourseListType type = new RecommendCourseListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the recommended course slot with this list's JSON.
	 */
	public void saveRecommendCourses(List<CategoryCourse> courses) {
		try {
			db.deleteAll(CacheRecommendCourse.class);

			Gson gson = new Gson();
			CacheRecommendCourse cache = new CacheRecommendCourse();
			cache.setCache(gson.toJson(courses));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the cached categories, or null when CacheCategory has no row or the query throws.
	 */
	public List<CategoryInfo> getCategories() {
		try {
			CacheCategory cache = db.findFirst(CacheCategory.class);
			if (cache != null) {
				String json = cache.getCache();
				CategoryListType type = new CategoryListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Overwrites the category slot; a null argument is stored as the JSON text null.
	 */
	public void saveCategories(List<CategoryInfo> categories) {
		try {
			db.deleteAll(CacheCategory.class);

			Gson gson = new Gson();
			CacheCategory cache = new CacheCategory();
			cache.setCache(gson.toJson(categories));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the hot teacher slot, a table separate from the home page teacher slot that holds the
	 * same TeacherInfo type.
	 */
	public List<TeacherInfo> getHotTeachers() {
		try {
			CacheHotTeacher cache = db.findFirst(CacheHotTeacher.class);
			if (cache != null) {
				String json = cache.getCache();
				HotTeacherListType type = new HotTeacherListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the hot teacher slot.
	 */
	public void saveHotTeachers(List<TeacherInfo> teachers) {
		try {
			db.deleteAll(CacheHotTeacher.class);

			Gson gson = new Gson();
			CacheHotTeacher cache = new CacheHotTeacher();
			cache.setCache(gson.toJson(teachers));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the recommended courseware slot through RecommendDmmListType.
	 */
	public List<Courseware> getRecommendDmms() {
		try {
			CacheRecommendDMM cache = db.findFirst(CacheRecommendDMM.class);
			if (cache != null) {
				String json = cache.getCache();
				RecommendDmmListType type = new RecommendDmmListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the recommended courseware slot; getHotDmms reads its own table, so the two lists
	 * stay apart.
	 */
	public void saveRecommendDmms(List<Courseware> dmms) {
		try {
			db.deleteAll(CacheRecommendDMM.class);

			Gson gson = new Gson();
			CacheRecommendDMM cache = new CacheRecommendDMM();
			cache.setCache(gson.toJson(dmms));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the recommended online course slot as OnlineCourseInfo objects.
	 */
	public List<OnlineCourseInfo> getRecommendOnLines() {
		try {
			CacheRecommendOnLine cache = db.findFirst(CacheRecommendOnLine.class);
			if (cache != null) {
				String json = cache.getCache();
				RecommendOnLineListType type = new RecommendOnLineListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the recommended online course slot.
	 */
	public void saveRecommendOnLines(List<OnlineCourseInfo> courses) {
		try {
			db.deleteAll(CacheRecommendOnLine.class);

			Gson gson = new Gson();
			CacheRecommendOnLine cache = new CacheRecommendOnLine();
			cache.setCache(gson.toJson(courses));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


		/**
		 * Reads the home page course slot; getHotCourses parses the same CourseInfo type from a
		 * separate table.
		 */
		public List<CourseInfo> getHomePageCourses() {
			try {
				CacheHomePageRecommendCourse cache = db.findFirst(CacheHomePageRecommendCourse.class);
				if (cache != null) {
					String json = cache.getCache();
					HomePageCourseListType type = new HomePageCourseListType();
					Gson gson = new Gson();
					return gson.fromJson(json, type.getType());
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Replaces the home page course slot with this list's JSON.
		 */
		public void saveHomePageCourses(List<CourseInfo> courses) {
			try {
				db.deleteAll(CacheHomePageRecommendCourse.class);

				Gson gson = new Gson();
				CacheHomePageRecommendCourse cache = new CacheHomePageRecommendCourse();
				cache.setCache(gson.toJson(courses));
				db.save(cache);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	
	
	/**
	 * Reads the home page teacher slot through HomePageTeacherListType.
	 */
	public List<TeacherInfo> getHomePageTeachers() {
		try {
			CacheHomePageRecommendTeacher cache = db.findFirst(CacheHomePageRecommendTeacher.class);
			if (cache != null) {
				String json = cache.getCache();
				HomePageTeacherListType type = new HomePageTeacherListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Replaces the home page teacher slot, deleting its old row first.
	 */
	public void saveHomePageTeachers(List<TeacherInfo> courses) {
		try {
			db.deleteAll(CacheHomePageRecommendTeacher.class);

			Gson gson = new Gson();
			CacheHomePageRecommendTeacher cache = new CacheHomePageRecommendTeacher();
			cache.setCache(gson.toJson(courses));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the hot course slot as CourseInfo objects.
	 */
	public List<CourseInfo> getHotCourses() {
		try {
			CacheHotCourse cache = db.findFirst(CacheHotCourse.class);
			if (cache != null) {
				String json = cache.getCache();
				HotCourseListType type = new HotCourseListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the hot course slot.
	 */
	public void saveHotCourses(List<CourseInfo> courses) {
		try {
			db.deleteAll(CacheHotCourse.class);

			Gson gson = new Gson();
			CacheHotCourse cache = new CacheHotCourse();
			cache.setCache(gson.toJson(courses));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the hot online course slot through HotOnLineListType.
	 */
	public List<OnlineCourseInfo> getHotOnLines() {
		try {
			CacheHotOnLine cache = db.findFirst(CacheHotOnLine.class);
			if (cache != null) {
				String json = cache.getCache();
				HotOnLineListType type = new HotOnLineListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the hot online course slot.
	 */
	public void saveHotOnLines(List<OnlineCourseInfo> courses) {
		try {
			db.deleteAll(CacheHotOnLine.class);

			Gson gson = new Gson();
			CacheHotOnLine cache = new CacheHotOnLine();
			cache.setCache(gson.toJson(courses));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the hot courseware slot as Courseware objects, or null when it is empty or the read
	 * throws a DbException.
	 */
	public List<Courseware> getHotDmms() {
		try {
			CacheHotDMM cache = db.findFirst(CacheHotDMM.class);
			if (cache != null) {
				String json = cache.getCache();
				HotDmmListType type = new HotDmmListType();
				Gson gson = new Gson();
				return gson.fromJson(json, type.getType());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the hot courseware slot in the same delete-then-save way.
	 */
	public void saveHotDmms(List<Courseware> courses) {
		try {
			db.deleteAll(CacheHotDMM.class);

			Gson gson = new Gson();
			CacheHotDMM cache = new CacheHotDMM();
			cache.setCache(gson.toJson(courses));
			db.save(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
}
