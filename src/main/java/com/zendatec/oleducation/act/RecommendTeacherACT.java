/*
 * Fills RecommendCategoryACT with the teacher screen's values: task result 100012, poster type 2
 * answered as 100011 (and cached as teacher posters), and the recommended-teacher cache of
 * CacheListStore. Each category that has teachers becomes a plain title and a two-column grid. A
 * grid click opens DetailTeacherACT with the chosen TeacherInfo as "teacherInfo".
 */
package com.zendatec.oleducation.act;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.adapter.TeacherRecommendAdapter;
import com.zendatec.oleducation.business.task.LoadCategoryTeachers;
import com.zendatec.oleducation.entity.CategoryTeacher;
import com.zendatec.oleducation.entity.TeacherInfo;
import com.zendatec.oleducation.view.SGridView;

import java.util.List;

/**
 * 讲师: the recommended teachers of each top category (cached, then refreshed from the server); a
 * teacher opens the teacher's page.
 */
public class RecommendTeacherACT extends RecommendCategoryACT<CategoryTeacher> {

	public RecommendTeacherACT() {
		super(R.layout.activity_teacherrecommend, R.id.sv_recommend_teacher, R.id.ll_recommend_teacher, "讲师", 100012, 2, 100011);
	}

	@Override
	List<CategoryTeacher> cached() {
		return mCache.getRecommendTeachers();
	}

	@Override
	void save(List<CategoryTeacher> categories) {
		mCache.saveRecommendTeachers(categories);
	}

	@Override
	void load(Handler handler) {
		new LoadCategoryTeachers(getApplicationContext()).execute(handler);
	}

	@Override
	final void show(List<CategoryTeacher> categories) {
		// Clearing first means the server list replaces the cached rows rather than adding below
		// them.
		mContent.removeAllViews();
		for (CategoryTeacher category : categories) {
			// The list is final so each grid's listener reads its own category's list; the click
			// position indexes that same list, which is also the adapter's data.
			final List<TeacherInfo> teachers = category.getUserlist();
			if (teachers == null || teachers.isEmpty()) {
				continue;
			}
			// Unlike the course screen, this title is not clickable and has no 更多> suffix.
			TextView title = new TextView(this);
			title.setText(category.getName());
			title.setPadding(16, 16, 16, 8);
			SGridView grid = new SGridView(this);
			grid.setNumColumns(2);
			TeacherRecommendAdapter adapter = new TeacherRecommendAdapter(this);
			adapter.setTeacherinfolist(teachers);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(RecommendTeacherACT.this, DetailTeacherACT.class);
					intent.putExtra("teacherInfo", teachers.get(position));
					startActivity(intent);
				}
			});
			mContent.addView(title);
			mContent.addView(grid);
		}
	}
}
