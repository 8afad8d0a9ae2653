// Stand-in for com.umeng.socialize.media.UMWeb (Umeng share SDK): a web link to share.
package com.umeng.socialize.media;

public class UMWeb {

    // 没有分享应用：链接、标题、描述和缩略图都用不上，不保存
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
