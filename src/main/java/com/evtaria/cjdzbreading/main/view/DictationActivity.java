/*
 * A dictation exercise: the chapter audio plays sentence by sentence while the learner types what
 * they hear. Each typed word is then coloured blue or red against the expected text, and
 * per-sentence correctness is reported back to the presenter. The presenter loads the chapter,
 * runs a countdown built from the stored "dictationTime" and "dictationIsFree" settings, and calls
 * back into setTitle, showHint, showResult, clearInput, the play-state methods and openResult.
 * Many input events request compareAnswer, so colouring is recomputed often, and showingAnswer
 * decides whether the reference text is displayed.
 */
package com.evtaria.cjdzbreading.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.helper.TextCleaner;
import com.evtaria.cjdzbreading.helper.WordSplitter;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity2;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.main.contract.DictationContract.DictationView;
import com.evtaria.cjdzbreading.main.presenter.DictationPresenter;
import com.evtaria.cjdzbreading.model.entity.ChapterListBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@CreatePresenter(DictationPresenter.class)
public class DictationActivity extends BaseMvpActivity2<DictationView, DictationPresenter> implements DictationView {

    /**
     * Extra keys shared by start2 and every reader of the intent; a mismatch would silently yield
     * the defaults 0 or 1.
     */
    private static final String courseIdExtra = "courseId";
    private static final String listeningChapterIdExtra = "listeningChapterId";
    private static final String lessonNoExtra = "lesson_no";
    private Toolbar toolbar;
    private TextView hintText;
    private TextView answerText;
    private TextView nextButton;
    private ImageView playButton;
    private EditText inputEdit;
    private TextView showAnswerButton;
    /**
     * Play button state; only showPlayIdle and showPlaying change it, so the flag and the icon
     * stay in step.
     */
    private Boolean playing = false;
    /**
     * Toggled by the show-answer button; the next and touch handlers read it to decide whether the
     * answer is displayed.
     */
    private boolean showingAnswer = false;
    private boolean dictationFree;
    /**
     * Countdown length in seconds, 60 when never saved.
     */
    private int time;

    /**
     * The course and chapter ids travel as long extras and the lesson number as an int; loadData,
     * bindViews, setTitle and openResult read them back.
     */
    public static void start2(Context context, int lessonNo, long courseId, long listeningChapterId) {
        Intent intent = new Intent();
        intent.setClass(context, DictationActivity.class);
        intent.putExtra(lessonNoExtra, lessonNo);
        intent.putExtra(courseIdExtra, courseId);
        intent.putExtra(listeningChapterIdExtra, listeningChapterId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dictation;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews();
    }

    @Override
    protected void loadData() {
        // bindViews also calls loadChapter with the same two ids.
        getPresenter().loadChapter(getIntent().getLongExtra(courseIdExtra, 0), getIntent().getLongExtra(listeningChapterIdExtra, 0));
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        hintText = findViewById(R.id.hint_text);
        playButton = findViewById(R.id.iv_read_play);
        showAnswerButton = findViewById(R.id.tv_read_show_ans);
        nextButton = findViewById(R.id.tv_read_next);
        answerText = findViewById(R.id.answer_text);
        inputEdit = findViewById(R.id.enter_edit);

        //软键盘的动作键设为完成
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The raw input type changes only the keyboard type, not how the field lays out lines; any
        // newline that still gets typed is removed in onTextChanged.
        inputEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // The cursor stays hidden until the first tap on the field.
        inputEdit.setCursorVisible(false);

        toolbar.setNavigationIcon(R.mipmap.common_nav_btn_back_back);

        time = SpUtils.getInt("dictationTime", 60);
        dictationFree = SpUtils.getBoolean("dictationIsFree", false);
        getPresenter().loadChapter(getIntent().getLongExtra(courseIdExtra, 0), getIntent().getLongExtra(listeningChapterIdExtra, 0));
        // The third argument is false at start; onActivityResult passes true when it rebuilds the
        // timer after a settings change.
        getPresenter().setupTimer(dictationFree, time, false);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is updated before the presenter is told to stop or start audio.
                if (playing) {
                    showPlayIdle();
                    getPresenter().stopAudio();
                } else {
                    showPlaying();
                    getPresenter().playAudio();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the current input before nextSentence moves on.
                getPresenter().compareAnswer(!showingAnswer);
                getPresenter().nextSentence();
            }
        });


        showAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips between showing and hiding the reference text and recompares
                // with the new choice.
                if (!showingAnswer) {
                    showingAnswer = true;
                    getPresenter().compareAnswer(true);
                } else {
                    showingAnswer = false;
                    getPresenter().compareAnswer(false);
                }
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Strips any newline, for example from a hardware Enter key, and puts the cursor
                // at the end. setText runs this watcher again, but that second pass finds no
                // newline, so it does not loop.
                if (text.contains("\n")) {
                    String stripped = text.replace("\n", "");//将输入筐中发生了换行的地方变为空
                    inputEdit.setText(stripped);//更新输入框

                    inputEdit.setSelection(stripped.length());//更新光标所在位置
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("xx", actionId + " ----  " + ((event != null) ? event.getKeyCode() : event));

                // Done, send, or an Enter key-down all count as submit: the keyboard is hidden and
                // the input compared with the answer hidden. Returning true for every action keeps
                // the editor from handling it itself.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                    //比对
                    getPresenter().compareAnswer(false);
                }
                return true;
            }
        });

        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEdit.setCursorVisible(true);// 再次点击显示光标
            }
        });
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Runs for every key event, down and up; returning false still lets the key reach
                // the field.
                getPresenter().compareAnswer(false);
                return false;
            }
        });

        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getPresenter().compareAnswer(false);
                }
            }
        });
        // rootView comes from the base class. Any touch recompares while keeping the current
        // answer visibility, and false leaves the touch unconsumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getPresenter().compareAnswer(showingAnswer);
                return false;
            }
        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showChapters(ChapterListBean chapterListBean) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter gets its start and pause signals in step with the screen lifecycle.
        getPresenter().onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().pausePlayback();
    }

    @Override
    public void setTitle(String title) {
        // Lesson 3 with the title "Hello\nWorld" gives "3.HelloWorld"; the lesson number falls
        // back to 1 when the extra is missing.
        setupToolbar(toolbar, getIntent().getIntExtra(lessonNoExtra, 1) + "." + title.replace("\n", ""), R.color.black);
    }

    @Override
    public void clearInput(boolean keep) {
        // keep true leaves the typed text in place.
        if (!keep) {
            inputEdit.setText("");
        }
    }

    @Override
    public void showResult(int index, String result, boolean showAnswer) {
        // The result text is shown only when requested, but the comparison below always runs.
        if (showAnswer) {
            answerText.setText(result);
        } else {
            answerText.setText("");

        }
        String editingText = inputEdit.getText().toString();
        // The typed text is lowercased, cleaned and split on single spaces, so an empty word
        // appears wherever two spaces meet.
        String[] inputArray = TextCleaner.clean(editingText.toLowerCase()).split(" ");
        String answer = TextCleaner.clean(result);
        //分割音标和答案
        if (answer.contains(":")) {
            answer = answer.substring(answer.indexOf(":") + 1);
        }
        // Strips punctuation and the listed symbols so that only words remain to match against.
        answer = answer.toLowerCase().replaceAll("[\\p{P}+~$`^=|<>～｀*＄＾＋＝｜＜＞￥×]", "");
        String[] resultArray = WordSplitter.splitWords(answer).split(" ");

        // Spans are applied over the raw edited text, at offsets computed from the split words.
        SpannableStringBuilder textSpan = new SpannableStringBuilder(editingText);
        int rightWords = 0, wrongWords = 0;
        for (int i = 0, j = 0; i < inputArray.length; i++) {
            // Empty or punctuation-only entries are skipped and do not advance the expected-word
            // index j.
            if (!TextUtils.isEmpty(normalizeWord(inputArray[i]))) {
                // Offsets assume one space between words: for "a bc d", index 2 starts at
                // 1+1+2+1=5.
                int start = wordOffset(inputArray, i), end = start + inputArray[i].length();
                char[] wordCharArray = inputArray[i].trim().toCharArray();
                for (int t = 0; t < wordCharArray.length; t++) {
                    if (Character.isLetterOrDigit(wordCharArray[t])) {
                        // For "(hi", the first letter is at t=1, so the span starts one character
                        // later and leaves out the bracket.
                        start = start + t;
                        break;
                    }
                }
                // For "hi)" (length 3) the last letter is at t=1, and end shrinks by 3-1-1=1.
                for (int t = inputArray[i].length() - 1; t >= 0; t--) {
                    if (Character.isLetterOrDigit(wordCharArray[t])) {
                        end = end - (inputArray[i].length() - t - 1);
                        break;
                    }
                }
                //不区分大小写比较
                if (TextUtils.equals(normalizeWord(inputArray[i]), resultArray[j])) {
                    textSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_338FFF)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rightWords++;
                } else {
                    textSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_CF6666)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    wrongWords++;
                }
                // j stops at the last expected word, so any extra typed words are all compared
                // against that word.
                if (j < resultArray.length - 1) {
                    j++;
                }
            }
        }
        // With expected "i am here", typing "i am here" gives 3 right and 0 wrong, so true; typing
        // "i am" gives 2 right, which is not 3, so false.
        getPresenter().setAnswerState(index, wrongWords == 0 && rightWords == resultArray.length);
        // setText resets the selection, so the cursor position is saved first and restored
        // afterwards.
        int cursorIndex = inputEdit.getSelectionEnd();
        inputEdit.setText(textSpan);
        inputEdit.setSelection(cursorIndex);
    }

    @Override
    public void showHint(boolean free, int time) {
        // Free mode shows the prompt alone; timed mode appends the seconds, for example 60s.
        if (free) {
            hintText.setText("请写出听到的内容");
        } else {
            hintText.setText("请写出听到的内容" + "（" + time + "s）");
        }
    }

    @Override
    public void showPlayIdle() {
        playing = false;
        playButton.setImageResource(R.mipmap.audio_play_3);
    }

    @Override
    public void showPlaying() {
        playing = true;
        // The animated drawable must be started explicitly, or only its first frame shows.
        playButton.setImageResource(R.drawable.anim_audio_play);
        ((AnimationDrawable) playButton.getDrawable()).start();
    }

    @Override
    public void openResult(String total, String correct) {

        // The long course id is narrowed to int for the result screen.
        DictationResultActivity.start(this, total, correct, (int) getIntent().getLongExtra(courseIdExtra, 0));
        // Finishing here means that going back from the result screen skips this dictation screen.
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Settings are re-read on any canceled return, and the timer is reset only if mode or time
        // changed.
        if (resultCode == RESULT_CANCELED) {
            // Switching timed to free restarts the timer with 0 and updates the hint. Switching
            // free to timed re-reads the time. If the mode is unchanged but the time went from 60
            // to 30, only the time is reset.
            if (dictationFree != SpUtils.getBoolean("dictationIsFree", false)) {
                dictationFree = SpUtils.getBoolean("dictationIsFree", false);
                if (dictationFree) {
                    getPresenter().setupTimer(dictationFree, 0, true);
                    showHint(dictationFree, 0);
                } else {
                    time = SpUtils.getInt("dictationTime", 60);
                    getPresenter().setupTimer(dictationFree, time, true);
                }
            } else if (time != SpUtils.getInt("dictationTime", 60)) {
                time = SpUtils.getInt("dictationTime", 60);
                getPresenter().setupTimer(dictationFree, time, true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_read, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            // The settings screen is the one whose return reaches onActivityResult above.
            DictationSettingActivity.start(this);
        }
        return true;
    }

    /**
     * "--hi!" becomes "hi" and "..." becomes an empty string, which showResult treats as no word;
     * the pattern is compiled again on each call.
     */
    private String normalizeWord(String word) {
        //去掉两边的非a-zA-Z0-9
        Pattern pattern = Pattern.compile("^[^0-9a-zA-Z]+|[^0-9a-zA-Z]+$");
        Matcher matcher = pattern.matcher(word);
        return matcher.replaceAll("");
    }

    /**
     * Sums each earlier word's length plus one separator; index 0 always gives 0.
     */
    private int wordOffset(String[] words, int index) {
        int result = 0;
        for (int i = 0; i < index; i++) {
            result += words[i].length() + 1;
        }
        return result;
    }
}
