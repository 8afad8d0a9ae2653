// Stand-in for com.app.abby.xbanner.AbstractUrlLoader (XBanner): the app loads each slide's url into its view.
package com.app.abby.xbanner;

import android.content.Context;
import android.widget.ImageView;

import pl.droidsonroids.gif.GifImageView;

public abstract class AbstractUrlLoader {

    public abstract void loadImages(Context context, String url, ImageView image);

    // 以 .gif 结尾的地址
    public abstract void loadGifs(String url, GifImageView gifImageView, ImageView.ScaleType scaleType);
}
