/*
 * Collects a driver's vehicle details and six document photos, and uploads each photo to an OSS
 * bucket. A click on a photo row stores the slot in the static REQUEST_CODE and opens a confirm
 * dialog, then a gallery-or-camera chooser; the choice is kept in xjxc so onActivityResult knows
 * which path to take. Gallery picks are previewed with Glide and uploaded as-is through
 * doUploadOSS. Camera shots go through processBitmap, which shrinks the file on a worker thread,
 * then switchLiscenseType and doUploadOSS_v2 upload the processed copy. Upload counters are
 * compared in photoUploadSuccess to close the waiting dialogs, and the plate, colour and age
 * wheels write into the EditTexts.
 */
package com.bradetix.and.yuntong.Ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.bradetix.and.yuntong.R;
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * The activity is its own click listener for every photo row and picker label, and the Message
 * target of MyReceiver, which is how getMsg is reached.
 */
public class PersonalCheliangZiliaoActivity extends BaseActivity implements View.OnClickListener , MyReceiver.Message{

    private static final String TAG = "PersonalCheliangZiliaoActivity";
    private ImageView iv_person_ziliao_fanhui;
    private ImageView iv_shenfen_zhengmian;
    private ImageView iv_shenfen_fanmian;
    private ImageView iv_jiashi;
    private ImageView iv_xingshi;
    private ImageView iv_cheliang_baodan;
    private ImageView iv_cheliang_info;
    private ImageView iv_shangchuan_zhengmian;
    private ImageView iv_shangchuan_fanmian;
    private ImageView iv_shangchuan_jiashi;
    private ImageView iv_shangchuan_xingshi;
    private ImageView iv_shangchuan_cheliang_baodan;
    private ImageView iv_shangchuan_cheliang_info;
    private LinearLayout ll_shangchuan_zhengmian;
    private LinearLayout ll_shangchuan_fanmian;
    private LinearLayout ll_shangchuan_jianshi;
    private LinearLayout ll_shangchuan_xingshi;
    private LinearLayout ll_shangchuan_cheliang_baodan;
    private LinearLayout ll_shangchuan_cheliang_info;
    private TextView tv_choose_chepai;
    private TextView tv_choose_chexing;
    private TextView tv_choose_chese;
    private TextView tv_choose_cheling;
    private TextView tv_shangchuan_zhengmian;
    private TextView tv_shangchuan_fanmian;
    private TextView tv_shangchuan_jiashi;
    private TextView tv_shangchuan_xingshi;
    private TextView tv_shangchuan_cheliang_baodan;
    private TextView tv_shangchuan_cheliang_info;
    private TextView tv_xiugai;
    private EditText et_choose_chepai;
    private EditText et_choose_chexing;
    private EditText et_choose_chese;
    private EditText et_choose_cheling;
    /**
     * Vehicle age choices for the age wheel; a panduanxuanze of "PLANETS" routes the chosen item
     * into et_choose_cheling.
     */
    private static final String[] PLANETS = {"1","2","3","4","5","6"};
    /**
     * Colour names for the colour wheel; a panduanxuanze of "CLColoer" routes the chosen item into
     * et_choose_chese.
     */
    private static final String[] CLColoer = {"红色","黄色","香槟色","银色","黑色","白色","绿色","棕色","灰色","紫色"};
    /**
     * Set by onClick just before showCustomizeDialog, which reads it twice: once to pick the
     * dialog title and once, in the wheel listener, to pick the target EditText. It stays null
     * until a colour or age label is clicked.
     */
    private String panduanxuanze;
    private OssService ossService;
    private UIDisplayer displayer;
    private Dialog bottomDialog;
    /**
     * Buttons of the shared confirm dialog built in intDialog; onClick replaces their listeners on
     * every slot click. selectDialog declares locals with the same name for its own dialog's
     * views.
     */
    TextView XiCe_pickPhoto;
    TextView cancel_TextView;
    View contentView;
    /**
     * These codes serve twice: as the slot stored in REQUEST_CODE and as the requestCode passed to
     * startActivityForResult, which comes back unchanged in onActivityResult.
     */
    private static final int REQUEST_DRIVER_LICENSE = 1;
    private static final int REQUEST_DRIVER_ID_FRONT = 2;
    private static final int REQUEST_DRIVER_ID_BACK = 3;
    private static final int REQUEST_DRIVER_ID_BACKXS = 4;
    private static final int REQUEST_DRIVER_ID_BAODAN = 5;
    private static final int REQUEST_DRIVER_ID_INfo = 6;
    /**
     * Static, so the value is shared by all instances of this activity and outlives a single
     * instance in the same process. It holds the last slot clicked; 0 means none yet, and then
     * selectDialog launches nothing.
     */
    private static  int REQUEST_CODE = 0;
    /**
     * Used as the file name part of every upload key, so all six slots share it and differ only by
     * folder prefix.
     */
    String phoneNumber = "13800000000";
    MyReceiver myReceiver;
    /**
     * actualPicCount is raised each time an upload starts and successPicCount each time
     * photoUploadSuccess runs; neither is ever reset in this class.
     */
    int successPicCount = 0;
    int actualPicCount = 0;
    AlertDialog normalDia;

