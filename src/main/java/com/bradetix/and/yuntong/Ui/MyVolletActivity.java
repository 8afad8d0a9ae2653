/*
 * Shows the wallet screen: the balance saved in shared preferences, entries to the top-up and
 * withdraw screens, and a pull-to-refresh list of cash records fetched from UserNetWorks ten at a
 * time. The fields page and adapterListData are shared by the first-page loader, the pull-up pager
 * and the pull-down handler. Paging works only because adapterListData is the same list object the
 * adapter was built on: pull-up appends to it and pull-down clears it. queryInformation refreshes
 * the balance both in shared preferences and on screen. setData uses views that initView finds, so
 * init must run before it.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Adapter.MenuAdapter;
import com.bradetix.and.yuntong.Data.bean1.CashRecord;
import com.bradetix.and.yuntong.Data.bean1.QueryInformation;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MyVolletActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_fanhui;
    private ImageView iv_right;


    private TextView tv_middle;
    private TextView tv_qian;
    private LinearLayout ll_chongzhi;
    private LinearLayout ll_tixian;
    private PullToRefreshListView lv_shouzhi;
    private MenuAdapter menuAdapter;
    /**
     * Replaced on every page-1 success by the list the new adapter wraps. Later addAll and clear
     * calls show up in the adapter only because it is that same object.
     */
    protected List<CashRecord.ReturnBodyBean> adapterListData = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_my_vollet;
    }
    /**
     * Last page number requested, starting at 1. Pull-up raises it before asking, and an error or
     * a FAIL reply lowers it again.
     */
    private int page=1;
    @Override
    protected void setData() {
        // Shows the balance last saved by queryInformation with a yuan sign. For example, a stored
        // "12.50" appears as "¥12.50", and a missing key shows "¥" alone.
        if (JUtils.getSharedPreference().getString("balance","")!=null) {
            tv_qian.setText("¥" + JUtils.getSharedPreference().getString("balance", ""));
        }
        // Loads the first page, then attaches the pull handlers that page and clear the list it
        // creates.
        cashRecord();
         bindData();
    }

    @Override
    protected void init(Bundle inBundle) {
        initView();
    }

    private void initView() {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_qian = (TextView) findViewById(R.id.tv_qian);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.my_volley);
        ll_chongzhi = (LinearLayout) findViewById(R.id.ll_chongzhi);
        ll_tixian = (LinearLayout) findViewById(R.id.ll_tixian);
        lv_shouzhi = (PullToRefreshListView) findViewById(R.id.lv_shouzhi);
        iv_fanhui.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        ll_chongzhi.setOnClickListener(this);
        ll_tixian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chongzhi:
                Intent intent1 = new Intent(this, ChongzhiActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_tixian:
                Intent intent2 = new Intent(this, TixianActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads page 1, ten records per page. Each success builds a new adapter over the returned
     * list and sets the page counter back to 1. Pull-up paging is enabled only when more than
     * five rows came back; otherwise the list allows pull-down only.
     */
    private void cashRecord() {
        // Sends the page size "10" and the page "1" as strings.
        UserNetWorks.cashRecord("10", "1", new Subscriber<CashRecord>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CashRecord cashRecord) {
                if (cashRecord.getReturn_code().equals("SUCCESS")) {
                    // A null body counts as an empty list, so no rows show and the list allows
                    // pull-down only.
                    List<CashRecord.ReturnBodyBean> list = cashRecord.getReturn_body() != null ? cashRecord.getReturn_body() : new ArrayList<CashRecord.ReturnBodyBean>();
                    page = 1;
                    // Keeps the field pointing at the adapter's own list, so later appends and
                    // clears reach what is displayed.
                    adapterListData = list;
                    menuAdapter = new MenuAdapter(MyVolletActivity.this, list);
                    if (list.size() > 5) {
                        lv_shouzhi.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lv_shouzhi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    lv_shouzhi.setAdapter(menuAdapter);
                } else if (cashRecord.getReturn_code().equals("FAIL")) {

                }
            }
        });
    }

    /**
     * Loads the given page for pull-up. An empty or null result shows a "no more" toast. A failed
     * request closes the footer and takes the page counter back.
     */
    private void cashRecord(int page) {
        // The page number goes out as text, so page 3 is sent as "3".
        UserNetWorks.cashRecord("10", "" + page, new Subscriber<CashRecord>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JUtils.Toast("网络错误");
                // Takes back the increment from onPullUpToRefresh, so the next pull-up asks for
                // the same page again.
                MyVolletActivity.this.page--;
                lv_shouzhi.onRefreshComplete();
            }

            @Override
            public void onNext(CashRecord cashRecord) {
                if (cashRecord.getReturn_code().equals("SUCCESS")) {
                    List<CashRecord.ReturnBodyBean> list = cashRecord.getReturn_body();
                    // The counter is not lowered here, so a further pull-up asks for the next page
                    // number after this empty one.
                    if (list == null || list.size() <= 0) {
                        menuAdapter.notifyDataSetChanged();
                        JUtils.Toast("没有更多");
                        // The footer closes after a 1000 ms delay posted on the list view, not
                        // when the toast appears.
                        lv_shouzhi.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lv_shouzhi.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // 追加到适配器正在显示的那个列表
                        adapterListData.addAll(list);
                        menuAdapter.notifyDataSetChanged();
                        lv_shouzhi.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lv_shouzhi.onRefreshComplete();
                            }
                        }, 1000);
                    }

                } else if (cashRecord.getReturn_code().equals("FAIL")) {
                    // A FAIL code rolls the page back like onError does, but without a toast.
                    MyVolletActivity.this.page--;
                    lv_shouzhi.onRefreshComplete();
                }
            }
        });
    }

    private void bindData() {
      // OnRefreshListener2 gives pull-down and pull-up their own callbacks.
      lv_shouzhi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
          @Override
          public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
              Log.e("111","33page"+page);
              page = 1;
              // Clearing the list the adapter shows empties the rows at once. A successful
              // cashRecord then builds a fresh adapter.
              adapterListData.clear();
               cashRecord();
              // menuAdapter stays null until the first successful page-1 reply.
              if (menuAdapter != null) {
                  menuAdapter.notifyDataSetChanged();
              }
              // The header closes after one second whether or not the reload has answered.
              lv_shouzhi.postDelayed(new Runnable() {

                  @Override
                  public void run() {
                      lv_shouzhi.onRefreshComplete();
                  }
              }, 1000);
          }

          @Override
          public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
              // Incremented before the call; a failed request takes it back.
              page++;
              Log.e("111", "33page" + page);
              cashRecord(page);
          }
      });
    }

    /**
     * 查询用户全部信息接口
     */
    private void queryInformation() {
        UserNetWorks.queryInformation("aaa", new Subscriber<QueryInformation>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(QueryInformation queryInformation) {
                if (queryInformation.getReturn_code().equals("SUCCESS")) {
                    SharedPreferences sp = JUtils.getSharedPreference();
                    SharedPreferences.Editor spEd = sp.edit();
                    // Saves balance and avg_score so setData here and PersonalZiliaoActivity can
                    // show the balance without a request.
                    spEd.putString("balance", queryInformation.getReturn_body().getBalance());
                    spEd.putString("avg_score",queryInformation.getReturn_body().getAvg_score());
                    spEd.commit();
                    // Sets the raw value with no "¥" prefix, unlike setData.
                    tv_qian.setText(queryInformation.getReturn_body().getBalance()); // 账户余额数值
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when returning from the top-up or withdraw screen, so the balance and
        // page 1 are fetched again each time.
        queryInformation();
        cashRecord();

    }
}
