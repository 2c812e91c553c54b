/*
 * Lets the user choose between timed and free dictation and, for timed mode, a time limit. Each
 * choice is saved through SpUtils under the keys dictationIsFree and dictationTime. The time
 * values come only from the layout's radio buttons, whose labels are parsed as seconds both when
 * saving and when restoring. One listener serves both radio groups, so restoring a selection in
 * initViews runs the same code as a user tap.
 */
package com.evtaria.cjdzbreading.main.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.base.BaseActivity;
import com.evtaria.cjdzbreading.common.utils.SpUtils;

public class DictationSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private Toolbar toolbar;
    private RadioGroup modeGroup,timeGroup;
    private RadioButton timedButton,freeButton;
    private RadioButton timeButton1,timeButton2,timeButton3;
    private TextView tipView,timeTitleView;

    public static void start(Activity activity){
        Intent intent=new Intent(activity, DictationSettingActivity.class);
        activity.startActivityForResult(intent,0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dictation_setting;
    }

    @Override
    protected void initViews() {
        toolbar=findViewById(R.id.toolbar);
        setupToolbar(toolbar, "听写设置",R.color.black);
        toolbar.setNavigationIcon(R.mipmap.common_nav_btn_back_back);

        tipView=findViewById(R.id.text);
        timeTitleView=findViewById(R.id.title_2);

        modeGroup=findViewById(R.id.radio_group1);
        timeGroup=findViewById(R.id.radio_group2);
        // Listeners are attached before the saved state is restored. The setChecked calls below
        // therefore fire onCheckedChanged, which sets the tip text, shows or hides the time
        // section, and writes the same value back to storage.
        modeGroup.setOnCheckedChangeListener(this);
        timeGroup.setOnCheckedChangeListener(this);

        timedButton=findViewById(R.id.radio_button1_1);
        freeButton=findViewById(R.id.radio_button1_2);
        timeButton1=findViewById(R.id.radio_button2_1);
        timeButton2=findViewById(R.id.radio_button2_2);
        timeButton3=findViewById(R.id.radio_button2_3);

        if(SpUtils.getBoolean("dictationIsFree",false)) freeButton.setChecked(true);
        else timedButton.setChecked(true);
        // When nothing is stored, the default is the middle button's label with "s" removed; for
        // example, a label of "60s" gives 60. A label with any other non-digit character makes
        // Integer.valueOf throw NumberFormatException.
        int time=SpUtils.getInt("dictationTime",Integer.valueOf(timeButton2.getText().toString().replace("s","")));

        // If the stored time matches none of the three labels, no time button is checked and the
        // stored value is left as it was.
        if(Integer.valueOf(timeButton1.getText().toString().replace("s",""))==time) timeButton1.setChecked(true);
        else if(Integer.valueOf(timeButton2.getText().toString().replace("s",""))==time) timeButton2.setChecked(true);
        else if(Integer.valueOf(timeButton3.getText().toString().replace("s",""))==time) timeButton3.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The switch reads the group's checked id, which matches the id passed in as checkedId. It
        // covers both groups because all five ids are distinct.
        switch (group.getCheckedRadioButtonId()){
            case R.id.radio_button1_1:
                SpUtils.putBoolean("dictationIsFree",false);
                tipView.setText("限时听写：仅播放一次音频，在限定时间内进行书写。");
                timeTitleView.setVisibility(View.VISIBLE);
                timeGroup.setVisibility(View.VISIBLE);
                break;
            // Free mode hides the time group but leaves dictationTime untouched, so the earlier
            // limit is still selected when timed mode is chosen again.
            case R.id.radio_button1_2:
                SpUtils.putBoolean("dictationIsFree",true);
                tipView.setText("自由听写：自由播放音频，书写不限时。");
                timeTitleView.setVisibility(View.GONE);
                timeGroup.setVisibility(View.GONE);
                break;
            case R.id.radio_button2_1:
                SpUtils.putInt("dictationTime",Integer.valueOf(timeButton1.getText().toString().replace("s","")));
                break;
            case R.id.radio_button2_2:
                SpUtils.putInt("dictationTime",Integer.valueOf(timeButton2.getText().toString().replace("s","")));
                break;
            case R.id.radio_button2_3:
                SpUtils.putInt("dictationTime",Integer.valueOf(timeButton3.getText().toString().replace("s","")));
                break;
        }
    }
}
