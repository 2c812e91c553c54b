/*
 * Reads a downloaded course from the local ReadingDao store and hands the view one
 * CourseDetailListInfo holding its header, its read-chapter count and its chapters.
 */
package com.evtaria.cjdzbreading.main.presenter;

import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.evtaria.cjdzbreading.dao.entity.CourseInfoDao;
import com.evtaria.cjdzbreading.main.contract.CourseDetailContract;
import com.evtaria.cjdzbreading.model.entity.CourseDetailListInfo;
import com.obroria.dzb.weex.mydownload.FileUntils;

import java.io.File;

/**
 * Builds a downloaded course's header and chapter list from Realm; the cover is the image in the
 * unpacked course.
 */
public class CourseDetailPresenter extends MvpPresenter<CourseDetailContract.CourseDetailView> {

    public void loadCourseDetail(long courseId) {
        // Expects a stored course for this id, since its fields are read with no check.
        CourseInfoDao course = ReadingDao.getCourse((int) courseId);
        // The course's folder is the download base path plus "couese_" and the id, so id 7 gives
        // couese_7 joined with the image name.
        String cover = new File(FileUntils.baseDownPath + "couese_" + courseId, course.getDescriptionImage()).getPath();
        getView().showCourseDetail(new CourseDetailListInfo(courseId, cover, course.getName(),
                course.getAuthor(), course.getHour(), (int) ReadingDao.countReadChapters((int) courseId),
                ReadingDao.getChapters((int) courseId)));
    }
}
