package com.vallaria.framework.manager.impl.dispatcher;

import com.squareup.otto.Bus;
import com.vallaria.framework.manager.Manager;

/**
 * The app-wide event bus. Otto's default enforcer requires register, unregister and post on the
 * main thread.
 */
public class DispatchEventManager extends Manager {
    private final Bus mBus = new Bus();

    public Bus getBus() {
        return mBus;
    }
}
