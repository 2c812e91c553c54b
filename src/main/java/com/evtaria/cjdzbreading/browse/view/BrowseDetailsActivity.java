/*
 * Shows a vertical pager of study pages built from the reading groups passed in the intent,
 * starting at a given group. Each word gets a BrowseS1Fragment page and each group ends with a
 * BrowseS2bFragment page; readingInfos records the group and word behind every page. Scrolling
 * picks the word to play, starts the page's countdown and stops the audio. When a page reports its
 * step finished, the pager moves on, or the activity closes after the last page.
 */
package com.evtaria.cjdzbreading.browse.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.App;
import com.evtaria.cjdzbreading.browse.adapter.BrowsePagerAdapter;
import com.evtaria.cjdzbreading.common.image.ImageLoader;
import com.evtaria.cjdzbreading.common.base.BaseActivity;
import com.evtaria.cjdzbreading.dao.entity.ReadingGroupDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingWordDao;
import com.evtaria.cjdzbreading.model.entity.ReadingInfo;
import com.evtaria.cjdzbreading.util.audio.AudioPlayer;
import com.evtaria.cjdzbreading.widget.VerticalViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrowseDetailsActivity extends BaseActivity implements BrowseBaseFragment.OnFragmentInteractionListener{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_details;
    }


    private ImageView backButton;
    private ImageView playButton;
    private ImageView playAnimButton;

    private VerticalViewPager viewPager;

    public static final String EXTRA_READING_GROUP = "readingGroup";
    public static final String EXTRA_READING_GROUP_NUMBER = "readingGroupNumber";
    /**
     * Groups before this index get no pages; the intent extra defaults to 0.
     */
    private int startGroupIndex = -1;

    private ArrayList<BrowseBaseFragment> fragments;

    private BrowsePagerAdapter pagerAdapter;
    /**
     * Name of the word on the current S1 page, null on an S2b page; null makes the play button
     * speak the whole group.
     */
    private String currentWordName;
    /**
     * Names of every word in a group, each followed by a space, rebuilt each time an S1 page is
     * scrolled.
     */
    private StringBuilder wordNamesBuilder;
    private AudioPlayer audioPlayer;

    private BrowseBaseFragment currentFragment;

    private List<ReadingGroupDao> readingGroups;

    /**
     * Kept index-aligned with fragments. A wordIndex of -1 marks a group's S2b page.
     */
    private List<ReadingInfo> readingInfos = new ArrayList<>();

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.vvp_browse_details);
        backButton = findViewById(R.id.iv_back);

        playButton = findViewById(R.id.iv_browse_play);
        playAnimButton = findViewById(R.id.iv_browse_play_anim);
        titleView=findViewById(R.id.tv_toolbar_title);

        ImageLoader.getInstance().loadImage(context, R.drawable.play_ost,playAnimButton);

        backButton.setOnClickListener(v -> finish());

        //从intent中获取保存在putextra中的listdata数据
        readingGroups = (List<ReadingGroupDao>) getIntent().getSerializableExtra(EXTRA_READING_GROUP);
        startGroupIndex = getIntent().getIntExtra(EXTRA_READING_GROUP_NUMBER, 0 );
        playButton.setOnClickListener(v -> {
            playButton.setVisibility(View.GONE);
            playAnimButton.setVisibility(View.VISIBLE);
            // On an S1 page only that word is spoken. Otherwise a local broadcast goes out first,
            // and then the names built on the last S1 page scrolled are spoken as one string, for
            // example "cat dog sun ".
            if(currentWordName != null)
                audioPlayer.play(currentWordName);
            else {
                //发送本地广播receiverBrowseS2b
                Intent intent = new Intent("receiverBrowseS2b");
                LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);

                audioPlayer.play(wordNamesBuilder.toString());
            }
        });

        pagerAdapter = new BrowsePagerAdapter(getSupportFragmentManager());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The pager calls this on every frame of a scroll, with position being the first page
            // displayed, so everything here runs many times per change.
            // BrowseS1Fragment.startCountdown does nothing while its timer exists, and each call
            // stops the audio and resets the buttons.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (-1 != readingInfos.get(position).wordIndex) {
                    currentWordName = readingGroups.get(readingInfos.get(position).indexGroup).getReadingWords().get(readingInfos.get(position).wordIndex).getName();
                    wordNamesBuilder = new StringBuilder();
                    for (ReadingWordDao wordBean : readingGroups.get(readingInfos.get(position).indexGroup).getReadingWords()) {
                        wordNamesBuilder.append(wordBean.getName());
                        wordNamesBuilder.append(" ");
                    }
                }else {
                    currentWordName = null;
                }
                BrowseBaseFragment fragment = fragments.get(position);

                currentFragment = fragment;
                if(fragment instanceof BrowseS1Fragment) {
                    titleView.setText("一步三回头");
                    ((BrowseS1Fragment) fragment).startCountdown();
                } else if(fragment instanceof BrowseS2bFragment) {
                    titleView.setText("小循环-b");
                    ((BrowseS2bFragment) fragment).startCountdown();
                }

                if(audioPlayer != null) {
                    audioPlayer.stop();
                    playAnimButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(audioPlayer != null) {
                    audioPlayer.stop();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        viewPager.setAdapter(pagerAdapter);

        audioPlayer = new AudioPlayer();
        // Swaps the animated button back to the plain play button.
        audioPlayer.setPlaybackListener(() -> {
            playAnimButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        });

        // Adds pages and readingInfos entries in the same order, so index i in either list refers
        // to the same page. Example: groups of 3 and 2 words from startGroupIndex give pages
        // S1,S1,S1,S2b,S1,S1,S2b, with wordIndex 0,1,2,-1,0,1,-1 and indexGroup repeating per
        // group.
        fragments = new ArrayList<>();
        for(int i = startGroupIndex; i < readingGroups.size();i++) {
            int count = 0;
            for(ReadingWordDao wordBean : readingGroups.get(i).getReadingWords()) {
                ReadingInfo info = new ReadingInfo();
                fragments.add(BrowseS1Fragment.newInstance(wordBean));
                count ++;
                info.indexGroup = i;
                info.wordIndex = count - 1;
                readingInfos.add(info);
            }
            ReadingInfo infoS2b = new ReadingInfo();
            infoS2b.indexGroup = i;
            infoS2b.wordIndex = -1;
            readingInfos.add(infoS2b);
            fragments.add(BrowseS2bFragment.newInstance(readingGroups.get(i)));
        }

        pagerAdapter.setFragments(fragments);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // BrowseS1Fragment cancels its timer in onStop, so on return the current page's countdown
        // is started again with the seconds it had left.
        if(currentFragment !=null ) {
            if(currentFragment instanceof BrowseS1Fragment) {
                titleView.setText("一步三回头");
                ((BrowseS1Fragment) currentFragment).startCountdown();
            } else if(currentFragment instanceof BrowseS2bFragment) {
                titleView.setText("小循环-b");
                ((BrowseS2bFragment) currentFragment).startCountdown();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The groups go in as a Serializable extra, so the cast throws unless the list passed in is
     * serializable; position becomes startGroupIndex.
     */
    public static void start(Context context, List<ReadingGroupDao> wordGroups, int position) {
        Intent intent = new Intent(context, BrowseDetailsActivity.class);
        intent.putExtra(EXTRA_READING_GROUP, (Serializable)wordGroups);
        intent.putExtra(EXTRA_READING_GROUP_NUMBER, position);
        context.startActivity(intent);
    }

    @Override
    public void onStepFinished() {
        // Resets the buttons so the next page starts with the play button showing.
        if(audioPlayer != null) {
            playAnimButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
        // Example: with 7 pages and current item 5, the pager moves smoothly to 6; on item 6, the
        // last one, the activity finishes instead.
        int nextIndex = viewPager.getCurrentItem();
        if(nextIndex < pagerAdapter.getCount() -1)
            viewPager.setCurrentItem(++ nextIndex, true);
        else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(audioPlayer != null)
            audioPlayer.release();
    }
}
