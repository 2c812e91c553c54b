/*
 * Shows one course's header (cover, title, author, chapter count, hours) above a chapter list.
 * Tapping a row toggles its selection and shows a bar with two actions. The course id comes in as
 * an intent extra, and initViews, loadData and onStart do nothing when it is absent. The
 * presenter's answer arrives in showCourseDetail, which fills the shared chapters list. Item
 * clicks and handleAction then change check flags on that same list. The read action marks the
 * chapter read and passes the whole list on; the read-aloud action passes the position and the
 * course info.
 */
package com.evtaria.cjdzbreading.main.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.image.ImageLoader;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity2;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.dao.entity.ChaptersDao;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.evtaria.cjdzbreading.main.adapter.CourseDetailAdapter;
import com.evtaria.cjdzbreading.main.contract.CourseDetailContract;
import com.evtaria.cjdzbreading.main.presenter.CourseDetailPresenter;
import com.evtaria.cjdzbreading.model.entity.CourseDetailListInfo;
import com.ralralia.chivox.ChivoxManager;

import java.io.Serializable;
import java.util.List;

@CreatePresenter(CourseDetailPresenter.class)
public class CourseDetailListActivity extends BaseMvpActivity2<CourseDetailContract.CourseDetailView, CourseDetailPresenter> implements View.OnClickListener, CourseDetailContract.CourseDetailView {
    /**
     * Extra key written by start and read by initViews; both sides must use this same constant.
     */
    private static final String courseIdExtra = "courseId";

    private CourseDetailAdapter adapter;
    private List<ChaptersDao> chapters;
    /**
     * Index of the last tapped row, -1 until a row is tapped; handleAction uses it to pick the
     * chapter, so an action only makes sense after a tap.
     */
    private int checkedPosition = -1;
    /**
     * -1 marks that no id was passed in.
     */
    private long courseId = -1;
    private CourseDetailListInfo courseInfo;
    Toolbar toolbar;
    ImageView coverImage;
    TextView titleText;
    TextView readButton;
    TextView learnedText, authorText, hourText;
    TextView readAloudButton;
    RecyclerView chapterList;
    LinearLayout checkLayout;

    /**
     * The id is stored as an Integer extra, which is why initViews reads it back with getIntExtra.
     */
    public static void start(Activity context, Integer courseId) {
        Intent intent = new Intent();
        intent.setClass(context, CourseDetailListActivity.class);
        intent.putExtra(courseIdExtra, courseId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_detail_list_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        courseId = getIntent().getIntExtra(courseIdExtra, -1);
        if (courseId != -1) {
            toolbar = findViewById(R.id.toolbar);
            setupToolbar(toolbar, "详情");
            toolbar.setNavigationIcon(R.mipmap.common_nav_btn_back_back);
            // Registers only while getEngine() reports 0, so returning to this screen does
            // not register again.
            if (ChivoxManager.getInstance().getEngine() == 0){
                ChivoxManager.getInstance().init("YOUR_CHIVOX_APP_KEY", "YOUR_CHIVOX_SECRET_KEY");
            }
            chapterList = findViewById(R.id.view_main);
            checkLayout = findViewById(R.id.check_ll);
            readButton = findViewById(R.id.read_tv);
            readAloudButton = findViewById(R.id.read_loud_tv);
            chapterList.setLayoutManager(new LinearLayoutManager(this));
            // The adapter starts empty and gets its rows from showCourseDetail once the presenter
            // answers.
            adapter = new CourseDetailAdapter(null);
            // Building the header here also assigns the header view fields that showCourseDetail
            // and onStart write into, so they must not run before initViews.
            adapter.addHeaderView(createHeaderView());
            chapterList.setAdapter(adapter);
            // Flips the tapped row and clears every other row, so at most one chapter is checked.
            // Tapping the same row twice unchecks it and hides the action bar again. Relies on
            // chapters having been set by showCourseDetail.
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                for (int i = 0; i < chapters.size(); i++) {
                    if (i == position) {
                        chapters.get(i).setCheck(!chapters.get(i).isCheck());
                    } else {
                        chapters.get(i).setCheck(false);
                    }
                }
                checkedPosition = position;
                quickAdapter.notifyDataSetChanged();
                checkLayout.setVisibility(chapters.get(position).isCheck() ? View.VISIBLE : View.GONE);
            });
            readButton.setOnClickListener(this);
            readAloudButton.setOnClickListener(this);
        }
    }

    @Override
    public void loadData() {
        if (courseId != -1) {
            getPresenter().loadCourseDetail(courseId);
        }
    }

    /**
     * Code 1 opens the reading screen and code 2 opens read-aloud. For either code, the bar is
     * then hidden and every check flag cleared, so coming back shows no selection.
     */
    private void handleAction(int actionSrc) {
        switch (actionSrc) {
            case 1:
                // Marks the chapter read before leaving, so the count refreshed in onStart on
                // return already includes it.
                ReadingDao.setChapterRead(chapters.get(checkedPosition).getReadingChapterId(), true);
                Intent intent = new Intent(this, ReadingDetailActivity.class);
                intent.putExtra("course_id", courseId);
                // The next screen receives the full chapter list together with the selected index
                // rather than a single chapter.
                intent.putExtra("data", (Serializable) chapters);
                intent.putExtra("checked_pos", checkedPosition);
                startActivity(intent);
                break;
            case 2:
                // Opens read-aloud only if the row at checkedPosition is still checked in the
                // adapter's data.
                if (adapter.getData().get(checkedPosition).isCheck()) {
                    ReadAloudActivity.start(this, checkedPosition, courseInfo);
                }
                break;
        }
        checkLayout.setVisibility(View.GONE);
        for (int i = 0; i < chapters.size(); i++) {
            chapters.get(i).setCheck(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on every return to the screen, so the detail and the "read N chapters" count are
     * refreshed after reading. With no id there are no views to refresh.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (courseId == -1) {
            return;
        }
        getPresenter().loadCourseDetail(courseId);
        // The count comes from local storage, not the presenter result, so chapters marked by
        // setChapterRead are counted on return.
        long learnedCount = ReadingDao.countReadChapters((int) courseId);
        learnedText.setText("已读" + learnedCount + "章");
    }

    @Override
    public void showCourseDetail(CourseDetailListInfo info) {
        this.courseInfo = info;
        // Replaced on every load; onStart reloads, so later item clicks act on the newest list.
        chapters = info.getChapters();
        ImageLoader.getInstance().loadImage(CourseDetailListActivity.this, info.getDescriptionImage(), coverImage);
        titleText.setText(info.getName());
        authorText.setText(info.getAuthor());
        // With 12 chapters and an hour value of 3, the text shows 12 and 3 in the two slots.
        hourText.setText("总共：" + chapters.size() + "章 时长：" + info.getHour() + "小时");
        adapter.setNewData(chapters);
    }

    private View createHeaderView() {
        // Inflated with no parent because the adapter attaches it as a header view.
        View view = LayoutInflater.from(this).inflate(R.layout.course_detail_list_header, null);
        coverImage = view.findViewById(R.id.iv_course_avatar);
        titleText = view.findViewById(R.id.tv_course_title);
        authorText = view.findViewById(R.id.author_tv);
        hourText = view.findViewById(R.id.tv_course_hour);
        learnedText = view.findViewById(R.id.learned_tv);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_tv:
                handleAction(1);
                break;
            case R.id.read_loud_tv:
                handleAction(2);
                break;
        }
    }
}
