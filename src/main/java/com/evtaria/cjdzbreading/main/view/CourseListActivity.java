/*
 * Lists reading courses in a three-column grid and routes a tap to login, download, or the
 * course's chapter list. Login state is the stored userAccountId, where 0 means no user; it is
 * checked when views are bound and again on each tap. While the screen exists, a local
 * "receiverLogout" broadcast toggles both account icons. A second account icon sits in a top bar,
 * which is shown once the scroll offset passes the content header's height as measured after
 * layout. The presenter fetches courses and returns them through showCourses.
 */
package com.evtaria.cjdzbreading.main.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtaria.cjdzblistening.loginmodule.view.EnterNumberActivity;
import com.evtaria.cjdzblistening.memodule.view.MeActivity;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.base.BaseMvpActivity2;
import com.evtaria.cjdzbreading.common.base.factory.CreatePresenter;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;
import com.evtaria.cjdzbreading.main.adapter.CourseListAdapter;
import com.evtaria.cjdzbreading.main.contract.CourseListContract;
import com.evtaria.cjdzbreading.main.presenter.CourseListPresenter;
import com.evtaria.cjdzbreading.model.entity.ReadingCourses;
import com.evtaria.cjdzbreading.widget.FlexibleScrollView;

import java.util.List;

@Route(path = "/dzbReading/courseList")
@CreatePresenter(CourseListPresenter.class)
public class CourseListActivity extends BaseMvpActivity2<CourseListContract.CourseListView, CourseListPresenter> implements ViewTreeObserver.OnGlobalLayoutListener, CourseListContract.CourseListView {

    /**
     * Boolean extra on the logout broadcast; when it is absent, the receiver treats the user as
     * logged out.
     */
    public static final String LOGOUT_EXTRA = "logout";
    RecyclerView recyclerView;
    TextView listenTitle;

    private CourseListAdapter adapter;
    private ImageView accountIcon, topAccountIcon;
    private FrameLayout topBar;
    private FlexibleScrollView scrollView;
    private ConstraintLayout contentLayout;
    private LogoutReceiver logoutReceiver;

    public static void start(Activity context) {
        Intent intent = new Intent(context, CourseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views and the adapter must exist before courses are requested, since showCourses writes
        // into the adapter.
        bindViews();
        // loadData calls the same presenter fetch.
        loadCourses();
    }

    @Override
    protected void loadData() {
        getPresenter().fetchCourses();
    }

    private void bindViews() {
        scrollView = findViewById(R.id.fsv_course_list);
        contentLayout = findViewById(R.id.cl_course_list);
        topBar = findViewById(R.id.fl_course_top_bar);
        topAccountIcon = findViewById(R.id.iv_course_account_top);
        accountIcon = findViewById(R.id.iv_course_account);
        // Both icons are shown only when an account id other than the default 0 is stored.
        accountIcon.setVisibility(SpUtils.getLong("userAccountId", 0) == 0 ? View.GONE : View.VISIBLE);
        topAccountIcon.setVisibility(SpUtils.getLong("userAccountId", 0) == 0 ? View.GONE : View.VISIBLE);
        listenTitle = findViewById(R.id.tv_listen_title);
        recyclerView = findViewById(R.id.view_main);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CourseListAdapter(this);
        recyclerView.setAdapter(adapter);
        // No account opens login. A downloaded course flagged for update shows a toast and reopens
        // the download screen. A downloaded, current course opens its chapter list. A course not
        // yet downloaded opens the download screen. The cover path is saved under "imagepath" in
        // the last two cases only.
        adapter.setOnCourseClickListener(course -> {
            //登录
            if (SpUtils.getLong("userAccountId", 0) == 0) {
                EnterNumberActivity.start(context);
            } else {
                if (getPresenter().isCourseDownloaded(course.getReadingCourseId())) {
                    if (course.isRequireUpdate()) {
                        ToastUtils.show("资源已更新请去重新下载！");
                        DownloadDetailActivity.start(context, course);
                    } else {
                        CourseDetailListActivity.start(this, course.getReadingCourseId());
                        SpUtils.putString("imagepath", course.getCourseImage());
                    }
                } else {
                    DownloadDetailActivity.start(context, course);
                    SpUtils.putString("imagepath", course.getCourseImage());
                }
            }
        });

        accountIcon.setOnClickListener(v -> openAccount());
        topAccountIcon.setOnClickListener(v -> openAccount());
        // The header height can only be read after layout, because getHeight returns 0 before
        // then; onGlobalLayout does that read.
        topBar.getViewTreeObserver().addOnGlobalLayoutListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiverLogout");
        logoutReceiver = new LogoutReceiver();
        // Local broadcasts reach only receivers in this process; the matching unregister is in
        // onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(logoutReceiver, intentFilter);
        getPresenter().initData();
    }

    private void loadCourses() {
        getPresenter().fetchCourses();
    }

    public void openAccount() {
        MeActivity.start(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no broadcast reaches the icons after the screen is torn
        // down.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it can reach the icon fields of this screen.
     */
    public class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("receiverLogout", intent.getAction())) {
                boolean loggedOut = intent.getBooleanExtra(LOGOUT_EXTRA, true);
                if (loggedOut) {
                    accountIcon.setVisibility(View.GONE);
                    topAccountIcon.setVisibility(View.GONE);
                } else {
                    accountIcon.setVisibility(View.VISIBLE);
                    topAccountIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The scroll listener compares the vertical offset t with the measured header height. With a
     * 600 px header, scrolling to 650 shows the top bar and scrolling back to 400 hides it;
     * visibility is only set when it actually changes.
     */
    @Override
    public void onGlobalLayout() {
        contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Captured once, so later changes in header height are not seen by the listener.
        int headerHeight = contentLayout.getHeight();
        scrollView.setScrollViewListener((view, l, t, oldl, oldt) -> {
            if (t >= headerHeight) {
                if (topBar.getVisibility() == View.GONE) {
                    topBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (topBar.getVisibility() == View.VISIBLE) {
                    topBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showCourses(List<ReadingCourses> list) {
        // The adapter receives the list the presenter fetched.
        adapter.setCourses(list);
    }
}
