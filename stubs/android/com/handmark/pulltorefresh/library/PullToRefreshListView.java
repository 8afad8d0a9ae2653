// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView (chrisbanes Android-PullToRefresh): a ListView with pull-down / pull-up refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Like the library, the list carries a header (and a footer) frame for the loading text, so the
 * first data row is at position 1 in item clicks.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView mHeaderText;
    private TextView mFooterText;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Unlike the library, whose header and footer are loading layouts with an icon and labels
        // that change as the list is pulled, this stub uses a single centred text row at each end,
        // hidden until showRefreshing makes it visible.
        ListView lv = new ListView(context);
        mHeaderText = loadingText(context, "正在刷新...");
        mFooterText = loadingText(context, "正在加载...");
        lv.addHeaderView(frame(context, mHeaderText), null, false);
        lv.addFooterView(frame(context, mFooterText), null, false);
        return lv;
    }

    private static TextView loadingText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setVisibility(View.GONE);
        return tv;
    }

    private static FrameLayout frame(Context context, View child) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        if (lv.getChildCount() == 0) {
            return true;
        }
        if (lv.getFirstVisiblePosition() > 0) {
            return false;
        }
        return lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = mRefreshableView;
        int count = lv.getChildCount();
        if (count == 0) {
            return true;
        }
        if (lv.getLastVisiblePosition() < lv.getCount() - 1) {
            return false;
        }
        return lv.getChildAt(count - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    @Override
    protected void showRefreshing(boolean start, boolean show) {
        (start ? mHeaderText : mFooterText).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }
}
