/*
 * Generates random alphanumeric strings and performs integer arithmetic with BigDecimal and
 * explicit rounding.
 */
package com.prinovan.planet12.util.base;

import java.math.BigDecimal;
import java.util.Random;

public class Tools {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One shared Random serves every call.
     */
    private static final Random RANDOM = new Random();

    /**
     * 指定长度的随机字母数字串
     */
    public static String getRandomChar(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits. A length of 0 or
            // less gives an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * value * multiple，向上取整。倍数按其十进制写法计算，如 1920 * 0.7f = 1344
     */
    public static int MultiRoundUp(int value, float multiple) {
        // Float.toString yields the shortest decimal form. For example, 10 * 0.3f gives exactly 3,
        // whereas the binary float value would give 3.0000001, which rounds up to 4. ROUND_UP
        // rounds away from zero, so -1.2 becomes -2.
        return new BigDecimal(value).multiply(new BigDecimal(Float.toString(multiple)))
                .setScale(0, BigDecimal.ROUND_UP).intValue();
    }

    /**
     * a / b，向下取整
     */
    public static BigDecimal divideRoundDown(int a, int b) {
        // ROUND_DOWN truncates toward zero: 7/2 gives 3 and -7/2 gives -3. b of 0 throws
        // ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), 0, BigDecimal.ROUND_DOWN);
    }

    /**
     * a / b，向上取整
     */
    public static BigDecimal divideRoundSUP(String a, int b) {
        // a is parsed as a decimal string, so "7.5"/2 is 3.75, which rounds to 4. A non-numeric a
        // throws NumberFormatException.
        return new BigDecimal(a).divide(new BigDecimal(b), 0, BigDecimal.ROUND_UP);
    }
}
