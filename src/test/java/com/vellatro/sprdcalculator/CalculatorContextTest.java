/*
 * Checks that the operation code stored in a State picks what CalculatorContext.method computes
 * from two decimal strings. It compares string forms, so the scale of each result is checked as
 * well as its value.
 */
package com.vellatro.sprdcalculator;

import static org.junit.Assert.assertEquals;

import com.vellatro.sprdcalculator.state.CalculatorContext;
import com.vellatro.sprdcalculator.state.State;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorContextTest {

    /**
     * A fresh State per call keeps one assertion's code from reaching the next.
     */
    private static BigDecimal calculate(int code, String number1, String number2){
        State state = new State();
        state.setValue(code);
        return new CalculatorContext(state).method(number1, number2);
    }

    @Test
    public void codesChooseTheOperation(){
        assertEquals("0.3", calculate(1, "0.1", "0.2").toString());
        assertEquals("0.2", calculate(2, "0.3", "0.1").toString());
        assertEquals("0.30", calculate(3, "0.1", "3").toString());
        assertEquals("2.5", calculate(4, "5", "2").toString());
        assertEquals("25.0", calculate(6, "1", "4").toString());
        // BigDecimal.equals also compares scale, so code 5 and a null state must both give zero
        // with scale 0.
        assertEquals(BigDecimal.valueOf(0), calculate(5, "1", "4"));
        assertEquals(BigDecimal.valueOf(0), new CalculatorContext(null).method("1", "4"));
    }

    @Test(expected = NumberFormatException.class)
    public void divideByZeroThrows(){
        // The annotation fails the test if this returns instead of throwing.
        calculate(4, "1", "0");
    }
}
