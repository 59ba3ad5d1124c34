/*
 * Response wrapping a list of CategoryInfo entries, null until setCategorylist is called; the list
 * is stored as passed, not copied.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CategoryInfo;

import java.util.List;

public class ResponseCategories extends BaseResponse {
	private List<CategoryInfo> categorylist;

	public List<CategoryInfo> getCategorylist() {
		return categorylist;
	}

	public void setCategorylist(List<CategoryInfo> categorylist) {
		this.categorylist = categorylist;
	}
}
