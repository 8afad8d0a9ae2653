/*
 * Runs the last registration step for a driver: it collects seven document and vehicle photos plus
 * plate, brand, colour and age, uploads each photo to OSS object storage, then submits the whole
 * registration. Tapping a photo slot stores that slot's code in REQUEST_CODE and opens
 * selectDialog, which launches either the gallery (xjxc "1") or the camera (xjxc "2").
 * onActivityResult branches on xjxc, shrinks the image, rotates it when the file reports a nonzero
 * degree, saves a copy in the cache directory, stores the object key in shared preferences and
 * starts an upload. photoUploadSuccess counts finished uploads against started ones to close the
 * waiting dialogs. The submit button first passes ableGoNext, then register reads the stored keys
 * back and sends them with the form values; picturePath, pictureName, REQUEST_CODE and xjxc are
 * shared mutable state that every step reads and rewrites.
 */
package com.bradetix.and.yuntong.Ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.bumptech.glide.Glide;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.doRegister;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AppCommond;
import com.bradetix.and.yuntong.Utils.AssetsUitls;
import com.bradetix.and.yuntong.Utils.BitmapUtil;
import com.bradetix.and.yuntong.Utils.CommonUtils;
import com.bradetix.and.yuntong.Utils.DensityUtil;
import com.bradetix.and.yuntong.Utils.FileUtil;
import com.bradetix.and.yuntong.Utils.MyReceiver;
import com.bradetix.and.yuntong.View.Custom.WheelView;
import com.bradetix.and.yuntong.aly.OssService;
import com.bradetix.and.yuntong.aly.STSGetter;
import com.bradetix.and.yuntong.aly.UIDisplayer;
import com.bradetix.and.yuntong.base.BaseActivity;
import com.zhy.base.fileprovider.FileProvider7;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the click listener for every tappable view set up in initView, and as the
 * MyReceiver.Message callback through which the receiver hands a chosen brand to getMsg.
 */
public class RegistFourActivity extends BaseActivity implements View.OnClickListener, MyReceiver.Message {

    private static final String TAG = "RegistFourActivity";

    /**
     * Items of the car-age wheel; showCustomizeDialog starts at index 0, and the selected string
     * is written unchanged into et_choose_cheling.
     */
    private static final String[] PLANETS = new String[]{"1", "2", "3", "4", "5", "6"};
    /**
     * Items of the colour wheel; the selected name is written unchanged into et_choose_chese, so
     * the server receives these exact strings as car_color.
     */
    private static final String[] CLColoer = new String[]{"红色", "黄色", "香槟色", "银色", "黑色", "白色", "绿色", "棕色", "灰色", "紫色"};

    private ImageView iv_fanhui;
    private ImageView iv_right;
    private ImageView iv_shenfen_zhengmian, iv_shenfen_fanmian, iv_jiashi, iv_xingshi, iv_cheliang_baodan, iv_cheliang_info, iv_cheliang_baoxian;
    private ImageView iv_shangchuan_zhengmian, iv_shangchuan_fanmian, iv_shangchuan_jiashi, iv_shangchuan_xingshi, iv_shangchuan_cheliang_baodan, iv_shangchuan_cheliang_info, iv_shangchuan_cheliang_baoxian;
    private TextView tv_middle;
    private TextView tv_choose_chepai, tv_choose_chexing, tv_choose_chese, tv_choose_cheling;
    private TextView tv_shangchuan_zhengmian, tv_shangchuan_fanmian, tv_shangchuan_jiashi, tv_shangchuan_xingshi, tv_shangchuan_cheliang_baodan, tv_shangchuan_cheliang_info, tv_shangchuan_cheliang_baoxian;
    private EditText et_choose_chepai, et_choose_chexing, et_choose_chese, et_choose_cheling;
    private LinearLayout ll_shangchuan_zhengmian, ll_shangchuan_fanmian, ll_shangchuan_jianshi, ll_shangchuan_xingshi, ll_shangchuan_cheliang_baodan, ll_shangchuan_cheliang_info, ll_shangchuan_cheliang_baoxian;

    private LinearLayout ll_regist_next4;
    /**
     * Registered in setData and unregistered in onDestroy; the two calls must stay paired across
     * the activity's lifetime.
     */
    MyReceiver myReceiver;

    /**
     * Non-cancelable waiting dialog built once by initDialog1; photoUploadSuccess dismisses it
     * when the finished uploads catch up with the started ones.
     */
    AlertDialog normalDia;
    private OssService ossService;
    private UIDisplayer displayer;
    /**
     * Changes meaning during a photo's trip: camera output file, or real gallery file path, then
     * the absolute path of the cache copy; doUploadOSS reads whatever value it holds at call time.
     */
    private String picturePath;
    /**
     * Set only by the camera branch of selectDialog; switchLiscenseType and getProcessedPicFile
     * derive the object key and the processed file name from it.
     */
    private String pictureName;

    /**
     * Incremented by photoUploadSuccess for each finished upload.
     */
    int successPicCount = 0;
    /**
     * Incremented by doUploadOSS and doUploadOSS_v2 for each upload started, including a second
     * upload for a slot that already had a photo; ableGoNext requires at least 6.
     */
    int actualPicCount = 0;
    CompositeSubscription subscriptions = new CompositeSubscription();//旋转后保存照片的后台任务
    /**
     * Filled by initDiZhi with the keys of the car-brand map.
     */
    List<String> keyset = new ArrayList<>();
    /**
     * Brand map loaded from assets by initDiZhi; stays null when loading throws.
     */
    HashMap<String, ArrayList<String>> data;


    /**
     * Either "CLColoer" or "PLANETS"; tells showCustomizeDialog which title to show and which
     * field its wheel listener writes.
     */
    private String panduanxuanze;


    /**
     * These codes serve both as startActivityForResult request codes and as slot ids in showSlot
     * and onActivityResult, so each must stay unique.
     */
    private static final int REQUEST_DRIVER_LICENSE = 1;
    private static final int REQUEST_DRIVER_ID_FRONT = 2;
    private static final int REQUEST_DRIVER_ID_BACK = 3;
    private static final int REQUEST_DRIVER_ID_BACKXS = 4;
    private static final int REQUEST_DRIVER_ID_BAODAN = 5;
    private static final int REQUEST_DRIVER_ID_INfo = 6;
    private static final int REQUEST_DRIVER_ID_BAOXIAN = 7;
    /**
     * Static, so it is shared by every instance of this activity; onClick sets it and the
     * selectDialog buttons read it later to pick the launch request code.
     */
    private static int REQUEST_CODE = 0;
    private String xjxc = "1";//1代表相册选择，2代表拍照

