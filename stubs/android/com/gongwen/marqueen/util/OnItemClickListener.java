// Stand-in for com.gongwen.marqueen.util.OnItemClickListener (MarqueeView by GongWen): a tap on a marquee item.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
