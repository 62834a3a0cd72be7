/*
 * Works as a process-wide event bus on one PublishSubject. post pushes any object to it, and
 * toObservable gives subscribers only events of a given type sent after they subscribe.
 */
package com.prinovan.planet12.util.base;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 的对象按类型分发给 toObservable 的订阅者(订阅之后发出的事件)
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets post be called from several threads at once without breaking the subject's
     * ordering rules.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType passes instances of eventType and of its subclasses, cast to that type.
        return bus.ofType(eventType);
    }
}
