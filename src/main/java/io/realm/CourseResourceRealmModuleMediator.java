/*
 * Routes every Realm persistence operation for six reading-course model classes to the matching
 * generated proxy class, picking the target by comparing the runtime class against each model
 * class in turn. The schema is first described through getExpectedObjectSchemaInfoMap and
 * createColumnInfo; later calls create proxies, copy or insert objects, build them from JSON, or
 * detach them. Methods taking a Class argument dispatch on it directly, while methods taking an
 * object first resolve a proxy instance back to its model class. Any class outside the six lands
 * in the final else branch and throws the exception built by getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;

import com.evtaria.cjdzbreading.dao.entity.ChaptersDao;
import com.evtaria.cjdzbreading.dao.entity.CourseInfoDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingGroupDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingSentenceDao;
import com.evtaria.cjdzbreading.dao.entity.ReadingWordDao;
import com.evtaria.cjdzbreading.dao.entity.WordSpellsDao;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation marks this mediator as a Realm module, and the set of classes it serves is
 * exactly the six listed in MODEL_CLASSES and in every dispatch chain below, so adding a model
 * class means extending every chain and the set together.
 */
@RealmModule
class CourseResourceRealmModuleMediator extends RealmProxyMediator {

    /**
     * Shared, read-only set returned by getModelClasses; it is built once in the static block and
     * wrapped so callers cannot add or remove entries.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 6 gives a table of 8 buckets with a resize threshold of 6 at the
        // default 0.75 load factor, so all six classes fit without rehashing.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(6);
        modelClasses.add(ReadingGroupDao.class);
        modelClasses.add(ReadingSentenceDao.class);
        modelClasses.add(ReadingWordDao.class);
        modelClasses.add(WordSpellsDao.class);
        modelClasses.add(ChaptersDao.class);
        modelClasses.add(CourseInfoDao.class);
        // Wrapping as unmodifiable means a caller's add or remove throws instead of silently
        // changing the class list every other method relies on.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, pairing each model class with the schema its proxy expects,
     * so callers may mutate the result without touching shared state.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for six entries for the same reason as the model class set: capacity 6 becomes 8
        // buckets with threshold 6, so no resize happens while filling it.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        infoMap.put(ReadingGroupDao.class, com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ReadingSentenceDao.class, com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ReadingWordDao.class, com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(WordSpellsDao.class, com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ChaptersDao.class, com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CourseInfoDao.class, com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column metadata for one model class by asking that class's proxy to read it from
     * the given schema info; the result depends on the schemaInfo passed, not on any state held
     * here.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited check runs before any comparison, so an invalid argument is rejected there
        // rather than reaching the missing-proxy branch.
        checkClass(clazz);

        if (clazz.equals(ReadingGroupDao.class)) {
            return com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ReadingSentenceDao.class)) {
            return com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ReadingWordDao.class)) {
            return com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WordSpellsDao.class)) {
            return com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ChaptersDao.class)) {
            return com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CourseInfoDao.class)) {
            return com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when the class passed the inherited check but matches none of the six
            // model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to its unqualified name as a fixed string literal, so renaming a model
     * class requires changing the literal here as well.
     */
    @Override
    public String getSimpleClassName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(ReadingGroupDao.class)) {
            return "ReadingGroupDao";
        } else if (clazz.equals(ReadingSentenceDao.class)) {
            return "ReadingSentenceDao";
        } else if (clazz.equals(ReadingWordDao.class)) {
            return "ReadingWordDao";
        } else if (clazz.equals(WordSpellsDao.class)) {
            return "WordSpellsDao";
        } else if (clazz.equals(ChaptersDao.class)) {
            return "ChaptersDao";
        } else if (clazz.equals(CourseInfoDao.class)) {
            return "CourseInfoDao";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy for the requested class whose constructor picks up the realm, row,
     * column info and default-value settings from a shared context rather than from constructor
     * arguments.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is obtained from BaseRealm's per-thread holder, so the values set
        // next are visible to the proxy constructed on this same thread.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Must happen before the proxy is constructed, because the proxy constructors take no
            // arguments and depend on this context; the baseRealm argument is cast to BaseRealm,
            // so any other type fails here with a ClassCastException.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs inside the try, so even when the class is rejected the finally block still
            // clears the context that was just set.
            checkClass(clazz);

            if (clazz.equals(ReadingGroupDao.class)) {
                return clazz.cast(new com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy());
            } else if (clazz.equals(ReadingSentenceDao.class)) {
                return clazz.cast(new com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy());
            } else if (clazz.equals(ReadingWordDao.class)) {
                return clazz.cast(new com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy());
            } else if (clazz.equals(WordSpellsDao.class)) {
                return clazz.cast(new com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy());
            } else if (clazz.equals(ChaptersDao.class)) {
                return clazz.cast(new com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy());
            } else if (clazz.equals(CourseInfoDao.class)) {
                return clazz.cast(new com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally keeps one call's row and realm from leaking into the next proxy
            // built on the same thread, whether construction succeeded or threw.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable instance on every call rather than a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates the existing one when update is true, by handing
     * it to the matching proxy; the cache is passed through unchanged so the proxy can share it
     * across the whole object graph it copies.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is an instance of a generated proxy that extends the model class, so
        // its superclass is the model class; for example, a proxy instance of ReadingWordDao
        // resolves to ReadingWordDao, while a plain ReadingWordDao instance is used as is.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(ReadingGroupDao.class)) {
            // The proxy's result is cast first to the resolved model class and then unchecked to
            // E; both succeed because the proxy returns an instance of the class it was chosen
            // for.
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.copyOrUpdate(realm, (ReadingGroupDao) obj, update, cache));
        } else if (clazz.equals(ReadingSentenceDao.class)) {
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.copyOrUpdate(realm, (ReadingSentenceDao) obj, update, cache));
        } else if (clazz.equals(ReadingWordDao.class)) {
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.copyOrUpdate(realm, (ReadingWordDao) obj, update, cache));
        } else if (clazz.equals(WordSpellsDao.class)) {
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.copyOrUpdate(realm, (WordSpellsDao) obj, update, cache));
        } else if (clazz.equals(ChaptersDao.class)) {
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.copyOrUpdate(realm, (ChaptersDao) obj, update, cache));
        } else if (clazz.equals(CourseInfoDao.class)) {
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.copyOrUpdate(realm, (CourseInfoDao) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object straight to the realm through the matching proxy without returning a
     * managed copy; the cache maps objects to Long values and is owned by the caller, who may
     * reuse it across calls.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Resolves the model class the same way as copyOrUpdate, so both managed proxies and plain
        // instances route to the same branch.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(ReadingGroupDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.insert(realm, (ReadingGroupDao) object, cache);
        } else if (clazz.equals(ReadingSentenceDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.insert(realm, (ReadingSentenceDao) object, cache);
        } else if (clazz.equals(ReadingWordDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.insert(realm, (ReadingWordDao) object, cache);
        } else if (clazz.equals(WordSpellsDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.insert(realm, (WordSpellsDao) object, cache);
        } else if (clazz.equals(ChaptersDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.insert(realm, (ChaptersDao) object, cache);
        } else if (clazz.equals(CourseInfoDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.insert(realm, (CourseInfoDao) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert that routes the whole collection by the class of its first element; an empty
     * collection returns without touching the realm.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache is created per call and sized to the collection, then shared by the
        // first-element insert and the iterator-based insert for the rest, so both steps see the
        // same mappings.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Guards the empty case; with no first element there is no class to route on, so nothing
        // is inserted.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Every later element is assumed to belong to this same class, because the rest of the
            // collection is handed to this class's proxy without being checked again.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();
            if (clazz.equals(ReadingGroupDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.insert(realm, (ReadingGroupDao) object, cache);
            } else if (clazz.equals(ReadingSentenceDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.insert(realm, (ReadingSentenceDao) object, cache);
            } else if (clazz.equals(ReadingWordDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.insert(realm, (ReadingWordDao) object, cache);
            } else if (clazz.equals(WordSpellsDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.insert(realm, (WordSpellsDao) object, cache);
            } else if (clazz.equals(ChaptersDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.insert(realm, (ChaptersDao) object, cache);
            } else if (clazz.equals(CourseInfoDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.insert(realm, (CourseInfoDao) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For a single-element collection the iterator is already exhausted, so the bulk proxy
            // call is skipped; for three elements, the first goes through the single-object insert
            // and the remaining two through the iterator.
            if (iterator.hasNext()) {
                if (clazz.equals(ReadingGroupDao.class)) {
                    // The proxy receives the partly consumed iterator, so it continues from the
                    // second element instead of starting over.
                    com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ReadingSentenceDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ReadingWordDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WordSpellsDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChaptersDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CourseInfoDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but calls each proxy's insertOrUpdate so an
     * existing stored object can be overwritten instead of only added.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(ReadingGroupDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.insertOrUpdate(realm, (ReadingGroupDao) obj, cache);
        } else if (clazz.equals(ReadingSentenceDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.insertOrUpdate(realm, (ReadingSentenceDao) obj, cache);
        } else if (clazz.equals(ReadingWordDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.insertOrUpdate(realm, (ReadingWordDao) obj, cache);
        } else if (clazz.equals(WordSpellsDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.insertOrUpdate(realm, (WordSpellsDao) obj, cache);
        } else if (clazz.equals(ChaptersDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.insertOrUpdate(realm, (ChaptersDao) obj, cache);
        } else if (clazz.equals(CourseInfoDao.class)) {
            com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.insertOrUpdate(realm, (CourseInfoDao) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert-or-update with the same shape as the bulk insert: the first element fixes the
     * class, and the rest share one cache and that class's proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection exits here with nothing written, and the unused cache is simply
        // discarded.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();
            if (clazz.equals(ReadingGroupDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.insertOrUpdate(realm, (ReadingGroupDao) object, cache);
            } else if (clazz.equals(ReadingSentenceDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.insertOrUpdate(realm, (ReadingSentenceDao) object, cache);
            } else if (clazz.equals(ReadingWordDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.insertOrUpdate(realm, (ReadingWordDao) object, cache);
            } else if (clazz.equals(WordSpellsDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.insertOrUpdate(realm, (WordSpellsDao) object, cache);
            } else if (clazz.equals(ChaptersDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.insertOrUpdate(realm, (ChaptersDao) object, cache);
            } else if (clazz.equals(CourseInfoDao.class)) {
                com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.insertOrUpdate(realm, (CourseInfoDao) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only when more elements remain is the rest of the iterator passed on; the first
            // element has already been consumed above and is not processed again.
            if (iterator.hasNext()) {
                if (clazz.equals(ReadingGroupDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ReadingSentenceDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ReadingWordDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WordSpellsDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChaptersDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CourseInfoDao.class)) {
                    com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates one object of the requested class from an already parsed JSON object; the
     * update flag is passed through unchanged to the proxy, and JSON errors propagate to the
     * caller as JSONException.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Validation runs before dispatch, since here the class comes from the caller rather than
        // from an object instance.
        checkClass(clazz);

        if (clazz.equals(ReadingGroupDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ReadingSentenceDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ReadingWordDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WordSpellsDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChaptersDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CourseInfoDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates one object of the requested class by reading from a streaming JSON reader; there is
     * no update flag on this path, and read failures propagate as IOException.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(ReadingGroupDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ReadingSentenceDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ReadingWordDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WordSpellsDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChaptersDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CourseInfoDao.class)) {
            return clazz.cast(com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces an unmanaged copy of a managed object, following links up to maxDepth levels; the
     * cache is passed through so an object reached twice within one copy maps to the same copy.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike the insert and copy paths, this always takes the superclass without testing for
        // RealmObjectProxy, so it expects a managed proxy instance whose superclass is one of the
        // six model classes.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(ReadingGroupDao.class)) {
            // The literal 0 is the starting depth for the proxy's traversal, and maxDepth is the
            // limit it counts toward; for example, maxDepth 1 copies the object and its direct
            // links but not their links.
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingGroupDaoRealmProxy.createDetachedCopy((ReadingGroupDao) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ReadingSentenceDao.class)) {
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingSentenceDaoRealmProxy.createDetachedCopy((ReadingSentenceDao) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ReadingWordDao.class)) {
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_ReadingWordDaoRealmProxy.createDetachedCopy((ReadingWordDao) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WordSpellsDao.class)) {
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_WordSpellsDaoRealmProxy.createDetachedCopy((WordSpellsDao) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChaptersDao.class)) {
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_ChaptersDaoRealmProxy.createDetachedCopy((ChaptersDao) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CourseInfoDao.class)) {
            return (E) clazz.cast(com_evtaria_cjdzbreading_dao_entity_CourseInfoDaoRealmProxy.createDetachedCopy((CourseInfoDao) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true, reporting to the Realm runtime that the bytecode transformer has
     * processed the model classes this mediator serves.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
