/*
 * Plain holder of three strings and a list of Dizhi1 items, each read and written through an
 * unchecked getter and setter.
 */
package com.bradetix.and.yuntong.Entity;

import java.util.List;

public class Dizhi {
    private String dingdan_hao;
    private String date_day;
    private String date_time;
    /**
     * Stored and returned as the same reference, so callers that change the list change this
     * object; it stays null until setList runs.
     */
    private List<Dizhi1> list;

    public List<Dizhi1> getList() {
        return list;
    }

    public void setList(List<Dizhi1> list) {
        this.list = list;
    }

    public String getDingdan_hao() {
        return dingdan_hao;
    }

    public void setDingdan_hao(String dingdan_hao) {
        this.dingdan_hao = dingdan_hao;
    }

    public String getDate_day() {
        return date_day;
    }

    public void setDate_day(String date_day) {
        this.date_day = date_day;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
