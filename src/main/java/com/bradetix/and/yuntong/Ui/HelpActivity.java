/*
 * Shows a help screen. On start it binds the views, sets the title and asks UserNetWorks.getList
 * for a list with the argument "2". Each returned entry becomes an inflated row followed by a
 * one-pixel divider inside LayoutConduct. Tapping a row opens ListActivity with the entry's id in
 * the "id" extra, and the back image closes the screen.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetix.and.yuntong.Data.bean1.ListBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import rx.Subscriber;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_fanhui1)
    ImageView ivFanhui1;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.Layout_Conduct)
    LinearLayout LayoutConduct;

    @Override
    protected int getLayout() {
        return R.layout.activity_user;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void init(Bundle inBundle) {
        // Binding must come first, because the next line and every later callback use the bound
        // fields.
        ButterKnife.bind(this);
        tvMiddle.setText("使用帮助");
        doMore();
    }

    @OnClick(R.id.iv_fanhui)
    public void onViewClicked() {
        finish();
    }


    public void doMore() {
        UserNetWorks.getList("2", new Subscriber<ListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, so the container keeps whatever rows it already had.
                e.printStackTrace();
            }

            @Override
            public void onNext(ListBean listBean) {
                // Clearing first makes a repeated response replace the rows instead of adding to
                // them, and a null or empty list leaves the container empty. For three entries the
                // container ends with six children: row, divider, row, divider, row, divider.
                LayoutConduct.removeAllViews();
                List<ListBean.ReturnBodyBean> list = listBean.getReturn_body();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // 栏目
                        addOrderItem(list.get(i), LayoutConduct);
                        // 分割线
                        addDividerLine(LayoutConduct);
                    }
                }
            }
        });
    }

    /**
     * 动态添加listview的item
     *
     * @param ll_lv
     */
    public void addOrderItem(final ListBean.ReturnBodyBean dataBean, LinearLayout ll_lv) {
        // The row is inflated without a parent, so it gets LayoutConduct's default layout params
        // when it is added below.
        View view = LayoutInflater.from(this).inflate(R.layout.adapter_complete, null);
        AutoRelativeLayout autoRelativeLayout = (AutoRelativeLayout) view.findViewById(R.id.btn_account);
        TextView textView = (TextView) view.findViewById(R.id.Text_Name);

        // 数据
        textView.setText(dataBean.getName());
        // 点击事件
        autoRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpActivity.this, ListActivity.class);
                // ListActivity reads this same "id" key to load the entry's content.
                intent.putExtra("id", dataBean.getId());
                startActivity(intent);
            }
        });
        // 添加到父View
        ll_lv.addView(view);
    }

    /**
     * 动态添加listview的分割线
     *
     * @param ll_lv
     */
    public void addDividerLine(LinearLayout ll_lv) {
        View v = new View(this);
        v.setAlpha(0.5f);
        v.setBackgroundColor(getResources().getColor(R.color.dialogplus_card_shadow));
        // The line spans the full width and is one pixel high; with alpha 0.5 the shadow colour
        // shows at half strength.
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        ll_lv.addView(v);
    }
}
