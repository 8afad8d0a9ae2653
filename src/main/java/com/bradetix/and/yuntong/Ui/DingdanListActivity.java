/*
 * Shows the signed-in user's orders in a pull-to-refresh list, ten per request, where pulling down
 * reloads page one and pulling up appends the next page. On page-one success orderList() builds a
 * new adapter over the response list and points adapterListData at that same list. orderList(int)
 * appends later pages to adapterListData and notifies the adapter. The page field links the
 * refresh listener to these requests, and tapping an order opens a screen chosen by its state.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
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
import com.bradetix.and.yuntong.Adapter.DingdanListAdpater;
import com.bradetix.and.yuntong.Data.bean1.OrderList;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 订单列表
 */
public class DingdanListActivity extends BaseActivity implements View.OnClickListener{


    private ImageView iv_fanhui;
    private TextView tv_middle;
    private ImageView iv_right;
    /**
     * Pull-to-refresh list; its mode and adapter are set only once the first page arrives.
     */
    private PullToRefreshListView lv_dingdan_list;

    private DingdanListAdpater dingDanListAdapter;
    /**
     * After a first-page load this refers to the list the adapter was built with, so addAll and
     * clear on it change what the adapter shows.
     */
    protected List<OrderList.ReturnBodyBean> adapterListData = new ArrayList<OrderList.ReturnBodyBean>();
    /**
     * Last page requested. Pull-down resets it to 1, and each pull-up adds 1 before the request
     * and takes it back if the request fails.
     */
    private int page=1;

    @Override
    protected int getLayout() {

        return R.layout.activity_dingdan_list;
    }

    @Override
    protected void setData() {

        // The first page is requested before the refresh listener is installed; both calls return
        // at once and the reply arrives later.
        orderList();
        bindData();

    }

    @Override
    protected void init(Bundle inBundle) {

        initView();

    }
    private void initView(){

        iv_fanhui = (ImageView)findViewById(R.id.iv_fanhui);
        tv_middle = (TextView)findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.dingdan_list);
        iv_right = (ImageView)findViewById(R.id.iv_right);
        lv_dingdan_list=(PullToRefreshListView)findViewById(R.id.lv_dingdan_list);
        iv_fanhui.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        // Taps are ignored on the header row and on closed orders; other orders open either the
        // completed-order screen or the order-view screen.
        lv_dingdan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有头部，数据项从1开始
                if(position>=1){
                    // The list's first visible row is a header, so row 3 maps to adapter item 2.
                    OrderList.ReturnBodyBean dataBean = (OrderList.ReturnBodyBean) dingDanListAdapter.getItem(position-1);
                    // 已关闭的订单不响应点击
                    if(!dataBean.getIs_closed().equals("1")){
                        // order_state is parsed from a string, so a non-numeric state throws here;
                        // state 6 passes the order id and state on, while any other state opens
                        // the view screen with no extras and closes this list.
                        if(Integer.valueOf(dataBean.getOrder_state())==6){
                            Intent intent=new Intent(DingdanListActivity.this,DingdanWanchengActivity.class);
                            intent.putExtra("driver_order_id",dataBean.getOrder_id());
                            intent.putExtra("order_state_jissuan",dataBean.getOrder_state());
                            startActivity(intent);

                        }else {
                            Intent intent=new Intent(DingdanListActivity.this,DingdanKanActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }

                }


            }
        });


    }
    @Override
    public void onClick(View v) {
        // Only the back icon has a case here; a tap on iv_right does nothing.
        switch (v.getId()){
            case R.id.iv_fanhui:

                finish();
                break;
        }

    }
    private void orderList() {

        // Always asks for page "1". Each success creates a fresh adapter, so a pull-down reload
        // swaps in a new adapter rather than refilling the old one.
        UserNetWorks.orderList("10","1", new Subscriber<OrderList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(OrderList orderList) {

                if(orderList.getReturn_code().equals("SUCCESS")){

                    final List<OrderList.ReturnBodyBean> list = orderList.getReturn_body();
                    // Sharing this reference is what lets later pages be appended with
                    // adapterListData.addAll.
                    adapterListData=list;

                    dingDanListAdapter = new DingdanListAdpater(DingdanListActivity.this, list);

                    // Paging up is offered only when page one is full enough: 6 orders gives BOTH,
                    // 5 or fewer gives pull-down only.
                    if (list.size() > 5) {
                        lv_dingdan_list.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lv_dingdan_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    lv_dingdan_list.setAdapter(dingDanListAdapter);
                }
            }
        });

    }
    private void orderList(int page) {

        // Same request as orderList() but with the page number as text, e.g. page 3 sends "3".
        UserNetWorks.orderList("10",page+"", new Subscriber<OrderList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JUtils.Toast("网络错误");
                // 这一页没拿到：页码退回，松开上拉提示
                DingdanListActivity.this.page--;
                lv_dingdan_list.onRefreshComplete();
            }

            @Override
            public void onNext(OrderList orderList) {

                if(orderList.getReturn_code().equals("SUCCESS")){
                    List<OrderList.ReturnBodyBean> list = orderList.getReturn_body();

                    // A successful reply with no orders shows "没有更多" and returns without
                    // appending; the page counter keeps its incremented value.
                    if (list != null && list.size() <= 0) {
                        dingDanListAdapter.notifyDataSetChanged();
                        JUtils.Toast("没有更多");
                        lv_dingdan_list.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lv_dingdan_list.onRefreshComplete();
                            }
                        }, 1000);
                        return;
                    }
                    // 追加到适配器持有的同一个列表
                    adapterListData.addAll(list);
                    dingDanListAdapter.notifyDataSetChanged();
                    // The spinner is dismissed one second after the append rather than at once.
                    lv_dingdan_list.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_dingdan_list.onRefreshComplete();
                        }
                    }, 1000);
                }

            }
        });

    }
    private void bindData() {

        lv_dingdan_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("111","33page"+page);
                // Pull-down resets the counter, empties the shown list and refetches page one; the
                // spinner closes after one second whether or not the reply has come.
                page=1;
                adapterListData.clear();
                orderList();
                // 首页答复到来之前（或失败后）还没有适配器
                if (dingDanListAdapter != null) {
                    dingDanListAdapter.notifyDataSetChanged();
                }
                lv_dingdan_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv_dingdan_list.onRefreshComplete();
                    }
                }, 1000);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Example: after a reload page is 1, so the first pull-up asks for page 2 and a
                // failure brings page back to 1.
                page++;
                Log.e("111","33page"+page);

                orderList(page);

            }
        });

    }
}
