/*
 * Holds one static int array of resource identifiers named `CalculatorEditText`.
 */
package com.vellatro.sprdcalculator;

public final class R$styleable {
    public static final int[] CalculatorEditText = { 0x7F010012, 0x7F010013, 0x7F010015 };
}
