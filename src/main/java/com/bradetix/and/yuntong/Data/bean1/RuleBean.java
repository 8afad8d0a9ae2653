package com.bradetix.and.yuntong.Data.bean1;

/**
 * 注册规则 con-fun/user-guide
 * 与 GuidBean 同样的 {name, value} 结构
 */
public class RuleBean extends GuidBean {
}
