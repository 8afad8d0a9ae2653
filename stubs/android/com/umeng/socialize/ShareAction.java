// Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK): no share app is installed here, so every share ends in onError.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Unlike the library, nothing is passed to a platform app: onStart and then onError are called
     * at once.
     */
    public void share() {
        callback.onStart(platform);
        callback.onError(platform, new Throwable("no " + platform + " client is installed to share with"));
    }
}
