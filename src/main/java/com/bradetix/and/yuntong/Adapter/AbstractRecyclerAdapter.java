/*
 * Wraps a subclass's item list in a RecyclerView adapter that, when auto-load is on, appends one
 * footer row at position list.size() showing loading, failed or no-more text. Subclasses build and
 * bind only their own rows; the base sends the footer view type to its own TextView holder. A
 * scroll listener added on attach calls checkLoadMore, which sets loadingMore and posts
 * LoadMoreListener.onLoadMore once the footer becomes visible. The caller then appends data and
 * clears the flag through notifyMoreFinish, loadFinish, initLoading or showLoadMoreFailed, and the
 * noMore and loadFailed flags block further automatic requests until they are reset.
 */
package com.bradetix.and.yuntong.Adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带“加载更多”底栏的 RecyclerView 适配器。子类只管自己的条目：
 * onCreateItemViewHolder / onBindItemViewHolder，数据在 list 里。
 * 打开自动加载后，底栏出现在屏幕上时回调 LoadMoreListener.onLoadMore。
 */
public abstract class AbstractRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative, so it can never equal the 0 that getItemViewType returns for ordinary rows.
     */
    private static final int TYPE_FOOTER = -100;

    /**
     * Protected so subclasses can read items by position; setRes swaps in a new list rather than
     * changing the old one.
     */
    protected List<T> list = new ArrayList<>();
    /**
     * Invoked both from the posted runnable in checkLoadMore and from a footer tap after a
     * failure.
     */
    private LoadMoreListener loadMoreListener;
    // 是否显示底栏并自动加载
    private boolean autoLoadMore;
    // 正在加载更多
    private boolean loadingMore;
    // 没有更多了
    private boolean noMore;
    /**
     * While true the footer shows the failure text, and checkLoadMore makes no request; only a
     * footer tap or a reset method clears it.
     */
    private boolean loadFailed;
    /**
     * A null or empty value makes the footer fall back to the default retry prompt.
     */
    private String failText;
    /**
     * Held only between attach and detach; checkLoadMore reads its layout manager and posts the
     * load callback onto it.
     */
    private RecyclerView recyclerView;

    /**
     * One final instance, so the same object that was added can be removed in
     * onDetachedFromRecyclerView; it runs on every scroll callback.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            checkLoadMore();
        }
    };

    /**
     * The implementer must finish each request with notifyMoreFinish, loadFinish or
     * showLoadMoreFailed, otherwise loadingMore stays true and no further automatic request is
     * made.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Reached for every view type except TYPE_FOOTER.
     */
    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * position is an index into list; the footer position never reaches this method.
     */
    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Turning the footer on or off changes the item count by one, so a full refresh is needed, and
     * it is skipped when the value does not change.
     */
    public void setAutoLoadMoreEnable(boolean enable) {
        if (autoLoadMore != enable) {
            autoLoadMore = enable;
            notifyDataSetChanged();
        }
    }

    /**
     * 重置底栏（下拉刷新时），isFinish 为 true 表示没有更多
     */
    public void initLoading(boolean isFinish) {
        // Clears failure and in-flight state so the next scroll to the bottom can request again,
        // unless isFinish marks the end.
        noMore = isFinish;
        loadFailed = false;
        failText = null;
        loadingMore = false;
        notifyFooter();
    }

    /**
     * 加载更多失败：底栏显示 text（为空时显示默认文字），点击重试
     */
    public void showLoadMoreFailed(boolean failed, String text) {
        // loadingMore is left as it is; loadFailed alone already stops checkLoadMore, and a footer
        // tap resets both.
        loadFailed = failed;
        failText = text;
        notifyFooter();
    }

    public void setLoadingMore(boolean loadingMore) {
        // Changes only the flag, with no footer redraw.
        this.loadingMore = loadingMore;
    }

    /**
     * 替换全部数据（复制一份，调用方可以继续复用自己的列表）
     */
    public void setRes(List<T> data) {
        list = new ArrayList<>(data);
        // Clearing the three flags treats the new data as a fresh first page; the full refresh
        // also redraws the footer.
        noMore = false;
        loadFailed = false;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * 一次加载更多结束
     */
    public void notifyMoreFinish() {
        // Clears only the in-flight flag and redraws nothing, so the footer text stays as it was.
        loadingMore = false;
    }

    public void appendData(List<T> data) {
        int start = list.size();
        list.addAll(data);
        // Inserting at the old size keeps the footer after the new rows: with 20 items and 10
        // appended, rows 20 to 29 are inserted and the footer moves to 30. loadingMore is not
        // cleared here.
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * 全部加载完：底栏显示“没有更多了”，不再自动加载
     */
    public void loadFinish(boolean finish) {
        // Clearing loadingMore as well lets loadFinish(false) reopen automatic loading in one
        // call.
        noMore = finish;
        loadingMore = false;
        notifyFooter();
    }

    private void notifyFooter() {
        // The footer sits at index list.size(), so only that one row is redrawn; with auto-load
        // off there is no footer row to refresh.
        if (autoLoadMore) {
            notifyItemChanged(list.size());
        }
    }

    private boolean isFooter(int position) {
        // With 5 items and auto-load on, only position 5 counts as the footer.
        return autoLoadMore && position == list.size();
    }

    @Override
    public int getItemCount() {
        // For example, 5 items give 6 rows with the footer and 5 without it; an empty list still
        // shows the footer alone.
        return list.size() + (autoLoadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView tv = new TextView(parent.getContext());
            // Converts 12dp to pixels: at density 2.0 this gives 24 px on every side.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#8a8a8a"));
            // Full width lets the centred text span the whole row.
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(tv);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            TextView tv = (TextView) holder.itemView;
            // Failure text wins over the no-more text, which wins over the loading text.
            if (loadFailed) {
                tv.setText(failText == null || failText.length() == 0 ? "加载失败，点击重试" : failText);
            } else if (noMore) {
                tv.setText("没有更多了");
            } else {
                tv.setText("加载中…");
            }
            // A new listener is set on every bind, and it reads the flags at tap time, so taps do
            // nothing unless the load has failed.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 失败后点击重试
                    if (loadFailed) {
                        // The flags are set before calling out, so the redrawn footer shows
                        // loading and scroll checks cannot start a second request.
                        loadFailed = false;
                        loadingMore = true;
                        notifyFooter();
                        loadMoreListener.onLoadMore();
                    }
                }
            });
            return;
        }
        onBindItemViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        recyclerView = rv;
        // Paired with the removal in onDetachedFromRecyclerView, so a detached adapter stops
        // reacting to scrolls.
        rv.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView rv) {
        super.onDetachedFromRecyclerView(rv);
        rv.removeOnScrollListener(scrollListener);
        recyclerView = null;
    }

    // 底栏露出来时加载下一页
    private void checkLoadMore() {
        // Each flag stops a request on its own: footer disabled, a request already running, the
        // end reached, or a failure waiting for a tap.
        if (!autoLoadMore || loadingMore || noMore || loadFailed) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The last row is the footer at getItemCount() - 1; with 20 items it is at 20, and the
        // request fires once position 20 is visible.
        if (lm.findLastVisibleItemPosition() >= getItemCount() - 1) {
            // Set before posting, so later scroll callbacks in the same pass return early and the
            // listener fires once.
            loadingMore = true;
            // 滚动/布局回调里不能改数据，放到下一轮
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }

    /**
     * Marker type that lets onBindViewHolder tell the footer apart from subclass holders.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
