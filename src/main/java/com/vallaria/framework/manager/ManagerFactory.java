/*
 * Keeps a registry keyed by class: each manager is made through its no-argument constructor on the
 * first request, and that same instance is returned on every later request.
 */
package com.vallaria.framework.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one shared instance of each manager class, created on first request.
 */
public class ManagerFactory {
    private static final Map<Class<? extends Manager>, Manager> sManagers = new HashMap<>();

    /**
     * Synchronized, so two first callers cannot create two instances; a class with no accessible
     * no-argument constructor ends in an IllegalArgumentException.
     */
    public static synchronized <T extends Manager> T getManagerService(Class<T> clazz) {
        Manager manager = sManagers.get(clazz);
        if (manager == null) {
            try {
                manager = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
            }
            sManagers.put(clazz, manager);
        }
        return clazz.cast(manager);
    }
}
