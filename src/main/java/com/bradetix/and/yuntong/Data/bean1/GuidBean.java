package com.bradetix.and.yuntong.Data.bean1;

/**
 * 用户指南 con-fun/user-guide
 * 与 ContentBean 同样的 {name, value} 结构
 */
public class GuidBean extends ContentBean {
}
