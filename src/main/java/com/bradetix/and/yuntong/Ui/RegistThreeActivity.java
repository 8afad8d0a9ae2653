/*
 * Registration step three. The base page uploads a face photo, then next() runs face detection on
 * the uploaded path and, on SUCCESS, stores that path under photo_url and opens step four. The
 * page listens on EventBus from init until it closes or is destroyed, and finishes itself when an
 * AppCommond names it.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.FaceDetection;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AppCommond;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 注册第三步：拍摄或选择人脸照片，上传 OSS 后做人脸检测，通过后进入第四步
 */
public class RegistThreeActivity extends FacePhotoActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_regist_three;
    }

    @Override
    protected int nextId() {
        return R.id.ll_regist_next3;
    }

    @Override
    protected String photoFileName() {
        return "face.jpg";
    }

    @Override
    protected String objectName(String date) {
        // Example: "photoUrl/<date>/<phone>/face.jpg", so re-uploads on the same day reuse one
        // path.
        return "photoUrl/" + date + "/" + User_Phone + "/" + "face.jpg";
    }

    @Override
    protected void init(Bundle inBundle) {
        super.init(inBundle);
        // The check is needed because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void next() {
        faceDetection();
    }

    /**
     * 人脸检测，通过后保存 photo_url 进入第四步
     */
    void faceDetection() {
        showDialog();
        UserNetWorks.FaceDetection(objectName, new Subscriber<FaceDetection>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dissmisDialog();
                e.printStackTrace();
                JUtils.Toast("网络连接失败");
            }

            @Override
            public void onNext(FaceDetection faceDetection) {
                dissmisDialog();
                if ("SUCCESS".equals(faceDetection.getReturn_code())) {
                    SharedPreferences.Editor spEd = JUtils.getSharedPreference().edit();
                    // Stores the OSS path, not the local file; commit writes synchronously before
                    // step four opens.
                    spEd.putString("photo_url", objectName);
                    spEd.commit();
                    Intent intent = new Intent(RegistThreeActivity.this, RegistFourActivity.class);
                    // This page stays below step four and closes only when an AppCommond naming it
                    // arrives.
                    startActivity(intent);
                } else if ("FAIL".equals(faceDetection.getReturn_code())) {
                    JUtils.Toast(faceDetection.getReturn_msg());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppCommond appCommond) {
        if (AppCommond.check(appCommond)) {
            for (String acName : appCommond.getAcNameList()) {
                // This is a substring match: any entry containing RegistThreeActivity closes this
                // page.
                if (acName.contains(getClass().getSimpleName())) {
                    // Unregistering first stops further events from reaching a finishing page;
                    // onDestroy repeats it, guarded by isRegistered.
                    unRegEventBus();
                    this.finish();
                    break;
                }
            }
        }
    }

    void unRegEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegEventBus();
    }
}
