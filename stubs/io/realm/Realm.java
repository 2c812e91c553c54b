/*
 * Stand-in for Realm (io.realm), whose Android native library cannot load here: a small object
 * store. So far only the start: init keeps the application context the store lives under.
 */
package io.realm;

import android.content.Context;

public class Realm {
    private static Context sContext;

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
