/*
 * Shows a confirmation screen after an evaluation. The back button, the title and the confirm
 * button each set result code 1 and close the screen, so the calling activity always receives 1.
 */
package com.zendatec.oleducation.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.base.BaseACT;

public class ThanksForEvaluateACT extends BaseACT
{
	@ViewInject(R.id.top_back_btn)
	ImageView top_backBtn;
	@ViewInject(R.id.top_title)
	TextView top_title;
	@ViewInject(R.id.btn_successforevaluate)
	Button btn_successforevaluate;

	@Override
	public void addCurrentLayout()
	{
		setContentView(R.layout.activity_thanksforevaluate);
	}

	private void initView()
	{
		// The back button is made visible here, so the top bar gives a second way out.
		top_backBtn.setVisibility(View.VISIBLE);
		top_title.setText("评价成功");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initView();
	}

	@OnClick(
	{ R.id.btn_successforevaluate, R.id.top_back_btn, R.id.top_title })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.top_back_btn:
		case R.id.top_title:
		case R.id.btn_successforevaluate:
			// No Intent data goes with the code, so the caller can tell only that the screen
			// closed.
			setResult(1);
			finish();
			break;
		default:
			break;
		}
	}

}
