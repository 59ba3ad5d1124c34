/*
 * Header row for a raised question. The constructors inflate the header layout into this view and
 * inject its fields, and sendData writes the question's text into the content view.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.MyRaiseQuestion;

public class MyRaiseQuestionHeaderView extends RelativeLayout {
    @ViewInject(R.id.tv_raisequestion_content)
    TextView tv_raisequestion_content;
    @ViewInject(R.id.iv_couldeditornot)
    ImageView iv_couldeditornot;

    @ViewInject(R.id.iv_raisequestion_list)
    ListView iv_raisequestion_list;
    @ViewInject(R.id.tv_raisequestion_time)
    TextView tv_raisequestion_time;
    @ViewInject(R.id.ll_recording)
    LinearLayout ll_recording;
    @ViewInject(R.id.iv_recording_one)
    ImageView iv_recording_one;
    @ViewInject(R.id.iv_recording_two)
    ImageView iv_recording_two;
    @ViewInject(R.id.tv_recording_timelong)
    TextView tv_recording_timelong;


    private Context mContext;
    private MyRaiseQuestion mMyRaiseQuestion;
    public MyRaiseQuestionHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public MyRaiseQuestionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        mContext = context;

        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_raise_question_list_row_header, this);
        ViewUtils.inject(this, convertView);


    }

    /**
     * Expects a non-null question, since getContent is called on it directly. Only the content
     * text is set; the time, recording and list views keep their layout defaults or whatever other
     * code put there.
     */
    public void sendData(MyRaiseQuestion myRaiseQuestion) {
        this.mMyRaiseQuestion = myRaiseQuestion;

        String content = myRaiseQuestion.getContent();

        tv_raisequestion_content.setText(content);


    }
}
