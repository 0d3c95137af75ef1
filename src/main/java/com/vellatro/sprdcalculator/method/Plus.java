/*
 * Adds two numeric strings after turning each parsed double into a BigDecimal, so "0.1","0.2"
 * gives exactly 0.3.
 */
package com.vellatro.sprdcalculator.method;

import java.math.BigDecimal;

public class Plus {
    public BigDecimal calculate(String number1,String number2){
            // Double.valueOf throws NumberFormatException for non-numeric text and
            // NullPointerException for null.
            return BigDecimal.
                    valueOf(Double.valueOf(number1))
                    .add(BigDecimal.valueOf(Double.valueOf(number2)));
    }
}
