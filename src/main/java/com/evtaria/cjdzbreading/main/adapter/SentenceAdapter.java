/*
 * Holds a chapter's sentences and their read-aloud scores for a RecyclerView. Scores are kept
 * apart from the sentences and keyed by item position. setScore changes one entry and redraws only
 * that row, and onBindViewHolder shows a score line only for positions that have one.
 */
package com.evtaria.cjdzbreading.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.model.entity.SentencesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟读的句子，一页一句：英文、中文、音标，评测后显示得分。
 */
public class SentenceAdapter extends RecyclerView.Adapter<SentenceAdapter.SentenceHolder> {
    private final List<SentencesBean> sentences = new ArrayList<>();
    /** 句子位置 → 得分 */
    private final Map<Integer, Integer> scores = new HashMap<>();

    /** 新的句子，得分清空 */
    public void setData(List<SentencesBean> data) {
        sentences.clear();
        if (data != null) {
            sentences.addAll(data);
        }
        // Scores are keyed by position, so old scores would otherwise attach to the new sentences
        // at the same places.
        scores.clear();
        notifyDataSetChanged();
    }

    /** 句子的得分，null 清除 */
    public void setScore(int position, Integer score) {
        if (score == null) {
            scores.remove(position);
        } else {
            scores.put(position, score);
        }
        // Only this row is rebound, to show or hide its score.
        notifyItemChanged(position);
    }

    @Override
    public SentenceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SentenceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_aloud_sentence, parent, false));
    }

    @Override
    public void onBindViewHolder(SentenceHolder holder, int position) {
        SentencesBean sentence = sentences.get(position);
        holder.english.setText(sentence.getEnSentence());
        holder.chinese.setText(sentence.getZhSentence());
        holder.phonetic.setText(sentence.getPhonetic());
        // A null or empty phonetic hides its line instead of leaving a blank gap.
        holder.phonetic.setVisibility(TextUtils.isEmpty(sentence.getPhonetic()) ? View.GONE : View.VISIBLE);
        Integer score = scores.get(position);
        // The score is put into the read_aloud_score format string. With no score for this
        // position the text is emptied and the line hidden, so a recycled row shows no stale
        // score.
        holder.score.setText(score == null ? "" : holder.score.getContext().getString(R.string.read_aloud_score, score));
        holder.score.setVisibility(score == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return sentences.size();
    }

    static class SentenceHolder extends RecyclerView.ViewHolder {
        final TextView english;
        final TextView chinese;
        final TextView phonetic;
        final TextView score;

        SentenceHolder(View itemView) {
            super(itemView);
            english = itemView.findViewById(R.id.tv_sentence_en);
            chinese = itemView.findViewById(R.id.tv_sentence_zh);
            phonetic = itemView.findViewById(R.id.tv_sentence_phonetic);
            score = itemView.findViewById(R.id.tv_sentence_score);
        }
    }
}
