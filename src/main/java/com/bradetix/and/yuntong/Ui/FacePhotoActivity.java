/*
 * Base page for taking or picking a face photo and uploading it to OSS. Subclasses supply the
 * layout, the next button id, the local file name, the OSS path and the next action. A tap on the
 * photo area opens a bottom sheet, and the chosen image comes back in onActivityResult.
 * processBitmap downsizes it, straightens it by its EXIF angle and saves it to a fixed cache file,
 * and startUpload sends it. The next button and the uploaded flag turn on only in the success
 * hook; a failure or a new upload turns both off.
 */
package com.bradetix.and.yuntong.Ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.BitmapUtil;
import com.bradetix.and.yuntong.Utils.CommonUtils;
import com.bradetix.and.yuntong.Utils.DensityUtil;
import com.bradetix.and.yuntong.Utils.FileUtil;
import com.bradetix.and.yuntong.aly.OssService;
import com.bradetix.and.yuntong.aly.STSGetter;
import com.bradetix.and.yuntong.aly.UIDisplayer;
import com.bradetix.and.yuntong.base.BaseActivity;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 人脸照片页（注册第三步、人脸签到）：拍摄或选择照片，按 EXIF 角度转正后上传 OSS，
 * 上传成功后才能点下一步
 */
public abstract class FacePhotoActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_PICK_PHOTO = 1;//相册
    private static final int REQUEST_TAKE_PHOTO = 2;//拍照
    private ImageView iv_fanhui;
    private TextView tv_middle;
    private RelativeLayout rl_photo;
    private ImageView portrait_ImageView;
    private TextView tv_photo;
    protected LinearLayout ll_next;
    private OssService ossService;
    /**
     * Source path: the camera's output file or a picked image's real path, switched to the cache
     * copy once processed.
     */
    private String picturePath = "";
    protected String objectName = "";//已上传照片在 OSS 的路径
    /**
     * Set only by the upload hooks and cleared when an upload starts; onClick checks it before
     * calling next().
     */
    private boolean uploaded = false;
    /**
     * Read from shared preferences in init, defaulting to empty, and used in subclass OSS paths
     * and in the upload call.
     */
    protected String User_Phone = "";

    /**
     * 下一步按钮的 id
     */
    protected abstract int nextId();

    /**
     * 本地照片文件名
     */
    protected abstract String photoFileName();

    /**
     * 照片在 OSS 的路径
     */
    protected abstract String objectName(String date);

    /**
     * 照片上传成功后点下一步
     */
    protected abstract void next();

    @Override
    protected void init(Bundle inBundle) {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.face_recognition);
        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        portrait_ImageView = (ImageView) findViewById(R.id.portrait_ImageView);
        tv_photo = (TextView) findViewById(R.id.tv_photo);
        ll_next = (LinearLayout) findViewById(nextId());
        ll_next.setEnabled(false);//上传成功前不能下一步

        iv_fanhui.setOnClickListener(this);
        rl_photo.setOnClickListener(this);
        ll_next.setOnClickListener(this);

        User_Phone = JUtils.getSharedPreference().getString("mobile_phone", "");
    }

    @Override
    protected void setData() {
        ossService = initOSS("http://oss-cn-beijing.aliyuncs.com", new UIDisplayer(this));
    }

    /**
     * Builds an OSS client from an STSGetter credential provider and the limits below, then wraps
     * it in an OssService with a fixed bucket and the given displayer.
     */
    public OssService initOSS(String endpoint, UIDisplayer displayer) {
        OSSCredentialProvider credentialProvider = new STSGetter("http://api.upload-service.example/ali_sts/sts.php");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(this, endpoint, credentialProvider, conf);
        return new OssService(oss, "example-bucket", displayer);
    }

    /**
     * Override of a hook from the base activity; the flag, the label, the button state and its
     * background change together.
     */
    @Override
    public void photoUploadSuccess() {
        uploaded = true;
        tv_photo.setText("图片上传成功");
        ll_next.setEnabled(true);
        ll_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_lan));
    }

    /**
     * Mirror of the success hook: the flag drops, the button locks, and a retry hint shows.
     */
    @Override
    public void photoUploadFail() {
        uploaded = false;
        tv_photo.setText("图片上传失败,请重新上传");
        ll_next.setEnabled(false);
        ll_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_hui));
    }

    @Override
    public void onClick(View v) {
        // Uses if-chains instead of a switch because nextId() is a method result and case labels
        // must be constants.
        if (v.getId() == R.id.iv_fanhui) {
            finish();
        } else if (v.getId() == R.id.rl_photo) {
            selectDialog();
        } else if (v.getId() == nextId()) {
            // A second guard besides the disabled button: before a successful upload, only a hint
            // shows.
            if (!uploaded) {
                JUtils.Toast("请上传清晰正面照片");
            } else {
                next();
            }
        }
    }

    void selectDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The sheet is the screen width less 16dp wide, with an 8dp gap below it.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        contentView.findViewById(R.id.XiCe_pickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick result is a content URI, which onActivityResult turns into a file path.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_PICK_PHOTO);
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.XiJi_takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With no camera app, nothing launches, but the sheet still closes.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File file = new File(getCacheDir(), photoFileName());
                    // The path is kept before launching because the capture branch of
                    // onActivityResult ignores the result intent and reads this file.
                    picturePath = file.getAbsolutePath();
                    // FileProvider7 turns the cache file into a URI that is handed to the camera
                    // as its output.
                    Uri fileUri = FileProvider7.getUriForFile(FacePhotoActivity.this, file);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);//前置摄像头
                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                }
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.cancel_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and captures are ignored, leaving the previous photo and upload state as
        // they were.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (data == null || data.getData() == null) return;
            picturePath = CommonUtils.getRealFilePath(this, data.getData());
            processBitmap();
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            processBitmap();
        }
    }

    /**
     * 按 EXIF 角度转正，存到本地照片文件后上传
     */
    void processBitmap() {
        // Loads a downscaled bitmap with the bounds 300 and 600; a null result ends processing
        // before any upload.
        Bitmap bitmap = BitmapUtil.getSmallBitmap(picturePath, 300, 600);
        if (bitmap == null) {
            JUtils.Toast("图片读取失败,请重新选择");
            return;
        }
        // The EXIF angle is read from the source before picturePath moves to the cache file; a
        // value of 90 rotates the bitmap 90 degrees.
        int degree = FileUtil.getBitmapDegree(picturePath);
        if (degree != 0) {
            bitmap = BitmapUtil.rotateBitmapByDegree(bitmap, degree);
        }
        // Every result is saved to the same cache file, overwriting the last one; after a capture,
        // that is the very file the camera wrote.
        File file = new File(getCacheDir(), photoFileName());
        picturePath = file.getAbsolutePath();
        CommonUtils.saveBitmapToSD(picturePath, bitmap);
        portrait_ImageView.setImageBitmap(bitmap);
        startUpload();
    }

    void startUpload() {
        // The yyyy-MM-dd stamp becomes a folder in the OSS path, so uploads by the same user on
        // the same day get the same path for a given subclass input.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(new Date(System.currentTimeMillis()));
        objectName = objectName(date);
        // A new upload clears earlier success, so next stays locked until the success hook runs
        // again.
        uploaded = false;
        ll_next.setEnabled(false);
        tv_photo.setText("图片正在上传，请稍后");
        ossService.asyncPutImage(objectName, picturePath, User_Phone);
    }
}