    @Override
    protected int getLayout() {
        return (R.layout.activity_person_cheliangziliao);
    }

    @Override
    protected void setData() {
        // The displayer must exist before initOSS, which passes it into the OssService it builds.
        displayer = new UIDisplayer(this);
        // 初始化OSS
        ossService = initOSS("http://oss-cn-beijing.aliyuncs.com", displayer);
        // Fills data and keyset from the bundled brand asset before the receiver is registered.
        initDiZhi();
        // 广播
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action string reach myReceiver.
        intentFilter.addAction("com.nangch.broadcasereceiver.MYRECEIVER");
        registerReceiver(myReceiver,intentFilter);
        // Hands this activity to the receiver as its Message target, so its callbacks, such as
        // getMsg, land here.
        myReceiver.setMessage(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // Both dialogs are built here, before any click, because onClick uses bottomDialog and its
        // buttons without null checks and photoUploadSuccess dismisses normalDia.
        intDialog();
        initDialog1();
        // Reads the stored headImg value, "" when absent, and only logs it.
        String headImg = JUtils.getSharedPreference().getString("headImg","");
        Log.e("headImg",headImg);
    }

    @Override
    public void photoUploadSuccess() {
        // The dialogs close once successes catch up with starts. Example: two uploads started make
        // actualPicCount 2; the first success gives 2 <= 1, false, and the second gives 2 <= 2,
        // true. With <= any extra success also dismisses.
        successPicCount++;
        Log.e("111", "已经成功的个数" + successPicCount + "应该成功的个数" + actualPicCount + "photoUploadSuccess");
        if (actualPicCount <= successPicCount) {
            dissmisDialog();
            normalDia.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in setData; the receiver must be unregistered before the
        // activity is gone.
        unregisterReceiver(myReceiver);
        // The receiver, the upload service and its displayer are dropped so this activity no
        // longer holds them after it ends.
        displayer = null;
        ossService = null;
    }
    //初始化控件
    private void initView() {
        // Each id must exist in the layout from getLayout with the matching view type, or the cast
        // throws ClassCastException.
        iv_person_ziliao_fanhui = (ImageView) findViewById(R.id.iv_person_ziliao_fanhui);
        iv_shenfen_zhengmian = (ImageView) findViewById(R.id.iv_shenfen_zhengmian);
        iv_shenfen_fanmian = (ImageView) findViewById(R.id.iv_shenfen_fanmian);
        iv_jiashi = (ImageView) findViewById(R.id.iv_jiashi);
        iv_xingshi = (ImageView) findViewById(R.id.iv_xingshi);
        iv_cheliang_baodan = (ImageView) findViewById(R.id.iv_cheliang_baodan);
        iv_cheliang_info = (ImageView) findViewById(R.id.iv_cheliang_info);
        iv_shangchuan_zhengmian = (ImageView) findViewById(R.id.iv_shangchuan_zhengmian);
        iv_shangchuan_fanmian = (ImageView) findViewById(R.id.iv_shangchuan_fanmian);
        iv_shangchuan_jiashi = (ImageView) findViewById(R.id.iv_shangchuan_jiashi);
        iv_shangchuan_xingshi = (ImageView) findViewById(R.id.iv_shangchuan_xingshi);
        iv_shangchuan_cheliang_baodan = (ImageView) findViewById(R.id.iv_shangchuan_cheliang_baodan);
        iv_shangchuan_cheliang_info = (ImageView) findViewById(R.id.iv_shangchuan_cheliang_info);
        ll_shangchuan_zhengmian = (LinearLayout) findViewById(R.id.ll_shangchuan_zhengmian);
        ll_shangchuan_fanmian = (LinearLayout) findViewById(R.id.ll_shangchuan_fanmian);
        ll_shangchuan_jianshi = (LinearLayout) findViewById(R.id.ll_shangchuan_jianshi);
        ll_shangchuan_xingshi = (LinearLayout) findViewById(R.id.ll_shangchuan_xingshi);
        ll_shangchuan_cheliang_baodan = (LinearLayout) findViewById(R.id.ll_shangchuan_cheliang_baodan);
        ll_shangchuan_cheliang_info = (LinearLayout) findViewById(R.id.ll_shangchuan_cheliang_info);
        tv_choose_chepai = (TextView) findViewById(R.id.tv_choose_chepai);
        tv_choose_chexing = (TextView) findViewById(R.id.tv_choose_chexing);
        tv_choose_chese = (TextView) findViewById(R.id.tv_choose_chese);
        tv_choose_cheling = (TextView) findViewById(R.id.tv_choose_cheling);
        tv_shangchuan_zhengmian = (TextView) findViewById(R.id.tv_shangchuan_zhengmian);
        tv_shangchuan_fanmian = (TextView) findViewById(R.id.tv_shangchuan_fanmian);
        tv_shangchuan_jiashi = (TextView) findViewById(R.id.tv_shangchuan_jiashi);
        tv_shangchuan_xingshi = (TextView) findViewById(R.id.tv_shangchuan_xingshi);
        tv_shangchuan_cheliang_baodan = (TextView) findViewById(R.id.tv_shangchuan_cheliang_baodan);
        tv_shangchuan_cheliang_info = (TextView) findViewById(R.id.tv_shangchuan_cheliang_info);
        tv_xiugai = (TextView) findViewById(R.id.tv_xiugai);
        et_choose_chepai = (EditText) findViewById(R.id.et_choose_chepai);
        et_choose_chexing = (EditText) findViewById(R.id.et_choose_chexing);
        et_choose_chese = (EditText) findViewById(R.id.et_choose_chese);
        et_choose_cheling = (EditText) findViewById(R.id.et_choose_cheling);
        // Only these twelve views are wired; the EditTexts are filled by the pickers and getMsg,
        // not by clicks here.
        iv_person_ziliao_fanhui.setOnClickListener(this);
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
        tv_xiugai.setOnClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_person_ziliao_fanhui: // fan hui
                finish();
                break;
            case R.id.ll_shangchuan_zhengmian:
                // REQUEST_CODE must be set before the pick dialog can launch anything.
                REQUEST_CODE = REQUEST_DRIVER_ID_FRONT;
                // The placeholder icon and label are hidden and a sample image is shown at click
                // time, before any photo is chosen, so cancelling still leaves the sample visible.
                bottomDialog.show();
                iv_shangchuan_zhengmian.setVisibility(View.GONE);
                tv_shangchuan_zhengmian.setVisibility(View.GONE);
                iv_shenfen_zhengmian.setImageResource(R.drawable.just_img);
                iv_shenfen_zhengmian.setVisibility(View.VISIBLE);
                // The one shared dialog serves all six slots, so its listeners are swapped on each
                // click; selectDialog reads the REQUEST_CODE set just above to choose the request
                // code.
                XiCe_pickPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        selectDialog();
                    }
                });
                cancel_TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_shangchuan_fanmian:
                REQUEST_CODE = REQUEST_DRIVER_ID_BACK;
                bottomDialog.show();
                iv_shangchuan_fanmian.setVisibility(View.GONE);
                tv_shangchuan_fanmian.setVisibility(View.GONE);
                iv_shenfen_fanmian.setImageResource(R.drawable.back_img);
                iv_shenfen_fanmian.setVisibility(View.VISIBLE);
                XiCe_pickPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        selectDialog();
                    }
                });
                cancel_TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_shangchuan_jianshi:
                // This row leads to REQUEST_DRIVER_LICENSE, even though its layout id reads
                // jianshi.
                REQUEST_CODE = REQUEST_DRIVER_LICENSE;
                bottomDialog.show();
                iv_shangchuan_jiashi.setVisibility(View.GONE);
                tv_shangchuan_jiashi.setVisibility(View.GONE);
                iv_jiashi.setImageResource(R.drawable.driving_img);
                iv_jiashi.setVisibility(View.VISIBLE);
                XiCe_pickPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        selectDialog();
                    }
                });
                cancel_TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_shangchuan_xingshi:
                REQUEST_CODE = REQUEST_DRIVER_ID_BACKXS;
                bottomDialog.show();
                // Same effect as the other slots, only with the sample image set before the
                // visibility changes.
                iv_xingshi.setImageResource(R.drawable.driving_img);
                iv_shangchuan_xingshi.setVisibility(View.GONE);
                tv_shangchuan_xingshi.setVisibility(View.GONE);
                iv_xingshi.setVisibility(View.VISIBLE);
                XiCe_pickPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        selectDialog();
                    }
                });
                cancel_TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_shangchuan_cheliang_baodan:
                REQUEST_CODE = REQUEST_DRIVER_ID_BAODAN;
                bottomDialog.show();
                iv_shangchuan_cheliang_baodan.setVisibility(View.GONE);
                tv_shangchuan_cheliang_baodan.setVisibility(View.GONE);
                iv_cheliang_baodan.setImageResource(R.drawable.bd_img);
                iv_cheliang_baodan.setVisibility(View.VISIBLE);
                XiCe_pickPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        selectDialog();
                    }
                });
                cancel_TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_shangchuan_cheliang_info:
                REQUEST_CODE = REQUEST_DRIVER_ID_INfo;
                bottomDialog.show();
                iv_shangchuan_cheliang_info.setVisibility(View.GONE);
                tv_shangchuan_cheliang_info.setVisibility(View.GONE);
                iv_cheliang_info.setImageResource(R.drawable.cheliang_img);
                iv_cheliang_info.setVisibility(View.VISIBLE);
                XiCe_pickPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        selectDialog();
                    }
                });
                cancel_TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_choose_chepai:
                // The chosen plate prefix is written only when the dialog's OK button is pressed.
                initCarPlateChooseDialog();
                break;
            case R.id.tv_choose_chexing:
                // Started without expecting a result; a chosen brand comes back through getMsg.
                Intent i = new Intent(this, CarBrandList.class);
                startActivity(i);
                break;
            case R.id.tv_choose_chese:
                // panduanxuanze has to be set before the call, because the dialog reads it for its
                // title and for the field it fills.
                panduanxuanze = "CLColoer";
                showCustomizeDialog(CLColoer);
                break;
            case R.id.tv_choose_cheling:
                panduanxuanze = "PLANETS";
                showCustomizeDialog(PLANETS);
                break;
        }
    }

    // 车牌弹出框
    void initCarPlateChooseDialog() {
        // Inflated with no parent, so the dialog supplies the layout parameters when it shows the
        // view.
        View outerView = LayoutInflater.from(this).inflate(R.layout.car_plate_choose_dialog, null);
        final WheelView wv_provence_brief = (WheelView) outerView.findViewById(R.id.wv_provence_brief);
        final WheelView wv_word = (WheelView) outerView.findViewById(R.id.wv_model);
        wv_provence_brief.setOffset(3);
        try {
            // If the province asset cannot be read, the trace is printed and this wheel is left
            // without items.
            wv_provence_brief.setItems(AssetsUitls.getInstance(this).getProvences());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both wheels open with index 1 selected rather than index 0.
        wv_provence_brief.setSeletion(1);
        // Nothing happens on scroll; the selection is read only in the OK handler.
        wv_provence_brief.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });

        wv_word.setOffset(3);
        wv_word.setItems(Arrays.asList(CommonUtils.WORDS));
        wv_word.setSeletion(1);
        new AlertDialog.Builder(this)
                .setTitle("请选择：")
                .setView(outerView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field gets the two items joined with no separator, while the label
                        // shows them padded. With province item P and word item W, the field reads
                        // "PW" and the label "    P W:    ".
                        et_choose_chepai.setText(wv_provence_brief.getSeletedItem() + wv_word.getSeletedItem());
                        tv_choose_chepai.setText("    " + wv_provence_brief.getSeletedItem() + " " + wv_word.getSeletedItem() + ":    ");
                    }
                }).show();
    }
    // 从另一个界面获取传过来的车型
    @Override
    public void getMsg(String brand) {
        // Fills the model field with whatever brand string the receiver passes.
        et_choose_chexing.setText(brand);
    }
    // 颜色 车龄 用的弹出框
    public void showCustomizeDialog(final String[] items) {
        // A new view and wheel are built on each call, so no selection carries over between
        // openings.
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view_xin, null);
        WheelView wv = (WheelView) outerView.findViewById(R.id.picker_rel);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(items));
        wv.setSeletion(0);
        // Writes each selected item into the EditText chosen by panduanxuanze at selection time;
        // any other value writes nothing.
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (panduanxuanze.equals("CLColoer")) {
                    et_choose_chese.setText(item);
                } else if (panduanxuanze.equals("PLANETS")) {
                    et_choose_cheling.setText(item);
                }

            }
        });
        // Called only after the listener is attached, so whatever selection this callback reports
        // reaches the EditText.
        wv.onSeletedCallBack();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        if (panduanxuanze.equals("CLColoer")) {
            alertDialog.setTitle("选择车辆颜色");
        } else if (panduanxuanze.equals("PLANETS")) {
            alertDialog.setTitle("选择车辆车龄");
        }
        alertDialog.setView(outerView);
        // The confirm button has no handler; the value is already written by the wheel listener,
        // so the button only closes the dialog.
        alertDialog.setPositiveButton("确认", null);
        alertDialog.show();

    }

    // 底部弹出框
    private void intDialog() {
        // The cast to MarginLayoutParams relies on setContentView having given the view
        // margin-capable params. The width is the screen width minus 16dp; for example, if dp2px
        // turns 16dp into 48px on a 1080px screen, the dialog is 1032px wide. The window is
        // centred despite the dialog's name.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        params.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(params);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Kept as fields so onClick can rebind them for each slot.
        XiCe_pickPhoto = (TextView) contentView.findViewById(R.id.ok);
        cancel_TextView = (TextView) contentView.findViewById(R.id.quxiao);
    }

    /**
     * Not cancelable by back or touch, so it closes only when code calls dismiss, as
     * photoUploadSuccess does.
     */
    private void initDialog1() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage("图片正在上传请稍后。。。");
        normalDialog.setCancelable(false);
        normalDia = normalDialog.create();
    }

    /**
     * Builds a new bottom-anchored chooser on each call. The local bottomDialog hides the field of
     * the same name, so the dismiss calls below close only this chooser.
     */
    void selectDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        params.bottomMargin = DensityUtil.dp2px(this, 8f);
        contentView.setLayoutParams(params);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        // A local that hides the field of the same name; it comes from dialog_photo, not the
        // confirm dialog.
        TextView XiCe_pickPhoto = (TextView) contentView.findViewById(R.id.XiCe_pickPhoto);
        XiCe_pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册
                xjxc = "1";
                // Every case sends the same gallery pick intent and differs only in the request
                // code, which returns as requestCode in onActivityResult. xjxc is set before this
                // switch, so it becomes "1" even when REQUEST_CODE matches no case and nothing is
                // launched.
                switch (REQUEST_CODE) {
                    case REQUEST_DRIVER_ID_FRONT:
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, REQUEST_DRIVER_ID_FRONT);
                        break;
                    case REQUEST_DRIVER_ID_BACK:
                        Intent i2 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i2, REQUEST_DRIVER_ID_BACK);
                        break;
                    case REQUEST_DRIVER_ID_BACKXS:
                        Intent i3 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i3, REQUEST_DRIVER_ID_BACKXS);
                        break;
                    case REQUEST_DRIVER_ID_BAODAN:
                        Intent i4 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i4, REQUEST_DRIVER_ID_BAODAN);
                        break;
                    case REQUEST_DRIVER_LICENSE:
                        Intent i5 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i5, REQUEST_DRIVER_LICENSE);
                        break;
                    case REQUEST_DRIVER_ID_INfo:
                        Intent i6 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i6, REQUEST_DRIVER_ID_INfo);
                        break;
                }
                bottomDialog.dismiss();
            }
        });
        TextView XiJi_takePhoto = (TextView) contentView.findViewById(R.id.XiJi_takePhoto);
        XiJi_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相机
                xjxc = "2";
                // The same intent object serves every case; only EXTRA_OUTPUT and the request code
                // differ.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                switch (REQUEST_CODE) {
                    case REQUEST_DRIVER_LICENSE:
                        // If no camera app can handle the intent, nothing is launched, but xjxc is
                        // already "2" and the chooser is still dismissed below.
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            // The base name doubles as pictureName, which switchLiscenseType
                            // matches to choose the folder, so keep both in step. picturePath is
                            // then replaced by the absolute path in the app's own cache folder.
                            picturePath = "REQUEST_DRIVER_LICENSE" + ".png";
                            pictureName = "REQUEST_DRIVER_LICENSE";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            // The camera app writes into this Uri, which FileProvider7 builds for
                            // the cache file; picturePath already points at the same file for
                            // processBitmap.
                            Uri fileUri = FileProvider7.getUriForFile(PersonalCheliangZiliaoActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_LICENSE);
                        }
                        break;
                    // Same steps as the licence case, with this slot's base name; each slot has
                    // its own fixed cache file, so a new photo replaces the last one for that
                    // slot.
                    case REQUEST_DRIVER_ID_FRONT:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            picturePath = "REQUEST_DRIVER_ID_FRONT" + ".png";
                            pictureName = "REQUEST_DRIVER_ID_FRONT";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(PersonalCheliangZiliaoActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_FRONT);
                        }
                        break;
                    case REQUEST_DRIVER_ID_BACK:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            picturePath = "REQUEST_DRIVER_ID_BACK" + ".png";
                            pictureName = "REQUEST_DRIVER_ID_BACK";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(PersonalCheliangZiliaoActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_BACK);
                        }
                        break;
                    case REQUEST_DRIVER_ID_BACKXS:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            picturePath = "REQUEST_DRIVER_ID_BACKXS" + ".png";
                            pictureName = "REQUEST_DRIVER_ID_BACKXS";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(PersonalCheliangZiliaoActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_BACKXS);
                        }
                        break;
                    case REQUEST_DRIVER_ID_BAODAN:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            picturePath = "REQUEST_DRIVER_ID_BAODAN" + ".png";
                            pictureName = "REQUEST_DRIVER_ID_BAODAN";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(PersonalCheliangZiliaoActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_BAODAN);
                        }
                        break;
                    case REQUEST_DRIVER_ID_INfo:
                        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                            picturePath = "REQUEST_DRIVER_ID_INfo" + ".png";
                            pictureName = "REQUEST_DRIVER_ID_INfo";
                            File file = new File(getCacheDir(), picturePath);
                            picturePath = file.getAbsolutePath();
                            Uri fileUri = FileProvider7.getUriForFile(PersonalCheliangZiliaoActivity.this, file);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(takePictureIntent, REQUEST_DRIVER_ID_INfo);
                        }
                        break;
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
     * Uploads the gallery file at picturePath unchanged. The key is the folder prefix, the
     * yyyy-MM-dd date, then the phone number, for example "cardUp/<yyyy-MM-dd>/" + phoneNumber +
     * ".png", so two uploads for the same slot on the same day use the same key.
     */
    void doUploadOSS(String address) {
        // Counted before the upload starts so that photoUploadSuccess compares against every
        // upload begun.
        actualPicCount++;
        Log.e("111","已经成功的个数" + successPicCount + "应该成功的个数" + actualPicCount + "doUploadOSS");
        // Formats with the device's default time zone, so the date folder follows local time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String IDBackName = address + formatter.format(curDate) + "/" + phoneNumber + ".png";
        Log.e("111","IDBackName" + IDBackName + "phoneNumber"  + phoneNumber + "picturePath" + picturePath );
        // The upload runs asynchronously inside OssService; completion is reported elsewhere, not
        // through a return value here.
        ossService.asyncPutImage(IDBackName, picturePath , phoneNumber);
    }

    private String pictureName;

    /**
     * Same key scheme as doUploadOSS, but it uploads the processed cache file named from
     * pictureName, so pictureName must already hold the slot's base name set in the camera branch.
     */
    void doUploadOSS_v2(String address) {
        actualPicCount++;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String IDBackName = address + formatter.format(curDate) + "/" + phoneNumber + ".png";
        ossService.asyncPutImage(IDBackName, getProcessedPicFile(pictureName), phoneNumber);
    }

    /**
     * Turns a camera shot at picturePath into a smaller file and a preview. The EXIF angle is read
     * on the calling thread and picks one of two chains that differ only by a rotation step. Each
     * chain runs its map on a new thread, writes the processed file, then on the main thread
     * starts the upload in doOnNext before subscribe shows the preview, so the file always exists
     * before the upload reads it.
     */
    void processBitmap(final ImageView iv) {
        Log.e("processBitmap", "processBitmap");
        int rotateDegree = FileUtil.getBitmapDegree(picturePath);
        if (rotateDegree != 0) {
            Observable.create((ObservableEmitter<String> emitter) -> {
                emitter.onNext(picturePath);
            }).map(s -> {
                // Shrinks the photo to fit 480 by 800 first; the rotated copy is what gets saved
                // and uploaded.
                Bitmap bitcompress = BitmapUtil.getSmallBitmap(s, 480, 800);
                Bitmap rotatedBitmap = BitmapUtil.rotateBitmapByDegree(bitcompress, 360 - -rotateDegree);
                CommonUtils.saveBitmapToSD(getProcessedPicFile(pictureName), rotatedBitmap);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the saved file's size, so inSampleSize can be
                // computed without loading the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(getProcessedPicFile(pictureName), options);
                // Picks a sample size for a preview near 240 by 480, so the preview is smaller
                // than the uploaded file.
                options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 240, 480);
                options.inJustDecodeBounds = false;

                return BitmapFactory.decodeFile(getProcessedPicFile(pictureName), options);
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Bitmap>() {
                @Override
                public void accept(@NonNull Bitmap bitmap) throws Exception {
                    switchLiscenseType();
                }
            }).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(@NonNull Bitmap bitmap) throws Exception {
                    iv.setImageBitmap(bitmap);
                }
            });
        } else {
            // Same chain without rotation, for photos whose EXIF angle is 0.
            Observable.create((ObservableEmitter<String> emitter) -> {
                emitter.onNext(picturePath);
            }).map(s -> {
                Bitmap bitcompress = BitmapUtil.getSmallBitmap(s, 480, 800);
                CommonUtils.saveBitmapToSD(getProcessedPicFile(pictureName), bitcompress);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(getProcessedPicFile(pictureName), options);
                options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 240, 480);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(getProcessedPicFile(pictureName), options);
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Bitmap>() {
                @Override
                public void accept(@NonNull Bitmap bitmap) throws Exception {
                    switchLiscenseType();
                }
            }).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(@NonNull Bitmap bitmap) throws Exception {
                    iv.setImageBitmap(bitmap);
                }
            });
        }
    }

    String getProcessedPicFile(String fileName) {
        // Example: "REQUEST_DRIVER_ID_FRONT" gives "REQUEST_DRIVER_ID_FRONT_PROCESSED.png" in the
        // app's own cache folder. Each slot has one fixed path that every new camera photo reuses.
        String name = fileName + "_PROCESSED" + ".png";
        return new File(getCacheDir(), name).getAbsolutePath();
    }

    /**
     * Holds either the path resolved from a gallery pick or the camera's output file; both upload
     * paths read it, so it must describe the latest choice.
     */
    private String picturePath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // xjxc starts as "1", so this never dereferences null; it tells which chooser button sent
        // the user away.
        if (xjxc.equals("1")) {
            // A cancelled or empty pick changes nothing here, but the slot's sample image set in
            // onClick stays shown.
            if (data != null && resultCode == RESULT_OK) {
                // Turns the returned content Uri into a file path, which both Glide and the upload
                // use.
                picturePath = CommonUtils.getRealFilePath(this, data.getData());
                switch (requestCode) {
                    case REQUEST_DRIVER_ID_FRONT:
                        // Glide loads the preview asynchronously, and the upload starts right away
                        // on its own, so neither waits for the other.
                        Glide.with(this).load(picturePath).into(iv_shenfen_zhengmian);
                        doUploadOSS("cardUp/");
                        break;
                    case REQUEST_DRIVER_ID_BACK:
                        Glide.with(this).load(picturePath).into(iv_shenfen_fanmian);
                        doUploadOSS("cardDown/");
                        break;
                    case REQUEST_DRIVER_ID_BACKXS:
                        Glide.with(this).load(picturePath).into(iv_xingshi);
                        doUploadOSS("drivingLicense/");
                        break;
                    case REQUEST_DRIVER_ID_BAODAN:
                        Glide.with(this).load(picturePath).into(iv_cheliang_baodan);
                        doUploadOSS("drivingGuarantee/");
                        break;
                    // The licence slot uploads to driverLicense/, while REQUEST_DRIVER_ID_BACKXS
                    // above uses drivingLicense/; switchLiscenseType keeps the same pairing for
                    // camera shots.
                    case REQUEST_DRIVER_LICENSE:
                        Glide.with(this).load(picturePath).into(iv_jiashi);
                        Log.e("111","已经成功的个数" + successPicCount + "应该成功的个数" + actualPicCount);
                        doUploadOSS("driverLicense/");
                        break;
                    case REQUEST_DRIVER_ID_INfo:
                        Glide.with(this).load(picturePath).into(iv_cheliang_info);
                        doUploadOSS("drivingVehicle/");
                        break;
                }
            }
        } else if (xjxc.equals("2") && resultCode == RESULT_OK) {
            // Only a taken photo (RESULT_OK) is processed. It is read from the EXTRA_OUTPUT file
            // whose path is in picturePath, set before the camera was launched. Each case pairs a
            // request code with the image view of the same slot.
            switch (requestCode) {
                case REQUEST_DRIVER_ID_FRONT:
                    processBitmap(iv_shenfen_zhengmian);
                    break;
                case REQUEST_DRIVER_ID_BACK:
                    processBitmap(iv_shenfen_fanmian);
                    break;
                case REQUEST_DRIVER_ID_BACKXS:
                    processBitmap(iv_xingshi);
                    break;
                case REQUEST_DRIVER_ID_BAODAN:
                    processBitmap(iv_cheliang_baodan);
                    break;
                case REQUEST_DRIVER_LICENSE:
                    processBitmap(iv_jiashi);
                    break;
                case REQUEST_DRIVER_ID_INfo:
                    processBitmap(iv_cheliang_info);
                    break;
            }
        }

    }
    //oss
    public OssService initOSS(String endpoint, UIDisplayer displayer) {
        // Builds the OSS client used by every upload, with credentials from an STSGetter bound to
        // the token URL.
        OSSCredentialProvider credentialProvider;
        if ("http://api.sts-server.example/ali_sts/sts.php".equals("")) {
            credentialProvider = new STSGetter();
        } else {
            credentialProvider = new STSGetter("http://api.sts-server.example/ali_sts/sts.php");
        }

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // The client is bound to this activity as its context and to the endpoint passed from
        // setData.
        OSS oss = new OSSClient(this,endpoint , credentialProvider, conf);


        Log.e("111","socket连接上了么");
        // asyncPutImage on the returned service is what both doUploadOSS and doUploadOSS_v2 call.
        return new OssService(oss, "example-bucket", displayer);
    }

    // 从本地获取车辆品牌数据
    void initDiZhi() {
        try {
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
    HashMap<String, ArrayList<String>> data;
    List<String> keyset = new ArrayList<>();
    /**
     * "1" means the last chooser action was the gallery and "2" the camera; onActivityResult
     * branches on it.
     */
    private String xjxc = "1";
    // 判断当前选择的是哪个类型
    void switchLiscenseType() {
        switch (pictureName) {
            case "REQUEST_DRIVER_LICENSE":
                doUploadOSS_v2("driverLicense/");
                break;
            case "REQUEST_DRIVER_ID_BACKXS":
                doUploadOSS_v2("drivingLicense/");
                break;
            case "REQUEST_DRIVER_ID_FRONT":
                doUploadOSS_v2("cardUp/");
                break;
            case "REQUEST_DRIVER_ID_BACK":
                doUploadOSS_v2("cardDown/");
                break;
            case "REQUEST_DRIVER_ID_INfo":
                doUploadOSS_v2("drivingVehicle/");
                break;
            case "REQUEST_DRIVER_ID_BAODAN":
                doUploadOSS_v2("drivingGuarantee/");
                break;
        }
    }


}
