package com.bradetix.and.yuntong.Presenter;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter 基类：页面创建时 takeView，销毁时 destroy；
 * deliver 在主线程把结果交给页面，页面还没到时先存着，takeView 时补发。
 */
public class BasePresenter<V> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Consumer<V>> pending = new ArrayList<>();
    private final List<Consumer<Throwable>> pendingError = new ArrayList<>();
    private V view;
    private boolean destroyed;

    public final void takeView(V view) {
        this.view = view;
        onTakeView(view);
        for (int i = 0; i < pending.size(); i++) {
            run(pending.get(i), pendingError.get(i));
        }
        pending.clear();
        pendingError.clear();
    }

    public final void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        onDestroy();
        view = null;
        pending.clear();
        pendingError.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    protected void onTakeView(V view) {
    }

    protected void onDestroy() {
    }

    public V getView() {
        return view;
    }

    /**
     * 在主线程执行 viewAction(页面)；它抛出的异常交给 errorAction
     */
    protected void deliver(final Consumer<V> viewAction, final Consumer<Throwable> errorAction) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliverOnMain(viewAction, errorAction);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliverOnMain(viewAction, errorAction);
                }
            });
        }
    }

    private void deliverOnMain(Consumer<V> viewAction, Consumer<Throwable> errorAction) {
        if (destroyed) {
            return;
        }
        if (view == null) {
            pending.add(viewAction);
            pendingError.add(errorAction);
        } else {
            run(viewAction, errorAction);
        }
    }

    private void run(Consumer<V> viewAction, Consumer<Throwable> errorAction) {
        try {
            viewAction.accept(view);
        } catch (Throwable t) {
            if (errorAction == null) {
                throw new RuntimeException(t);
            }
            try {
                errorAction.accept(t);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
