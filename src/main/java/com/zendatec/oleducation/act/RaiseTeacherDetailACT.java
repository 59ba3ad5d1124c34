/*
 * Displays the raise-teacher detail layout and adds nothing beyond what BaseACT does on creation.
 */
package com.zendatec.oleducation.act;

import android.os.Bundle;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;

public class RaiseTeacherDetailACT extends BaseACT {

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_raiseteacherdetail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

}
