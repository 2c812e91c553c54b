/*
 * Presents a chapter's sentences as a horizontal list that moves one page at a time, and records
 * the user reading the current sentence for speech evaluation with the Chivox SDK.
 * ReadAloudPresenter does the loading and scoring: setupViews hands it the course detail and
 * starting chapter from the intent, and it answers through showResult, showResultAndScroll,
 * setRecordEnabled and getCheckPosition. Recording depends on four runtime permissions handled by
 * EasyPermissions. A denied request resets the record UI, while a permanently denied one sends the
 * user to system settings and re-checks on return.
 */
package com.evtaria.cjdzbreading.main.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.main.adapter.SentenceAdapter;
import com.evtaria.cjdzbreading.common.image.ImageLoader;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;
import com.evtaria.cjdzbreading.main.contract.ReadAloudContract;
import com.evtaria.cjdzbreading.model.entity.CourseDetailListInfo;
import com.evtaria.cjdzbreading.model.entity.SentencesBean;
import com.evtaria.cjdzbreading.main.presenter.ReadAloudPresenter;
import com.evtaria.cjdzbreading.widget.RecordView;
import com.ralralia.chivox.ChivoxManager;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@CreatePresenter(ReadAloudPresenter.class)
public class ReadAloudActivity extends BaseMvpActivity<ReadAloudContract.ReadAloudView, ReadAloudPresenter>
        implements ReadAloudContract.ReadAloudView, EasyPermissions.PermissionCallbacks {

    public static final String COURSE_DETAIL_KEY = "courseDetailInfo";
    public static final String CHECK_POSITION_KEY = "checkPosition";

    private Toolbar toolbar;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private FrameLayout tipsLayout;
    private FrameLayout evaluatingLayout;
    private FrameLayout bottomLayout;
    private TextView lastView;
    private TextView nextView;
    private RecordView recordView;
    private SentenceAdapter adapter;
    private ImageView gifView;
    private View shadowView;

    /**
     * All four permissions must be granted before recording starts or the engine is initialised.
     * The checks and the request both use this same array.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_aloud;
    }

    @Override
    protected void initViews() {
        setupViews();
    }

    private void setupViews() {
        initChivoxSdk();
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_read_aloud);
        tipsLayout = findViewById(R.id.fl_read_aloud_tips);
        evaluatingLayout = findViewById(R.id.rl_read_aloud_evaluating);
        bottomLayout = findViewById(R.id.fl_read_aloud_bottom);
        lastView = findViewById(R.id.tv_read_aloud_last);
        nextView = findViewById(R.id.tv_read_aloud_next);
        shadowView = findViewById(R.id.v_read_shadow);
        recordView = findViewById(R.id.tv_read_aloud_record);
        // The record button starts disabled and is only enabled through setRecordEnabled, which
        // the presenter calls.
        recordView.setEnabled(false);
        gifView = findViewById(R.id.iv_read_aloud_gif);
        ImageLoader.getInstance().loadImage(context, R.drawable.soundwave, gifView);

        // An anonymous subclass turns off vertical scrolling, so gestures only move between
        // sentences.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // With the PagerSnapHelper, each swipe settles on exactly one sentence, which is what lets
        // getCheckPosition treat the first visible item as the current sentence.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SentenceAdapter();
        recyclerView.setAdapter(adapter);

        setupToolbar(toolbar, "听力", R.color.black);
        toolbar.setNavigationIcon(R.mipmap.common_nav_btn_back_back);

        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().nextChapter();
            }
        });
        lastView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().previousChapter();
            }
        });

        // onRecordStart acts only when every permission is already held; otherwise the press does
        // nothing. onRecordRequested is the path that asks for the permissions.
        recordView.setRecordListener(new RecordView.RecordListener() {
            @Override
            public void onRecordStart() {
                if (EasyPermissions.hasPermissions(context, permissions)) {
                    getPresenter().startRecord();
                    gifView.setVisibility(View.GONE);
                    evaluatingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRecordRequested() {
                requestAudioPermission();
            }
        });

        // The chapter at checkPosition is loaded right away. getChapters() must hold more than
        // checkPosition entries, or get throws.
        CourseDetailListInfo courseDetailListInfo = (CourseDetailListInfo) getIntent().getSerializableExtra(COURSE_DETAIL_KEY);
        int checkPosition = getIntent().getIntExtra(CHECK_POSITION_KEY, 0);
        if (courseDetailListInfo != null) {
            getPresenter().loadCourseDetail(courseDetailListInfo, checkPosition);
            getPresenter().loadChapter(true, courseDetailListInfo.getChapters().get(checkPosition).getReadingChapterId());
        }
    }

    /**
     * The annotation makes EasyPermissions call this method again once request 100 is fully
     * granted. The grant path therefore initialises the engine and resets the record state with no
     * code in onPermissionsGranted.
     */
    @AfterPermissionGranted(100)
    private void requestAudioPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            getPresenter().initEngine(context);
            resetRecordState();
        } else {
            EasyPermissions.requestPermissions(this, "应用需要添加以下权限",
                    100, permissions);
        }
    }

    /**
     * Forwarding the raw result to EasyPermissions is what triggers onPermissionsGranted,
     * onPermissionsDenied and the annotated method above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request 100 is handled. When a permission is permanently denied, a dialog offers
        // the system settings and the outcome returns through onActivityResult. A plain denial
        // just restores the idle record state.
        if (requestCode == 100) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("大嘴吧听力")
                        .setRationale("大嘴吧听力需要开启读取内部存储、麦克风权限才能正常使用。其中：\n\n" +
                                "    1.读取内部存储权限用于存储相关数据\n\n" +
                                "    2.麦克风权限用于APP内部相关功能\n\n")
                        .setPositiveButton("去设置")
                        .build()
                        .show();
            } else {
                resetRecordState();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Permissions are checked again on return from settings, and on success the SDK is
        // initialised if its engine handle is still 0.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, permissions)) {
                ToastUtils.showToast("权限开启成功");
                initChivoxSdk();
            } else {
                ToastUtils.showToast("需要开启读取内部存储、麦克风权限才能正常使用");
            }
        }
    }

    // Initialise the evaluation engine when it has not been authorised yet
    private void initChivoxSdk() {
        // An engine handle of 0 is taken as not yet initialised. The check makes repeated calls, from
        // setupViews and from the settings return, initialise at most once per authorisation.
        if (ChivoxManager.getInstance().getEngine() == 0) {
            ChivoxManager.getInstance()
                    .init("YOUR_CHIVOX_APP_KEY", "YOUR_CHIVOX_SECRET_KEY");
        }
    }

    /**
     * Tells the presenter which sentence to reset, then returns the overlays to the idle state:
     * tips and shadow shown, evaluating panel hidden and sound-wave image shown.
     */
    private void resetRecordState() {
        int position = getCheckPosition();
        getPresenter().onRecordReset(position);
        tipsLayout.setVisibility(View.VISIBLE);
        shadowView.setVisibility(View.VISIBLE);
        evaluatingLayout.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCheckPosition() {
        // With paging snap, the first visible item is the sentence on screen. The method returns
        // RecyclerView.NO_POSITION (-1) when the list has no items.
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void scrollToPosition(int position) {
        layoutManager.scrollToPosition(position);
        // Stack-from-end is turned on after the jump and stays on for every later layout pass.
        layoutManager.setStackFromEnd(true);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * The course detail is put as a serializable extra, and position is the chapter index that
     * setupViews reads back to load the first chapter.
     */
    public static void start(Activity activity, int position, CourseDetailListInfo courseDetailListInfo) {
        Intent intent = new Intent(activity, ReadAloudActivity.class);
        intent.putExtra(CHECK_POSITION_KEY, position);
        intent.putExtra(COURSE_DETAIL_KEY, courseDetailListInfo);
        activity.startActivity(intent);
    }

    /**
     * Used when a chapter is shown from its start: it replaces the sentence list and jumps to the
     * first sentence.
     */
    @Override
    public void showResult(String title, List<SentencesBean> sentences) {
        titleView.setText(title);
        adapter.setData(sentences);
        scrollToPosition(0);
    }

    @Override
    public SentenceAdapter getSentenceAdapter() {
        return adapter;
    }

    @Override
    public void setRecordEnabled(boolean enabled) {
        recordView.setEnabled(enabled);
    }
    @Override
    public void showResultAndScroll(String title, List<SentencesBean> sentences) {
        titleView.setText(title);
        adapter.setData(sentences);
        // Jumps to the last sentence, for example index 4 of five. An empty list falls back to 0,
        // so the scroll target is never -1.
        scrollToPosition(sentences.size() == 0 ? 0 : sentences.size()-1);
    }

}
