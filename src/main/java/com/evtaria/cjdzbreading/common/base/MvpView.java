package com.evtaria.cjdzbreading.common.base;

/**
 * Marker for the view side of a presenter; each screen's contract view extends it.
 */
public interface MvpView {
}
