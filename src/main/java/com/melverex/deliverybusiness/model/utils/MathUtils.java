/*
 * Performs money arithmetic on decimal strings with BigDecimal. Both methods round half-up to the
 * requested number of decimal places and return plain text with no exponent.
 */
package com.melverex.deliverybusiness.model.utils;

import java.math.BigDecimal;

/**
 * 金额计算：用 BigDecimal 避免浮点误差，结果按四舍五入保留 scale 位小数。
 */
public class MathUtils {

    /**
     * 除法，例如 strDiv("10", "100", 2) 得 "0.10"。
     */
    public static String strDiv(String v1, String v2, int scale) {
        // Strings that are not numbers make the BigDecimal constructor throw
        // NumberFormatException; a zero divisor makes divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 乘法，例如 strMul2("55.5", "0.10", 2) 得 "5.55"。
     */
    public static String strMul2(String v1, String v2, int scale) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // Rounding happens only after the exact product. Example: 55.5 × 0.10 = 5.550, which is
        // then set to 2 places as 5.55.
        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
