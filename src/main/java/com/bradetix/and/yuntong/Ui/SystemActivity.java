/*
 * Shows the withdrawal rules: on creation it binds the views, sets the title and requests the
 * rules text for the key "DRIVER_WITHDRAW". A SUCCESS reply is rendered as HTML in tvUserTixian,
 * FAIL shows the server message, and a network error shows a toast. The back arrow closes the
 * screen through the generated binder.
 */
package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.tixianguidingBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.zhy.autolayout.AutoRelativeLayout;

import rx.Subscriber;

public class SystemActivity extends AppCompatActivity {

    @BindView(R.id.actionbar_iv_back)
    ImageView actionbarIvBack;
    @BindView(R.id.actionbar_tv_title)
    TextView actionbarTvTitle;
    @BindView(R.id.actionbar_tv_right)
    TextView actionbarTvRight;
    @BindView(R.id.v_gap_line)
    View vGapLine;
    @BindView(R.id.actionbar_al)
    AutoRelativeLayout actionbarAl;
    @BindView(R.id.tv_user_tixian)
    TextView tvUserTixian;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        actionbarTvTitle.setText("提现制度");
        getData();
    }

    private void getData() {
        // The network result arrives through the Subscriber below; onNext decides what is shown
        // based on the return code.
        UserNetWorks.tixian( "DRIVER_WITHDRAW", new Subscriber<tixianguidingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
             // The rules text stays empty; the user is told the load failed.
             e.printStackTrace();
             JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(tixianguidingBean tixianguidingBean) {
                // Return codes other than SUCCESS and FAIL are ignored, leaving the text empty.
                if(tixianguidingBean.getReturn_code().equals("SUCCESS")){
                    // The rules body is HTML, so Html.fromHtml turns its markup into styled text
                    // before display.
                    tvUserTixian.setText(Html.fromHtml(tixianguidingBean.getReturn_body().getDriver_withdraw()));
                }else if(tixianguidingBean.getReturn_code().equals("FAIL")){
                    JUtils.Toast(tixianguidingBean.getReturn_msg());
                }
            }
        });
    }

    @OnClick(R.id.actionbar_iv_back)
    public void onViewClicked() {
        finish();
    }
}
