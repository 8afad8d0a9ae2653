package com.bradetix.and.yuntong.Utils;

import java.util.regex.Pattern;

/**
 * 手机号、姓名、身份证号校验
 */
public class RegularValidation {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    // 中文姓名，少数民族姓名可带间隔点
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
    private static final Pattern ID18 = Pattern.compile("^\\d{17}[\\dXx]$");

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobileNO(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }

    public static boolean isLegalName(String name) {
        return name.length() >= 2 && NAME.matcher(name).matches();
    }

    public static boolean isLegalId(String id) {
        if (!ID18.matcher(id).matches() || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK[sum % 11];
    }

    // yyyyMMdd
    private static boolean isDate(String s) {
        int y = Integer.parseInt(s.substring(0, 4));
        int m = Integer.parseInt(s.substring(4, 6));
        int d = Integer.parseInt(s.substring(6, 8));
        if (y < 1900 || m < 1 || m > 12 || d < 1) {
            return false;
        }
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        boolean leap = (y % 4 == 0 && y % 100 != 0) || y % 400 == 0;
        int max = (m == 2 && leap) ? 29 : days[m - 1];
        return d <= max;
    }
}
