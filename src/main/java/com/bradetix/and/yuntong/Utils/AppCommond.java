/*
 * A command object asking for named activities to be closed. The Builder sets the operation code
 * and the names plus an extra string, and `check` accepts a command only if it is non-null, has at
 * least one name and has operation CLOSE_ACTIVITY. Since the operation starts at 0, a command
 * built without setOpration(CLOSE_ACTIVITY) always fails the check.
 */
package com.bradetix.and.yuntong.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * App与Activity之间通信的Bean,该Bean可以通过Builder初始化，
 * 用于请求关闭指定名称的Activity。
 */
public class AppCommond {
    public static int CLOSE_ACTIVITY = 1;
    private List<String> acNameList = new ArrayList<>();
    private String xiaohui;
    private int OPERATION = 0;

    /**
     * Clears the list first, so a second call replaces the names instead of adding to them.
     */
    public void requestCloseActivity(String xiaohui,String ... toCloseAcName) {
        acNameList.clear();
        for (String name : toCloseAcName) {
            acNameList.add(name);
        }
        this.xiaohui=xiaohui;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<String> getAcNameList() {
        return acNameList;
    }

    public String getXiaohui() {
        return xiaohui;
    }

    public int getOperation() {
        return OPERATION;
    }

    public void setOperation(int OPERATION) {
        this.OPERATION = OPERATION;
    }

    public static boolean check(AppCommond appCommond) {
        // For example, a command with names ["A"] and operation 1 passes, while one with operation
        // 0 or no names fails.
        if (appCommond != null && appCommond.getAcNameList() != null && appCommond.getAcNameList().size() > 0 && appCommond.getOperation() == AppCommond.CLOSE_ACTIVITY) {
            return true;
        }
        return false;
    }

    public static class Builder {
        AppCommond appCommond = null;

        public Builder() {
            appCommond = new AppCommond();
        }
        public Builder setOpration(int operation){
            appCommond.setOperation(operation);
            return this;
        }
        public Builder setRequestcloseAcname(String xiaohui,String ... name) {
            appCommond.requestCloseActivity(xiaohui,name);
            return this;
        }

        public AppCommond build() {
            return appCommond;
        }
    }
}
