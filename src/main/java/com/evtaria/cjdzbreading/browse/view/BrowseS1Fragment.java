/*
 * One page of the first step for a single word. It lists the word's spellings with its syllable
 * and phonetic data and counts down once a second. When the count reaches zero it reports the step
 * finished to the host. The host calls startCountdown when the page scrolls into view or the
 * activity restarts, and onStop cancels the timer so that the count pauses in between.
 */
package com.evtaria.cjdzbreading.browse.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.browse.adapter.WordSpellAdapter;
import com.evtaria.cjdzbreading.dao.entity.ReadingWordDao;
import com.evtaria.cjdzbreading.widget.NestRecyclerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 一步三回头代码
 */

public class BrowseS1Fragment extends BrowseBaseFragment {

    private static final String ARG_READING_WORD = "readingGroup";

    private NestRecyclerView recyclerView;
    private TextView countdownText;

    private ImageView pointIndicator;

    /**
     * The word travels in the arguments bundle as a Parcelable and is read back in onCreate.
     */
    public static BrowseS1Fragment newInstance(ReadingWordDao readingWord) {
        BrowseS1Fragment fragment = new BrowseS1Fragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_READING_WORD, readingWord);
        fragment.setArguments(args);
        return fragment;
    }

    public BrowseS1Fragment() {
    }

    private ReadingWordDao readingWord;
    private LinearLayoutManager layoutManager;
    private WordSpellAdapter wordAdapter;
    /**
     * Seconds left; each tick lowers it by one and shows it as text such as "3s".
     */
    private int  remainingSeconds = 4 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            readingWord = getArguments().getParcelable(ARG_READING_WORD);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browse_s1;
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rv_browse_s1);
        pointIndicator = view.findViewById(R.id.iv_browse_point);
        // 性能优化
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        wordAdapter = new WordSpellAdapter();
        wordAdapter.setData(readingWord.getWordSpells(), readingWord.getSyllable(), readingWord.getPhonetic());
        recyclerView.setAdapter(wordAdapter);

        countdownText = view.findViewById(R.id.tv_browse_next);

        recyclerView.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The point indicator shows while the last spelling row is off screen, hinting
                // that more lies below; it changes only when the scroll state changes.
                if (layoutManager.findLastVisibleItemPosition()
                        < wordAdapter.getItemCount() - 1) {
                    pointIndicator.setVisibility(View.VISIBLE);
                } else {
                    pointIndicator.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Non-null only while a countdown runs; onStop sets it back to null so startCountdown can
     * create a new one.
     */
    Timer countdownTimer;
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    remainingSeconds --;
                    countdownText.setText(remainingSeconds  + "s");
                    if(remainingSeconds == 0) {
                        countdownTimer.cancel();
                        notifyStepFinished();
                    }
                }
            });
        }
    };

    public void startCountdown() {
        // Only one timer exists at a time. Calls while it exists do nothing until onStop clears it,
        // and once the count has reached zero the page's step is over and nothing starts again.
        if(countdownTimer == null && remainingSeconds > 0) {
            countdownTimer = new Timer();
            // The first tick comes after 1 ms, then one every 1000 ms. Starting from 4, the text
            // reads 3s, 2s, 1s and 0s at about 1, 1001, 2001 and 3001 ms, and the step is reported
            // at the last tick.
            countdownTimer.schedule(new CountdownTask(), 1, 1000);
        }
    }

    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // The timer thread only posts work here, so remainingSeconds and the views change on
            // the UI thread alone.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    remainingSeconds --;
                    countdownText.setText(remainingSeconds + "s");
                    // Cancels first so no further ticks run after the step has been reported. A
                    // tick posted just before onStop finds the timer already gone.
                    if(remainingSeconds == 0) {
                        if(countdownTimer != null)
                            countdownTimer.cancel();
                        notifyStepFinished();
                    }
                }
            });
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
