/*
 * Two public int fields, zero until assigned, with no accessors or logic.
 */
package com.evtaria.cjdzbreading.model.entity;

public class ReadingInfo {

    public int indexGroup;
    public int wordIndex;
}
