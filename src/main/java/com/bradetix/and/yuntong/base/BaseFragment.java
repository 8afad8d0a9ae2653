/*
 * Base fragment that inflates the layout id returned by getRes(), then runs init and setData on
 * that view, in that order. Each view creation also starts a new background HandlerThread. Both
 * bkThreadHandler and mainThreadHandler deliver to this fragment's handleMessage.
 */
package com.bradetix.and.yuntong.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, Handler.Callback {

    protected View view = null;
    protected Handler bkThreadHandler;
    protected Handler mainThreadHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getRes(), container, false);
        HandlerThread handlerThread = new HandlerThread("BackgroundThreadHandler_Fragment");
        handlerThread.start();
        bkThreadHandler = new Handler(handlerThread.getLooper(), this);
        mainThreadHandler = new Handler(Looper.getMainLooper(), this);
        init(view);
        setData(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // quitSafely delivers messages that are already due and drops later ones, ending the
        // thread started in onCreateView.
        bkThreadHandler.getLooper().quitSafely();
    }

    protected <T extends View> T r2v(View view, int resId) {
        return (T) view.findViewById(resId);
    }

    protected abstract int getRes();

    protected abstract void init(View view);

    protected abstract void setData(View view);

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports every message as unhandled unless a subclass overrides this.
        return false;
    }
}
