package com.evtaria.cjdzbreading.main.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.evtaria.cjdzbreading.dao.entity.ChaptersDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;
import com.evtaria.cjdzbreading.main.contract.ReadAloudContract;
import com.evtaria.cjdzbreading.model.entity.CourseDetailListInfo;
import com.evtaria.cjdzbreading.model.entity.SentencesBean;
import com.ralralia.chivox.ChivoxManager;
import com.ralralia.chivox.ChivoxSdk;
import com.ralralia.chivox.entity.ChivoxSentenceInfo;
import com.ralralia.chivox.module.WXChiVoxModule;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 跟读：课程的章节一章一章地读，每句录音后由驰声引擎评测，得分显示在句子上。
 * 录音按下开始，按句子的词数录一段时间后自动停止并评测；评测中录音按钮不可用。
 */
public class ReadAloudPresenter extends MvpPresenter<ReadAloudContract.ReadAloudView> {
    //驰声Key
    private static final String APP_KEY = "YOUR_CHIVOX_APP_KEY";
    //驰声secret
    private static final String SECRET_KEY = "YOUR_CHIVOX_SECRET_KEY";
    /** 录音时长：基础时间加每个词的时间 */
    private static final long RECORD_BASE_MS = 1000;
    private static final long RECORD_WORD_MS = 600;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WXChiVoxModule recognizer = new WXChiVoxModule();
    private final Runnable stopRecording = recognizer::stop;
    private CourseDetailListInfo courseInfo;
    private int chapterPosition;
    private List<SentencesBean> sentences = new ArrayList<>();
    /** 换章后旧的评测结果不再显示 */
    private int chapterLoads;

    public void loadCourseDetail(CourseDetailListInfo info, int position) {
        courseInfo = info;
        chapterPosition = position;
    }

    /**
     * 读出章节的句子并显示；first 为 true 从第一句开始，否则从最后一句开始（从下一章退回来时）。
     */
    public void loadChapter(boolean first, Integer readingChapterId) {
        String title = "";
        List<ChaptersDao> chapters = courseInfo.getChapters();
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getReadingChapterId().equals(readingChapterId)) {
                chapterPosition = i;
                title = chapters.get(i).getChapterName();
            }
        }
        sentences = new ArrayList<>();
        for (ReadingSentenceDao sentence : ReadingDao.getSentences(readingChapterId)) {
            sentences.add(new SentencesBean(sentence.getPhonetic(), sentence.getZhSentence(), sentence.getEnSentence(),
                    sentence.getSortNo() == null ? 0 : sentence.getSortNo(), sentence.getAudioName(), false));
        }
        chapterLoads++;
        if (first) {
            getView().showResult(title, sentences);
        } else {
            getView().showResultAndScroll(title, sentences);
        }
        getView().setRecordEnabled(!sentences.isEmpty());
    }

    public void nextChapter() {
        if (chapterPosition + 1 < courseInfo.getChapters().size()) {
            loadChapter(true, courseInfo.getChapters().get(chapterPosition + 1).getReadingChapterId());
        } else {
            getView().closeActivity();
        }
    }

    public void previousChapter() {
        if (chapterPosition > 0) {
            loadChapter(false, courseInfo.getChapters().get(chapterPosition - 1).getReadingChapterId());
        } else {
            getView().closeActivity();
        }
    }

    /** 权限有了以后创建评测引擎 */
    public void initEngine(Context context) {
        if (ChivoxManager.getInstance().getEngine() == 0) {
            ChivoxManager.getInstance().init(APP_KEY, SECRET_KEY);
        }
    }

    /** 句子回到未评测的样子 */
    public void onRecordReset(int position) {
        if (position >= 0 && position < sentences.size()) {
            sentences.get(position).isCheck = false;
            getView().getSentenceAdapter().setScore(position, null);
        }
        getView().setRecordEnabled(!sentences.isEmpty());
    }

    /**
     * 录当前这一句并评测：英文句子是参考文本，结果的总分显示在这一句上。
     * 录音和评测用驰声的识别模块（"recognizer"）做。
     */
    public void startRecord() {
        final int position = getView().getCheckPosition();
        if (position < 0 || position >= sentences.size()) {
            return;
        }
        final int load = chapterLoads;
        final String refText = sentences.get(position).getEnSentence();
        getView().setRecordEnabled(false);
        recognizer.mWXSDKInstance = new WXSDKInstance(ChivoxSdk.getChivoxSdk().getContext());
        recognizer.startSentence(refText, new JSCallback() {
            @Override
            public void invoke(Object data) {
                Map<?, ?> answer = (Map<?, ?>) data;
                handler.post(() -> {
                    handler.removeCallbacks(stopRecording);
                    if (answer.containsKey("evaluation")) {
                        showScore(load, position, (ChivoxSentenceInfo) answer.get("evaluation"));
                    } else {
                        failed(answer.get("error") + "，请开启录音和电话权限");
                    }
                });
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                // 音量，不显示
            }
        });
        handler.postDelayed(stopRecording, RECORD_BASE_MS + RECORD_WORD_MS * refText.trim().split("\\s+").length);
    }

    private void showScore(int load, int position, ChivoxSentenceInfo info) {
        if (getView() == null || load != chapterLoads) {
            return;
        }
        if (info.getResult() != null && info.getResult().getOverall() != null) {
            sentences.get(position).isCheck = true;
            getView().getSentenceAdapter().setScore(position, info.getResult().getOverall().intValue());
        }
        getView().setRecordEnabled(true);
    }

    private void failed(String message) {
        ToastUtils.showToast(message);
        if (getView() != null) {
            getView().setRecordEnabled(true);
        }
    }

    @Override
    public void detachView() {
        recognizer.stop();
        handler.removeCallbacksAndMessages(null);
        super.detachView();
    }
}
