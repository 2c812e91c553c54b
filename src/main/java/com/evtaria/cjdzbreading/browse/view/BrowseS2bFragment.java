package com.evtaria.cjdzbreading.browse.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.dao.entity.ReadingGroupDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingWordDao;

/**
 * 小循环-b: one page for a whole group, its words one per line, with a countdown like the word
 * pages' that reports the step finished. Pressing play on this page (the "receiverBrowseS2b"
 * broadcast) starts a running countdown over, so the page stays while the words are spoken.
 */
public class BrowseS2bFragment extends BrowseBaseFragment {

    private static final String ARG_READING_GROUP = "readingGroup";
    private static final int COUNTDOWN_SECONDS = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ReadingGroupDao readingGroup;
    private TextView wordsText;
    private TextView countdownText;
    private int remainingSeconds = COUNTDOWN_SECONDS;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            countdownText.setText(remainingSeconds + "s");
            if (remainingSeconds == 0) {
                counting = false;
                notifyStepFinished();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final BroadcastReceiver playReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (counting) {
                handler.removeCallbacks(tick);
                remainingSeconds = COUNTDOWN_SECONDS;
                handler.post(tick);
            }
        }
    };

    public static BrowseS2bFragment newInstance(ReadingGroupDao readingGroup) {
        BrowseS2bFragment fragment = new BrowseS2bFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_READING_GROUP, readingGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            readingGroup = getArguments().getParcelable(ARG_READING_GROUP);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(playReceiver, new IntentFilter("receiverBrowseS2b"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browse_s2b;
    }

    @Override
    protected void bindViews(View view) {
        wordsText = view.findViewById(R.id.tv_browse_s2b_words);
        countdownText = view.findViewById(R.id.tv_browse_s2b_next);
        StringBuilder words = new StringBuilder();
        for (ReadingWordDao word : readingGroup.getReadingWords()) {
            words.append(word.getName()).append('\n');
        }
        wordsText.setText(words.toString().trim());
    }

    /**
     * Counts 3s, 2s, 1s, 0s from now, one a second, then reports the step. Calls while a countdown
     * runs, or after it ended, do nothing until onStop.
     */
    public void startCountdown() {
        if (!counting && remainingSeconds == COUNTDOWN_SECONDS) {
            counting = true;
            handler.post(tick);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(tick);
        counting = false;
        remainingSeconds = COUNTDOWN_SECONDS;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(playReceiver);
    }
}
