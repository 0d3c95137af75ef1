/*
 * Drives MainActivity under Robolectric by sending key events and clicking its buttons. The tests
 * then read the two operand fields, the operator symbol, the delete button's image and the latest
 * toast. Each test starts from a freshly set-up activity with the top field focused and showing
 * "0". Digits and operators go in as down-then-up key pairs, so the order of presses is the input
 * sequence the activity sees.
 */
package com.vellatro.sprdcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each constant is the hardware key the tests expect the activity to treat as that calculator
     * action.
     */
    private static final int PLUS = KeyEvent.KEYCODE_DPAD_UP;
    private static final int MINUS = KeyEvent.KEYCODE_DPAD_DOWN;
    private static final int MULTIPLY = KeyEvent.KEYCODE_DPAD_RIGHT;
    private static final int DIVIDE = KeyEvent.KEYCODE_DPAD_LEFT;
    private static final int PERCENT = KeyEvent.KEYCODE_MENU;
    private static final int EQUAL = KeyEvent.KEYCODE_DPAD_CENTER;
    private static final int SIGN = KeyEvent.KEYCODE_STAR;
    private static final int POINT = KeyEvent.KEYCODE_POUND;
    private static final int DELETE = KeyEvent.KEYCODE_BACK;

    private MainActivity activity;
    private CalculatorEditText top;
    private CalculatorEditText second;

    @Before
    public void setUp(){
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        top = activity.findViewById(R.id.param_one);
        second = activity.findViewById(R.id.param_two);
    }

    private void down(int key){
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    private void up(int key){
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    /** Digits are given as characters, every other key by its code. */
    private void press(Object... keys){
        for(Object key : keys){
            // Only the first character is used: "7" gives KEYCODE_0 + 7, which is KEYCODE_7
            // because Android numbers the digit key codes 0 to 9 consecutively.
            int code = key instanceof Integer ? (Integer) key
                    : KeyEvent.KEYCODE_0 + ((String) key).charAt(0) - '0';
            // Both halves are sent because the activity reacts to each; holding a key down shows
            // its button as active until the up event.
            down(code);
            up(code);
        }
    }

    private void type(String digits){
        for(char c : digits.toCharArray()){
            press(String.valueOf(c));
        }
    }

    private void assertFields(String expectedTop, String expectedSecond){
        assertEquals(expectedTop, top.getText().toString());
        assertEquals(expectedSecond, second.getText().toString());
    }

    private void assertImage(int viewId, int drawableId){
        ImageView view = activity.findViewById(viewId);
        // The Robolectric shadow reports which resource the drawable was created from, so images
        // are compared by resource id.
        assertEquals(drawableId, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private void assertNoSymbol(){
        assertNull(((ImageView) activity.findViewById(R.id.img)).getDrawable());
    }

    private void assertToast(int stringId){
        // Only the most recent toast is read, so each check must follow the press that should
        // raise it.
        assertEquals(activity.getString(stringId), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startShowsZeroAndBack(){
        assertFields("0", "");
        assertNoSymbol();
        assertImage(R.id.delete, R.drawable.primo_softkey_back);
        assertTrue(top.hasFocus());
    }

    @Test
    public void digitsReplaceLeadingZeroUpToFifteenCharacters(){
        // The leading "0" is replaced, not kept, giving "7".
        type("07");
        assertFields("7", "");
        type("12345678901234");
        // "7" plus 14 digits already makes 15 characters, so both 5s are refused and only one
        // toast is counted.
        type("55");
        assertFields("712345678901234", "");
        assertToast(R.string.input_out_of_limit);
        assertEquals(1, ShadowToast.shownToastCount());
        // After two idle seconds a further refused digit raises a second toast.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        type("5");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void pointIsAddedOnceAndTypingFollowsIt(){
        press(POINT, POINT, "5");
        assertFields("0.5", "");
        press(DELETE, DELETE, DELETE, SIGN, POINT);
        assertFields("-0.", "");
        // The second field takes "4.2", ignoring the repeated point, while the top field keeps
        // "-0.".
        press(PLUS, "4", POINT, POINT, "2");
        assertFields("-0.", "4.2");
    }

    @Test
    public void signTogglesLeadingMinus(){
        press("5", SIGN);
        assertFields("-5", "");
        press(SIGN);
        assertFields("5", "");
    }

    @Test
    public void operatorShowsSymbolIsReplacedAndChains(){
        press("2", PLUS);
        assertImage(R.id.img, R.drawable.primo_calculator_plus_normal);
        assertTrue(second.hasFocus());
        // MINUS then PLUS only swap the pending operator; MULTIPLY after "3" evaluates 2 + 3 to
        // "5.0" and leaves multiply pending.
        press(MINUS, PLUS, "3", MULTIPLY);
        assertFields("5.0", "");
        assertImage(R.id.img, R.drawable.primo_calculator_multiply_normal);
        press("4", EQUAL);
        assertFields("20.00", "");
    }

    @Test
    public void equalEvaluatesAndNextNumberStartsAnew(){
        // 12 + 3 shows "15.0"; the next digit starts a new number rather than appending to the
        // result.
        press("1", "2", PLUS, "3", EQUAL);
        assertFields("15.0", "");
        assertNoSymbol();
        press("4");
        assertFields("4", "");
    }

    @Test
    public void divideAndPercentByZero(){
        // "0." still counts as a zero divisor, so the result resets to "0" with a toast.
        press("6", DIVIDE, "0", POINT, EQUAL);
        assertFields("0", "");
        assertToast(R.string.error_zero_divide);

        press("6", PERCENT, "0", EQUAL);
        assertFields("0", "");
        assertToast(R.string.error_zero_divide);

        // Chaining with PLUS after a zero percent divisor leaves both fields empty.
        press("6", PERCENT, "0", PLUS);
        assertFields("", "");
        assertToast(R.string.error_zero_divide);
        // 8 % 2 gives 400.0, matching the code 6 case in the context test (1 and 4 give 25.0).
        press("8", PERCENT, "2", EQUAL);
        assertFields("400.0", "");
    }

    @Test
    public void resultsOutsideTheRangeResetToZero(){
        // 14 nines times 10 gives a 15-digit result that is still shown; a second times 10 goes
        // past the range and resets to "0".
        type("99999999999999");
        press(MULTIPLY, "1", "0", EQUAL);
        assertFields("999999999999990.0", "");
        press(MULTIPLY, "1", "0", EQUAL);
        assertFields("0", "");
        assertToast(R.string.result_out_of_limit);

        type("99999999999999");
        // The chained result of -99999999999999 - 1 is out of range, so the field resets to "0"
        // and the operator symbol is cleared.
        press(SIGN, MINUS, "1", PLUS);
        assertFields("0", "");
        assertNoSymbol();
    }

    @Test
    public void deleteRemovesClearsDropsAndCloses(){
        // Deleting from "-5" leaves "0"; from "12" it leaves "1"; after "=" it clears the result
        // to "0".
        press("5", SIGN, DELETE);
        assertFields("0", "");
        press("1", "2", DELETE);
        assertFields("1", "");
        press(PLUS, "3", EQUAL, DELETE);
        assertFields("0", "");
        // DELETE with an operator pending and an empty second field drops the operator, so the
        // next digit appends to "7".
        press("7", MULTIPLY, DELETE);
        assertNoSymbol();
        press("8");
        assertFields("78", "");
        press(DELETE, DELETE);
        assertFalse(activity.isFinishing());
        // Only the third DELETE in a row finishes the activity.
        press(DELETE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nonNumberIsWiped(){
        // SIGN on the second operand is expected to wipe it and show the number-only toast.
        press("2", PLUS, "3", SIGN);
        assertFields("2", "");
        assertToast(R.string.number_only);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longNumberShrinksAndAnimates(){
        float largest = top.getTextSize();
        type("123456789012345");
        assertTrue(top.getTextSize() < largest);
        // A horizontal scale above 1 is expected straight after the shrink.
        assertTrue(top.getScaleX() > 1f);
        // 14 deletes leave one digit, which fits again at the largest size.
        for(int i = 0; i < 14; i++){
            press(DELETE);
        }
        assertEquals("1", top.getText().toString());
        assertEquals(largest, top.getTextSize(), 0f);
    }

    @Test
    public void buttonsShowActiveWhileDownAndSendTheirKeys(){
        press("1");
        assertImage(R.id.delete, R.drawable.primo_softkey_delete);
        // "1" becomes "1.", then "-1.", then the delete click removes the point.
        activity.findViewById(R.id.decimalLinear).performClick();
        activity.findViewById(R.id.negativeLinear).performClick();
        activity.findViewById(R.id.delete).performClick();
        assertFields("-1", "");

        down(PLUS);
        assertImage(R.id.plus, R.drawable.primo_calculator_plus_active);
        up(PLUS);
        assertImage(R.id.plus, R.drawable.primo_calculator_plus_normal);
        int[][] operators = {{R.id.multiply, R.drawable.primo_calculator_multiply_normal},
                {R.id.divide, R.drawable.primo_calculator_divide_normal},
                {R.id.percentage, R.drawable.primo_calculator_percentage_normal},
                {R.id.minus, R.drawable.primo_calculator_minus_normal},
                {R.id.plus, R.drawable.primo_calculator_plus_normal}};
        // Each click replaces the pending operator and its symbol.
        for(int[] operator : operators){
            activity.findViewById(operator[0]).performClick();
            assertImage(R.id.img, operator[1]);
        }
        // The last pending operator is plus, so -1 + 1 shows "0.0".
        press("1");
        activity.findViewById(R.id.equal).performClick();
        assertFields("0.0", "");
        press(DELETE);
        assertImage(R.id.delete, R.drawable.primo_softkey_back);
    }
}
