package com.jaldario.taxi.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** The combination of the sources' current values, renewed whenever one of them changes. */
fun <A, B, R> combineLiveData2(a: LiveData<A>, b: LiveData<B>, combine: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        val update = { value = combine(a.value, b.value) }
        addSource(a) { update() }
        addSource(b) { update() }
    }

fun <A, B, C, R> combineLiveData3(
    a: LiveData<A>, b: LiveData<B>, c: LiveData<C>, combine: (A?, B?, C?) -> R
): LiveData<R> =
    MediatorLiveData<R>().apply {
        val update = { value = combine(a.value, b.value, c.value) }
        addSource(a) { update() }
        addSource(b) { update() }
        addSource(c) { update() }
    }

/** Subscribes, with the result or the error handed over on the main thread. */
fun <T : Any> Single<T>.request(onOk: (T) -> Unit, onErr: (Throwable) -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe(onOk, onErr)
