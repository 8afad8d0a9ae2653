package com.bradetix.and.yuntong.Data.bean1;

/**
 * 服务协议 con-fun/user-guide
 * 与 GuidBean 同样的 {name, value} 结构
 */
public class ServiceBean extends GuidBean {
}
