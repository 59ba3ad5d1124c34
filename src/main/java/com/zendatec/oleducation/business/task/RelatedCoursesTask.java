package com.zendatec.oleducation.business.task;

import android.content.Context;

import com.zendatec.oleducation.business.CoursesService;

/**
 * Loads one page of the courses of type and cid (type 1: a teacher's courses) and sends the
 * ResponseCoursesInfo with 100022 to the first Handler passed to execute().
 */
public class RelatedCoursesTask extends ServiceTask {
	private Context context;
	private int type;
	private int cid;
	private int pageNo;

	public RelatedCoursesTask(Context context, int type, int cid, int pageNo) {
		super(100022);
		this.context = context;
		this.type = type;
		this.cid = cid;
		this.pageNo = pageNo;
	}

	@Override
	protected Object call() throws Exception {
		return new CoursesService(context).getCoursesInfo(type, cid, pageNo);
	}

}
