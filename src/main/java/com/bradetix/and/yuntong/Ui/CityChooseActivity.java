/*
 * Offers a fixed list of three cities and returns the tapped one to the calling page as an
 * activity result under the RESPONCE_CITY key.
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
import com.bradetix.and.yuntong.base.BaseActivity;

/**
 * 选择城市（选地址页进入），选中的城市名以 RESPONCE_CITY 返回
 */
public class CityChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key that the calling page reads from the result intent; it is public so both sides use
     * the same key.
     */
    public static String RESPONCE_CITY = "city";
    //可搜索地点的城市
    private static final String[] CITIES = {"北京市", "上海市", "杭州市"};
    private ImageView iv_fanhui;
    private TextView tv_middle;
    private ListView lv_city;

    @Override
    protected int getLayout() {
        return R.layout.activity_city_choose;
    }

    @Override
    protected void init(Bundle inBundle) {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText("选择城市");
        lv_city = (ListView) findViewById(R.id.lv_city);
        iv_fanhui.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        lv_city.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITIES));
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list position indexes CITIES directly, so the second row returns 上海市.
                intent.putExtra(RESPONCE_CITY, CITIES[position]);
                // RESULT_OK marks a real choice; the caller should read the extra only in that
                // case.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                // Back closes without setResult, so the caller gets RESULT_CANCELED and no city.
                finish();
                break;
        }
    }
}
