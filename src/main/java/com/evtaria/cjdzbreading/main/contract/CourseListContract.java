package com.evtaria.cjdzbreading.main.contract;

import com.evtaria.cjdzbreading.common.base.MvpView;
import com.evtaria.cjdzbreading.model.entity.ReadingCourses;

import java.util.List;

/**
 * The course grid: the courses the server lists, first from the account's cache.
 */
public interface CourseListContract {

    interface CourseListView extends MvpView {
        void showCourses(List<ReadingCourses> list);
    }
}
