package com.velvidex.base.library.net.base

import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers

object RxUtil {
    /** Runs [observable] on the IO scheduler and delivers to [observer] on the main thread. */
    fun <T> rx(observable: Observable<T>, observer: Observer<T>) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from { r -> Handler(Looper.getMainLooper()).post(r) })
            .subscribe(observer)
    }
}
