/*
 * Holds the page from takeView until destroy; deliver runs actions on it and silently drops them
 * once the page is cleared.
 */
package com.bradetix.and.yuntong.Presenter;

import io.reactivex.functions.Consumer;

/**
 * Presenter 基类：页面创建时 takeView，销毁时 destroy；
 * deliver 把结果交给页面（检索结果已在主线程回调），页面已销毁时丢弃。
 */
public class BasePresenter<V> {

    private V view;

    public final void takeView(V view) {
        this.view = view;
        onTakeView(view);
    }

    public final void destroy() {
        // onDestroy runs while the page is still set, so deliver still reaches it from inside that
        // hook.
        onDestroy();
        view = null;
    }

    protected void onTakeView(V view) {
    }

    protected void onDestroy() {
    }

    /**
     * 执行 viewAction(页面)；它抛出的异常交给 errorAction
     */
    protected void deliver(Consumer<V> viewAction, Consumer<Throwable> errorAction) {
        if (view == null) {
            return;
        }
        try {
            viewAction.accept(view);
        } catch (Throwable t) {
            // If errorAction itself throws an Exception, it is rethrown wrapped in
            // RuntimeException; an Error escapes unwrapped.
            try {
                errorAction.accept(t);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
