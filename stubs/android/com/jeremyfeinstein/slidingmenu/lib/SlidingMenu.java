// Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (jfeinstein10 SlidingMenu): a side menu behind the activity's content.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One frame holding the menu (behind, on the left) and the activity's content (above).
 * Open: the menu shows and the content moves right by the menu's width, so behindOffset px of
 * it stay visible. A swipe right opens, a swipe left or a tap on the visible content closes.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout mMenuFrame;
    private final FrameLayout mContentFrame;
    private int mBehindOffset;
    private boolean mMenuShowing;

    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        super(context);
        mMenuFrame = new FrameLayout(context);
        mMenuFrame.setVisibility(View.GONE);
        mContentFrame = new FrameLayout(context);
        addView(mMenuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(mContentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // 只有左侧菜单
    public void setMode(int mode) {
    }

    // 只有全屏滑动
    public void setTouchModeAbove(int touchMode) {
    }

    // 菜单打开时内容露出的宽度
    public void setBehindOffset(int behindOffset) {
        mBehindOffset = behindOffset;
        LayoutParams lp = (LayoutParams) mMenuFrame.getLayoutParams();
        lp.rightMargin = behindOffset;
        mMenuFrame.setLayoutParams(lp);
    }

    // 菜单直接打开、不经过滑动中间态，所以没有渐变
    public void setFadeDegree(float fadeDegree) {
    }

    // 把 activity 的内容移进本 frame，本 frame 放到 android.R.id.content 下
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored. Only the children of android.R.id.content move, as with the
        // library's SLIDING_CONTENT, whereas the library's SLIDING_WINDOW would move the whole
        // window, title bar included.
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            mContentFrame.addView(child);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int res) {
        mMenuFrame.removeAllViews();
        View menu = LayoutInflater.from(getContext()).inflate(res, mMenuFrame, false);
        mMenuFrame.addView(menu);
    }

    public void toggle() {
        mMenuShowing = !mMenuShowing;
        applyState();
    }

    private void applyState() {
        mMenuFrame.setVisibility(mMenuShowing ? View.VISIBLE : View.GONE);
        requestLayout();
        mContentFrame.setTranslationX(mMenuShowing ? menuWidth() : 0);
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mContentFrame.setTranslationX(mMenuShowing ? menuWidth() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // 菜单打开时点在内容上：交给自己处理（关闭）
                return mMenuShowing && mDownX >= menuWidth();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    boolean open = !mMenuShowing && dx > 0;
                    boolean close = mMenuShowing && dx < 0;
                    mDragging = open || close;
                }
                return mDragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            // The library moves the content with the finger and animates it into place. In this
            // stub nothing moves during the drag; when the finger lifts, the menu opens or closes
            // at once, depending on the swipe's direction.
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop) {
                    if ((dx > 0) != mMenuShowing) {
                        toggle();
                    }
                } else if (mMenuShowing) {
                    toggle();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
