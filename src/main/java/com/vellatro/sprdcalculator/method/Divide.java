/*
 * Divides two numeric strings as doubles and wraps the quotient in a BigDecimal; "1","4" gives
 * 0.25.
 */
package com.vellatro.sprdcalculator.method;

import java.math.BigDecimal;

public class Divide {
    public BigDecimal calculate(String number1,String number2){
        // A zero divisor yields Infinity or NaN, which BigDecimal.valueOf rejects with
        // NumberFormatException.
        return BigDecimal.
                valueOf(Double.valueOf(number1) / Double.valueOf(number2));
    }
}
