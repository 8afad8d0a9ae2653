/*
 * Holds a server base address and endpoint names; getInterface appends a name to the base, so
 * getInterface(LOGIN) yields the base followed by "loginTCUser".
 */
package com.bradetix.and.yuntong.Utils;

public class Constant {
    public static final String INTERFACE ="http://192.168.0.141:8080/";
    public static final String GETCODE = "getCode";
    public static final String LOGIN = "loginTCUser";
    public static final String logTCInPhone = "logTCInPhone";
    public static final String ckCode="ckCode";

    public static String getInterface(String INTERFACENAME){
       return INTERFACE+INTERFACENAME;
    }
}
