/*
 * A wheel picker built as a ScrollView around a vertical LinearLayout of equal-height TextViews.
 * Each end is padded with offset empty rows so that the first and last real items can reach the
 * middle row. setItems builds the rows and sets the visible count to 2*offset+1, and onMeasure
 * sizes the view to exactly that many rows. While the wheel scrolls, onScrollChanged recolors the
 * row nearest the middle. On touch up or cancel, scrollerTask polls scrollY until it stops, snaps
 * to a row boundary and notifies OnWheelViewListener. setOffset must be called before setItems,
 * because setItems reads offset to build the padding.
 */
package com.bradetix.and.yuntong.View.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的一列文字，停下后吸附到中间一项并回调
 */
public class WheelView extends ScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#0288CE");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    /**
     * One TextView per entry of items, in the same order, so a child's index equals its items
     * index.
     */
    private final LinearLayout views;
    private final Paint linePaint = new Paint();
    private final List<String> items = new ArrayList<>();
    // 上下各留的空白项数
    private int offset = 1;
    private int displayItemCount = 3;
    // 选中项在 items（含两端空白）中的下标
    private int selectedIndex = 1;
    /**
     * Row height in px, measured once from the first TextView created and used for every row; it
     * stays 0 until then.
     */
    private int itemHeight = 0;
    /**
     * -1 means no poll is running; otherwise it holds the scrollY seen at the previous poll.
     */
    private int lastScrollY = -1;
    private OnWheelViewListener onWheelViewListener;

    // 滚动停下后吸附并回调
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Still moving, for example during a fling: the position is remembered and checked
            // again in 50 ms.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            lastScrollY = -1;
            // Rounds to the nearest row boundary: with itemHeight 60 and y 95, 95/60 ≈ 1.58 rounds
            // to 2, giving 120.
            int target = Math.round(y / (float) itemHeight) * itemHeight;
            if (target != y) {
                smoothScrollTo(0, target);
            }
            // Derived from target rather than y because smoothScrollTo only animates toward it.
            // With offset 1, target 120 gives 2+1 = 3, and the listener receives index 2.
            selectedIndex = target / itemHeight + offset;
            refreshItemView();
            onSeletedCallBack();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linePaint.setColor(COLOR_SELECTED);
        linePaint.setStrokeWidth(dip2px(1));
        setWillNotDraw(false);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        // The padding lets item 0 reach the middle: offset 1 and [a,b,c] become ["",a,b,c,""].
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        // Offset 1 shows 3 rows; offset 2 shows 5.
        displayItemCount = offset * 2 + 1;
        selectedIndex = offset;
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        refreshItemView();
        // onMeasure depends on itemHeight and displayItemCount, and this method may have changed
        // both.
        requestLayout();
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = dip2px(12);
        tv.setPadding(padding, padding, padding, padding);
        // Measured without constraints, so the height is one text line plus 12dp of padding above
        // and below. Later setItems calls keep this value.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    /**
     * 选中第 position 项（不含空白项的下标）
     */
    public void setSeletion(final int position) {
        // position excludes the padding rows: with offset 1, position 2 gives selectedIndex 3.
        selectedIndex = position + offset;
        refreshItemView();
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolling by position*itemHeight puts real item position in the middle slot,
                // because offset padding rows sit above it. No listener call is made here.
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public String getSeletedItem() {
        // Indexes into the padded list and returns the entry that onScrollChanged last marked as
        // selected.
        return items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * 把当前选中项交给监听者
     */
    public void onSeletedCallBack() {
        if (onWheelViewListener != null) {
            // Subtracts offset, so the listener receives the index in the caller's own list.
            onWheelViewListener.onSelected(selectedIndex - offset, items.get(selectedIndex));
        }
    }

    // 选中项高亮
    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Row nearest the middle: t 95 with itemHeight 60 gives round(1.58) = 2, plus offset 1,
        // which is 3. Only the highlight follows the finger; the listener fires after the wheel
        // settles.
        int index = Math.round(t / (float) itemHeight) + offset;
        if (index != selectedIndex) {
            selectedIndex = index;
            refreshItemView();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height: 3 rows of 60 px give exactly 180 px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * displayItemCount, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A fling keeps scrolling after ACTION_UP, which is why scrollerTask polls until scrollY
        // stops changing.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            startScrollerTask();
        }
        return super.onTouchEvent(ev);
    }

    private void startScrollerTask() {
        // Removing the pending task first keeps only one poll chain alive when touches end in
        // quick succession.
        removeCallbacks(scrollerTask);
        lastScrollY = getScrollY();
        postDelayed(scrollerTask, 50);
    }

    // 选中区域上下两条线
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float top = getScrollY() + itemHeight * offset;
        float bottom = top + itemHeight;
        float w = getWidth();
        // The lines span the middle two-thirds of the width.
        canvas.drawLine(w / 6f, top, w * 5 / 6f, top, linePaint);
        canvas.drawLine(w / 6f, bottom, w * 5 / 6f, bottom, linePaint);
    }

    private int dip2px(float dp) {
        // Rounds to the nearest pixel: 1dp at density 2.75 gives 3.25, stored as 3.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
