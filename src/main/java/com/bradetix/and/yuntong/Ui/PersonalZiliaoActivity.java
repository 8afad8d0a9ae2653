/*
 * Shows the profile saved in shared preferences: avatar, name, sex, ID number, balance and
 * order-taking location. It also lets the user change that location. Tapping rl_jiedan_didian
 * opens ObtainAddressActivty for a result. onActivityResult takes the returned PoiInfo and rounds
 * its coordinates to six decimals. setInitAddress then sends the place name and coordinates. On
 * SUCCESS it saves the name under "jiedan_didian", which ziliaoxianshi shows next time. Tapping
 * rl_zhanghu opens MyVolletActivity.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.SetInitAddress;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import java.math.BigDecimal;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.Subscriber;

public class PersonalZiliaoActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_fanhui;
    private ImageView iv_right;

    private TextView tv_middle;
    private TextView tv_ziliao_name;
    private TextView tv_ziliao_sex;
    private TextView tv_ziliao_shenfenzheng, tv_ziliao_yue;
    private RelativeLayout rl_zhanghu;
    private RelativeLayout rl_jiedan_didian;
    private ImageView iv_ziliao_touxiang;
    private TextView et_jiedan;
    /**
     * Request code for the place picker, checked in onActivityResult.
     */
    public static int MCOA_START_LOCA = 1;
    /**
     * The place name sent to the server and saved on success. statlng and statlat hold the raw
     * coordinates as text, and statlng1 and statlat1 hold their six-decimal forms, which are what
     * is sent.
     */
    String tvStartLocationStr = "";
    String statlng = "";
    String statlng1 = "";
    String statlat = "";
    String statlat1 = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_person_ziliao;
    }

    @Override
    protected void setData() {
        ziliaoxianshi();
    }

    @Override
    protected void init(Bundle inBundle) {
        initView();
    }

    private void initView() {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        iv_ziliao_touxiang = (ImageView) findViewById(R.id.iv_ziliao_touxiang);
        et_jiedan = (TextView) findViewById(R.id.et_jiedan);
        rl_zhanghu = (RelativeLayout) findViewById(R.id.rl_zhanghu);
        rl_jiedan_didian = (RelativeLayout) findViewById(R.id.rl_jiedan_didian);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.personl_info);
        tv_ziliao_name = (TextView) findViewById(R.id.tv_ziliao_name);
        tv_ziliao_sex = (TextView) findViewById(R.id.tv_ziliao_sex);
        tv_ziliao_shenfenzheng = (TextView) findViewById(R.id.tv_ziliao_shenfenzheng);
        tv_ziliao_yue = (TextView) findViewById(R.id.tv_ziliao_yue);
        iv_fanhui.setOnClickListener(this);
        rl_zhanghu.setOnClickListener(this);
        rl_jiedan_didian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_jiedan_didian:
                startActivityForResult(new Intent(this, ObtainAddressActivty.class), MCOA_START_LOCA);
                break;
            case R.id.rl_zhanghu:
                Intent intent = new Intent(this, MyVolletActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    private void ziliaoxianshi() {
        if (JUtils.getSharedPreference().getString("head_img", "") != null) {
            // Skips both disk and memory cache, so a new image at the same URL shows up. The image
            // is cropped to a circle, with the logo shown while it loads.
            Glide.with(this).load(JUtils.getSharedPreference().getString("head_img", ""))
                    .placeholder(R.drawable.logo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(iv_ziliao_touxiang);
        }

        if (JUtils.getSharedPreference().getString("name", "") != null) {
            tv_ziliao_name.setText(JUtils.getSharedPreference().getString("name", ""));
        }
        // Sex 1 shows 男 and 2 shows 女. Any other value, including -1 for a missing key, leaves the
        // layout text.
        if ("" + JUtils.getSharedPreference().getInt("sex", -1) != null) {
            if (JUtils.getSharedPreference().getInt("sex", -1) == 1) {
                tv_ziliao_sex.setText("男");
            } else if (JUtils.getSharedPreference().getInt("sex", -1) == 2) {
                tv_ziliao_sex.setText("女");
            }
        }
        if (JUtils.getSharedPreference().getString("idcard_id", "") != null) {
            tv_ziliao_shenfenzheng.setText(JUtils.getSharedPreference().getString("idcard_id", ""));
        }
        if (JUtils.getSharedPreference().getString("balance", "") != null) {
            tv_ziliao_yue.setText(JUtils.getSharedPreference().getString("balance", ""));
        }
        if (JUtils.getSharedPreference().getString("jiedan_didian", "") != null) {
            et_jiedan.setText(JUtils.getSharedPreference().getString("jiedan_didian", ""));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A back press from the picker returns no intent, so nothing changes.
        if (data == null) {
            return;
        }

        PoiInfo p = data.getParcelableExtra(ObtainAddressActivty.RESPONCE);
        // The place must have a location and an address, or a toast asks the user to choose again.
        if (p == null || p.location == null || p.address == null) {
            Toast.makeText(this, "请重新选择", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Only the picker's request code is handled; any other code is dropped here.
            if (requestCode == MCOA_START_LOCA) {
                PoiInfo poi = data.getParcelableExtra(ObtainAddressActivty.RESPONCE);
                tvStartLocationStr = poi.name;
                et_jiedan.setText(poi.name);
                // Each double becomes text, then is rounded half-up to six decimals. For example,
                // longitude 116.40387397 is sent as "116.403874".
                statlng = poi.location.longitude + "";
                statlat = poi.location.latitude + "";
                BigDecimal bd = new BigDecimal(statlng);
                statlng1 = bd.setScale(6, BigDecimal.ROUND_HALF_UP).toString();

                BigDecimal bd1 = new BigDecimal(statlat);
                statlat1 = bd1.setScale(6, BigDecimal.ROUND_HALF_UP).toString();

                setInitAddress();

            }
        }
    }
    private void setInitAddress() {
        // Name, longitude and latitude all go out as strings.
        UserNetWorks.setInitAddress(tvStartLocationStr, statlng1, statlat1, new Subscriber<SetInitAddress>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(SetInitAddress setInitAddress) {
                // The server message is toasted for every reply, whatever its code.
                JUtils.Toast(setInitAddress.getReturn_msg());
                if (setInitAddress.getReturn_code().equals("SUCCESS")) {
                    et_jiedan.setText(tvStartLocationStr);

                    // commit writes to disk synchronously, so ziliaoxianshi reads the new place at
                    // once.
                    SharedPreferences sp = JUtils.getSharedPreference();
                    SharedPreferences.Editor spEd = sp.edit();
                    spEd.putString("jiedan_didian",tvStartLocationStr);
                    spEd.commit();

                }else if(setInitAddress.equals("FATL")){
                    JUtils.Toast(setInitAddress.getReturn_msg());
                }
            }
        });
    }
}
