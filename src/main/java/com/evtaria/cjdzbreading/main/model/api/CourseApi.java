/*
 * Retrofit service for the reading course list: one GET whose envelope carries a CourseList.
 */
package com.evtaria.cjdzbreading.main.model.api;

import com.evtaria.cjdzbreading.model.entity.CourseList;

import com.evtaria.cjdzbreading.common.http.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The reading courses' endpoints.
 */
public interface CourseApi {
    /**
     * Relative path, resolved against ApiClient's host setting.
     */
    String COURSES = "reading/courses";

    @GET(COURSES)
    Observable<BaseResponse<CourseList>> getCourses();
}
