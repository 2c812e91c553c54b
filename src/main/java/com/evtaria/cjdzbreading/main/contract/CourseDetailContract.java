package com.evtaria.cjdzbreading.main.contract;

import com.evtaria.cjdzbreading.common.base.MvpView;
import com.evtaria.cjdzbreading.model.entity.CourseDetailListInfo;

/**
 * The course screen: its header and chapters, read from Realm.
 */
public interface CourseDetailContract {

    interface CourseDetailView extends MvpView {
        void showCourseDetail(CourseDetailListInfo info);
    }
}