    /**
     * Values from the earlier registration steps, loaded from shared preferences in init and sent
     * unchanged by register.
     */
    String name = "";
    String mobile_phone = "";
    String password = "";
    String head_img = "";
    String photo_url = "";
    String idcard_id = "";

    /**
     * Object keys of the uploaded photos; register refills them from shared preferences just
     * before submitting.
     */
    String idcard_up = "";
    String idcard_down = "";
    String driver_license = "";
    String driving_license = "";
    String operatingPermit = "";
    String carPhoto = "";

    /**
     * Vehicle form values, read from the edit texts in register.
     */
    String car_id = "";
    String car_color = "";
    String car_type = "";
    String driver_age = "";
    String safePhoto = "";


    @Override
    protected int getLayout() {
        return R.layout.activity_regist_four;
    }

    @Override
    protected void init(Bundle inBundle) {
        // Reads the earlier steps' answers from shared preferences, with "" when a key is missing.
        name = JUtils.getSharedPreference().getString("name", "");
        mobile_phone = JUtils.getSharedPreference().getString("mobile_phone", "");
        password = JUtils.getSharedPreference().getString("password", "");
        head_img = JUtils.getSharedPreference().getString("head_img", "");
        photo_url = JUtils.getSharedPreference().getString("photo_url", "");
        idcard_id = JUtils.getSharedPreference().getString("idcard_id", "");
        // Binds the views and listeners; it must run before anything else in this class touches a
        // view field.
        initView();
        initDialog1();
        // Read only for logging.
        String headImg = JUtils.getSharedPreference().getString("headImg", "");
        Log.e("headImg", headImg);
    }


    @Override
    protected void setData() {
        // The displayer is handed to OssService so upload progress can reach this screen.
        displayer = new UIDisplayer(this);
        // Builds the upload service once; every doUploadOSS call goes through the OssService it
        // returns.
        ossService = initOSS("https://oss-cn-beijing.aliyuncs.com", displayer);
        // Loads the brand map before any picker needs it.
        initDiZhi();


        // Only broadcasts carrying this action reach the receiver.
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nangch.broadcasereceiver.MYRECEIVER");//只有持有相同的action的接受者才能接收此广播
        registerReceiver(myReceiver, intentFilter);
        // Hands this activity to the receiver as its Message target, so getMsg receives what the
        // receiver passes on.
        myReceiver.setMessage(this);
    }

