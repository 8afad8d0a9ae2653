/*
 * Withdrawal record list: each entry holds a serial number, amount, state, record type and
 * creation time, all kept as strings.
 */
package com.bradetix.and.yuntong.Data.bean1;

import java.util.List;

/**
 * 提现记录 user-fun/cash-record
 */
public class CashRecord {

    private String return_code;
    private List<ReturnBodyBean> return_body;

    public String getReturn_code() {
        return return_code;
    }

    public List<ReturnBodyBean> getReturn_body() {
        return return_body;
    }

    public static class ReturnBodyBean {
        /**
         * The serial number stays text, so any leading zeros survive.
         */
        private String money_sn;
        /**
         * Text amount; parse it before any arithmetic.
         */
        private String amount;
        private String state;//1 已完成, 2 等待
        private String record_type;//1 收入, 2 支出, 3 充值, 4 提现
        /**
         * Creation time in whatever textual form the server sends; the class does not parse it.
         */
        private String create_time;

        public String getMoney_sn() {
            return money_sn;
        }

        public String getAmount() {
            return amount;
        }

        public String getState() {
            return state;
        }

        public String getRecord_type() {
            return record_type;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
