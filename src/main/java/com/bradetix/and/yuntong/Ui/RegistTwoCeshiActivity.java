/*
 * Collects the identity step of registration: a face photo from the gallery or camera, a real name
 * and an ID number, then moves on to RegistThreeActivity. A picked or captured image is scaled
 * down, rotated when getBitmapDegree reports a nonzero angle, and saved as head.jpg in the cache
 * directory. From there it is uploaded through OssService. Two counters track uploads:
 * actualPicCount counts started uploads minus failed ones, and successPicCount counts successes.
 * The Next button only advances when both counters match and the form passes ableGoNext. An
 * EventBus subscription lets other screens close this activity by class name.
 */
package com.bradetix.and.yuntong.Ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.bumptech.glide.Glide;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AppCommond;
import com.bradetix.and.yuntong.Utils.BitmapUtil;
import com.bradetix.and.yuntong.Utils.CommonUtils;
import com.bradetix.and.yuntong.Utils.DensityUtil;
import com.bradetix.and.yuntong.Utils.FileUtil;
import com.bradetix.and.yuntong.Utils.RegularValidation;
import com.bradetix.and.yuntong.aly.OssService;
import com.bradetix.and.yuntong.aly.STSGetter;
import com.bradetix.and.yuntong.aly.UIDisplayer;
import com.bradetix.and.yuntong.base.BaseActivity;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegistTwoCeshiActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Gallery launches use this code, and its value 1 equals REQUEST_CODE_CAPTURE_CROP_PHOTO, so
     * onActivityResult cannot tell gallery from camera by request code and relies on xjxc instead.
     */
    private static final int RESULT_LOAD_IMAGE = 1;
    private static final String bucket = ""; //空间名称
    private UIDisplayer displayer;
    private OssService ossService;
    private String pictureName;
    private ImageView iv_fanhui, iv_right;
    private TextView tv_middle;
    private LinearLayout ll_regist_next2;
    private RelativeLayout rl_photo;
    private ImageView iv_shangchuan_photo;
    private ImageView portrait_ImageView;
    private TextView tv_photo;
    private EditText et_real_xingming;//真实姓名
    private EditText et_real_shenfen;//真实身份证号
    /**
     * An empty string means no photo yet, and ableGoNext rejects that; once a photo is processed,
     * this always points at head.jpg in the cache directory.
     */
    private String picturePath = "";
    String filename="";
    /**
     * "1" means the gallery and "2" means the camera; a dialog button sets it just before
     * launching, and onActivityResult reads it to choose how to handle the result.
     */
    private String xjxc="1";
    /**
     * Filled in initView from the "mobile_phone" preference, defaulting to empty; startUpload uses
     * it as a folder segment of the object key and passes it to asyncPutImage.
     */
    private String User_Phone="";
    //------------------创建两个变量，判断上传是否成功---
    //成功
    int successPicCount=0;
    //活动应该有的
    int actualPicCount=0;
    //旋转后保存照片的后台任务，离开页面时取消
    CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int getLayout() {
        return R.layout.activity_regist_two;
    }


    @Override
    protected void init(Bundle inBundle) {
        initView();
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        iv_shangchuan_photo = (ImageView) findViewById(R.id.iv_shangchuan_photo);
        portrait_ImageView = (ImageView) findViewById(R.id.portrait_ImageView);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.ide_info);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        et_real_xingming = (EditText) findViewById(R.id.et_real_xingming);
        et_real_shenfen = (EditText) findViewById(R.id.et_real_shenfen);
        ll_regist_next2 = (LinearLayout) findViewById(R.id.ll_regist_next2);
        // Next starts disabled; only photoUploadSuccess enables it and turns it blue, and
        // photoUploadFail disables it again.
        ll_regist_next2.setEnabled(false);

        iv_fanhui.setOnClickListener(this);
        iv_shangchuan_photo.setOnClickListener(this);
        rl_photo.setOnClickListener(this);
        ll_regist_next2.setOnClickListener(this);

        User_Phone=JUtils.getSharedPreference().getString("mobile_phone","");

    }

    @Override
    protected void setData() {
        displayer=new UIDisplayer(this);
        // startUpload dereferences ossService, so this must have run before any upload starts;
        // onDestroy sets it back to null.
        ossService = initOSS("https://oss-cn-beijing.aliyuncs.com", displayer);
    }

    /**
     * Builds the OSS client with credentials from STSGetter, then wraps it with the bucket name
     * and the displayer into the OssService that startUpload calls.
     */
    public OssService initOSS(String endpoint,  UIDisplayer displayer) {
        OSSCredentialProvider credentialProvider;
        //使用自己的获取STSToken的类
        if ("https://api.upload-service.example/ali_sts/sts.php".equals("")){
            credentialProvider = new STSGetter();
        }else{
            credentialProvider = new STSGetter("https://api.upload-service.example/ali_sts/sts.php");
        }
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(this, endpoint, credentialProvider, conf);
        return new OssService(oss, "example-bucket", displayer);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();//还没存完的照片不再上传
        displayer = null;
        ossService = null;
        // Unregistering prevents close events from reaching a destroyed activity.
        unRegEventBus();
    }
    @Override
    public void photoUploadSuccess() {
        // Counts success reports; onClick compares this against actualPicCount to decide whether
        // every upload that is still expected has succeeded.
        successPicCount++;
        Log.e("111","已经成功的个数"+successPicCount+"应该成功的个数"+actualPicCount+"photoUploadSuccesstwoActivity");
        tv_photo.setText("图片上传成功");
        ll_regist_next2.setEnabled(true);//成功啦，下一步可以点击了
        ll_regist_next2.setBackground(getResources().getDrawable(R.drawable.bg_dialog_lan));

    }
    @Override
    public void photoUploadFail() {
        // Example: one upload is started (actual 1) and fails, so actual drops to 0 and success
        // stays 0; the next Next click then starts the upload again.
        actualPicCount--;//失败的这次不会再成功，不再等它
        tv_photo.setText("图片上传失败,请重新上传");
        ll_regist_next2.setEnabled(false);//失败不能点击下一步
        ll_regist_next2.setBackground(getResources().getDrawable(R.drawable.bg_dialog_hui));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_photo:
                selectDialog();
                break;
            case R.id.ll_regist_next2:
                if (ableGoNext()) {
                    // With no success yet, Next does not advance; it re-uploads whatever
                    // picturePath currently holds.
                    if(successPicCount==0){//成功的次数为0
                        startUpload();
                    }else {
                        // Move on only when every started upload that has not failed has reported
                        // success, i.e. the two counters match.
                        if(successPicCount >=0 &&successPicCount==actualPicCount){//全部上传成功才可以往下走
                            // Example: the photo was picked twice, the first upload succeeded and
                            // the second is pending, so success is 1 and actual is 2 and the click
                            // does nothing; once the second succeeds, 2 equals 2 and the trimmed
                            // name and ID are stored.
                            SharedPreferences sp = JUtils.getSharedPreference();
                            SharedPreferences.Editor spEd = sp.edit();
                            spEd.putString("name", et_real_xingming.getText().toString().trim());
                            spEd.putString("idcard_id", et_real_shenfen.getText().toString().trim());
                            // commit writes synchronously, so the name and ID are in preferences
                            // before RegistThreeActivity starts.
                            spEd.commit();
                            Intent intent = new Intent(this, RegistThreeActivity.class);
                            startActivity(intent);
                        }
                    }

                }
                break;
            case R.id.iv_fanhui:
                finish();
                break;
        }
    }
    /**
     * Checks run in order: photo, name empty, name pattern, name length, ID empty, ID pattern. The
     * first failing check shows its toast and the method returns false. Validation sees the
     * untrimmed text, while onClick saves the trimmed text.
     */
    boolean ableGoNext() {
        boolean goNext = false;
        if (picturePath.equals("")) {
            JUtils.Toast("请上传清晰正面照片");
        } else if (TextUtils.isEmpty(et_real_xingming.getText().toString())) {
            JUtils.Toast("请输入姓名");
        } else if (!RegularValidation.isLegalName(et_real_xingming.getText().toString())) {
            JUtils.Toast("请输入真实姓名");
        } else if (et_real_xingming.getText().toString().length()<2||et_real_xingming.getText().toString().length()>6) {
            JUtils.Toast("请输入真实姓名");
        } else if (TextUtils.isEmpty(et_real_shenfen.getText().toString())) {
            JUtils.Toast("请输入身份证号");
        } else if (!RegularValidation.isLegalId(et_real_shenfen.getText().toString())) {
            JUtils.Toast("请输入正确的身份证号");
        } else {
            goNext = true;
        }
        return goNext;
    }
    void selectDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The sheet is the screen width minus 16dp and sits 8dp above the bottom edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        TextView XiCe_pickPhoto = (TextView) contentView.findViewById(R.id.XiCe_pickPhoto);
        XiCe_pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xjxc="1";
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
                bottomDialog.dismiss();
            }
        });
        TextView XiJi_takePhoto = (TextView) contentView.findViewById(R.id.XiJi_takePhoto);
        XiJi_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xjxc="2";
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no app can handle the capture intent, nothing is launched and the dialog
                // simply closes.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // The camera writes to a fixed file, head.jpg, in the app's own cache folder.
                    // picturePath is set before launch because the result intent carries no path.
                    picturePath = "head.jpg";
                    File file = new File(getCacheDir(),
                            picturePath);
                    picturePath = file.getAbsolutePath();
                    Uri fileUri = FileProvider7.getUriForFile(RegistTwoCeshiActivity.this,file );
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    // This request code is also 1, so the result arrives under the same code as a
                    // gallery pick.
                    startActivityForResult(takePictureIntent, REQUEST_CODE_CAPTURE_CROP_PHOTO);
                }
                bottomDialog.dismiss();
            }
        });
        TextView cancel_TextView = (TextView) contentView.findViewById(R.id.cancel_TextView);
        cancel_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }
    /**
     * Saves the bitmap as cache head.jpg, shows it in portrait_ImageView and starts the upload.
     * When a rotation is needed, the save and upload happen asynchronously; otherwise they run
     * inline on the calling thread.
     */
    void processBitmap(Bitmap sourceBitmap) {
        // The angle is read from the file at picturePath, which is still the picked or captured
        // file, because the path is rewritten only afterwards.
        int degree = FileUtil.getBitmapDegree(picturePath);
        if(degree!=0){
            // Observable.just runs the rotation right here on the calling thread; only the save in
            // doOnNext moves to the io scheduler. The angle 360 + degree, for example 450 for 90,
            // is one more full turn than degree.
            subscriptions.add(Observable.just(BitmapUtil.rotateBitmapByDegree(sourceBitmap, 360 + degree))
                    .subscribeOn(Schedulers.io()) //在io线程保存图片
                    .doOnNext(bitmap -> {
                        picturePath = "head.jpg";
                        File file = new File(getCacheDir(),
                                picturePath);
                        picturePath = file.getAbsolutePath();
                        CommonUtils.saveBitmapToSD(file.getAbsolutePath(), bitmap);
                        JUtils.Log("doOnNext");
                    })
                    .observeOn(AndroidSchedulers.mainThread()) //在主线程显示图片
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                            // The upload starts only after the rotated file is saved, and runs on
                            // the main thread.
                            startUpload();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the failure is only logged: no upload starts and the
                            // counters are unchanged.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            portrait_ImageView.setImageBitmap(bitmap);
                        }
                    }));
        }else {
            // With no rotation, the save runs synchronously on the current thread, before the
            // upload reads the file.
            picturePath = "head.jpg";
            File file = new File(getCacheDir(),
                    picturePath);
            picturePath = file.getAbsolutePath();
            CommonUtils.saveBitmapToSD(file.getAbsolutePath(), sourceBitmap);
            startUpload();
            portrait_ImageView.setImageBitmap(sourceBitmap);
        }

    }


    /**
     * Records the object key in preferences, starts the asynchronous upload of picturePath and
     * counts it in actualPicCount.
     */
    void startUpload(){

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String date;
        date = formatter.format(curDate);
        // The key has the form headImg/<yyyy-MM-dd>/<User_Phone>/head.jpg, so uploading again on
        // the same day reuses the same key.
        String objectName = "headImg/"+date+ "/"+User_Phone+"/"+"head.jpg";
        SharedPreferences sp = JUtils.getSharedPreference();
        SharedPreferences.Editor spEd = sp.edit();
        // head_img is stored before the upload result is known, so it holds the key even if the
        // upload later fails.
        spEd.putString("head_img", objectName);
        spEd.commit();
        Log.e("111",objectName);
        tv_photo.setText("图片正在上传，请稍后");
        ossService.asyncPutImage(objectName, picturePath,User_Phone);
        actualPicCount++;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launches use request code 1, so xjxc decides which branch handles the result.
        if(requestCode==REQUEST_CODE_CAPTURE_CROP_PHOTO){
            if(xjxc.equals("1")){
                //选择照片的返回
                if (data != null && resultCode == RESULT_OK) {
                    // The gallery returns a content Uri, which is resolved to a file path so that
                    // the bitmap and rotation helpers can read it.
                    picturePath = CommonUtils.getRealFilePath(this, data.getData());

                    switch (requestCode) {
                        case REQUEST_CODE_CAPTURE_CROP_PHOTO:
                            // Glide shows the full picked image at once; processBitmap then
                            // replaces it with the reduced, possibly rotated bitmap.
                            Glide.with(this).load(picturePath).into(portrait_ImageView);
                            Log.e("111","已经成功的个数"+successPicCount+"应该成功的个数"+actualPicCount);
                            processBitmap(BitmapUtil.getSmallBitmap(picturePath, 300, 600));
                            break;
                    }
                }
            }else if(xjxc.equals("2")){
                //拍照的返回
                if (resultCode != RESULT_OK ) return;
                switch (requestCode) {
                    case REQUEST_CODE_CAPTURE_CROP_PHOTO:
                        // The camera wrote its output to the cache head.jpg path that was set
                        // before launch, so picturePath already points there.
                        Bitmap bitmap = BitmapUtil.getSmallBitmap(picturePath, 300, 600);
                        processBitmap(bitmap);
                        break;
                }
            }
        }

    }
    /**
     * Closes this screen when an AppCommond event lists it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppCommond event) {
        if (AppCommond.check(event)) {
            for (String acName : event.getAcNameList()
                    ) {
                // This is a substring match, so a list entry closes this screen whenever it
                // contains this class's simple name anywhere inside it.
                if (acName.contains(this.getClass().getSimpleName())) {
                    // Unregistering before finish stops further events from reaching this screen
                    // while it is closing.
                    unRegEventBus();
                    finish();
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
/**
 * It has the same value 1 as RESULT_LOAD_IMAGE.
 */
static final int REQUEST_CODE_CAPTURE_CROP_PHOTO = 1;
}
