/*
 * Part of the Realm stand-in (io.realm): the rows of one Realm file, per model class, shared by
 * the open Realm instances of that file; read from the file when the first instance opens and
 * dropped when the last one closes. The file is JSON: for each class, its rows as objects of
 * their stored fields, a link given as the index of the linked row in its class's table.
 */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Keeps each row as the plain model object itself, in one in-memory list per class that is
 * searched by walking it, and writes the whole file at once from save. This differs from Realm,
 * whose managed objects are generated proxies over its native storage engine.
 */
class RealmStore {
    private static final Map<String, RealmStore> open = new HashMap<>();
    private static final Map<Class<?>, List<Field>> storedFields = new HashMap<>();
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .serializeNulls()
            .create();

    private final File file;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private int instances;

    private RealmStore(File file) {
        this.file = file;
    }

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (open) {
            RealmStore store = open.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(configuration.getFile());
                store.load();
                open.put(configuration.getPath(), store);
            }
            store.instances++;
            return store;
        }
    }

    static void release(RealmStore store) {
        synchronized (open) {
            if (--store.instances == 0) {
                open.remove(store.file.getAbsolutePath());
            }
        }
    }

    void lockWrite() {
        writeLock.lock();
    }

    void unlockWrite() {
        writeLock.unlock();
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    synchronized List<Object> rows(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    // ---- model classes

    /** The stored fields: not static, transient or @Ignore. */
    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = storedFields.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            storedFields.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object row, Object value) {
        try {
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isLink(Field field) {
        return RealmModel.class.isAssignableFrom(field.getType());
    }

    /** The model class a RealmList field links to; null for a list of plain values. */
    private static Class<?> listTarget(Field field) {
        if (!RealmList.class.isAssignableFrom(field.getType()) || !(field.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Object element = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        return element instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) element) ? (Class<?>) element : null;
    }

    private static Object newRow(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-arg constructor", e);
        }
    }

    // ---- copies

    private boolean isStored(Object object) {
        for (Object row : rows(object.getClass())) {
            if (row == object) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> E copyIn(E object, boolean update, Map<Object, Object> copies) {
        if (object == null || isStored(object)) {
            return object;
        }
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        Object row = null;
        if (key != null) {
            Object value = get(key, object);
            for (Object stored : rows(clazz)) {
                if (Objects.equals(get(key, stored), value)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + value + " ('" + clazz.getSimpleName() + "')");
                    }
                    row = stored;
                    break;
                }
            }
        }
        if (row == null) {
            row = add(clazz);
        }
        copies.put(object, row);
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (isLink(field)) {
                value = copyIn(value, update, copies);
            } else if (value != null && listTarget(field) != null) {
                RealmList<Object> list = managedList();
                for (Object element : (List<?>) value) {
                    list.add(copyIn(element, update, copies));
                }
                value = list;
            } else if (value instanceof RealmList) {
                value = copyList((List<?>) value);
            }
            set(field, row, value);
        }
        return (E) row;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> E copyOut(E row, Map<Object, Object> copies) {
        if (row == null) {
            return null;
        }
        Object done = copies.get(row);
        if (done != null) {
            return (E) done;
        }
        Object copy = newRow(row.getClass());
        copies.put(row, copy);
        for (Field field : fields(row.getClass())) {
            Object value = get(field, row);
            if (isLink(field)) {
                value = copyOut(value, copies);
            } else if (value != null && listTarget(field) != null) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<?>) value) {
                    list.add(copyOut(element, copies));
                }
                value = list;
            } else if (value instanceof RealmList) {
                value = copyList((List<?>) value);
            }
            set(field, copy, value);
        }
        return (E) copy;
    }

    /** A new row of the class, stored. */
    private Object add(Class<?> clazz) {
        Object row = newRow(clazz);
        rows(clazz).add(row);
        return row;
    }

    private RealmList<Object> managedList() {
        RealmList<Object> list = new RealmList<>();
        list.realmStore = this;
        return list;
    }

    private static RealmList<Object> copyList(List<?> values) {
        RealmList<Object> list = new RealmList<>();
        list.addAll(values);
        return list;
    }

    /** Removes the rows, and every link to them from the other rows. */
    synchronized void deleteAll(List<Object> doomed) {
        if (doomed.isEmpty()) {
            return;
        }
        Map<Object, Boolean> gone = new IdentityHashMap<>();
        for (Object row : doomed) {
            gone.put(row, true);
            rows(row.getClass()).removeIf(stored -> stored == row);
        }
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            for (Field field : fields(table.getKey())) {
                boolean link = isLink(field);
                if (!link && listTarget(field) == null) {
                    continue;
                }
                for (Object row : table.getValue()) {
                    Object value = get(field, row);
                    if (link && value != null && gone.containsKey(value)) {
                        set(field, row, null);
                    } else if (!link && value != null) {
                        ((List<?>) value).removeIf(gone::containsKey);
                    }
                }
            }
        }
    }

    // ---- the file

    synchronized void save() {
        Map<Object, Integer> index = new IdentityHashMap<>();
        for (List<Object> rows : tables.values()) {
            for (int i = 0; i < rows.size(); i++) {
                index.put(rows.get(i), i);
            }
        }
        JsonObject json = new JsonObject();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (Object row : table.getValue()) {
                JsonObject stored = new JsonObject();
                for (Field field : fields(table.getKey())) {
                    Object value = get(field, row);
                    JsonElement element;
                    if (value == null) {
                        element = JsonNull.INSTANCE;
                    } else if (isLink(field)) {
                        element = new JsonPrimitive(index.get(value));
                    } else if (listTarget(field) != null) {
                        JsonArray links = new JsonArray();
                        for (Object linked : (List<?>) value) {
                            links.add(index.get(linked));
                        }
                        element = links;
                    } else {
                        element = gson.toJsonTree(value, field.getGenericType());
                    }
                    stored.add(field.getName(), element);
                }
                rows.add(stored);
            }
            json.add(table.getKey().getName(), rows);
        }
        try {
            file.getParentFile().mkdirs();
            File temp = new File(file.getPath() + ".tmp");
            Files.write(temp.toPath(), gson.toJson(json).getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    /** Reads the rows of the last commit; an absent file is an empty Realm. */
    synchronized void load() {
        tables.clear();
        if (!file.exists()) {
            return;
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
        Map<Class<?>, JsonArray> stored = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> table : json.entrySet()) {
            try {
                Class<?> clazz = Class.forName(table.getKey(), true, RealmStore.class.getClassLoader());
                stored.put(clazz, table.getValue().getAsJsonArray());
            } catch (ClassNotFoundException e) {
                // A class no longer in the app: its rows are dropped.
            }
        }
        // Rows with their plain fields first, then the links between them.
        for (Map.Entry<Class<?>, JsonArray> table : stored.entrySet()) {
            for (JsonElement element : table.getValue()) {
                Object row = add(table.getKey());
                for (Field field : fields(table.getKey())) {
                    JsonElement value = element.getAsJsonObject().get(field.getName());
                    if (value != null && !isLink(field) && listTarget(field) == null) {
                        set(field, row, value.isJsonNull() && !field.getType().isPrimitive() ? null : gson.fromJson(value, field.getGenericType()));
                    }
                }
            }
        }
        for (Map.Entry<Class<?>, JsonArray> table : stored.entrySet()) {
            List<Object> rows = rows(table.getKey());
            for (int i = 0; i < rows.size(); i++) {
                JsonObject element = table.getValue().get(i).getAsJsonObject();
                for (Field field : fields(table.getKey())) {
                    JsonElement value = element.get(field.getName());
                    if (value == null || !(isLink(field) || listTarget(field) != null)) {
                        continue;
                    }
                    if (value.isJsonNull()) {
                        set(field, rows.get(i), null);
                    } else if (isLink(field)) {
                        set(field, rows.get(i), rows(field.getType()).get(value.getAsInt()));
                    } else {
                        RealmList<Object> list = managedList();
                        List<Object> targets = rows(listTarget(field));
                        for (JsonElement link : value.getAsJsonArray()) {
                            list.add(targets.get(link.getAsInt()));
                        }
                        set(field, rows.get(i), list);
                    }
                }
            }
        }
    }
}
