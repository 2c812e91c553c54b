package com.vallaria.framework.manager;

/**
 * Base of the framework's services; ManagerFactory keeps one instance of each.
 */
public abstract class Manager {
}
