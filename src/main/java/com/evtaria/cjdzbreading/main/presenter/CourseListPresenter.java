package com.evtaria.cjdzbreading.main.presenter;

import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.http.ApiClient;
import com.evtaria.cjdzbreading.common.utils.RxUtil;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.evtaria.cjdzbreading.dao.entity.OfflineDao;
import com.evtaria.cjdzbreading.main.contract.CourseListContract;
import com.evtaria.cjdzbreading.main.model.api.CourseApi;
import com.evtaria.cjdzbreading.model.entity.CourseList;
import com.evtaria.cjdzbreading.model.entity.ReadingCourses;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
/**
 * The course list: shown first from the response cached in OfflineDao for the logged-in account,
 * then fetched from the server, cached and shown. A course downloaded at a lower versionNo than
 * the list gives is marked requireUpdate.
 */
public class CourseListPresenter extends MvpPresenter<CourseListContract.CourseListView> {
    private final Gson gson = new Gson();

    public void initData() {
        String json;
        try (Realm realm = Realm.getDefaultInstance()) {
            OfflineDao cached = realm.where(OfflineDao.class).equalTo("url", CourseApi.COURSES)
                    .equalTo("userAccountId", accountId()).findFirst();
            json = cached == null ? null : cached.getJson();
        }
        if (json != null && getView() != null) {
            getView().showCourses(markUpdates(gson.fromJson(json, CourseList.class)));
        }
    }

    public void fetchCourses() {
        addDisposable(ApiClient.getInstance().create(CourseApi.class).getCourses()
                .compose(RxUtil.rxObservableSchedulerHelper())
                .compose(RxUtil.handResultInfo())
                .subscribe(courseList -> {
                    OfflineDao offline = new OfflineDao();
                    offline.setUrl(CourseApi.COURSES);
                    offline.setUserAccountId(accountId());
                    offline.setJson(gson.toJson(courseList));
                    offline.setDate(new Date());
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(r -> r.copyToRealmOrUpdate(offline));
                    }
                    if (getView() != null) {
                        getView().showCourses(markUpdates(courseList));
                    }
                }, throwable -> ToastUtils.show(throwable.getMessage())));
    }

    public boolean isCourseDownloaded(int readingCourseId) {
        return ReadingDao.getCourse(readingCourseId) != null;
    }

    private List<ReadingCourses> markUpdates(CourseList courseList) {
        List<ReadingCourses> courses = courseList.getReadingCourses() == null ? new ArrayList<>() : courseList.getReadingCourses();
        for (ReadingCourses course : courses) {
            course.setRequireUpdate(isCourseDownloaded(course.getReadingCourseId())
                    && DownloadPresenter.getDownloadedVersion(course.getReadingCourseId()) < course.getVersionNo());
        }
        return courses;
    }

    private static int accountId() {
        return (int) SpUtils.getLong("userAccountId", 0);
    }
}
