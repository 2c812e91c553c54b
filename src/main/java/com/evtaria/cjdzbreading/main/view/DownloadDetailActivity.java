/*
 * Shows one course's cover, title, description and download size, and downloads it through
 * DownloadPresenter, which reports back through showDownloading, updateProgress and
 * showDownloadComplete. The course arrives as a serializable intent extra and is kept in the
 * course field, which the download, cancel and view-course actions all read. One text view,
 * cancelView, serves as both the cancel button and the view-course button, and its current label
 * decides what a tap does.
 */
package com.evtaria.cjdzbreading.main.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.image.ImageLoader;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.main.contract.DownloadContract;
import com.evtaria.cjdzbreading.model.entity.ReadingCourses;
import com.evtaria.cjdzbreading.main.presenter.DownloadPresenter;
import com.evtaria.cjdzbreading.util.FileUtils;

@CreatePresenter(DownloadPresenter.class)
public class DownloadDetailActivity extends BaseMvpActivity<DownloadContract.DownloadView, DownloadPresenter> implements DownloadContract.DownloadView {
    private static final String COURSE_INFO_KEY = "courseInfo";

    private Toolbar toolbar;
    private ImageView coverView;
    private TextView courseTitleView;
    private TextView descView;
    private TextView progressView;
    private TextView cancelView;
    private TextView fileSizeView;
    private LinearLayout downloadLayout;
    private ProgressBar progressBar;

    private ImageView downloadButton;

    private ReadingCourses course;

    /**
     * Started for a result with request code 0. The course must be a ReadingCourses instance,
     * since initViews ignores any other extra.
     */
    public static void start(Activity activity, ReadingCourses readingCourses) {
        Intent intent = new Intent();
        intent.setClass(activity, DownloadDetailActivity.class);
        intent.putExtra(COURSE_INFO_KEY, readingCourses);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_detail;
    }

    @Override
    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, "");
        toolbar.setNavigationIcon(R.mipmap.common_nav_btn_back_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        coverView = findViewById(R.id.cover_iv);
        courseTitleView = findViewById(R.id.tv_course_title);
        descView = findViewById(R.id.descTv);
        progressView = findViewById(R.id.progress_tv);
        cancelView = findViewById(R.id.cancel_tv);
        downloadLayout = findViewById(R.id.download_ll);
        progressBar = findViewById(R.id.progressBar);
        fileSizeView = findViewById(R.id.file_size);
        downloadButton = findViewById(R.id.download_iv);
        // The panel is shown before the presenter starts, so the first progress updates appear in
        // a visible layout.
        downloadButton.setOnClickListener(view -> {
            showDownloading();
            getPresenter().startDownload(course);
        });

        // Only a non-null ReadingCourses extra fills the screen. Otherwise course stays null and
        // the views keep their layout defaults.
        if (getIntent().getSerializableExtra(COURSE_INFO_KEY) != null
                && getIntent().getSerializableExtra(COURSE_INFO_KEY) instanceof ReadingCourses)
            showCourseInfo((ReadingCourses) getIntent().getSerializableExtra(COURSE_INFO_KEY));

        cancelView.setOnClickListener(view -> {
            // The label is compared with the text set by showDownloadComplete. After completion, a
            // tap opens the course's detail list and closes this screen; before that, a tap hides
            // the panel and cancels the download. Changing either label string breaks this check.
            if (cancelView.getText().equals("查看课程")) {
                CourseDetailListActivity.start(this, course.getReadingCourseId());
                finish();
            } else {
                downloadLayout.setVisibility(View.GONE);
                getPresenter().cancelDownload(course);
            }
        });

        // Consume touches so the download panel blocks the views beneath it
        downloadLayout.setOnTouchListener((v, event) -> true);
    }

    @Override
    public void showCourseInfo(ReadingCourses readingCourses) {
        ImageLoader.getInstance().loadImage(this, readingCourses.getDescriptionImage(), coverView);
        courseTitleView.setText(readingCourses.getName());
        descView.setText(readingCourses.getDescription());
        downloadButton.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.GONE);
        // The resource size is converted with doubleValue before FileUtils.formatSize turns it
        // into display text.
        fileSizeView.setText(FileUtils.formatSize(readingCourses.getResourseSize().doubleValue()));
        course = readingCourses;

        // The presenter is asked for any progress already recorded for this course, so reopening
        // the screen shows that percentage. The panel itself stays hidden until showDownloading
        // runs.
        updateProgress(getPresenter().getDownloadProgress(readingCourses));
    }

    @Override
    public void showDownloading() {
        downloadLayout.setVisibility(View.VISIBLE);
        cancelView.setText("暂停下载");
    }

    @Override
    public void updateProgress(int progress) {
        progressView.setText("正在下载 " + progress + "%");
        progressBar.setProgress(progress);
    }

    @Override
    public void showDownloadComplete() {
        // Only the texts change here; the progress bar is left as it was. The new cancelView label
        // is what switches its click to opening the course.
        cancelView.setText("查看课程");
        progressView.setText("下载完成 100%");
    }
}
