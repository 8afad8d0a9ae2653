// Stand-in for com.gongwen.marqueen.SimpleMarqueeView (MarqueeView by GongWen): a ViewFlipper-like view that scrolls through text items.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

/**
 * Flips itself every 3 s once started (ViewFlipper waits for a visible window, which a
 * Robolectric window may not report).
 */
public class SimpleMarqueeView<E extends CharSequence> extends ViewAnimator {
    private static final int FLIP_INTERVAL = 3000;
    private OnItemClickListener<TextView, E> mOnItemClickListener;

    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showNext();
            }
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 新的一条从下面进，旧的一条往上出
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    public void setMarqueeFactory(SimpleMF<E> factory) {
        removeAllViews();
        final List<E> data = factory.getData();
        List<TextView> views = factory.getMarqueeViews();
        for (int i = 0; i < views.size(); i++) {
            final TextView tv = views.get(i);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(tv, data.get(position), position);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * This loop is reposted and never removed here, whereas ViewFlipper pauses while its window is
     * hidden and stops flipping once the view is detached.
     */
    public void startFlipping() {
        removeCallbacks(mFlip);
        postDelayed(mFlip, FLIP_INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener<TextView, E> listener) {
        mOnItemClickListener = listener;
    }
}
