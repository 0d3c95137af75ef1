/*
 * Multiplies two numeric strings after turning each parsed double into a BigDecimal, so "0.1","3"
 * gives 0.30 with no double rounding error.
 */
package com.vellatro.sprdcalculator.method;

import java.math.BigDecimal;

public class Multiply {
    public BigDecimal calculate(String number1,String number2){
            return BigDecimal.
                    valueOf(Double.valueOf(number1))
                    .multiply(BigDecimal.valueOf(Double.valueOf(number2)));
    }
}
