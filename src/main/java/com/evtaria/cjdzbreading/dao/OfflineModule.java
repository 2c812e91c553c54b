/*
 * Realm library module whose only model class is OfflineDao.
 */
package com.evtaria.cjdzbreading.dao;

import com.evtaria.cjdzbreading.dao.entity.OfflineDao;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, classes = {OfflineDao.class})
public class OfflineModule {
}
