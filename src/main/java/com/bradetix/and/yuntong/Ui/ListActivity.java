/*
 * Shows one help entry. The id in the "id" extra, which HelpActivity sets, is sent to
 * UserNetWorks.getContent. On a SUCCESS reply the entry's name becomes the title and its value is
 * rendered as HTML into tvUserguid. The back image closes the screen.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetix.and.yuntong.Data.bean1.ContentBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import rx.Subscriber;

public class ListActivity extends BaseActivity {

    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.iv_fanhui1)
    ImageView ivFanhui1;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_userguid)
    TextView tvUserguid;
    Intent intent;

    @Override
    protected int getLayout() {
        return R.layout.activity_comment_driver;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void init(Bundle inBundle) {
        ButterKnife.bind(this);
        // The intent must be stored before getData runs, because getData reads the id from it.
        intent = getIntent();
        getData();
    }

    private void getData() {
        UserNetWorks.getContent(intent.getStringExtra("id"), new Subscriber<ContentBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }


            @Override
            public void onNext(ContentBean userGuidBean) {
                // Any other code leaves the title and text as the layout defines them, and errors
                // are only logged.
                if (userGuidBean.getReturn_code().equals("SUCCESS")) {
                    tvMiddle.setText(userGuidBean.getReturn_body().getName());
                    // Html.fromHtml turns tags in the value into styled text instead of showing
                    // them literally.
                    tvUserguid.setText(Html.fromHtml(userGuidBean.getReturn_body().getValue()));
                }
            }
        });
    }

    @OnClick(R.id.iv_fanhui)
    public void onViewClicked() {
        finish();
    }
}
