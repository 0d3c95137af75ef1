/*
 * Returns the first numeric string as a percentage of the second, computed entirely in double
 * arithmetic; "1","4" gives 25.0.
 */
package com.vellatro.sprdcalculator.method;

import java.math.BigDecimal;

public class Percent {
    public BigDecimal calculate(String number1,String number2){
        double dividend = Double.valueOf(number1);
        double divisor = Double.valueOf(number2);
        return BigDecimal.valueOf(dividend/divisor*100);
    }
}
