/*
 * Stand-in for Realm's io.realm.RealmConfiguration: which file a Realm lives in (in the app's files
 * dir) and which model classes it holds (those of its modules; without modules, any).
 */
package io.realm;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import io.realm.annotations.RealmModule;

public class RealmConfiguration {
    private final File file;
    /** null: every model class. */
    private final Set<Class<?>> classes;

    private RealmConfiguration(File file, Set<Class<?>> classes) {
        this.file = file;
        this.classes = classes;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    File getFile() {
        return file;
    }

    void checkSchema(Class<?> clazz) {
        if (classes != null && !classes.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";
        private Set<Class<?>> classes;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            name = filename;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            classes = new LinkedHashSet<>();
            addModule(baseModule);
            for (Object module : additionalModules) {
                addModule(module);
            }
            return this;
        }

        private void addModule(Object module) {
            RealmModule annotation = module == null ? null : module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            Collections.addAll(classes, annotation.classes());
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, name), classes);
        }
    }
}
