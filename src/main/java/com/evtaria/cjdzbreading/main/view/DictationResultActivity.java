/*
 * Shows the result of a dictation round: the total and correct counts, passed in as strings, and a
 * done button. The done button opens the course detail list for the passed course id and then
 * finishes this activity.
 */
package com.evtaria.cjdzbreading.main.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.base.BaseActivity;

public class DictationResultActivity extends BaseActivity {

    private static final String TOTAL_KEY = "total";
    private static final String CORRECT_KEY = "correct";
    private static final String COURSE_ID_KEY = "courseId";

    private TextView totalView, correctView, doneView;

    /**
     * Both counts travel as strings and are shown exactly as passed. courseId is only read back
     * when the done button is pressed, and it defaults to 0 if the extra is missing.
     */
    public static void start(Activity activity,String total,String correct,int courseId){
        Intent intent=new Intent();
        intent.setClass(activity,DictationResultActivity.class);
        intent.putExtra(TOTAL_KEY,total);
        intent.putExtra(CORRECT_KEY,correct);
        intent.putExtra(COURSE_ID_KEY,courseId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dictation_result;
    }

    @Override
    protected void initViews() {
        totalView=findViewById(R.id.total_view);
        correctView=findViewById(R.id.correct_view);
        doneView=findViewById(R.id.done_view);
        totalView.setText("共计"+getIntent().getStringExtra(TOTAL_KEY)+"题");
        correctView.setText("答对"+getIntent().getStringExtra(CORRECT_KEY)+"题");
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseDetailListActivity.start(DictationResultActivity.this,getIntent().getIntExtra(COURSE_ID_KEY,0));
                finish();
            }
        });
    }
}
