/*
 * Footer row for a raised question that shows a student's evaluation: comment text, time, student
 * avatar and a star rating. The constructors inflate the layout and inject the fields once, and
 * sendData then fills or hides these parts from one entity.
 */
package com.zendatec.oleducation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.business.entity.StudentEvaluateEntity;
import com.zendatec.oleducation.util.ScreenUtil;
import com.zendatec.oleducation.view.RoundedImageView;

public class MyRaiseQuestionFooterView extends RelativeLayout {
    @ViewInject(R.id.tv_talkdetail)
    TextView tv_talkdetail;
    @ViewInject(R.id.iv_studenticon)
    RoundedImageView iv_studenticon;
    @ViewInject(R.id.teacher_score_ratingbar)
    RatingBar teacher_score_ratingbar;
    @ViewInject(R.id.tv_evaluatetime)
    TextView tv_evaluatetime;
    @ViewInject(R.id.ll_evaluatecontent)
    LinearLayout ll_evaluatecontent;

    private Context mContext;
    private StudentEvaluateEntity mStudentEvaluateEntity;

    public MyRaiseQuestionFooterView(Context context) {
        super(context);
        initView(context);
    }

    public MyRaiseQuestionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        mContext = context;

        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_raise_question_list_row_footer, this);
        ViewUtils.inject(this, convertView);


    }

    /**
     * A null entity hides the whole evaluation block. The comment text and rating bar are set back
     * to visible when they have content, so a reused footer shows them again.
     */
    public void sendData(StudentEvaluateEntity studentEvaluateEntity) {
        this.mStudentEvaluateEntity = studentEvaluateEntity;

        if (mStudentEvaluateEntity != null) {
            ll_evaluatecontent.setVisibility(View.VISIBLE);

            if (studentEvaluateEntity.getCommentcontent() != null && !("").equals(studentEvaluateEntity.getCommentcontent().trim())) {

                tv_talkdetail.setText(studentEvaluateEntity.getCommentcontent());
                tv_talkdetail.setVisibility(View.VISIBLE);

            } else {

                tv_talkdetail.setVisibility(View.GONE);
            }
            // The time text is written only when a non-empty time is present; otherwise the
            // previous text stays.
            if (studentEvaluateEntity.getCommentTime() != null && !("").equals(studentEvaluateEntity.getCommentTime())) {

                tv_evaluatetime.setText("评价时间：" + studentEvaluateEntity.getCommentTime());
            }


            // The avatar is a square a fifth of the screen width less 20 px, counted in pixels
            // without density: at 1080 px wide it is 1060 / 5 = 212 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ScreenUtil.getInstance().getScreenWidth() - 20) / 5, (ScreenUtil.getInstance().getScreenWidth() - 20) / 5);
            iv_studenticon.setLayoutParams(params);

            // With no icon URL the image view keeps whatever it showed before.
            if (studentEvaluateEntity.getStudenticonurl() != null && !("").equals(studentEvaluateEntity.getStudenticonurl())) {
                ImageLoader.getInstance().displayImage(studentEvaluateEntity.getStudenticonurl(), iv_studenticon, ScreenUtil.getInstance().getImageOptions());

            }
            // The score is divided by 20 to map onto stars, so 100 gives 5.0 and 70 gives 3.5. A
            // score of 0 hides the bar.
            if (0 != studentEvaluateEntity.getScore()) {
                float newstar = studentEvaluateEntity.getScore() / 20.0F;
                teacher_score_ratingbar.setRating(newstar);
                teacher_score_ratingbar.setVisibility(View.VISIBLE);
            } else {
                teacher_score_ratingbar.setVisibility(View.GONE);
            }

        } else {
            ll_evaluatecontent.setVisibility(View.GONE);
        }

    }

}
