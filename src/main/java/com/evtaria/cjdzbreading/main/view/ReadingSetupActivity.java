/*
 * Lets the user choose reading display and playback options: whether phonetics, English and
 * Chinese are shown, sentence or paragraph mode, and loop settings for single sentences and for
 * chapters. initViews loads each value from SpUtils, draws it, and builds two option pickers.
 * After that, clicks and picker choices change only the fields and views. Nothing is stored until
 * back() runs, from finishWithResult or the hardware back key; it writes the fields to SpUtils and
 * sets RESULT_OK.
 */
package com.evtaria.cjdzbreading.main.view;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.base.BaseActivity;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;
import com.evtaria.cjdzbreading.main.model.PickerItem;

import java.util.ArrayList;

public class ReadingSetupActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private RelativeLayout symbolRl, englishRl, chineseRl;
    private ImageView symbolIv, englishIv, chineseIv;
    private TextView sentenceCircleTv, courseCircleTv, sentenceTv, paragraphTv, firstHintTv, secondHintTv;
    private RelativeLayout sentenceCircleLl, courseCircleLl;
    private boolean phoneticEnabled, chineseEnabled, englishEnabled;//显示与否
    /**
     * applyMode treats mode 1 as paragraph mode and every other value as sentence mode.
     * sentenceMode and courseMode are indexes into the option arrays built in initOptionData.
     */
    private int mode = 0, sentenceMode = 2, courseMode = 1;//句章，单句循环次数，章节循环次数
    public static final int REQUEST_CODE = 100;
    private OptionsPickerView sentencePicker;//单句循环
    private OptionsPickerView coursePicker;//章节循环
    /**
     * The extra is read from the launching intent; when it is absent, it counts as false and the
     * phonetic switch cannot be turned on.
     */
    public static final String PHONETIC_EXISTED_KEY = "phoneticExisted";//该课程音标是否存在 true:存在 false:不存在
    /**
     * Filled once in initOptionData, where the item at position i gets id i, so picker position,
     * item id and stored mode value are the same number.
     */
    private ArrayList<PickerItem> sentenceOptions = new ArrayList<>();
    private ArrayList<PickerItem> courseOptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen_setup;
    }

    @Override
    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, "设置");
        toolbar.setNavigationIcon(R.mipmap.common_nav_btn_back_back);
        symbolRl = findViewById(R.id.symbol_rl);
        englishRl = findViewById(R.id.english_rl);
        chineseRl = findViewById(R.id.chinese_rl);
        symbolIv = findViewById(R.id.symbol_iv);
        chineseIv = findViewById(R.id.chinese_iv);
        englishIv = findViewById(R.id.english_iv);
        sentenceCircleLl = findViewById(R.id.sentence_circle_ll);
        courseCircleLl = findViewById(R.id.course_circle_ll);
        sentenceCircleTv = findViewById(R.id.sentence_circle_tv);
        courseCircleTv = findViewById(R.id.course_circle_tv);
        firstHintTv = findViewById(R.id.text1);
        secondHintTv = findViewById(R.id.text2);
        sentenceTv = findViewById(R.id.sentence_tv);
        paragraphTv = findViewById(R.id.paragraph_tv);
        // Phonetic display shows as on only when the user enabled it and the caller says this
        // course has phonetics. A course without phonetics leaves the stored choice as it was.
        phoneticEnabled = SpUtils.getBoolean("show_phonetic", false) && getIntent().getBooleanExtra(PHONETIC_EXISTED_KEY, false);
        englishEnabled = SpUtils.getBoolean("show_english", true);
        chineseEnabled = SpUtils.getBoolean("show_chinese", true);
        // Defaults for a first run: mode 0 is sentence mode, sentencemode 2 selects the third
        // sentence option and coursemode 1 the second course option.
        mode = SpUtils.getInt("mode", 0);
        sentenceMode = SpUtils.getInt("sentencemode", 2);
        courseMode = SpUtils.getInt("coursemode", 1);
        // applyMode only touches views, so it just needs the findViewById calls above and the
        // loaded mode.
        applyMode();
        initOptionData();
        setSwitchImage(phoneticEnabled, symbolIv);
        setSwitchImage(englishEnabled, englishIv);
        setSwitchImage(chineseEnabled, chineseIv);
        // The pickers are built after the lists are filled and the modes loaded, because setPicker
        // needs the items and setSelectOptions preselects the stored index.
        initCoursePicker();
        initSentencePicker();
        sentenceCircleLl.setOnClickListener(this);
        courseCircleLl.setOnClickListener(this);
        chineseRl.setOnClickListener(this);
        englishRl.setOnClickListener(this);
        symbolRl.setOnClickListener(this);
        sentenceTv.setOnClickListener(this);
        paragraphTv.setOnClickListener(this);
    }

    /**
     * 设置开关图标
     *
     * @param showStatus boolean
     * @param iv         ImageView
     */
    private void setSwitchImage(boolean showStatus, ImageView iv) {
        if (showStatus) {//开
            iv.setImageResource(R.mipmap.common_switch_on);
        } else {//关
            iv.setImageResource(R.mipmap.common_switch_off);
        }
    }

    /**
     * 设置模式
     */
    private void applyMode() {
        // Paragraph mode hides the hints, both loop rows and the phonetic row, but phoneticEnabled
        // keeps its value and is still saved in back().
        if (mode == 1) {//段落模式
            firstHintTv.setVisibility(View.GONE);
            secondHintTv.setVisibility(View.GONE);
            sentenceCircleLl.setVisibility(View.GONE);
            courseCircleLl.setVisibility(View.GONE);
            sentenceTv.setTextColor(getResources().getColor(R.color.color_818181));
            sentenceTv.setBackgroundColor(getResources().getColor(R.color.transparent));
            paragraphTv.setTextColor(getResources().getColor(R.color.white));
            paragraphTv.setBackgroundResource(R.drawable.blue_right_rectangle_bg);
            symbolRl.setVisibility(View.GONE);
        } else {//句子模式
            sentenceTv.setTextColor(getResources().getColor(R.color.white));
            paragraphTv.setTextColor(getResources().getColor(R.color.color_818181));
            sentenceTv.setBackgroundResource(R.drawable.blue_left_rectangle_bg);
            paragraphTv.setBackgroundColor(getResources().getColor(R.color.transparent));
            sentenceCircleLl.setVisibility(View.VISIBLE);
            courseCircleLl.setVisibility(View.VISIBLE);
            firstHintTv.setVisibility(View.VISIBLE);
            secondHintTv.setVisibility(View.VISIBLE);
            symbolRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置选择框内容
     */
    private void initOptionData() {
        //循环模式
        String[] sentenceModeStr = new String[]{
                "3次，一慢一正常一停顿",
                "3次，一正常一快一停顿",
                "正常播放，不循环",
                "单句循环2次",
                "单句循环3次",
                "单句循环4次",
                "单句循环5次"};
        // Ids equal positions, e.g. the fourth string gets id 3, which is what back() stores as
        // sentencemode.
        for (int i = 0; i < sentenceModeStr.length; i++) {
            sentenceOptions.add(new PickerItem(i, sentenceModeStr[i]));
        }
        String[] courseModeStr = new String[]{
                "结束后自动下一章节",
                "结束后停止，不循环",
                "章节循环2次",
                "章节循环3次",
                "章节循环4次",
                "章节循环5次"};
        for (int i = 0; i < courseModeStr.length; i++) {
            courseOptions.add(new PickerItem(i, courseModeStr[i]));
        }
        // The stored index is used directly, so it must be 0 to 6 for sentences and 0 to 5 for
        // chapters, or the array lookup throws.
        sentenceCircleTv.setText(sentenceModeStr[sentenceMode]);
        courseCircleTv.setText(courseModeStr[courseMode]);
    }

    /**
     * 初始话单句循环选择框
     */
    private void initSentencePicker() {
        sentencePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 is the wheel position; since ids equal positions, sentenceMode ends up
                // equal to options1.
                String text = sentenceOptions.get(options1).getName();
                sentenceMode = sentenceOptions.get(options1).getId();
                sentenceCircleTv.setText(text);

            }
        })
                .setLayoutRes(R.layout.pickerview_options_layout, v -> v.setOnClickListener(view -> {
                    // The custom layout's root view is made clickable: a tap on it passes the
                    // current wheel position to the listener above through returnData, then closes
                    // the picker.
                    sentencePicker.returnData();
                    sentencePicker.dismiss();
                }))
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.color_e7e7e7))
                .setOutSideCancelable(false).setSelectOptions(sentenceMode).build();
        sentencePicker.setPicker(sentenceOptions);

    }

    /**
     * 初始话章节循环选择框
     */
    private void initCoursePicker() {
        coursePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // Same index rule as the sentence picker: courseMode becomes the chosen wheel
                // position.
                String text = courseOptions.get(options1).getName();
                courseMode = courseOptions.get(options1).getId();
                courseCircleTv.setText(text);
            }
        })
                .setLayoutRes(R.layout.pickerview_options_layout, v -> v.setOnClickListener(view -> {
                    coursePicker.returnData();
                    coursePicker.dismiss();
                }))
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.color_e7e7e7))
                .setOutSideCancelable(false)
                .setSelectOptions(courseMode).build();
        coursePicker.setPicker(courseOptions);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.symbol_rl://音标
                // The intent is checked on every tap, so for a course without phonetics the switch
                // stays off and only a toast appears.
                if (getIntent().getBooleanExtra(PHONETIC_EXISTED_KEY, false)) {//音标存在
                    phoneticEnabled = !phoneticEnabled;
                    setSwitchImage(phoneticEnabled, symbolIv);
                } else {
                    ToastUtils.showToast("该课程暂不支持查看音标");
                }
                break;
            case R.id.english_rl://英文
                englishEnabled = !englishEnabled;
                setSwitchImage(englishEnabled, englishIv);
                break;
            case R.id.chinese_rl://中文
                chineseEnabled = !chineseEnabled;
                setSwitchImage(chineseEnabled, chineseIv);
                break;
            case R.id.sentence_tv:
                // Switching mode keeps both loop choices, so returning to sentence mode shows the
                // earlier selections.
                mode = 0;
                applyMode();
                break;
            case R.id.paragraph_tv:
                mode = 1;
                applyMode();
                break;
            case R.id.sentence_circle_ll:
                sentencePicker.show();
                break;
            case R.id.course_circle_ll:
                coursePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * 返回传参
     */
    private void back() {
        // The result intent carries no extras; the chosen settings reach other screens only
        // through SpUtils.
        Intent intent = new Intent();
        SpUtils.putInt("mode", mode);
        SpUtils.putBoolean("show_chinese", chineseEnabled);
        SpUtils.putBoolean("show_english", englishEnabled);
        // Same check as in initViews: for a course without phonetics, phoneticEnabled was forced
        // to false, and skipping the write keeps the user's stored choice.
        if (getIntent().getBooleanExtra(PHONETIC_EXISTED_KEY, false)) {
            SpUtils.putBoolean("show_phonetic", phoneticEnabled);
        }
        SpUtils.putInt("sentencemode", sentenceMode);
        SpUtils.putInt("coursemode", courseMode);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void finishWithResult() {
        // Settings are saved and the result set before the base class finishes the activity.
        back();
        super.finishWithResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back() runs before the default key handling so the result is set before the activity
        // closes; other keys pass through unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }
}
