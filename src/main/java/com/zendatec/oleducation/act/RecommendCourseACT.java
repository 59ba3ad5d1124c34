/*
 * Fills RecommendCategoryACT with the course screen's values: task result 100013, poster type 1
 * answered as 100010, and the recommended-course cache of CacheListStore. Each category that has
 * courses becomes a clickable title and a two-column grid. Clicking the title builds a
 * CategoryInfo from the category's id and name and opens ClassifyListACT with it as "classify".
 */
package com.zendatec.oleducation.act;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.ClassifyCourseListViewAdapter;
import com.zendatec.oleducation.business.task.LoadCategoryCourses;
import com.zendatec.oleducation.entity.CategoryCourse;
import com.zendatec.oleducation.entity.CategoryInfo;
import com.zendatec.oleducation.view.SGridView;

import java.util.List;

/**
 * 课程: the recommended courses of each top category (cached, then refreshed from the server). A
 * category's title opens all its courses.
 */
public class RecommendCourseACT extends RecommendCategoryACT<CategoryCourse> {

	public RecommendCourseACT() {
		super(R.layout.activity_courserecommend, R.id.sv_recommend_course, R.id.ll_recommend_course, "课程", 100013, 1, 100010);
	}

	@Override
	List<CategoryCourse> cached() {
		return mCache.getRecommendCourses();
	}

	@Override
	void save(List<CategoryCourse> categories) {
		mCache.saveRecommendCourses(categories);
	}

	@Override
	void load(Handler handler) {
		new LoadCategoryCourses(getApplicationContext()).execute(handler);
	}

	@Override
	final void show(List<CategoryCourse> categories) {
		// Clearing first means the server list replaces the cached rows rather than adding below
		// them.
		mContent.removeAllViews();
		// category is final so each title's click listener keeps the category of its own row.
		for (final CategoryCourse category : categories) {
			// A category without courses gets no title and no grid, so no empty section appears.
			if (category.getCourselist() == null || category.getCourselist().isEmpty()) {
				continue;
			}
			TextView title = new TextView(this);
			title.setText(category.getName() + "  更多>");
			title.setPadding(16, 16, 16, 8);
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the id and the name are copied into the CategoryInfo sent to
					// ClassifyListACT.
					CategoryInfo info = new CategoryInfo();
					info.setCategoryid(category.getCategoryid());
					info.setName(category.getName());
					Intent intent = new Intent(RecommendCourseACT.this, ClassifyListACT.class);
					intent.putExtra("classify", info);
					startActivity(intent);
				}
			});
			SGridView grid = new SGridView(this);
			grid.setNumColumns(2);
			grid.setAdapter(new ClassifyCourseListViewAdapter(this, category.getCourselist()));
			mContent.addView(title);
			mContent.addView(grid);
		}
	}
}
