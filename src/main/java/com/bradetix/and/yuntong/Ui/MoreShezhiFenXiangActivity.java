/*
 * Share screen. On start it requests the "USER" share content, and when the reply arrives it
 * builds a web link with a title, a description and the logo as thumbnail. Each of the four
 * platform icons shares that link with the text "hello" through a Umeng ShareAction, to WeChat,
 * QQ, QZone or WeChat Moments. This activity is passed as the share listener, but all its
 * callbacks are empty. Until the reply has built the link, platform taps only show a toast.
 */
package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bradetix.and.yuntong.Data.bean1.ShareBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import rx.Subscriber;

/**
 * 分享
 */

public class MoreShezhiFenXiangActivity extends BaseActivity implements View.OnClickListener,UMShareListener {
    private ImageView iv_fanhui, iv_right, iv_share, iv_qq, iv_qq_kongjian, iv_friend_quan, iv_weixin;
    private TextView tv_middle;
    /**
     * Both stay null until setShare's onNext runs. onClick checks webWX before any platform share.
     */
    UMImage thumb;
    UMWeb webWX;
    @Override
    protected int getLayout() {
        return R.layout.activity_more_shezhi_share;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void init(Bundle inBundle) {
        initView();
    }

    private void initView() {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        iv_qq_kongjian = (ImageView) findViewById(R.id.iv_qq_kongjian);
        iv_friend_quan = (ImageView) findViewById(R.id.iv_friend_quan);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.fen_xiang);
        iv_fanhui.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_qq_kongjian.setOnClickListener(this);
        iv_friend_quan.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        // The request is sent after every listener is set, so taps made before the reply arrives
        // reach the webWX null check.
        setShare();
    }

    @Override
    public void onClick(View v) {
        // 分享链接还没取到（请求未回或失败）时不分享
        if (webWX == null && (v == iv_weixin || v == iv_qq || v == iv_qq_kongjian || v == iv_friend_quan)) {
            JUtils.Toast("未获取到分享链接");
            return;
        }
        // iv_right and iv_share reach the default branch and do nothing.
        switch (v.getId()) {
            //微信好友
            case R.id.iv_weixin:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withText("hello").withMedia(webWX)
                        .setCallback(this).share();
                break;
            //qq
            case R.id.iv_qq:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withText("hello").withMedia(webWX).setCallback(this).share();
                break;
            //qq空间
            case R.id.iv_qq_kongjian:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withText("hello").withMedia(webWX)
                        .setCallback(this).share();
                break;
            //微信朋友圈
            case R.id.iv_friend_quan:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText("hello").withMedia(webWX)
                        .setCallback(this).share();
                break;
            case R.id.iv_fanhui:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * The share callbacks are empty, so users get no message for success, failure or cancel.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * 设置分享
     */

    public void setShare() {
        // Asks for the share content of type "USER". The reply arrives later through onNext.
        UserNetWorks.setShare("USER", new Subscriber<ShareBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // After an error webWX stays null, so platform taps keep showing the missing-link
                // toast.
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(ShareBean shareBean) {
                // Built from the reply body without looking at its return code. The thumbnail is
                // the bundled logo drawable, not an image from the server.
                thumb = new UMImage(MoreShezhiFenXiangActivity.this, R.drawable.logo);
                webWX = new UMWeb(shareBean.getReturn_body().getUser_share_url());
                webWX.setTitle(shareBean.getReturn_body().getUser_share_title());//标题
                webWX.setDescription(shareBean.getReturn_body().getUser_share_desc());//描述
                webWX.setThumb(thumb);  //缩略图
            }
        });
    }
}
