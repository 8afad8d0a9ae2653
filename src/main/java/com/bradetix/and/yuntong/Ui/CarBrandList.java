/*
 * Lists car brands read from assets through AssetsUitls and returns the tapped one by broadcast
 * rather than by activity result. setData fills the list. The item click sends MyReceiver.ACTION,
 * limited to this app's package, with the brand under EXTRA_MSG, then finishes.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AssetsUitls;
import com.bradetix.and.yuntong.Utils.MyReceiver;
import com.bradetix.and.yuntong.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 车辆品牌列表（assets/carbrand.txt），点选后用 MyReceiver 的广播把品牌交给打开本页的页面
 */
public class CarBrandList extends BaseActivity implements View.OnClickListener {
    private ImageView iv_fanhui;
    private TextView tv_middle;
    private ListView lv_car_brand;
    /**
     * Starts empty, so a failed read still gives the adapter and the click handler a list.
     */
    private ArrayList<String> brands = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_car_brand_list;
    }

    @Override
    protected void init(Bundle inBundle) {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText("选择车辆品牌");
        lv_car_brand = (ListView) findViewById(R.id.lv_car_brand);
        iv_fanhui.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        try {
            brands = AssetsUitls.getInstance(this).getCarbrands();
        } catch (IOException e) {
            // A read failure is only logged; the page then shows an empty list.
            e.printStackTrace();
        }
        lv_car_brand.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, brands));
        lv_car_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyReceiver.ACTION);
                intent.setPackage(getPackageName());//只发给本应用
                // The position indexes brands, the same list the adapter shows, so the extra is
                // exactly the tapped label.
                intent.putExtra(MyReceiver.EXTRA_MSG, brands.get(position));
                sendBroadcast(intent);
                // No setResult is made; the caller learns the choice only through the broadcast.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
        }
    }
}
