package com.evtaria.cjdzbreading.common.utils;

import com.evtaria.cjdzbreading.common.http.BaseResponse;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for the server calls.
 */
public class RxUtil {

    /** Runs the call on the io scheduler and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> rxObservableSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Unwraps the server's envelope: its data when code is "200", else an error with its message. */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handResultInfo() {
        return upstream -> upstream.flatMap(response -> "200".equals(response.getCode())
                ? Observable.just(response.getData())
                : Observable.<T>error(new Exception(response.getMessage())));
    }

    /**
     * Counts down on the main thread: seconds, seconds - 1, ... 0, one a second, the first at once.
     * Each second is its own delayed post (the looper's clock), not a periodic task.
     */
    public static Observable<Long> countdown(int seconds) {
        return Observable.range(0, seconds + 1)
                .concatMap(tick -> Observable.timer(tick == 0 ? 0 : 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map(zero -> (long) (seconds - tick)));
    }
}
