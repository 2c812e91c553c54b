package com.evtaria.cjdzbreading.common.base.factory;

import com.evtaria.cjdzbreading.common.base.MvpPresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the presenter class to create for the annotated view.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    /**
     * The class must extend MvpPresenter; the annotation is kept at runtime and inherited, so a
     * subclass of an annotated view gets the same presenter unless it declares its own.
     */
    Class<? extends MvpPresenter> value();
}
