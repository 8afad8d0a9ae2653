/*
 * Draws a ripple of fading circles from the view's center. While running, createCircle records a
 * start time every SPEED ms and repeats itself through postDelayed. onDraw turns each recorded
 * time into a circle that grows from initialRadius to half the smaller side and fades over
 * DURATION ms, and it drops circles whose time is up. onDraw asks for another frame while any
 * circle remains, so start() begins the animation and stopImmediately() ends it at once.
 */
package com.bradetix.and.yuntong.View.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹：运行时从中心不断扩散出渐隐的圆
 */
public class WaveView extends View {

    // 一个圆从出现到消失的时长
    private static final long DURATION = 2000;
    // 新圆出现的间隔
    private static final long SPEED = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in milliseconds, oldest first. createCircle adds to it and onDraw removes from
     * it, and both run on the view's UI thread.
     */
    private final List<Long> circles = new ArrayList<>();
    private float initialRadius;
    private boolean running;

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                circles.add(System.currentTimeMillis());
                invalidate();
                // Re-posts itself so a new circle appears every SPEED ms until running is false;
                // stopImmediately also removes the pending post.
                postDelayed(this, SPEED);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FF6347"));
        // 20dp in pixels; for example, density 3 gives 60 px.
        initialRadius = 20 * context.getResources().getDisplayMetrics().density;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        if (!running) {
            running = true;
            createCircle.run();
        }
    }

    // 立即停止并清掉所有圆
    public void stopImmediately() {
        running = false;
        removeCallbacks(createCircle);
        circles.clear();
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        if (maxRadius <= 0) {
            return;
        }
        int baseAlpha = Color.alpha(paint.getColor());
        long now = System.currentTimeMillis();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // Share of the lifetime used so far: a circle that started 500 ms ago gives 500/2000 =
            // 0.25.
            float percent = (now - it.next()) / (float) DURATION;
            if (percent >= 1f) {
                it.remove();
                continue;
            }
            // Clamped so that a view narrower than the starting radius never draws beyond
            // maxRadius. With maxRadius 100, start 60 and percent 0.25, the radius is 70 and the
            // alpha is 255*0.75 = 191.
            float start = Math.min(initialRadius, maxRadius);
            float radius = start + (maxRadius - start) * percent;
            paint.setAlpha((int) (baseAlpha * (1f - percent)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
        // The paint is shared, so the alpha is restored and later draws and setColor start from
        // the base alpha.
        paint.setAlpha(baseAlpha);
        if (!circles.isEmpty()) {
            // Redraws about every 16 ms until every circle has expired.
            postInvalidateDelayed(16);
        }
    }
}
