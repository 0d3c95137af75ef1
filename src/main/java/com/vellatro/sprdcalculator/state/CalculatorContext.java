/*
 * Routes a pair of numeric strings to one arithmetic operation chosen by the integer code of a
 * State given at construction. The code is read on every call, so a later setValue on that State
 * switches the operation.
 */
package com.vellatro.sprdcalculator.state;

import com.vellatro.sprdcalculator.LogUtils;

import java.math.BigDecimal;

public class CalculatorContext {
    private State mState;

    public CalculatorContext(State state){
        mState = state;
    }

    public BigDecimal method(String number1, String number2){

        if(mState == null) {
            LogUtils.i("method mState is null");
            return BigDecimal.ZERO;
        }
        // Codes 1 to 4 select plus, minus, multiply and divide, and 6 selects percent; 5 and every
        // other code give zero.
        switch(mState.getValue()){
            case 1:
                return mState.doPlus(number1,number2);
            case 2:
                return mState.doMinus(number1,number2);
            case 3:
                return mState.doMultiply(number1,number2);
            case 4:
                return mState.doDivide(number1,number2);
            case 6:
                return mState.doPercent(number1,number2);
            default:
                return BigDecimal.ZERO;
        }
    }
}
