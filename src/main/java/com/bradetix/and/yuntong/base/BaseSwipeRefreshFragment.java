/*
 * Base fragment for a paged list in a pull-to-refresh RecyclerView, with an error panel and icon
 * shown in place of the list on failure or empty results. A subclass assigns
 * abstractRecyclerAdapter and implements getData(page). onResponce reads adapterListData as the
 * page just fetched, and onFail reacts to a failed fetch. Both read the shared pageIndex and
 * loadMethod (0 for initial or refresh, 1 for load-more) and set loadFrom. initPrepare starts lazy
 * loading only once view setup and the first visible hint have both happened.
 */
package com.bradetix.and.yuntong.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Adapter.AbstractRecyclerAdapter;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.LazyFragmentControl;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeRefreshFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbstractRecyclerAdapter.LoadMoreListener, View.OnClickListener, LazyFragmentControl {

    //整个主要的控件实体
    protected FrameLayout containerLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected LinearLayout mNetworkErrorLayout;
    protected ImageView mNetworkErrorIcon;
    protected TextView mNetworkErrorTip;
    //系统adapter
    protected AbstractRecyclerAdapter<?> abstractRecyclerAdapter;
    //页码
    protected int pageIndex = 0;
    //上拉或初始化
    protected int loadMethod = 0;
    /**
     * Page of items given to the adapter by onResponce. It starts as an empty list from the
     * constructor.
     */
    protected List adapterListData;
    //每页的数据
    protected int pageSize = 10;
    //缓存使用
    protected String loadFrom = "LOAD_NET";
    /**
     * Becomes 1 on the first failed initial load and is not reset here, so the LOAD_CACHE retry
     * happens at most once per instance.
     */
    private int failedLoadTimes = 0;
    /** 是否可见状态 */
    protected boolean isVisibleToUser;
    /** 标志位，标志已经初始化完成 */
    private boolean isPrepared;
    /** 是否第一次可见 */
    private boolean isFirstResume = true;
    /**
     * These flags let setUserVisibleHint tell the first visible and first hidden hints apart from
     * later ones.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    public BaseSwipeRefreshFragment() {
        adapterListData = new ArrayList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // initView expects this layout to contain the list, refresh layout and error panel ids.
        View view = inflater.inflate(R.layout.fragment_swiperefresh, container, false);
        initView(view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // abstractRecyclerAdapter must be non-null by now, or the adapter calls below throw
        // NullPointerException.
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        // Uses the application instance as the context, so this setup does not depend on
        // getActivity().
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Auto load-more stays off until onResponce sees a full page.
        abstractRecyclerAdapter.setAutoLoadMoreEnable(false);
        abstractRecyclerAdapter.setLoadMoreListener(this);
        recyclerView.setAdapter(abstractRecyclerAdapter);
        //点击空数据时刷新数据
        mNetworkErrorTip.setOnClickListener(this);
        // 网络错误点击图片重试
        mNetworkErrorIcon.setOnClickListener(this);
        // Whichever of this call and the first visible hint comes second makes initPrepare fire
        // onFirstUserVisible and lazyData.
        initPrepare();

    }

    // 手动设置  下拉刷新是否可用
    public void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because first visibility is reported through initPrepare.
        // After that, resumes report onUserVisible only while the hint is true.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports onUserInvisible only for a fragment currently marked visible.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }

    }

    //数据初始化赋值，方便以后扩展
    protected void initView(View viewLayout) {
        //整个主体
        containerLayout = r2v(viewLayout, R.id.containerLayout);
        recyclerView = r2v(viewLayout, R.id.recycler_view);
        swipeRefreshLayout = r2v(viewLayout, R.id.refresh_layout);
        //接口错误处理
        mNetworkErrorLayout = (LinearLayout) viewLayout.findViewById(R.id.ll_network_error);
        mNetworkErrorTip = (TextView) viewLayout.findViewById(R.id.network_status);
        mNetworkErrorIcon = (ImageView) viewLayout.findViewById(R.id.state_icon);
        // The error panel stays hidden until a failure or empty result shows it.
        mNetworkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        try {
            // Restores the list and spinner and resets to an initial network load of page 0.
            // Loading is left to the caller, since getData is not called here. A
            // NullPointerException from views or an adapter not yet assigned is caught and
            // printed.
            if (swipeRefreshLayout.getVisibility() == View.GONE) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);

            }
            if (mNetworkErrorLayout.getVisibility() == View.VISIBLE) {
                mNetworkErrorLayout.setVisibility(View.GONE);
            }

            if (!swipeRefreshLayout.isRefreshing()) {
                // 显示进度条
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
            }
            //这是添加了footerview的时候，才会有的reset方法
            if (pageIndex > 1) {
                abstractRecyclerAdapter.initLoading(false);
            }
            loadMethod = 0;
            pageIndex = 0;
            loadFrom = "LOAD_NET";
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // pageIndex is incremented before the call, so starting from 0 the requests go 1, 2, 3. A
        // running pull spinner is turned off first.
        loadMethod = 1;
        if (swipeRefreshLayout.isRefreshing()) {
            // 隐藏
            swipeRefreshLayout.setRefreshing(false);
        }
        loadFrom = "LOAD_NET";
        getData(++pageIndex);
    }

    protected abstract void getData(int pageIndex);

    /**
     * For load-more, the footer shows the failure and pageIndex steps back one, so page 4 failing
     * leaves 3 and the retry asks for 4 again; a toast also appears. For an initial load, the list
     * is replaced by the error panel with the empty-data icon, and getData(0) runs once more with
     * loadFrom set to LOAD_CACHE.
     */
    public void onFail() {
        if (swipeRefreshLayout.isRefreshing()) {
            // 隐藏
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loadMethod == 1) {
            abstractRecyclerAdapter.showLoadMoreFailed(true, null);
            abstractRecyclerAdapter.setLoadingMore(false);

            if (pageIndex > 0) {
                pageIndex = pageIndex - 1;
            }
            JUtils.Toast(App.getInstance().getResources().getString(R.string.network_connect_error));
        } else if (loadMethod == 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
            mNetworkErrorLayout.setVisibility(View.VISIBLE);
            mNetworkErrorIcon.setImageResource(R.drawable.ic_empty_data);
            mNetworkErrorTip.setText(App.getInstance().getResources().getString(R.string.network_connect_error));
            pageIndex = 0;
            loadFrom = "LOAD_CACHE";
            if (failedLoadTimes == 0) {
                failedLoadTimes = 1;
                getData(pageIndex);
            }
        }
    }

    /**
     * Same branches as onFail(), but the given text is shown in the footer or error panel, and no
     * toast is shown.
     */
    public void onFail(String fail) {
        if (swipeRefreshLayout.isRefreshing()) {
            // 隐藏
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loadMethod == 1) {
            abstractRecyclerAdapter.showLoadMoreFailed(true, fail);
            abstractRecyclerAdapter.setLoadingMore(false);
            if (pageIndex > 0) {
                pageIndex = pageIndex - 1;
            }
        } else if (loadMethod == 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
            mNetworkErrorLayout.setVisibility(View.VISIBLE);
            mNetworkErrorIcon.setImageResource(R.drawable.ic_empty_data);
            mNetworkErrorTip.setText(fail);
            pageIndex = 0;
            loadFrom = "LOAD_CACHE";
            if (failedLoadTimes == 0) {
                failedLoadTimes = 1;
                getData(pageIndex);
            }
        }

    }

    /**
     * When data is present, a refresh replaces the adapter contents, while a load-more clears the
     * footer failure state and appends.
     */
    public void onResponce() {
        if (adapterListData != null && adapterListData.size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            mNetworkErrorLayout.setVisibility(View.GONE);
            if (loadMethod == 0) {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
                abstractRecyclerAdapter.setRes(adapterListData);
            } else if (loadMethod == 1) {
                if (swipeRefreshLayout.isRefreshing()) {
                    // 隐藏
                    swipeRefreshLayout.setRefreshing(false);
                }
                abstractRecyclerAdapter.showLoadMoreFailed(false, null);
                abstractRecyclerAdapter.notifyMoreFinish();
                abstractRecyclerAdapter.appendData(adapterListData);
            }
            // With pageSize 10: 6 items at pageIndex 0 or 1 switch auto load-more off; 3 items at
            // pageIndex 2 leave it on and call loadFinish(true); 10 items leave it on for the next
            // page.
            if (adapterListData.size() < pageSize) {
                if (pageIndex > 1) {
                    abstractRecyclerAdapter.setAutoLoadMoreEnable(true);
                    abstractRecyclerAdapter.loadFinish(true);
                } else {
                    abstractRecyclerAdapter.setAutoLoadMoreEnable(false);
                }
            } else {
                abstractRecyclerAdapter.setAutoLoadMoreEnable(true);
            }
        } else if (loadMethod == 0) {
            // An empty initial load stops the spinner and shows the no-data text with the
            // empty-data icon.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            mNetworkErrorLayout.setVisibility(View.VISIBLE);
            mNetworkErrorIcon.setImageResource(R.drawable.ic_empty_data);
            mNetworkErrorTip.setText(App.getInstance().getResources().getString(R.string.no_data));
        } else if (loadMethod == 1) {
            // An empty load-more page counts as the end of the list.
            if (pageIndex > 0) {
                abstractRecyclerAdapter.setAutoLoadMoreEnable(true);
                abstractRecyclerAdapter.loadFinish(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The error icon and text both retry through onRefresh, which also hides the error panel.
        if (v == mNetworkErrorIcon || v == mNetworkErrorTip) {
            //网络错误点击事件刷新数据
            onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored, then routed: first true to initPrepare, later trues to
        // onUserVisible, first false to onFirstUserInvisible, later falses to onUserInvisible.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    @Override
    public void initPrepare() {
        // The first call only records readiness. Each later call, from onActivityCreated or the
        // first visible hint, runs onFirstUserVisible and then lazyData, so loading waits for both
        // events in either order.
        if (isPrepared) {
            onFirstUserVisible();
            lazyData();
        } else {
            isPrepared = true;
        }
    }

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void lazyData() {

    }

    /**
     * Unchecked generic cast: the target type comes from the assignment, and a mismatched view
     * type throws ClassCastException there.
     */
    protected <T extends View> T r2v(View view, int resId) {
        return (T) view.findViewById(resId);
    }

}
