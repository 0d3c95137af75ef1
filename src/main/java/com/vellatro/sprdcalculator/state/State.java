/*
 * Holds an integer operation code and offers one method per arithmetic operation, each building a
 * fresh operation object and passing both strings straight through. The do methods never read the
 * code; CalculatorContext reads it to pick which one to call.
 */
package com.vellatro.sprdcalculator.state;

import com.vellatro.sprdcalculator.method.Divide;
import com.vellatro.sprdcalculator.method.Minus;
import com.vellatro.sprdcalculator.method.Multiply;
import com.vellatro.sprdcalculator.method.Percent;
import com.vellatro.sprdcalculator.method.Plus;

import java.math.BigDecimal;

public class State {
    /**
     * Stays 0 until setValue is called, and CalculatorContext maps 0 to a zero result.
     */
    private int mValue;

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        mValue = value;
    }

    public BigDecimal doPlus(String number1,String number2){
        return new Plus().calculate(number1,number2);
    }

    public BigDecimal doMinus(String number1,String number2){
        return new Minus().calculate(number1,number2);
    }

    public BigDecimal doMultiply(String number1,String number2){
        return new Multiply().calculate(number1,number2);
    }

    public BigDecimal doDivide(String number1,String number2){
        return new Divide().calculate(number1,number2);
    }

    public BigDecimal doPercent(String number1,String number2){
        return new Percent().calculate(number1,number2);
    }

}