    @Override
    public void photoUploadSuccess() {
        // Each finished upload raises the count; for example with 3 uploads started, the third
        // success makes 3 <= 3 true and both dialogs are closed.
        successPicCount++;
        Log.e("111", "已经成功的个数" + successPicCount + "应该成功的个数" + actualPicCount + "photoUploadSuccess");
        // Uses <= rather than == so that extra success reports still close the dialogs.
        if (actualPicCount <= successPicCount) {
            dissmisDialog();
            normalDia.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setData.
        unregisterReceiver(myReceiver);
        subscriptions.unsubscribe();//还没存完的照片不再上传
        displayer = null;
        ossService = null;
    }

    private void initView() {
        iv_fanhui =  findViewById(R.id.iv_fanhui);
        iv_right =  findViewById(R.id.iv_right);
        // The right-hand toolbar icon is not used on this screen.
        iv_right.setVisibility(View.GONE);
        iv_shenfen_zhengmian =  findViewById(R.id.iv_shenfen_zhengmian);
        iv_shenfen_fanmian =  findViewById(R.id.iv_shenfen_fanmian);
        iv_jiashi =  findViewById(R.id.iv_jiashi);
        iv_xingshi =  findViewById(R.id.iv_xingshi);
        iv_cheliang_baodan =  findViewById(R.id.iv_cheliang_baodan);
        iv_cheliang_info =  findViewById(R.id.iv_cheliang_info);
        iv_shangchuan_zhengmian =  findViewById(R.id.iv_shangchuan_zhengmian);
        iv_shangchuan_fanmian =  findViewById(R.id.iv_shangchuan_fanmian);
        iv_shangchuan_jiashi =  findViewById(R.id.iv_shangchuan_jiashi);
        iv_shangchuan_xingshi =  findViewById(R.id.iv_shangchuan_xingshi);
        iv_shangchuan_cheliang_baodan =  findViewById(R.id.iv_shangchuan_cheliang_baodan);
        iv_shangchuan_cheliang_info =  findViewById(R.id.iv_shangchuan_cheliang_info);
        iv_shangchuan_cheliang_baoxian =  findViewById(R.id.iv_shangchuan_cheliang_baoxian);
        iv_cheliang_baoxian =  findViewById(R.id.iv_cheliang_baoxian);


        ll_shangchuan_zhengmian =  findViewById(R.id.ll_shangchuan_zhengmian);
        ll_shangchuan_fanmian =  findViewById(R.id.ll_shangchuan_fanmian);
        ll_shangchuan_jianshi =  findViewById(R.id.ll_shangchuan_jianshi);
        ll_shangchuan_xingshi =  findViewById(R.id.ll_shangchuan_xingshi);
        ll_shangchuan_cheliang_baodan =  findViewById(R.id.ll_shangchuan_cheliang_baodan);
        ll_shangchuan_cheliang_info =  findViewById(R.id.ll_shangchuan_cheliang_info);
        ll_regist_next4 =  findViewById(R.id.ll_regist_next4);
        ll_shangchuan_cheliang_baoxian =  findViewById(R.id.ll_shangchuan_cheliang_baoxian);


        tv_middle =  findViewById(R.id.tv_middle);
        // Title of the toolbar.
        tv_middle.setText(R.string.face_recognition);

        tv_choose_chepai =  findViewById(R.id.tv_choose_chepai);
        tv_choose_chexing =  findViewById(R.id.tv_choose_chexing);
        tv_choose_chese =  findViewById(R.id.tv_choose_chese);
        tv_choose_cheling =  findViewById(R.id.tv_choose_cheling);

        tv_shangchuan_zhengmian =  findViewById(R.id.tv_shangchuan_zhengmian);
        tv_shangchuan_fanmian =  findViewById(R.id.tv_shangchuan_fanmian);
        tv_shangchuan_jiashi =  findViewById(R.id.tv_shangchuan_jiashi);
        tv_shangchuan_xingshi =  findViewById(R.id.tv_shangchuan_xingshi);
        tv_shangchuan_cheliang_baodan =  findViewById(R.id.tv_shangchuan_cheliang_baodan);
        tv_shangchuan_cheliang_info =  findViewById(R.id.tv_shangchuan_cheliang_info);
        tv_shangchuan_cheliang_baoxian =  findViewById(R.id.tv_shangchuan_cheliang_baoxian);


        et_choose_chepai =  findViewById(R.id.et_choose_chepai);
        et_choose_chexing =  findViewById(R.id.et_choose_chexing);
        et_choose_chese =  findViewById(R.id.et_choose_chese);
        et_choose_cheling =  findViewById(R.id.et_choose_cheling);


        // Only the layout containers of the photo slots are clickable; the image views inside them
        // get no listener here.
        iv_fanhui.setOnClickListener(this);

        ll_shangchuan_zhengmian.setOnClickListener(this);
        ll_shangchuan_fanmian.setOnClickListener(this);
        ll_shangchuan_jianshi.setOnClickListener(this);
        ll_shangchuan_xingshi.setOnClickListener(this);
        ll_shangchuan_cheliang_baodan.setOnClickListener(this);
        ll_shangchuan_cheliang_info.setOnClickListener(this);

        tv_choose_chepai.setOnClickListener(this);
        tv_choose_chexing.setOnClickListener(this);
        tv_choose_chese.setOnClickListener(this);
        tv_choose_cheling.setOnClickListener(this);

        ll_regist_next4.setOnClickListener(this);

        ll_shangchuan_cheliang_baoxian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Photo slots record their request code and open the source picker; the text pickers open
        // dialogs or the brand list.
        switch (v.getId()) {
            case R.id.ll_shangchuan_zhengmian:
                // REQUEST_CODE must be set before selectDialog, because its buttons read the field
                // when the user chooses gallery or camera.
                REQUEST_CODE = REQUEST_DRIVER_ID_FRONT;
                selectDialog();
                break;

            case R.id.ll_shangchuan_fanmian:
                REQUEST_CODE = REQUEST_DRIVER_ID_BACK;
                selectDialog();
                break;
            case R.id.ll_shangchuan_jianshi:
                REQUEST_CODE = REQUEST_DRIVER_LICENSE;
                selectDialog();
                break;
            case R.id.ll_shangchuan_xingshi:
                REQUEST_CODE = REQUEST_DRIVER_ID_BACKXS;
                selectDialog();
                break;
            case R.id.ll_shangchuan_cheliang_baodan:
                REQUEST_CODE = REQUEST_DRIVER_ID_BAODAN;
                selectDialog();
                break;
            case R.id.ll_shangchuan_cheliang_info:
                REQUEST_CODE = REQUEST_DRIVER_ID_INfo;
                selectDialog();
                break;
            case R.id.tv_choose_chepai:
                initCarPlateChooseDialog();
                break;
            case R.id.tv_choose_chexing:

                // Started without a request code, so no onActivityResult arrives for it; the brand
                // field is filled by getMsg.
                Intent i = new Intent(this, CarBrandList.class);
                startActivity(i);


                break;
            case R.id.tv_choose_chese:
                // panduanxuanze must be set before showCustomizeDialog, since its title and its
                // wheel listener both branch on this value.
                panduanxuanze = "CLColoer";
                showCustomizeDialog(CLColoer);

                break;
            case R.id.tv_choose_cheling:
                panduanxuanze = "PLANETS";

                showCustomizeDialog(PLANETS);


                break;
            case R.id.ll_regist_next4:

                // Nothing is sent unless every check in ableGoNext passes.
                if (ableGoNext()) {

                    // The button is disabled and greyed before sending so it cannot be tapped
                    // again; register's callbacks turn it back on, except when the screen moves on
                    // to login.
                    ll_regist_next4.setEnabled(false);
                    ll_regist_next4.setBackground(getResources().getDrawable(R.drawable.bg_dialog_hui));


                    register();


                }


                break;
            case R.id.ll_shangchuan_cheliang_baoxian:
                REQUEST_CODE = REQUEST_DRIVER_ID_BAOXIAN;
                selectDialog();
                break;

            case R.id.iv_fanhui:
                finish();
                break;

            default:
                break;
        }

    }

    boolean ableGoNext() {
        boolean flag = false;
        // The upload count is checked first, so with 5 started uploads only this message shows
        // even when other fields are also missing.
        if (actualPicCount < 6) {
            JUtils.Toast("请上传全部图片");
        } else if (iv_shenfen_zhengmian.getVisibility() == View.GONE) {
            JUtils.Toast("请上传身份证正面照片");
        } else if (iv_shenfen_fanmian.getVisibility() == View.GONE) {
            JUtils.Toast("请上传身份证反面照片");
        } else if (iv_jiashi.getVisibility() == View.GONE) {
            JUtils.Toast("请上传驾驶证照片");
        } else if (iv_xingshi.getVisibility() == View.GONE) {
            JUtils.Toast("请上传行驶证照片");
        } else if (iv_cheliang_info.getVisibility() == View.GONE) {
            JUtils.Toast("请上传准运证照片");
        } else if (iv_cheliang_baodan.getVisibility() == View.GONE) {
            JUtils.Toast("请上传车辆正面照片");
        } else if (iv_cheliang_baoxian.getVisibility() == View.GONE) {
            JUtils.Toast("请上传保险照片");
        } else if (et_choose_chepai.getText().toString().trim().length() != 7) {
            JUtils.Toast("请选择正确车牌号");
        } else if (TextUtils.isEmpty(et_choose_chexing.getText().toString())) {
            JUtils.Toast("请选择车辆品牌");
        } else if (TextUtils.isEmpty(et_choose_chese.getText().toString())) {
            JUtils.Toast("请选择车辆颜色");
        } else if (TextUtils.isEmpty(et_choose_cheling.getText().toString())) {
            JUtils.Toast("请选择车辆车龄");
        } else {
            // Only reached when every earlier check passed.
            flag = true;
        }
        return flag;
    }

    void initCarPlateChooseDialog() {
        // Two wheels side by side: province abbreviation and a second part taken from
        // CommonUtils.WORDS.
        View outerView = LayoutInflater.from(this).inflate(R.layout.car_plate_choose_dialog, null);
        final WheelView wv_provence_brief =  outerView.findViewById(R.id.wv_provence_brief);
        final WheelView wv_word =  outerView.findViewById(R.id.wv_model);

        // Offset 3 sets how many rows show around the selected one; the wheel starts on index 1.
        wv_provence_brief.setOffset(3);
        try {
            // If the asset read throws, the error is only printed and the wheel is left without
            // items.
            wv_provence_brief.setItems(AssetsUitls.getInstance(this).getProvences());
        } catch (IOException e) {
            e.printStackTrace();
        }
        wv_provence_brief.setSeletion(1);
        wv_provence_brief.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override

            public void onSelected(int selectedIndex, String item) {


            }
        });
        wv_word.setOffset(3);
        // The second wheel shows the fixed WORDS array in order.
        wv_word.setItems(Arrays.asList(CommonUtils.WORDS));
        wv_word.setSeletion(1);
        new AlertDialog.Builder(this)
                .setTitle("请选择：")
                .setView(outerView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The edit text gets both parts joined with no separator, which is the
                        // value later checked for length 7 and sent as car_id.
                        et_choose_chepai.setText(wv_provence_brief.getSeletedItem() + wv_word.getSeletedItem());
                        // Moves the cursor to the end of the new text.
                        et_choose_chepai.setSelection(et_choose_chepai.length());
                        // The label gets the same two parts, padded with spaces and a colon, for
                        // display only.
                        tv_choose_chepai.setText("    " + wv_provence_brief.getSeletedItem() + " " + wv_word.getSeletedItem() + ":    ");
                    }
                })
                .show();
    }


    @Override
    public void getMsg(String brand) {
        // Called through MyReceiver.Message; writes the brand into the field that ableGoNext and
        // register read.
        et_choose_chexing.setText(brand);
    }

    public void showCustomizeDialog(String[] items) {
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view_xin, null);
        // A single wheel, reused for both the colour list and the age list.
        final WheelView wv = outerView.findViewById(R.id.picker_rel);

        // Two rows show around the selected one, starting at the first item.
        wv.setOffset(2);
        wv.setItems(Arrays.asList(items));
        wv.setSeletion(0);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Writes on every selection, so the field already holds the value before the
                // dialog's button is pressed.
                if (panduanxuanze.equals("CLColoer")) {
                    et_choose_chese.setText(item);
                } else if (panduanxuanze.equals("PLANETS")) {
                    et_choose_cheling.setText(item);
                }
            }
        });
        // Called after the listener is attached, so any callback it triggers for the starting item
        // reaches the listener above.
        wv.onSeletedCallBack();


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Same tag as the listener, so title and target field always agree.
        if (panduanxuanze.equals("CLColoer")) {//颜色
            alertDialog.setTitle("选择车辆颜色");
        } else if (panduanxuanze.equals("PLANETS")) {
            alertDialog.setTitle("选择车辆车龄");

        }


        alertDialog.setView(outerView);

        // The button has no action of its own; it only closes the dialog, because the listener has
        // already written the value.
        alertDialog.setPositiveButton("确认", null);
        alertDialog.show();


    }


    /**
     * Builds the waiting dialog once; photoUploadSuccess closes it.
     */
    private void initDialog1() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage("图片正在上传请稍后。。。");
        // The user cannot close it with back or an outside tap.
        normalDialog.setCancelable(false);

        normalDia = normalDialog.create();

    }

    void selectDialog() {
        // Bottom sheet with gallery, camera and cancel buttons for the slot in REQUEST_CODE.
        Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Full screen width minus 16dp; for example on a 1080-pixel screen where 16dp converts to
        // 48px, the sheet is 1032px wide, with an 8dp gap below it.
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        params.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(params);
        bottomDialog.setCanceledOnTouchOutside(true);
        // Pins the sheet to the bottom of the window.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        TextView XiCe_pickPhoto = (TextView) contentView.findViewById(R.id.XiCe_pickPhoto);
        XiCe_pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the gallery path so onActivityResult takes the first branch.
                xjxc = "1";
                Intent i;

                // Every case sends the same pick intent with a request code equal to REQUEST_CODE;
                // a value with no case, such as the starting 0, launches nothing.
                switch (REQUEST_CODE) {
                    case REQUEST_DRIVER_LICENSE:
                        i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_DRIVER_LICENSE);
                        break;
                    case REQUEST_DRIVER_ID_FRONT:
                        i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_DRIVER_ID_FRONT);
                        break;
                    case REQUEST_DRIVER_ID_BACK:
                        i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_DRIVER_ID_BACK);
                        break;
                    case REQUEST_DRIVER_ID_BACKXS:
                        i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_DRIVER_ID_BACKXS);
                        break;

                    case REQUEST_DRIVER_ID_BAODAN:
                        i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_DRIVER_ID_BAODAN);
                        break;
                    case REQUEST_DRIVER_ID_INfo:
                        i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_DRIVER_ID_INfo);
                        break;
                    case REQUEST_DRIVER_ID_BAOXIAN:
                        i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_DRIVER_ID_BAOXIAN);
                        break;

                }

                // The sheet closes whether or not an intent was launched.
                bottomDialog.dismiss();


            }
        });
        TextView XiJi_takePhoto = (TextView) contentView.findViewById(R.id.XiJi_takePhoto);
        XiJi_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the camera path so onActivityResult takes the second branch.
                xjxc = "2";
                // create Intent to take a picture and return control to the calling application
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Each case points the camera at a cache file named after the slot and sets
                // pictureName, which switchLiscenseType and getProcessedPicFile use later.
                switch (REQUEST_CODE) {

                    case REQUEST_DRIVER_LICENSE://驾驶证
                        // When no camera app can handle the intent, nothing is launched and no
                        // field changes, but the sheet is still dismissed.
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // Create the File where the photo should go
                            picturePath = "REQUEST_DRIVER_LICENSE" + ".jpg";
                            pictureName = "REQUEST_DRIVER_LICENSE";
                            File file = new File(getCacheDir(), picturePath);


                            // Keeps the absolute path so onActivityResult can read the captured
                            // file from picturePath.
                            picturePath = file.getAbsolutePath();
                            // The content URI from FileProvider7 lets the camera app write into
                            // this app's cache directory.
                            Uri fileUri = FileProvider7.getUriForFile(RegistFourActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_LICENSE);
                        }

                        break;
                    case REQUEST_DRIVER_ID_FRONT:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // Create the File where the photo should go
                            picturePath = "REQUEST_DRIVER_ID_FRONT" + ".jpg";
                            pictureName = "REQUEST_DRIVER_ID_FRONT";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(RegistFourActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_FRONT);
                        }

                        break;
                    case REQUEST_DRIVER_ID_BACK:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // Create the File where the photo should go
                            picturePath = "REQUEST_DRIVER_ID_BACK" + ".jpg";
                            pictureName = "REQUEST_DRIVER_ID_BACK";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(RegistFourActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_BACK);
                        }

                        break;
                    case REQUEST_DRIVER_ID_BACKXS:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // Create the File where the photo should go
                            picturePath = "REQUEST_DRIVER_ID_BACKXS" + ".jpg";
                            pictureName = "REQUEST_DRIVER_ID_BACKXS";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(RegistFourActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_BACKXS);
                        }
                        break;


                    case REQUEST_DRIVER_ID_BAODAN:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                            // Create the File where the photo should go
                            picturePath = "REQUEST_DRIVER_ID_BAODAN" + ".jpg";
                            pictureName = "REQUEST_DRIVER_ID_BAODAN";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(RegistFourActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_BAODAN);
                        }
                        break;
                    case REQUEST_DRIVER_ID_INfo:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                            // Create the File where the photo should go
                            picturePath = "REQUEST_DRIVER_ID_INfo" + ".jpg";
                            pictureName = "REQUEST_DRIVER_ID_INfo";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(RegistFourActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_INfo);
                        }
                        break;

                    case REQUEST_DRIVER_ID_BAOXIAN:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                            // Create the File where the photo should go
                            picturePath = "REQUEST_DRIVER_ID_BAOXIAN" + ".jpg";
                            pictureName = "REQUEST_DRIVER_ID_BAOXIAN";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(RegistFourActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_BAOXIAN);
                        }

                        break;

                }

                // Closes the sheet after the camera was launched or skipped.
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
     * Uploads the file at picturePath, so the caller must point that field at the saved cache copy
     * first; IDBackName is the object key in the bucket.
     */
    void doUploadOSS(String IDBackName) {
        actualPicCount++;
        Log.e("111", "IDBackName" + IDBackName);
        ossService.asyncPutImage(IDBackName, picturePath, mobile_phone);
    }


    /**
     * Unlike doUploadOSS, it ignores picturePath and uploads the processed cache file derived from
     * pictureName.
     */
    void doUploadOSS_v2(String IDBackName) {
        Log.e("doUploadOSS_v2", IDBackName);
        Log.e("doUploadOSS_v2", pictureName);
        actualPicCount++;
        ossService.asyncPutImage(IDBackName, getProcessedPicFile(pictureName), mobile_phone);
    }

    /**
     * For example "REQUEST_DRIVER_ID_FRONT" gives
     * <cacheDir>/REQUEST_DRIVER_ID_FRONT_PROCESSED.jpg, which has to equal the name
     * onActivityResult passes to processBitmap for that slot.
     */
    String getProcessedPicFile(String fileName) {
        String name = fileName + "_PROCESSED.jpg";
        File file = new File(getCacheDir(), name);
        return file.getAbsolutePath();
    }


    /** Shows the request's slot as filled, once its photo has come. */
    private void showSlot(int requestCode) {
        // Maps a request code to that slot's icon, hint and photo view; an unknown code changes
        // nothing.
        switch (requestCode) {
            case REQUEST_DRIVER_LICENSE:
                showFilled(iv_shangchuan_jiashi, tv_shangchuan_jiashi, iv_jiashi);
                break;
            case REQUEST_DRIVER_ID_FRONT:
                showFilled(iv_shangchuan_zhengmian, tv_shangchuan_zhengmian, iv_shenfen_zhengmian);
                break;
            case REQUEST_DRIVER_ID_BACK:
                showFilled(iv_shangchuan_fanmian, tv_shangchuan_fanmian, iv_shenfen_fanmian);
                break;
            case REQUEST_DRIVER_ID_BACKXS:
                showFilled(iv_shangchuan_xingshi, tv_shangchuan_xingshi, iv_xingshi);
                break;
            case REQUEST_DRIVER_ID_BAODAN:
                showFilled(iv_shangchuan_cheliang_baodan, tv_shangchuan_cheliang_baodan, iv_cheliang_baodan);
                break;
            case REQUEST_DRIVER_ID_INfo:
                showFilled(iv_shangchuan_cheliang_info, tv_shangchuan_cheliang_info, iv_cheliang_info);
                break;
            case REQUEST_DRIVER_ID_BAOXIAN:
                showFilled(iv_shangchuan_cheliang_baoxian, tv_shangchuan_cheliang_baoxian, iv_cheliang_baoxian);
                break;
        }
    }

    /**
     * Hides the upload prompt and shows the photo view, which is the visibility ableGoNext checks.
     */
    private void showFilled(View uploadIcon, View uploadHint, View photo) {
        uploadIcon.setVisibility(View.GONE);
        uploadHint.setVisibility(View.GONE);
        photo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // xjxc was set by the last button pressed in selectDialog and decides which path handles
        // the result.
        if (xjxc.equals("1")) {
            // A cancelled pick or a missing intent is ignored and the slot stays empty.
            if (data != null && resultCode == Activity.RESULT_OK) {

                // Turns the picked content URI into a file path, which getBitmapDegree and
                // getSmallBitmap then read.
                picturePath = CommonUtils.getRealFilePath(this, data.getData());
                // The slot is marked filled before the copy is saved or uploaded.
                showSlot(requestCode);

                switch (requestCode) {
                    case REQUEST_DRIVER_LICENSE://驾驶证
                        // The preview comes from the original file; processBitmapXe's onNext does
                        // not replace it.
                        Glide.with(this).load(picturePath).into(iv_jiashi);
                        Log.e("111", "已经成功的个数" + successPicCount + "应该成功的个数" + actualPicCount);
                        // The object key has the form
                        // "driverLicense/<yyyy-MM-dd>/<mobile_phone>/driver.jpg", so a new photo
                        // on the same day overwrites the same object.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date curDate = new Date(System.currentTimeMillis());
                        String IDBackName = "driverLicense/" + formatter.format(curDate) + "/" + mobile_phone + "/driver.jpg";
                        SharedPreferences.Editor spEd = JUtils.getSharedPreference().edit();
                        // Stored so register can send the key; commit writes synchronously.
                        spEd.putString("driver_license", IDBackName);
                        spEd.commit();//进行提交
                        // The image is first shrunk with the bounds 400 and 600, then rotated if
                        // needed, saved under the given cache name and uploaded with the key built
                        // above.
                        processBitmapXe("REQUEST_DRIVER_LICENSE.jpg", IDBackName, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                        break;
                    case REQUEST_DRIVER_ID_FRONT:
                        Glide.with(this).load(picturePath).into(iv_shenfen_zhengmian);
                        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date curDate1 = new Date(System.currentTimeMillis());
                        // Front of the ID card uses key
                        // "idcard/<yyyy-MM-dd>/<mobile_phone>/up.jpg", stored as "idcard_up".
                        String IDBackName1 = "idcard/" + formatter1.format(curDate1) + "/" + mobile_phone + "/up.jpg";
                        SharedPreferences.Editor spEd1 = JUtils.getSharedPreference().edit();
                        spEd1.putString("idcard_up", IDBackName1);
                        spEd1.commit();//进行提交
                        processBitmapXe("REQUEST_DRIVER_ID_FRONT.jpg", IDBackName1, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                        break;
                    case REQUEST_DRIVER_ID_BACK:
                        Glide.with(this).load(picturePath).into(iv_shenfen_fanmian);
                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
                        Date curDate2 = new Date(System.currentTimeMillis());
                        // Back of the ID card uses "down.jpg" in the same folder, stored as
                        // "idcard_down".
                        String IDBackName2 = "idcard/" + formatter2.format(curDate2) + "/" + mobile_phone + "/down.jpg";
                        SharedPreferences.Editor spEd2 = JUtils.getSharedPreference().edit();
                        spEd2.putString("idcard_down", IDBackName2);
                        spEd2.commit();//进行提交
                        processBitmapXe("REQUEST_DRIVER_ID_BACK.jpg", IDBackName2, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                        break;
                    case REQUEST_DRIVER_ID_BACKXS:
                        Glide.with(this).load(picturePath).into(iv_xingshi);
                        SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
                        Date curDate3 = new Date(System.currentTimeMillis());
                        // Key under "drivingLicense/", stored as "driving_license".
                        String IDBackName3 = "drivingLicense/" + formatter3.format(curDate3) + "/" + mobile_phone + "/driving.jpg";
                        SharedPreferences.Editor spEd3 = JUtils.getSharedPreference().edit();
                        spEd3.putString("driving_license", IDBackName3);
                        spEd3.commit();//进行提交
                        processBitmapXe("REQUEST_DRIVER_ID_BACKXS.jpg", IDBackName3, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                        break;
                    case REQUEST_DRIVER_ID_BAODAN:
                        Glide.with(this).load(picturePath).into(iv_cheliang_baodan);
                        SimpleDateFormat formatter11 = new SimpleDateFormat("yyyy-MM-dd");
                        Date curDate11 = new Date(System.currentTimeMillis());
                        // Key under "carPhoto/", stored as "carPhoto".
                        String IDBackName11 = "carPhoto/" + formatter11.format(curDate11) + "/" + mobile_phone + "/cp.jpg";
                        SharedPreferences.Editor spEd11 = JUtils.getSharedPreference().edit();
                        spEd11.putString("carPhoto", IDBackName11);
                        spEd11.commit();//进行提交
                        processBitmapXe("REQUEST_DRIVER_ID_BAODAN_PROCESSED.jpg", IDBackName11, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                        break;
                    case REQUEST_DRIVER_ID_INfo:
                        Glide.with(this).load(picturePath).into(iv_cheliang_info);
                        SimpleDateFormat formatter22 = new SimpleDateFormat("yyyy-MM-dd");
                        Date curDate22 = new Date(System.currentTimeMillis());
                        // Key under "operatingPermit/", stored as "operatingPermit".
                        String IDBackName22 = "operatingPermit/" + formatter22.format(curDate22) + "/" + mobile_phone + "/op.jpg";
                        SharedPreferences.Editor spEd22 = JUtils.getSharedPreference().edit();
                        spEd22.putString("operatingPermit", IDBackName22);
                        spEd22.commit();//进行提交
                        processBitmapXe("REQUEST_DRIVER_ID_INfo.jpg", IDBackName22, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                        break;
                    case REQUEST_DRIVER_ID_BAOXIAN:
                        Glide.with(this).load(picturePath).into(iv_cheliang_baoxian);
                        SimpleDateFormat formatter33 = new SimpleDateFormat("yyyy-MM-dd");
                        Date curDate33 = new Date(System.currentTimeMillis());
                        // Key under "safePhoto/", stored as "safePhoto".
                        String IDBackName33 = "safePhoto/" + formatter33.format(curDate33) + "/" + mobile_phone + "/sp.jpg";
                        SharedPreferences.Editor spEd33 = JUtils.getSharedPreference().edit();
                        spEd33.putString("safePhoto", IDBackName33);
                        spEd33.commit();//进行提交
                        Log.e("BAOXIAN", IDBackName33);
                        processBitmapXe("REQUEST_DRIVER_ID_BAOXIAN.jpg", IDBackName33, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                        break;

                }
            }
        } else if (xjxc.equals("2")) {
            // A cancelled capture leaves the slot as it was.
            if (resultCode != Activity.RESULT_OK) return;//没有拍照
            // The captured file is already at picturePath, so the slot is marked before
            // processing.
            showSlot(requestCode);
            switch (requestCode) {
                case REQUEST_DRIVER_LICENSE:
                    // Each processed name is pictureName plus "_PROCESSED.jpg", so that
                    // doUploadOSS_v2 later finds the file processBitmap saved.
                    processBitmap("REQUEST_DRIVER_LICENSE_PROCESSED.jpg", iv_jiashi, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                    break;
                case REQUEST_DRIVER_ID_FRONT:
                    processBitmap("REQUEST_DRIVER_ID_FRONT_PROCESSED.jpg", iv_shenfen_zhengmian, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                    break;
                case REQUEST_DRIVER_ID_BACK:
                    processBitmap("REQUEST_DRIVER_ID_BACK_PROCESSED.jpg", iv_shenfen_fanmian, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                    break;
                case REQUEST_DRIVER_ID_BACKXS:
                    processBitmap("REQUEST_DRIVER_ID_BACKXS_PROCESSED.jpg", iv_xingshi, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                    break;
                case REQUEST_DRIVER_ID_BAODAN:
                    processBitmap("REQUEST_DRIVER_ID_BAODAN_PROCESSED.jpg", iv_cheliang_baodan, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                    break;
                case REQUEST_DRIVER_ID_INfo:
                    processBitmap("REQUEST_DRIVER_ID_INfo_PROCESSED.jpg", iv_cheliang_info, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                    break;
                case REQUEST_DRIVER_ID_BAOXIAN:
                    processBitmap("REQUEST_DRIVER_ID_BAOXIAN_PROCESSED.jpg", iv_cheliang_baoxian, BitmapUtil.getSmallBitmap(picturePath, 400, 600));
                    break;
            }
        }


    }


    /**
     * Builds the OSS client that OssService uses for every upload; credentials come from
     * STSGetter, built from the token-service address.
     */
    public OssService initOSS(String endpoint, UIDisplayer displayer) {

        OSSCredentialProvider credentialProvider;

        if ("https://api.sts-service.example/ali_sts/sts.php".equals("")) {
            credentialProvider = new STSGetter();
        } else {
            credentialProvider = new STSGetter("https://api.sts-service.example/ali_sts/sts.php");
        }

        // Timeouts, concurrency and retries below apply to every request this client makes.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数


        // The client targets the endpoint passed in from setData.
        OSS oss = new OSSClient(this, endpoint, credentialProvider, conf);

        Log.e("111", "socket连接上了么");

        // All uploads go to the bucket named here, with progress reported through the displayer.
        return new OssService(oss, "example-bucket", displayer);
    }


    void initDiZhi() {
        try {
            // Loads the brand map and copies its keys into keyset; the order follows the map's
            // iterator.
            data = AssetsUitls.getInstance(this).getCarBrandMap();
            Iterator<String> i = data.keySet().iterator();
            while (i.hasNext()) {
                keyset.add(i.next());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Only the camera path runs this; it builds the object key for the slot named by pictureName,
     * stores it and uploads the processed file.
     */
    void switchLiscenseType() {

        // pictureName must not be null here, since a switch on a null String throws
        // NullPointerException; a name with no case does nothing.
        switch (pictureName) {

            case "REQUEST_DRIVER_LICENSE"://驾驶证


                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());
                // Same key layout as the gallery path, for example
                // "driverLicense/<yyyy-MM-dd>/<mobile_phone>/driver.jpg", so both paths write to
                // the same object and preference.
                String IDBackName = "driverLicense/" + formatter.format(curDate) + "/" + mobile_phone + "/driver.jpg";
                SharedPreferences.Editor spEd = JUtils.getSharedPreference().edit();
                spEd.putString("driver_license", IDBackName);
                spEd.commit();//进行提交
                // Increments actualPicCount and uploads
                // <cacheDir>/REQUEST_DRIVER_LICENSE_PROCESSED.jpg.
                doUploadOSS_v2(IDBackName);
                break;

            case "REQUEST_DRIVER_ID_BACKXS"://行驶证

                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate1 = new Date(System.currentTimeMillis());
                // Driving-licence key, stored as "driving_license".
                String IDBackName1 = "drivingLicense/" + formatter1.format(curDate1) + "/" + mobile_phone + "/driving.jpg";
                SharedPreferences.Editor spEd1 = JUtils.getSharedPreference().edit();
                spEd1.putString("driving_license", IDBackName1);
                spEd1.commit();//进行提交
                doUploadOSS_v2(IDBackName1);
                break;
            case "REQUEST_DRIVER_ID_FRONT"://身份证正面
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate2 = new Date(System.currentTimeMillis());
                // ID front key, stored as "idcard_up".
                String IDBackName2 = "idcard/" + formatter2.format(curDate2) + "/" + mobile_phone + "/up.jpg";
                SharedPreferences.Editor spEd2 = JUtils.getSharedPreference().edit();
                spEd2.putString("idcard_up", IDBackName2);
                spEd2.commit();//进行提交
                doUploadOSS_v2(IDBackName2);
                break;
            case "REQUEST_DRIVER_ID_BACK":

                SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate3 = new Date(System.currentTimeMillis());
                // ID back key, stored as "idcard_down".
                String IDBackName3 = "idcard/" + formatter3.format(curDate3) + "/" + mobile_phone + "/down.jpg";
                SharedPreferences.Editor spEd3 = JUtils.getSharedPreference().edit();
                spEd3.putString("idcard_down", IDBackName3);
                spEd3.commit();//进行提交
                doUploadOSS_v2(IDBackName3);
                break;
            case "REQUEST_DRIVER_ID_INfo"://准运证

                SimpleDateFormat formatter4 = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate4 = new Date(System.currentTimeMillis());
                // Permit key, stored as "operatingPermit".
                String IDBackName4 = "operatingPermit/" + formatter4.format(curDate4) + "/" + mobile_phone + "/op.jpg";
                SharedPreferences.Editor spEd4 = JUtils.getSharedPreference().edit();
                spEd4.putString("operatingPermit", IDBackName4);
                spEd4.commit();//进行提交
                doUploadOSS_v2(IDBackName4);
                break;
            case "REQUEST_DRIVER_ID_BAODAN"://车辆保单

                SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate5 = new Date(System.currentTimeMillis());
                // Key under "carPhoto/", stored as "carPhoto".
                String IDBackName5 = "carPhoto/" + formatter5.format(curDate5) + "/" + mobile_phone + "/cp.jpg";
                SharedPreferences.Editor spEd5 = JUtils.getSharedPreference().edit();
                spEd5.putString("carPhoto", IDBackName5);
                spEd5.commit();//进行提交
                doUploadOSS_v2(IDBackName5);
                break;

            case "REQUEST_DRIVER_ID_BAOXIAN"://车辆保险
                SimpleDateFormat formatter7 = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate7 = new Date(System.currentTimeMillis());
                // Key under "safePhoto/", stored as "safePhoto".
                String IDBackName7 = "safePhoto/" + formatter7.format(curDate7) + "/" + mobile_phone + "/sp.jpg";
                SharedPreferences.Editor spEd7 = JUtils.getSharedPreference().edit();
                spEd7.putString("safePhoto", IDBackName7);
                spEd7.commit();//进行提交
                doUploadOSS_v2(IDBackName7);
                break;


        }
    }

    /**
     * Camera path: saves the shrunk bitmap under the given cache name, shows it in iv and starts
     * the upload through switchLiscenseType.
     */
    void processBitmap(String name, ImageView iv, Bitmap sourceBitmap) {

        // The degree is read from picturePath before the field is overwritten below, so it still
        // comes from the captured file.
        int rotateDegree = FileUtil.getBitmapDegree(picturePath);
        if (rotateDegree != 0) {
            // The angle passed is 360 + degree, for example 90 gives 450; the rotation itself runs
            // on the calling thread when just() is built, and only the saving in doOnNext runs on
            // the io scheduler.
            subscriptions.add(Observable.just(BitmapUtil.rotateBitmapByDegree(sourceBitmap, 360 - (-rotateDegree)))
                    .subscribeOn(Schedulers.io())
                    .doOnNext(b -> {

                        // picturePath is rewritten on the io thread to the cache copy before
                        // onCompleted runs on the main thread.
                        picturePath = name;
                        File file = new File(getCacheDir(), picturePath);
                        picturePath = file.getAbsolutePath();
                        // The rotated bitmap is written before onNext and onCompleted are
                        // delivered.
                        CommonUtils.saveBitmapToSD(file.getAbsolutePath(), b);

                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {

                            // The upload starts only after the rotated copy has been saved, so
                            // doUploadOSS_v2 reads a complete file.
                            dissmisDialog();
                            switchLiscenseType();

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the error is only printed; no upload starts and the
                            // counts do not change.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // Shows the rotated bitmap, not the original capture.
                            iv.setImageBitmap(bitmap);
                        }
                    }));
        } else {
            // Without rotation everything runs on the main thread: save, upload, then display.
            picturePath = name;
            File file = new File(getCacheDir(), picturePath);
            picturePath = file.getAbsolutePath();
            CommonUtils.saveBitmapToSD(file.getAbsolutePath(), sourceBitmap);
            switchLiscenseType();
            iv.setImageBitmap(sourceBitmap);
        }

    }


    /**
     * Gallery path: saves the shrunk bitmap under the given cache name and uploads it to
     * IDBackName.
     */
    void processBitmapXe(String name, String IDBackName, Bitmap sourceBitmap) {

        // Read from the gallery file before picturePath is pointed at the cache copy.
        int rotateDegree = FileUtil.getBitmapDegree(picturePath);
        if (rotateDegree != 0) {
            // Same 360 + degree angle as processBitmap; rotation runs on the calling thread,
            // saving on the io scheduler.
            subscriptions.add(Observable.just(BitmapUtil.rotateBitmapByDegree(sourceBitmap, 360 - (-rotateDegree)))
                    .subscribeOn(Schedulers.io())
                    .doOnNext(b -> {

                        // After this, picturePath names the cache copy that doUploadOSS will read.
                        picturePath = name;
                        File file = new File(getCacheDir(), picturePath);
                        picturePath = file.getAbsolutePath();

                        CommonUtils.saveBitmapToSD(picturePath, b);

                        JUtils.Log("doOnNext");

                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {

                            // The upload waits for the save, and doUploadOSS uses the picturePath
                            // set in doOnNext.
                            dissmisDialog();

                            doUploadOSS(IDBackName);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed save is only printed, so no upload is started for that
                            // slot.
                            e.printStackTrace();
                        }

                        // Left empty because the Glide preview was already set in
                        // onActivityResult.
                        @Override
                        public void onNext(Bitmap bitmap) {
                        }
                    }));
        } else {
            Log.e("111", "IDBackName");

            // Without rotation the copy is saved and uploaded at once on the calling thread.
            picturePath = name;
            File file = new File(getCacheDir(), picturePath);
            picturePath = file.getAbsolutePath();
            CommonUtils.saveBitmapToSD(file.getAbsolutePath(), sourceBitmap);
            doUploadOSS(IDBackName);
        }

    }


    /**
     * Sends the registration with the object keys that the photo handlers stored, the form values
     * and the earlier steps' answers.
     */
    private void register() {
        // Keys are read from shared preferences rather than from the upload results, so a slot
        // never uploaded sends "".
        idcard_up = JUtils.getSharedPreference().getString("idcard_up", "");
        idcard_down = JUtils.getSharedPreference().getString("idcard_down", "");
        driver_license = JUtils.getSharedPreference().getString("driver_license", "");
        driving_license = JUtils.getSharedPreference().getString("driving_license", "");
        operatingPermit = JUtils.getSharedPreference().getString("operatingPermit", "");
        carPhoto = JUtils.getSharedPreference().getString("carPhoto", "");
        safePhoto = JUtils.getSharedPreference().getString("safePhoto", "");


        // The same trimmed text that ableGoNext checked.
        car_id = et_choose_chepai.getText().toString().trim();
        car_color = et_choose_chese.getText().toString().trim();
        car_type = et_choose_chexing.getText().toString().trim();
        driver_age = et_choose_cheling.getText().toString().trim();


        Log.e("111", "name" + name + "mobile_phone" + mobile_phone + "head_img" + head_img + "photo_url" + photo_url);
        Log.e("111", "idcard_id" + idcard_id + "idcard_up" + idcard_up + "idcard_up" + head_img + "driver_license" + driver_license);
        Log.e("111", "driving_license" + driving_license + "car_id" + car_id + "driver_age" + driver_age);
        // The result arrives through the Subscriber; the argument order must match getRegister's
        // parameters.
        UserNetWorks.getRegister(name, mobile_phone, password, head_img, photo_url, idcard_id, idcard_up, idcard_down, driver_license,
                driving_license, operatingPermit, car_id, car_color, car_type, carPhoto, driver_age, safePhoto, new Subscriber<doRegister>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure shows a toast and turns the button back on
                        // so the user can retry.
                        e.printStackTrace();
                        JUtils.Toast("发送失败");
                        ll_regist_next4.setEnabled(true);
                        ll_regist_next4.setBackground(getResources().getDrawable(R.drawable.bg_dialog_lan));
                    }

                    @Override
                    public void onNext(doRegister doRegister) {

                        // On "SUCCESS" the screen moves on to login; on "FAIL" the server's
                        // message is shown and the button is restored.
                        if (doRegister.getReturn_code().equals("SUCCESS")) {
                            JUtils.Toast("已提交注册,请等待审核!");//请等待审核

                            ll_regist_next4.setEnabled(true);
                            ll_regist_next4.setBackground(getResources().getDrawable(R.drawable.bg_dialog_lan));
                            // Opens login, finishes this screen, then posts a close command naming
                            // the three earlier registration screens so they finish too.
                            Intent intent = new Intent(RegistFourActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            AppCommond appCommond = new AppCommond.Builder().
                                    setOpration(AppCommond.CLOSE_ACTIVITY).
                                    setRequestcloseAcname("1", RegistThreeActivity.class.getSimpleName(), RegistTwoCeshiActivity.class.getSimpleName(), RegistOneActivity.class.getSimpleName()).build();
                            // Posted on the default bus; only subscribers registered there receive
                            // it.
                            EventBus.getDefault().post(appCommond);

                        } else if (doRegister.getReturn_code().equals("FAIL")) {
                            // Shows the server's own failure text.
                            JUtils.Toast(doRegister.getReturn_msg());

                            ll_regist_next4.setEnabled(true);
                            ll_regist_next4.setBackground(getResources().getDrawable(R.drawable.bg_dialog_lan));
                        }


                    }
                });
    }


}
