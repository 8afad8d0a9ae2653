/*
 * Result of reporting arrival at the destination; return_body.isCompleted tells whether every
 * student has been delivered.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 已到达目的地 order-operation/arrived-destination
 */
public class ArrivedDestination {

    private String return_code;
    private ReturnBodyBean return_body;

    public String getReturn_code() {
        return return_code;
    }

    public ReturnBodyBean getReturn_body() {
        return return_body;
    }

    /**
     * isCompleted is text, so compare it with equals("YES") rather than treating it as a boolean.
     */
    public static class ReturnBodyBean {
        private String isCompleted;//YES 全部送达, NO 还有学生未送达

        public String getIsCompleted() {
            return isCompleted;
        }
    }
}
