package com.bradetix.and.yuntong.Utils;

import com.baidu.location.BDLocation;

/**
 * 全局定位信息：保存最近一次定位结果
 */
public class GlobalPositionInfo {

    /**
     * 最近一次定位，还没有定位时为 null
     */
    public BDLocation bdLocation;
}
