/*
 * Face sign-in for an order. The base page uploads the photo, then next() checks it with the
 * sign-in service and, on SUCCESS, starts the trip. A SUCCESS from the start request posts a close
 * request for the order page on EventBus and finishes this page; FAIL replies show the server
 * message. One loading dialog spans both requests.
 */
package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.FaceSign;
import com.bradetix.and.yuntong.Data.bean1.StartTrip;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AppCommond;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 人脸签到：拍摄人脸照片上传 OSS，签到通过后开始行程，
 * 再通知订单页（DingdanKanActivity）切换到行程中
 */
public class FaceSignActivity extends FacePhotoActivity {
    /**
     * Order id from the "dingdan_id" extra; it names the photo and is sent with the start-trip
     * request.
     */
    private String dingdan_id;//订单 id

    @Override
    protected int getLayout() {
        return R.layout.activity_face_sign;
    }

    @Override
    protected int nextId() {
        return R.id.ll_face_sign;
    }

    @Override
    protected String photoFileName() {
        return "face_sign.jpg";
    }

    @Override
    protected String objectName(String date) {
        // Example: "faceSign/<date>/<phone>/<order id>.jpg", giving one object per order, user and
        // day.
        return "faceSign/" + date + "/" + User_Phone + "/" + dingdan_id + ".jpg";
    }

    @Override
    protected void init(Bundle inBundle) {
        super.init(inBundle);
        // Read after super.init; objectName is only called at upload time, when this field is
        // already set.
        dingdan_id = getIntent().getStringExtra("dingdan_id");
    }

    @Override
    protected void next() {
        faceSign();
    }

    /**
     * 人脸签到，成功后开始行程
     */
    void faceSign() {
        showDialog();
        UserNetWorks.getFaceSign(objectName, new Subscriber<FaceSign>() {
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
            public void onNext(FaceSign faceSign) {
                // On SUCCESS the dialog stays up and startTrip takes it over; only FAIL or an
                // error closes it here.
                if ("SUCCESS".equals(faceSign.getReturn_code())) {
                    startTrip();
                } else if ("FAIL".equals(faceSign.getReturn_code())) {
                    dissmisDialog();
                    JUtils.Toast(faceSign.getReturn_msg());
                }
            }
        });
    }

    /**
     * 开始行程，成功后通知订单页并关闭本页
     */
    void startTrip() {
        UserNetWorks.startTrip(dingdan_id, new Subscriber<StartTrip>() {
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
            public void onNext(StartTrip startTrip) {
                // Dismissed before the code check, so every reply ends the dialog opened in
                // faceSign.
                dissmisDialog();
                if ("SUCCESS".equals(startTrip.getReturn_code())) {
                    JUtils.Toast("行程已开始");
                    AppCommond appCommond = new AppCommond.Builder()
                            .setOpration(AppCommond.CLOSE_ACTIVITY)
                            .setRequestcloseAcname("2", DingdanKanActivity.class.getSimpleName())
                            .build();
                    EventBus.getDefault().post(appCommond);
                    // Finishes only on SUCCESS; a FAIL leaves the page open for another try.
                    finish();
                } else if ("FAIL".equals(startTrip.getReturn_code())) {
                    JUtils.Toast(startTrip.getReturn_msg());
                }
            }
        });
    }
}
