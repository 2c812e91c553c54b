package com.evtaria.cjdzbreading.main.presenter;

import android.os.Handler;
import android.os.Looper;

import com.evtaria.cjdzbreading.App;
import com.evtaria.cjdzbreading.common.base.MvpPresenter;
import com.evtaria.cjdzbreading.common.utils.SpUtils;
import com.evtaria.cjdzbreading.common.utils.ToastUtils;
import com.evtaria.cjdzbreading.dao.ReadingDao;
import com.evtaria.cjdzbreading.main.contract.DownloadContract;
import com.evtaria.cjdzbreading.model.entity.ReadingCourses;
import com.obroria.dzb.weex.mydownload.Dao;
import com.obroria.dzb.weex.mydownload.DownModel;
import com.obroria.dzb.weex.mydownload.DownloadListener;
import com.obroria.dzb.weex.mydownload.DownloadTask;

import java.io.File;

/**
 * Downloads one course's zip through {@link DownloadTask}, keeping its state and progress in the
 * download_info table the script pages' download queue uses (the course id is the task id). A
 * finished download is unpacked there, imported into Realm and its versionNo recorded.
 */
public class DownloadPresenter extends MvpPresenter<DownloadContract.DownloadView> {
    /** Prefix of the preference holding the versionNo a course was downloaded at. */
    private static final String VERSION_KEY = "course_version_";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadTask task;

    /** The versionNo the course was last downloaded at, 0 when never. */
    public static int getDownloadedVersion(int readingCourseId) {
        return SpUtils.getInt(VERSION_KEY + readingCourseId, 0);
    }

    public void startDownload(ReadingCourses course) {
        Dao dao = Dao.getInstance(App.getContext());
        int id = course.getReadingCourseId();
        DownModel model = dao.getOneInfos(id);
        if (model == null) {
            model = new DownModel(id, 0, DownModel.DOWN_RUNNING, course.getName(), course.getResourse(), "", "",
                    String.valueOf(course.getResourseSize()), course.getCourseImage());
            dao.saveInfos(model);
        } else if (model.taskState == DownModel.DOWN_COMPLETE) {
            // A course downloaded before (an update): its new zip starts from nothing.
            model.taskProgress = 0;
        }
        model.downloadurl = course.getResourse();
        dao.updataInfos(id, model.taskProgress, DownModel.DOWN_RUNNING, "");
        task = new DownloadTask(App.getContext(), model, new CourseDownloadListener(course));
        task.execute(course.getResourse());
    }

    public void cancelDownload(ReadingCourses course) {
        if (task != null) {
            task.pauseDownload();
            task = null;
        }
        Dao.getInstance(App.getContext()).updataInfosState(course.getReadingCourseId(), DownModel.DOWN_STOP);
    }

    public int getDownloadProgress(ReadingCourses course) {
        DownModel model = Dao.getInstance(App.getContext()).getOneInfos(course.getReadingCourseId());
        return model == null ? 0 : model.taskProgress;
    }

    private class CourseDownloadListener implements DownloadListener {
        private final ReadingCourses course;

        CourseDownloadListener(ReadingCourses course) {
            this.course = course;
        }

        @Override
        public void onProgress(int downid, int progress) {
            Dao.getInstance(App.getContext()).updataPregress(downid, progress);
            if (getView() != null) {
                getView().updateProgress(progress);
            }
        }

        /** Runs on the unpacking thread: the import too, then the screen on the main thread. */
        @Override
        public void onSuccess(int downid, String path) {
            try {
                ReadingDao.importCourse(new File(path));
            } catch (Exception e) {
                onFailed(downid);
                return;
            }
            Dao.getInstance(App.getContext()).updataInfos(downid, 100, DownModel.DOWN_COMPLETE, path);
            SpUtils.putInt(VERSION_KEY + downid, course.getVersionNo());
            mainHandler.post(() -> {
                if (getView() != null) {
                    getView().updateProgress(100);
                    getView().showDownloadComplete();
                }
            });
        }

        @Override
        public void onFailed(int downid) {
            Dao.getInstance(App.getContext()).updataInfosState(downid, DownModel.DOWN_ERROR);
            ToastUtils.show("下载失败，请重试");
        }

        @Override
        public void onPaused(int downid) {
            Dao.getInstance(App.getContext()).updataInfosState(downid, DownModel.DOWN_STOP);
        }

        @Override
        public void onCanceled(int downid) {
            Dao.getInstance(App.getContext()).updataInfosState(downid, DownModel.DOWN_STOP);
        }
    }
}
