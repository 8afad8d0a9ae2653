// Stand-in for com.gongwen.marqueen.SimpleMF (MarqueeView by GongWen): makes one TextView per text item.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleMF<E extends CharSequence> {
    private final Context mContext;
    private final List<E> mData = new ArrayList<>();
    private final List<TextView> mViews = new ArrayList<>();

    public SimpleMF(Context context) {
        mContext = context;
    }

    public void setData(List<E> data) {
        for (E item : data) {
            TextView tv = new TextView(mContext);
            tv.setText(item);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            mData.add(item);
            mViews.add(tv);
        }
    }

    List<E> getData() {
        return mData;
    }

    List<TextView> getMarqueeViews() {
        return mViews;
    }
}
