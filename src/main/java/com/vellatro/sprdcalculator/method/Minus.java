/*
 * Subtracts the second numeric string from the first after turning each parsed double into a
 * BigDecimal, so "0.3","0.1" gives exactly 0.2.
 */
package com.vellatro.sprdcalculator.method;

import java.math.BigDecimal;

public class Minus {
    public BigDecimal calculate(String number1,String number2){
            return BigDecimal.
                    valueOf(Double.valueOf(number1))
                    .subtract(BigDecimal.valueOf(Double.valueOf(number2)));
    }
}
