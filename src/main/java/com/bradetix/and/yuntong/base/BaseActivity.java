/*
 * Base for the app's screens. onCreate sets the layout, runs init and then setData, and only then,
 * if @RequiresPresenter is present, creates the presenter reflectively and hands it this activity.
 * Because the presenter comes last, getPresenter() returns null inside init and setData. onDestroy
 * closes the loading dialog and destroys the presenter. Subclasses override the two photo hooks to
 * react to uploads.
 */
package com.bradetix.and.yuntong.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bradetix.and.yuntong.Presenter.BasePresenter;

import nucleus.factory.RequiresPresenter;

/**
 * 页面基类：setContentView(getLayout()) 后依次调用 init、setData；
 * 类上有 @RequiresPresenter 时创建对应的 Presenter 并交给它本页面。
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements Handler.Callback {

    private P presenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        init(savedInstanceState);
        setData();
        RequiresPresenter requires = getClass().getAnnotation(RequiresPresenter.class);
        if (requires != null) {
            try {
                // The annotated class needs a no-argument constructor it can reach. Any failure is
                // rethrown unchecked and ends onCreate, and the cast assumes the annotated class
                // is a P.
                presenter = (P) requires.value().newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            presenter.takeView(this);
        }
    }

    protected abstract int getLayout();

    protected abstract void init(Bundle inBundle);

    protected abstract void setData();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // false reports the message as not handled.
        return false;
    }

    /**
     * 加载中对话框（返回键可关闭）
     */
    public void showDialog() {
        // Created once and reused, so repeated calls show the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void dissmisDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 图片上传成功（aly.UIDisplayer 在主线程回调）
     */
    public void photoUploadSuccess() {
    }

    /**
     * 图片上传失败
     */
    public void photoUploadFail() {
    }

    @Override
    protected void onDestroy() {
        // Closed first, because a dialog still showing when its activity is destroyed leaks its
        // window.
        dissmisDialog();
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
