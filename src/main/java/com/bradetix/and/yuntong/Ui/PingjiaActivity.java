/*
 * Shows a pull-to-refresh list of rating entries (a score string and a text) built from hard-coded
 * sample data rather than loaded from anywhere. initView looks up the views and addShuJu fills the
 * shared pingjias list, so init must run before setData, which uses those views and wraps that
 * list in the adapter. Pulling down resets the list to the four sample entries. Each pull up
 * appends another copy of them until the page counter passes 6.
 */
package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Adapter.PingjiaAdapter;
import com.bradetix.and.yuntong.Entity.Pingjia;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import java.util.ArrayList;

public class PingjiaActivity extends BaseActivity {

    private PullToRefreshListView lv_pingjia1;
    private PingjiaAdapter pingjiaAdapter;
    /**
     * Shared by the adapter and the refresh handlers, which change it in place and then notify the
     * adapter, so it must never be reassigned.
     */
    private ArrayList<Pingjia> pingjias = new ArrayList<>();
    private TextView tv_middle;
    private ImageView iv_fanhui,iv_right;
    /**
     * Starts at 0 and is set to 1 by a pull-down; each pull-up increments it before checking the
     * limit.
     */
    private int page;

    @Override
    protected int getLayout() {
        return R.layout.activity_account_pingjia;
    }

    @Override
    protected void setData() {

        pingjiaAdapter = new PingjiaAdapter(PingjiaActivity.this, pingjias);
        // BOTH enables pulling in either direction, so both callbacks of the listener set in
        // bindData can fire.
        lv_pingjia1.setMode(PullToRefreshBase.Mode.BOTH);
        lv_pingjia1.setAdapter(pingjiaAdapter);

        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingjiaActivity.this.finish();
            }
        });

        //上拉下拉刷新监听
        bindData();
        //条目点击事件
        lv_pingjia1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("111","===============");
            }
        });

    }

    @Override
    protected void init(Bundle inBundle) {

        initView();
        addShuJu();
    }

    private void initView() {
        lv_pingjia1=(PullToRefreshListView) findViewById(R.id.lv_pingjia1);

        //中间标题的控件
        tv_middle=(TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.yonghu_pingjia);
        //返回控件
        iv_fanhui=(ImageView) findViewById(R.id.iv_fanhui);
        //右侧
        iv_right=(ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);


    }

    /**
     * Appends four entries with scores 4.8, 4.7, 4.6 and 4.9; it never clears the list, so each
     * call adds duplicates of the same four.
     */
    private void addShuJu() {
        Pingjia pingjia=new Pingjia();
        pingjia.setPingjia_fenshu("4.8");
        pingjia.setPingjia_neirong("这个司机很不错"+"北京时间12月17日，巴西传奇球星卡卡于今天宣布，自己将正式退役。在“梅罗时代”之前，卡卡是最后一位获得世界足球先生和金球奖的球员。对很多这一代的球迷而言，卡卡也是他们的青春记忆。\n" +"今天，卡卡在一个节目中宣布：“我作为一名球员的征程结束了。”卡卡的母队圣保罗官方推特也证实，卡卡已经正式退役。圣保罗俱乐部在制作的官方海报上写道：偶像没有停步，而是写进了历史。感谢卡卡。\n" +"职业生涯中，卡卡曾先后效力巴西圣保罗，AC米兰，皇家马德里和奥兰多城。在今年10月，已履行完同奥兰多城合约的卡卡决定不再续约。在休息了两个月后，卡卡做出了正式退役的决定");
        pingjias.add(pingjia);
        Pingjia pingjia1=new Pingjia();
        pingjia1.setPingjia_fenshu("4.7");
        pingjia1.setPingjia_neirong("这个司机很不错1"+"北京时间12月17日，巴西传奇球星卡卡于今天宣布，自己将正式退役。在“梅罗时代”之前，卡卡是最后一位获得世界足球先生和金球奖的球员。对很多这一代的球迷而言，卡卡也是他们的青春记忆。\n" +"今天，卡卡在一个节目中宣布：“我作为一名球员的征程结束了。”卡卡的母队圣保罗官方推特也证实，卡卡已经正式退役。圣保罗俱乐部在制作的官方海报上写道：偶像没有停步，而是写进了历史。感谢卡卡。\n" +"职业生涯中，卡卡曾先后效力巴西圣保罗，AC米兰，皇家马德里和奥兰多城");
        pingjias.add(pingjia1);
        Pingjia pingjia2=new Pingjia();
        pingjia2.setPingjia_fenshu("4.6");
        pingjia2.setPingjia_neirong("这个司机很不错2"+"今天，卡卡在一个节目中宣布：“我作为一名球员的征程结束了。”卡卡的母队圣保罗官方推特也证实，卡卡已经正式退役。圣保罗俱乐部在制作的官方海报上写道：偶像没有停步，而是写进了历史。感谢卡卡。\n" +"职业生涯中，卡卡曾先后效力巴西圣保罗，AC米兰，皇家马德里和奥兰多城。在今年10月，已履行完同奥兰多城合约的卡卡决定不再续约。在休息了两个月后，卡卡做出了正式退役的决定");
        pingjias.add(pingjia2);
        Pingjia pingjia3=new Pingjia();
        pingjia3.setPingjia_fenshu("4.9");
        pingjia3.setPingjia_neirong("这个司机很不错3");
        pingjias.add(pingjia3);
    }

    private void bindData() {
        // OnRefreshListener2 gives one callback per pull direction, unlike the single-callback
        // listener.
        lv_pingjia1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("111","33page"+page);
                // Clearing before addShuJu brings the list back to exactly four entries instead of
                // adding to what is already shown.
                page=1;
                pingjias.clear();
                addShuJu();
                pingjiaAdapter.notifyDataSetChanged();
                // Ends the refresh after 1000 ms, posted on the list view, so the indicator stays
                // visible briefly even though the data changed at once.
                lv_pingjia1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv_pingjia1.onRefreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                // Without a prior pull-down, pull-ups run with page 1 to 6 and each appends four
                // entries, giving 4 + 24 = 28 entries; after a pull-down they run with page 2 to
                // 6, giving 4 + 20 = 24.
                if(page<=6){
                    addShuJu();
                    Log.e("111","222page"+page);
                    pingjiaAdapter.notifyDataSetChanged();
                    lv_pingjia1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_pingjia1.onRefreshComplete();
                        }
                    }, 1000);
                }else{
                    JUtils.Toast("没有啦");
                    // The refresh is still completed here, so the pull indicator resets even when
                    // nothing is added.
                    lv_pingjia1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_pingjia1.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }
}
