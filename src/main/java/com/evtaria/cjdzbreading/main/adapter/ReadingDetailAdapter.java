package com.evtaria.cjdzbreading.main.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;

import java.util.List;

/**
 * The sentences (or paragraphs) of the chapter being read: English, phonetic and Chinese lines as
 * the reading settings show them; the one being played is drawn in blue.
 */
public class ReadingDetailAdapter extends BaseQuickAdapter<ReadingSentenceDao, BaseViewHolder> {
    private boolean showEnglish, showChinese, showPhonetic;

    public ReadingDetailAdapter() {
        super(R.layout.item_reading_sentence, null);
    }

    public void setData(List<ReadingSentenceDao> items, boolean english, boolean chinese, boolean phonetic) {
        showEnglish = english;
        showChinese = chinese;
        showPhonetic = phonetic;
        setNewData(items);
    }

    /** Marks the item being played, and only it. */
    public void setPlaying(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingSentenceDao item) {
        int color = ContextCompat.getColor(helper.itemView.getContext(), item.isCheck() ? R.color.reading_blue : R.color.black);
        helper.setText(R.id.tv_sentence_en, item.getEnSentence())
                .setTextColor(R.id.tv_sentence_en, color)
                .setGone(R.id.tv_sentence_en, showEnglish)
                .setText(R.id.tv_sentence_phonetic, item.getPhonetic())
                .setGone(R.id.tv_sentence_phonetic, showPhonetic)
                .setText(R.id.tv_sentence_zh, item.getZhSentence())
                .setGone(R.id.tv_sentence_zh, showChinese);
    }
}
