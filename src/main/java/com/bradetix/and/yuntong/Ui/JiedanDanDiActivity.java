/*
 * Lets the user set the place where orders are taken. One row opens ObtainAddressActivty, and the
 * POI it returns is shown on screen. Its coordinates are rounded to six decimals and posted with
 * its name through UserNetWorks.setInitAddress. The other row posts an empty name and empty
 * coordinates instead. On a SUCCESS reply the name is saved under "jiedan_didian", which setData
 * reads to prefill the field next time, and the screen closes.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.SetInitAddress;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import java.math.BigDecimal;

import rx.Subscriber;

public class JiedanDanDiActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_jiedian)
    TextView tvJiedian;
    @BindView(R.id.et_jiedan)
    TextView etJiedan;
    @BindView(R.id.rl_jiedan_didian)
    RelativeLayout rlJiedanDidian;
    @BindView(R.id.actionbar_iv_back)
    ImageView actionbarIvBack;
    @BindView(R.id.actionbar_tv_title)
    TextView actionbarTvTitle;
    @BindView(R.id.rl_jiedan_didian1)
    RelativeLayout rl_jiedan_didian1;
    /**
     * Request code for the address picker, passed in onClick and matched in onActivityResult.
     */
    public static int MCOA_START_LOCA = 1;
    /**
     * statlng and statlat hold the coordinates exactly as Java prints the POI's doubles; the
     * fields ending in 1 hold the six-decimal forms that setInitAddress passes on.
     */
    String statlng = "";
    String statlng1 = "";
    String statlat = "";
    String statlat1 = "";
    /**
     * Name sent with the coordinates and saved after success; it is empty when the location is
     * being cleared.
     */
    String tvStartLocationStr = "";
    PoiInfo startPoint;

    @Override
    protected int getLayout() {
        return R.layout.activity_jiedandi;
    }

    @Override
    protected void setData() {
        actionbarTvTitle.setText("设置接单地点");
        if (JUtils.getSharedPreference().getString("jiedan_didian", "") != null) {
            etJiedan.setText(JUtils.getSharedPreference().getString("jiedan_didian", ""));
        }
    }

    @Override
    protected void init(Bundle inBundle) {
        ButterKnife.bind(this);
        // All three clicks go to this activity's onClick, which dispatches on the view id.
        rlJiedanDidian.setOnClickListener(this);
        actionbarIvBack.setOnClickListener(this);
        rl_jiedan_didian1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_iv_back:
                finish();
                break;
            case R.id.rl_jiedan_didian:
                startActivityForResult(new Intent(this, ObtainAddressActivty.class), MCOA_START_LOCA);
                break;
            case R.id.rl_jiedan_didian1:
                // Resetting the three request fields makes setInitAddress send an empty name and
                // empty coordinates. On success the empty string is then shown and written to
                // preferences.
                tvStartLocationStr = "";
                statlng1 = "";
                statlat1 = "";
                setInitAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked; when the picker returns no Intent, nothing
        // happens.
        if (data != null) {
            PoiInfo p = data.getParcelableExtra(ObtainAddressActivty.RESPONCE);
            // The POI must carry a location and an address, although the name is what gets
            // displayed and sent.
            if (p == null || p.location == null || p.address == null) {
                Toast.makeText(JiedanDanDiActivity.this, "请重新选择", Toast.LENGTH_SHORT).show();
            } else {
                if (requestCode == MCOA_START_LOCA) {
                    PoiInfo poi = data.getParcelableExtra(ObtainAddressActivty.RESPONCE);
                    startPoint = poi;
                    etJiedan.setText(poi.name);
                    tvStartLocationStr = poi.name;
                    // Concatenating with "" gives Java's decimal string for the double, and
                    // BigDecimal parses exactly those digits, so the rounding below works on the
                    // printed value.
                    statlng = poi.location.longitude + "";
                    statlat = poi.location.latitude + "";
                    LatLng latLng = new LatLng(Double.valueOf(statlat), Double.valueOf(statlng));
                    BigDecimal bd = new BigDecimal(statlng);
                    // setScale(6, ROUND_HALF_UP) rounds half-up to six decimals. For example,
                    // 116.4042835 becomes 116.404284. Only these rounded strings are sent to the
                    // server.
                    statlng1 = bd.setScale(6, BigDecimal.ROUND_HALF_UP).toString();
                    BigDecimal bd1 = new BigDecimal(statlat);
                    statlat1 = bd1.setScale(6, BigDecimal.ROUND_HALF_UP).toString();
                    setInitAddress();
                }
            }
        }
    }



    /**
     * 设置接单地点
     */
    private void setInitAddress() {
        // The callback reads tvStartLocationStr when the reply arrives, so the name shown and
        // saved is whatever the field holds at that moment.
        UserNetWorks.setInitAddress(tvStartLocationStr, statlng1, statlat1, new Subscriber<SetInitAddress>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
               // After a network error the screen stays open and keeps its values, so the user can
               // tap again.
               JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(SetInitAddress setInitAddress) {
                // The server message is shown for every reply, whatever its code.
                JUtils.Toast(setInitAddress.getReturn_msg());
                if (setInitAddress.getReturn_code().equals("SUCCESS")) {
                    etJiedan.setText(tvStartLocationStr);
                    SharedPreferences sp = JUtils.getSharedPreference();
                    SharedPreferences.Editor spEd = sp.edit();
                    spEd.putString("jiedan_didian", tvStartLocationStr);
                    // commit writes synchronously, so setData sees the new value the next time
                    // this screen opens.
                    spEd.commit();
                    JiedanDanDiActivity.this.finish();
                } else if (setInitAddress.equals("FATL")) {
                    JUtils.Toast(setInitAddress.getReturn_msg());
                }
            }
        });
    }
}
