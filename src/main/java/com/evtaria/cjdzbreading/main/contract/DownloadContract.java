package com.evtaria.cjdzbreading.main.contract;

import com.evtaria.cjdzbreading.common.base.MvpView;
import com.evtaria.cjdzbreading.model.entity.ReadingCourses;

/**
 * One course's download: its details, the progress (0-100) and the end.
 */
public interface DownloadContract {

    interface DownloadView extends MvpView {
        void showCourseInfo(ReadingCourses readingCourses);

        void showDownloading();

        void updateProgress(int progress);

        void showDownloadComplete();
    }
}
