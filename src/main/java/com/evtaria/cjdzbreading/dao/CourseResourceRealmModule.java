package com.evtaria.cjdzbreading.dao;

import com.evtaria.cjdzbreading.dao.entity.ChaptersDao;
import com.evtaria.cjdzbreading.dao.entity.CourseInfoDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingGroupDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingWordDao;
import com.evtaria.cjdzbreading.dao.entity.WordSpellsDao;

import io.realm.annotations.RealmModule;

/**
 * 所有课程的实体由此类包含
 */
@RealmModule(library = true,
        classes = {ChaptersDao.class, CourseInfoDao.class,ReadingGroupDao.class, ReadingSentenceDao.class,
                ReadingWordDao.class, WordSpellsDao.class})

public class CourseResourceRealmModule {


}
