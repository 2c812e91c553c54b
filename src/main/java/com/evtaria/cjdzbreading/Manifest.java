/*
 * Holds the custom permission name string declared for this application package.
 */
package com.evtaria.cjdzbreading;

public final class Manifest {
    public static final class permission {
        public static final String cjdzbreading = "getui.permission.GetuiService.com.evtaria.cjdzbreading";
    }
}
