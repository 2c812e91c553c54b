/*
 * Wraps one public boolean whose false initializer the constructor always overwrites.
 */
package com.evtaria.cjdzbreading.model.entity;

import java.io.Serializable;

public class DetailBean implements Serializable {
    public boolean isCheck = false;

    public DetailBean(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
