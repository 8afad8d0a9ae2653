package com.bradetix.and.yuntong.Utils;

/**
 * Fragment 懒加载控制：视图准备好且第一次可见时才加载数据
 */
public interface LazyFragmentControl {

    // 视图创建完成、第一次可见时各调用一次，第二次调用时触发 onFirstUserVisible 和 lazyData
    void initPrepare();

    // 第一次对用户可见
    void onFirstUserVisible();

    // 再次对用户可见
    void onUserVisible();

    // 第一次对用户不可见
    void onFirstUserInvisible();

    // 再次对用户不可见
    void onUserInvisible();

    // 懒加载数据
    void lazyData();
}
