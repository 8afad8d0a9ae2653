// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (chrisbanes Android-PullToRefresh): a layout that hosts a scrolling view and reports pulls past its ends.
package com.handmark.pulltorefresh.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two modes exist here, while the library also has DISABLED, PULL_FROM_END and
     * MANUAL_REFRESH_ONLY, so in this stub pulling up needs BOTH.
     */
    public enum Mode {
        PULL_FROM_START,
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private final float mPullDistance;
    private float mDownY;

    @SuppressLint("ClickableViewAccessibility")
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 拉过 48dp 才算一次下拉 / 上拉
        mPullDistance = 48 * context.getResources().getDisplayMetrics().density;
        // 只看手势，不消费事件，列表照常滚动
        mRefreshableView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        onPullEnd(event.getY() - mDownY);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    // 列表是否在顶部 / 底部
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    // 刷新中时在头部 / 尾部显示提示
    protected abstract void showRefreshing(boolean start, boolean show);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        showRefreshing(true, false);
        showRefreshing(false, false);
    }

    private void onPullEnd(float dy) {
        if (mRefreshing) {
            return;
        }
        // A pull counts only when the finger lifts more than 48dp from where it went down, with
        // nothing dragged along, whereas the library moves its header or footer with the finger
        // and refreshes on release past that layout's size.
        if (dy > mPullDistance && isReadyForPullStart()) {
            mRefreshing = true;
            showRefreshing(true, true);
            mOnRefreshListener2.onPullDownToRefresh(this);
        } else if (dy < -mPullDistance && mMode == Mode.BOTH && isReadyForPullEnd()) {
            mRefreshing = true;
            showRefreshing(false, true);
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }
}
