/*
 * Plain holder of three string fields, each read and written through an unchecked getter and
 * setter; all start as null.
 */
package com.bradetix.and.yuntong.Entity;

public class Pingjia {
    /**
     * Kept as a String rather than a number, so any parsing or range check is left to callers.
     */
    private String pingjia_fenshu;
    private String pingjia_neirong;
    private String pingjia_touxiang;

    public String getPingjia_touxiang() {
        return pingjia_touxiang;
    }

    public void setPingjia_touxiang(String pingjia_touxiang) {
        this.pingjia_touxiang = pingjia_touxiang;
    }

    public String getPingjia_neirong() {
        return pingjia_neirong;
    }

    public void setPingjia_neirong(String pingjia_neirong) {
        this.pingjia_neirong = pingjia_neirong;
    }

    public String getPingjia_fenshu() {
        return pingjia_fenshu;
    }

    public void setPingjia_fenshu(String pingjia_fenshu) {
        this.pingjia_fenshu = pingjia_fenshu;
    }
}
