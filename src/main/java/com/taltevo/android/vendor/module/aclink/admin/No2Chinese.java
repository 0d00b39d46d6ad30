/*
 * Turns an int into Chinese numerals by writing each decimal digit as a character and placing a
 * positional unit after it, using the two shared tables; callers reach it through the static
 * Companion instance.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class No2Chinese {

    public static final Companion Companion = new Companion(null);

    public static final String[] cnNumbers = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * Units indexed by distance from the lowest digit: index 0 is empty for ones, up to hundred
     * millions at index 8.
     */
    public static final String[] series = new String[]{"", "十", "百", "千", "万", "十", "百", "千", "亿"};

    public static final class Companion {

        public final String getCnStr(int number) {
            String numStr = String.valueOf(number);
            // StringBuffer因为是同步的，处理效率比StringBuilder慢
            StringBuffer sb1 = new StringBuffer();
            int numStrLength = numStr.length();
            int seriesStart = 0;
            // A minus sign makes parseInt throw, so negative input fails.
            for (int j = 0; j < numStrLength; ++j) {
                String index = String.valueOf(numStr.charAt(j));
                sb1.append(cnNumbers[Integer.parseInt(index)]);
            }

            String value1 = sb1.toString();
            int length = value1.length();

            // Insert the unit after each digit, starting from the lowest position
            for (int position = length; position >= 1; position--) {
                // Walking from the end keeps the earlier insert points valid: 123 gives 一二三, then
                // 一二十三, then 一百二十三. A ten-digit number runs past series and throws.
                sb1.insert(position, series[seriesStart++]);
            }

            String rebuild = sb1.toString();

            return rebuild;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
