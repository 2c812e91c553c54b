/*
 * Shows a word's spelling in a RecyclerView using one row layout. setData swaps in the parts, the
 * syllables and the phonetic, and binding decides by position whether a row is the header or a
 * part.
 */
package com.evtaria.cjdzbreading.browse.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.dao.entity.WordSpellsDao;

import java.util.ArrayList;
import java.util.List;

/**
 * A word's spelling list: the first row holds the word by syllables and its phonetic, then one row
 * per spelled part.
 */
public class WordSpellAdapter extends RecyclerView.Adapter<WordSpellAdapter.SpellHolder> {

    private List<WordSpellsDao> wordSpells = new ArrayList<>();
    private String syllable;
    private String phonetic;

    public void setData(List<WordSpellsDao> wordSpells, String syllable, String phonetic) {
        // A null list becomes empty, so the header row still shows and getItemCount never reads a
        // null list.
        this.wordSpells = wordSpells != null ? wordSpells : new ArrayList<>();
        this.syllable = syllable;
        this.phonetic = phonetic;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SpellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_spell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SpellHolder holder, int position) {
        // Position 0 is the header and shows the phonetic; every other row hides it, because a
        // recycled row may have been the header.
        if (position == 0) {
            holder.spellText.setText(syllable);
            holder.phoneticText.setText(phonetic);
            holder.phoneticText.setVisibility(View.VISIBLE);
        } else {
            // Offset by one for the header: position 3 shows the part at index 2.
            holder.spellText.setText(wordSpells.get(position - 1).getSymbol());
            holder.phoneticText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of parts, for the header; an empty list gives a single header
        // row.
        return wordSpells.size() + 1;
    }

    static class SpellHolder extends RecyclerView.ViewHolder {
        final TextView spellText;
        final TextView phoneticText;

        SpellHolder(View itemView) {
            super(itemView);
            spellText = itemView.findViewById(R.id.tv_word_spell);
            phoneticText = itemView.findViewById(R.id.tv_word_phonetic);
        }
    }
}
