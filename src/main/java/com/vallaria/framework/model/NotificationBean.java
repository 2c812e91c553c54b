/*
 * Holds a notification payload: aps with alert text, untyped extra data and a trigger flag.
 */
package com.vallaria.framework.model;

import java.io.Serializable;

public class NotificationBean implements Serializable {
    public Aps aps;
    public Object extra;
    public boolean trigger;

    public static class Aps implements Serializable{
        public String alert;
    }
}
