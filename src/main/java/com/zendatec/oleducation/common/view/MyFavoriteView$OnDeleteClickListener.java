package com.zendatec.oleducation.common.view;

/**
 * Callbacks for selecting or unselecting a favorite course by its id.
 */
public interface MyFavoriteView$OnDeleteClickListener
{
	public void cancel(String courseid);

	public void checked(String courseid);
}
