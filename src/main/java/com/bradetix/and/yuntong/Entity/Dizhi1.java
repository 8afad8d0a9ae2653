/*
 * Wraps one string behind a plain getter and setter; defaults to null.
 */
package com.bradetix.and.yuntong.Entity;

public class Dizhi1 {
    private String dizhi1s;

    public String getDizhi1s() {
        return dizhi1s;
    }

    public void setDizhi1s(String dizhi1s) {
        this.dizhi1s = dizhi1s;
    }
}
