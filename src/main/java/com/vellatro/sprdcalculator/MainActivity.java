/*
 * A two-operand calculator screen driven entirely by key events. Button taps become synthetic down
 * and up key presses, so touch and hardware keys share one handler, `dispatchKeyEvent`. The top
 * field holds the first operand or the last result, the second field holds the other operand, and
 * an image shows the pending operator. An integer in the shared `State` records the phase: 0 while
 * the first number is typed, 1–4 or 6 once an operator is chosen, 5 after a result. Digits and
 * star go to the focused field through the framework, and a text watcher turns a trailing star
 * into a sign toggle and clears non-numeric text. Operator and equals keys call `doEqual`, which
 * passes both strings to `CalculatorContext` and range-checks the answer.
 */
package com.vellatro.sprdcalculator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellatro.sprdcalculator.state.CalculatorContext;
import com.vellatro.sprdcalculator.state.State;

import java.math.BigDecimal;

/**
 * Listens for text-size changes on both operand fields, to animate them, and for clicks on every
 * operator button.
 */
public class MainActivity extends Activity implements CalculatorEditText.OnTextSizeChangeListener,
        View.OnClickListener {

    private ImageView mPlusView;
    private ImageView mMinusView;
    private ImageView mMultiplyView;
    private ImageView mDivideView;
    private ImageView mEqualView;
    /**
     * `mNegativexView` and `mNegativeView` are the two images inside the clickable
     * `mNegativeLinearView`; `refreshUI` redraws both when the star key arrives.
     */
    private ImageView mNegativexView;
    private ImageView mNegativeView;
    private LinearLayout mNegativeLinearView;
    /**
     * `mDecimalhView` and `mDecimalView` are the two images inside the clickable
     * `mDecimalLinearView`; `refreshUI` redraws both when the pound key arrives.
     */
    private ImageView mDecimalhView;
    private ImageView mDecimalView;
    private LinearLayout mDecimalLinearView;
    private ImageView mPercentageView;
    private ImageView mDeleteView;
    /**
     * Left operand while the state is 0, the shown result after a successful `doEqual` (state 5),
     * and the target of the sign toggle in the watcher.
     */
    private CalculatorEditText mTopEditText;
    /**
     * Right operand; `doEqual` empties it, so an empty second field with an operator state means
     * no second number has been typed yet.
     */
    private CalculatorEditText mSecondEditText;
    /**
     * Shows the pending operator's image; set by `doDirectionKey` and cleared to null whenever an
     * operator is cancelled or evaluated.
     */
    private ImageView mTextSymbolView;
    /**
     * Built on the same `State` instance as `mState`, so it sees every state change made by the
     * key handler.
     */
    private CalculatorContext mCalculatorManager;
    /**
     * One watcher instance is attached to both fields; it tells them apart by checking which field
     * has focus.
     */
    private MyEdittextWatcher mWatcher;

    /**
     * Phase codes written by this class: 0 typing the first number, 1 plus, 2 minus, 3 multiply, 4
     * divide, 6 percentage, 5 result shown.
     */
    private State mState = new State();

    private String TAG = "SprdCalculator";
    /**
     * An optional leading minus followed by any run of digits and points; the watcher only tests
     * non-empty text against it.
     */
    private String mRegex = "-?[0-9.]*";

    // Limits how often input messages are shown.
    private boolean canShowMsg = true;

    /**
     * 初始化布局.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Log.i(TAG, "OnCreate");

        setContentView(R.layout.activity_main);

        // Created before any key can be handled, because the operator and equals paths call it
        // through `doEqual`.
        mCalculatorManager = new CalculatorContext(mState);

        mPlusView = findViewById(R.id.plus);
        mMinusView = findViewById(R.id.minus);
        mMultiplyView = findViewById(R.id.multiply);
        mDivideView = findViewById(R.id.divide);
        mEqualView = findViewById(R.id.equal);
        mNegativexView = findViewById(R.id.negativex);
        mNegativeView = findViewById(R.id.negative);
        mNegativeLinearView = findViewById(R.id.negativeLinear);
        mDecimalhView = findViewById(R.id.decimalh);
        mDecimalView = findViewById(R.id.decimal);
        mDecimalLinearView = findViewById(R.id.decimalLinear);
        mPercentageView = findViewById(R.id.percentage);
        mDeleteView = findViewById(R.id.delete);
        // formula view
        mTextSymbolView = findViewById(R.id.img);
        mTopEditText = findViewById(R.id.param_one);

        mSecondEditText = findViewById(R.id.param_two);
        // Starts at "0", which the key handler treats as "nothing entered": a digit replaces it
        // and back is passed on to the framework.
        mTopEditText.setText("0");
        mWatcher = new MyEdittextWatcher();
        mTopEditText.addTextChangedListener(mWatcher);
        mSecondEditText.addTextChangedListener(mWatcher);

        // Both fields report size changes to `onTextSizeChanged`, which animates the change.
        mTopEditText.setOnTextSizeChangeListener(this);
        mSecondEditText.setOnTextSizeChangeListener(this);

        // Every button is made non-focusable so a tap never takes focus away from the edit text
        // that receives digits passed to the framework.
        mPlusView.setOnClickListener(this);
        mPlusView.setFocusable(false);
        mMinusView.setOnClickListener(this);
        mMinusView.setFocusable(false);
        mMultiplyView.setOnClickListener(this);
        mMultiplyView.setFocusable(false);
        mDivideView.setOnClickListener(this);
        mDivideView.setFocusable(false);
        mEqualView.setOnClickListener(this);
        mEqualView.setFocusable(false);
        mNegativeLinearView.setOnClickListener(this);
        mNegativeLinearView.setFocusable(false);
        mDecimalLinearView.setOnClickListener(this);
        mDecimalLinearView.setFocusable(false);
        mPercentageView.setOnClickListener(this);
        mPercentageView.setFocusable(false);
        mDeleteView.setOnClickListener(this);
        mDeleteView.setFocusable(false);

        // Fields stay focusable in touch mode so the `requestFocus` calls in the key handler can
        // move input between them.
        mTopEditText.setFocusableInTouchMode(true);
        mSecondEditText.setFocusableInTouchMode(true);
    }

    @Override
    protected void onStart(){
        super.onStart();
        Log.i(TAG, "onStart:");
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onStop(){
        super.onStop();
        Log.i(TAG, "onStop");
    }

    @Override
    protected void onDestroy(){
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged:----");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 显示提示信息，两秒内只显示一次.
     * @param str
     */
    private void sendLimitOutMessage(String str){
        // Shows at most one toast per two seconds: the flag drops on show and a Handler on the
        // calling thread's looper raises it after 2000 ms. Calls made in between are dropped, not
        // queued.
        if(canShowMsg){
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            canShowMsg = false;
            new Handler().postDelayed(new Runnable(){
                public void run(){
                    canShowMsg = true;
                }
            }, 2000);
        }
    }

    /**
     * view被点击事件， 转为按键事件处理.
     * @param v
     */
    @Override
    public void onClick(View v){
        // Each button maps to a key code so touch input reuses the key path: plus UP, minus DOWN,
        // multiply RIGHT, divide LEFT, equals CENTER, sign STAR, decimal POUND, percentage MENU,
        // delete BACK.
        switch(v.getId()){
            case R.id.plus:
                dispatchKeyEvent(KeyEvent.KEYCODE_DPAD_UP);
                break;
            case R.id.minus:
                dispatchKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            case R.id.multiply:
                dispatchKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
                break;
            case R.id.divide:
                dispatchKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
                break;
            case R.id.equal:
                dispatchKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
                break;
            case R.id.negativeLinear:
                dispatchKeyEvent(KeyEvent.KEYCODE_STAR);
                break;
            case R.id.decimalLinear:
                dispatchKeyEvent(KeyEvent.KEYCODE_POUND);
                break;
            case R.id.percentage:
                dispatchKeyEvent(KeyEvent.KEYCODE_MENU);
                break;
            case R.id.delete:
                dispatchKeyEvent(KeyEvent.KEYCODE_BACK);
                break;
            default:
                break;
        }
    }

    /*
     * 模拟按键事件， 虚拟键盘和物理键盘使用同一套代码.
     * @param keycode
     */
    private void dispatchKeyEvent(int keycode){
        // Sends a down and then an up event. The handler does its work on the down event, and the
        // up event mainly restores the button's normal image, so a pressed look needs both.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
    }
    /*
     * 按键事件处理.
     * @param e 按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e){
        // Only events flagged here reach the framework: digits and star for the focused field,
        // unhandled keys, and back when nothing is left to delete. Everything else is consumed by
        // returning true.
        boolean sentToSuper = false;
        switch(e.getKeyCode()){
            case KeyEvent.KEYCODE_BACK:
                refreshUI(e.getKeyCode(), e.getAction());
                // Up events and long presses of back go straight to the framework; a character is
                // removed only on an ordinary down event.
                if(e.getAction() == KeyEvent.ACTION_UP || e.isLongPress()){
                    sentToSuper = true;
                    break;
                }
                // With nothing entered (state 0, empty second field, top exactly "0"), the down
                // event also goes to the framework for its normal back handling.
                if(mState.getValue() == 0 && mSecondEditText.getText().length() == 0
                        && mTopEditText.getText().toString().equals("0")){
                    sentToSuper = true;
                    break;
                } else if(mState.getValue() == 0){
                    doDelete(mTopEditText);
                } else if(mState.getValue() == 5){
                    mTopEditText.setText("0");
                    mState.setValue(0);
                } else if(mSecondEditText.getText().length() == 0){
                    mTextSymbolView.setImageDrawable(null);
                    mTopEditText.requestFocus();
                    mTopEditText.setSelection(mTopEditText.getText().length());
                    mState.setValue(0);
                } else{
                    doDelete(mSecondEditText);
                }
                return true;
            // Plus, and the minus, divide, multiply and percentage cases below, run identical
            // steps; only the key code differs, and `doDirectionKey` turns it into the operator.
            case KeyEvent.KEYCODE_DPAD_UP:
                refreshUI(e.getKeyCode(), e.getAction());
                if(e.getAction() == KeyEvent.ACTION_UP){
                    break;
                }
                // In state 0 or 5 the top field is the left operand, so choosing an operator only
                // requires it to be non-empty.
                if(mState.getValue() == 0 || mState.getValue() == 5){
                    if(mTopEditText.getText().length() != 0){
                        // A top field holding the infinity sign is reset to "0" in state 0, and
                        // the operator is not applied.
                        if(mTopEditText.getText().toString().equals("\u221e")){
                            mTopEditText.setText("0");
                            mState.setValue(0);
                            break;
                        }
                        doDirectionKey(e.getKeyCode());
                    }
                } else{
                    // An operator is pending with no second number, so pressing another operator
                    // just replaces it.
                    if(mSecondEditText.getText().length() == 0){
                        doDirectionKey(e.getKeyCode());
                    } else{
                        // Dividing or taking a percentage by a second field that is exactly "0"
                        // empties both fields, shows the zero-divide toast and enters state 5 with
                        // an empty top field.
                        if(mState.getValue() == 4
                                || mState.getValue() == 6){
                            if(mSecondEditText.getText().toString().equals("0")){
                                mSecondEditText.clear();
                                mTopEditText.requestFocus();
                                mTopEditText.clear();
                                Toast.makeText(this, R.string.error_zero_divide,
                                        Toast.LENGTH_SHORT).show();
                                mState.setValue(5);
                                mTextSymbolView.setImageDrawable(null);
                                break;
                            }
                        }
                        // A complete expression is evaluated first, so the new operator chains
                        // onto its result. If `doEqual` rejected the result, it has already reset
                        // the top to "0" and no operator is set.
                        if(doEqual()){
                            doDirectionKey(e.getKeyCode());
                        }
                    }
                }
                return true;
            // Same steps as the plus case, with minus as the operator.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                refreshUI(e.getKeyCode(), e.getAction());
                if(e.getAction() == KeyEvent.ACTION_UP){
                    break;
                }
                if(mState.getValue() == 0 || mState.getValue() == 5){
                    if(mTopEditText.getText().length() != 0){
                        if(mTopEditText.getText().toString().equals("\u221e")){
                            mTopEditText.setText("0");
                            mState.setValue(0);
                            break;
                        }
                        doDirectionKey(e.getKeyCode());
                    }
                } else{
                    if(mSecondEditText.getText().length() == 0){
                        doDirectionKey(e.getKeyCode());
                    } else{
                        if(mState.getValue() == 4
                                || mState.getValue() == 6){
                            if(mSecondEditText.getText().toString().equals("0")){
                                mSecondEditText.clear();
                                mTopEditText.requestFocus();
                                mTopEditText.clear();
                                Toast.makeText(this, R.string.error_zero_divide,
                                        Toast.LENGTH_SHORT).show();
                                mState.setValue(5);
                                mTextSymbolView.setImageDrawable(null);
                                break;
                            }
                        }
                        if(doEqual()){
                            doDirectionKey(e.getKeyCode());
                        }
                    }
                }
                return true;
            // Same steps as the plus case, with divide as the operator.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                refreshUI(e.getKeyCode(), e.getAction());
                if(e.getAction() == KeyEvent.ACTION_UP){
                    break;
                }
                if(mState.getValue() == 0 || mState.getValue() == 5){
                    if(mTopEditText.getText().length() != 0){
                        if(mTopEditText.getText().toString().equals("\u221e")){
                            mTopEditText.setText("0");
                            mState.setValue(0);
                            break;
                        }
                        doDirectionKey(e.getKeyCode());
                    }
                } else{
                    if(mSecondEditText.getText().length() == 0){
                        doDirectionKey(e.getKeyCode());
                    } else{
                        if(mState.getValue() == 4
                                || mState.getValue() == 6){
                            if(mSecondEditText.getText().toString().equals("0")){
                                mSecondEditText.clear();
                                mTopEditText.requestFocus();
                                mTopEditText.clear();
                                Toast.makeText(this, R.string.error_zero_divide,
                                        Toast.LENGTH_SHORT).show();
                                mState.setValue(5);
                                mTextSymbolView.setImageDrawable(null);
                                break;
                            }
                        }
                        if(doEqual()){
                            doDirectionKey(e.getKeyCode());
                        }
                    }
                }
                return true;
            // Same steps as the plus case, with multiply as the operator.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                refreshUI(e.getKeyCode(), e.getAction());
                if(e.getAction() == KeyEvent.ACTION_UP){
                    break;
                }
                if(mState.getValue() == 0 || mState.getValue() == 5){
                    if(mTopEditText.getText().length() != 0){
                        if(mTopEditText.getText().toString().equals("\u221e")){
                            mTopEditText.setText("0");
                            mState.setValue(0);
                            break;
                        }
                        doDirectionKey(e.getKeyCode());
                    }
                } else{
                    if(mSecondEditText.getText().length() == 0){
                        doDirectionKey(e.getKeyCode());
                    } else{
                        if(mState.getValue() == 4
                                || mState.getValue() == 6){
                            if(mSecondEditText.getText().toString().equals("0")){
                                mSecondEditText.clear();
                                mTopEditText.requestFocus();
                                mTopEditText.clear();
                                Toast.makeText(this, R.string.error_zero_divide,
                                        Toast.LENGTH_SHORT).show();
                                mState.setValue(5);
                                mTextSymbolView.setImageDrawable(null);
                                break;
                            }
                        }
                        if(doEqual()){
                            doDirectionKey(e.getKeyCode());
                        }
                    }
                }
                return true;
            // Same steps as the plus case, with percentage as the operator.
            case KeyEvent.KEYCODE_MENU:
                refreshUI(e.getKeyCode(), e.getAction());
                if(e.getAction() == KeyEvent.ACTION_UP){
                    break;
                }
                if(mState.getValue() == 0 || mState.getValue() == 5){
                    if(mTopEditText.getText().length() != 0){
                        if(mTopEditText.getText().toString().equals("\u221e")){
                            mTopEditText.setText("0");
                            mState.setValue(0);
                            break;
                        }
                        doDirectionKey(e.getKeyCode());
                    }
                } else{
                    if(mSecondEditText.getText().length() == 0){
                        doDirectionKey(e.getKeyCode());
                    } else{
                        if(mState.getValue() == 4
                                || mState.getValue() == 6){
                            if(mSecondEditText.getText().toString().equals("0")){
                                mSecondEditText.clear();
                                mTopEditText.requestFocus();
                                mTopEditText.clear();
                                Toast.makeText(this, R.string.error_zero_divide,
                                        Toast.LENGTH_SHORT).show();
                                mState.setValue(5);
                                mTextSymbolView.setImageDrawable(null);
                                break;
                            }
                        }
                        if(doEqual()){
                            doDirectionKey(e.getKeyCode());
                        }
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                refreshUI(e.getKeyCode(), e.getAction());
                if(e.getAction() == KeyEvent.ACTION_UP){
                    break;
                }
                // Equals does work only while an operator is pending; otherwise it just marks the
                // top field as a result.
                if(mState.getValue() != 0 && mState.getValue() != 5){
                    // No second number was typed: state 5 is set and the symbol cleared, then
                    // `doEqual` runs with "0" on the right and sets the final state from its own
                    // outcome.
                    if(mSecondEditText.getText().length() == 0){
                        mState.setValue(5);
                        mTextSymbolView.setImageDrawable(null);
                        mSecondEditText.setText("0");
                        doEqual();

                    } else{
                        try{
                            // Parsed as a number, so "0.", "0.0" and "-0" all count as zero for
                            // division and percentage.
                            double right = Double
                                    .parseDouble(mSecondEditText.getText().toString());
                            // A zero right operand with divide or percentage resets the top to
                            // "0". This differs from the operator-key path, which leaves the top
                            // empty. A toast is shown and the state becomes 5.
                            if(right == 0
                                    && (mState.getValue() == 4 || mState.getValue() == 6)){
                                mSecondEditText.clear();
                                mTopEditText.requestFocus();
                                mTopEditText.setText("0");
                                Toast.makeText(this, R.string.error_zero_divide,
                                        Toast.LENGTH_SHORT).show();
                                mState.setValue(5);
                                mTextSymbolView.setImageDrawable(null);
                            } else{
                                doEqual();
                            }
                        } catch(NumberFormatException exception){
                            Toast.makeText(this, R.string.number_only, Toast.LENGTH_SHORT).show();
                            mSecondEditText.clear();
                            mTopEditText.requestFocus();
                            mTextSymbolView.setImageDrawable(null);
                        }
                    }
                } else{
                    // Equals with only a first number marks it as a result (state 5), so the next
                    // digit starts a new number.
                    if(mState.getValue() == 0
                            && mTopEditText.getText().length() > 0){
                        mState.setValue(5);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
            case KeyEvent.KEYCODE_STAR:
                refreshUI(e.getKeyCode(), e.getAction());
                if(e.getAction() == KeyEvent.ACTION_UP){
                    break;
                }
                // After a result, a digit or star starts fresh: the top field is emptied and the
                // state returns to 0 before the framework inserts the character. A star pressed
                // here therefore leaves "-" through the watcher's sign toggle.
                if(mState.getValue() == 5){
                    mTopEditText.clear();
                    mState.setValue(0);
                } else if(mState.getValue() == 0){
                    // A leading "0" without a point is removed so the typed digit replaces it: "0"
                    // then 7 gives "7", while "0." is kept so "0.5" can be typed.
                    if(mTopEditText.getText().toString().startsWith("0")
                            && mTopEditText.getText().toString().indexOf(".") == -1){
                        mTopEditText.clear();
                    } if(mTopEditText.getText().length() >= 15){
                        sendLimitOutMessage(getResources().getString(R.string.input_out_of_limit));
                        return true;
                    }
                } else{
                    // The second operand follows the same leading-zero and length rules as the top
                    // field.
                    if(mSecondEditText.getText().toString().startsWith("0")
                            && mSecondEditText.getText().toString().indexOf(".") == -1){
                        mSecondEditText.clear();
                    } if(mSecondEditText.getText().length() >= 15){
                        sendLimitOutMessage(getResources().getString(R.string.input_out_of_limit));
                        return true;
                    }
                }
                // The framework delivers the key to the focused field, which inserts the digit or
                // "*"; the text watcher then turns a star into a sign change.
                sentToSuper = true;
                break;
            case KeyEvent.KEYCODE_POUND:
                refreshUI(e.getKeyCode(), e.getAction());
                if(e.getAction() == KeyEvent.ACTION_UP){
                    break;
                }
                // A decimal point right after a result only empties the top field and returns to
                // state 0, inserting nothing.
                String strOne = mTopEditText.getText().toString();
                String strTwo = mSecondEditText.getText().toString();
                if(mState.getValue() == 5){
                    mTopEditText.clear();
                    mState.setValue(0);
                } else if(mState.getValue() == 0){
                    if(mTopEditText.getText().length() >= 15){
                        Toast.makeText(this, R.string.input_out_of_limit, Toast.LENGTH_SHORT)
                                .show();
                        return true;
                    }
                    // "0" becomes "0.", a lone "-" becomes "-0.", and a number without a point
                    // gets one. Empty text, or text that already has a point, is left unchanged.
                    if(strOne.equals("0")){
                        mTopEditText.append(".");
                    } else if(strOne.equals("-")){
                        mTopEditText.append("0.");
                    } else if(!strOne.equals("") && strOne.indexOf(".") == -1){
                        mTopEditText.append(".");
                    } else{
                        // Leaves the switch with `sentToSuper` still false, so the key is consumed
                        // even though nothing changed.
                        break;
                    }
                } else{
                    if(mSecondEditText.getText().length() >= 15){
                        Toast.makeText(this, R.string.input_out_of_limit, Toast.LENGTH_SHORT)
                                .show();
                        return true;
                    }
                    // The second field has no lone-minus case; "0" and pointless numbers get a
                    // point, and anything else is left as is.
                    if(strTwo.equals("0")){
                        mSecondEditText.append(".");
                    } else if(!strTwo.equals("") && strTwo.indexOf(".") == -1){
                        mSecondEditText.append(".");
                    } else{
                        break;
                    }
                }
                return true;
            default:
                sentToSuper = true;
                break;
        }
        // Consumed keys return true without reaching the framework; flagged keys get the default
        // dispatch.
        return sentToSuper ? super.dispatchKeyEvent(e) : true;
    }

    /**
     * 删除一个字符.
     * @param editText
     */
    private void doDelete(EditText editText){
        // Removes the last character, with two exceptions that give "0" instead of empty text. One
        // is a two-character negative: "-5" becomes "0". The other is a single remaining character
        // while the second field is empty: "7" becomes "0". So "12" becomes "1".
        if(editText.getText().length() > 0){
            if(editText.getText().toString().startsWith("-") && editText.getText().length() == 2){
                editText.setText("0");
            } else if(mSecondEditText.getText().length() == 0
                    && mTopEditText.getText().length() == 1){
                editText.setText("0");
            } else{
                editText.getText().delete(editText.getText().length() - 1,
                        editText.getText().length());
            }
        }
    }
    /*
     * 显示计算结果.
     */
    private boolean doEqual(){
        // A trailing point gets a zero appended before evaluation, so "3." is passed as "3.0".
        String leftNum = mTopEditText.getText().toString();
        String rightNum = mSecondEditText.getText().toString();
        if(mTopEditText.getText().toString().endsWith(".")){
            leftNum = leftNum + "0";
        }
        if(mSecondEditText.getText().toString().endsWith(".")){
            rightNum = rightNum + "0";
        }
        // The result stays zero when the calculation throws, and the exception flag routes that
        // case to the out-of-range branch.
        BigDecimal result = BigDecimal.ZERO;
        boolean exception = false;

        try{
            // Any `NumberFormatException` from the calculation is handled like an out-of-range
            // result.
            result = mCalculatorManager.method(leftNum, rightNum);
        } catch(NumberFormatException nfe){
            exception = true;
        }

        // On every outcome the second field and symbol are cleared and focus returns to the top
        // field, ready for a new operator or number.
        mSecondEditText.clear();
        mTopEditText.requestFocus();
        mTextSymbolView.setImageDrawable(null);
        // Only results strictly between -1e14 and 1e15 are accepted: 999999999999999 is shown,
        // while 1e15 and -1e14 themselves are rejected. On rejection the top shows "0" in state 0,
        // and false tells the operator keys not to set a new operator.
        if(exception || result.compareTo(BigDecimal.valueOf(1e15)) == 1
                || result.compareTo(BigDecimal.valueOf(1e15)) == 0
                || result.compareTo(BigDecimal.valueOf(-1e14)) == -1
                || result.compareTo(BigDecimal.valueOf(-1e14)) == 0){
            mTopEditText.setText("0");
            Toast.makeText(this, R.string.result_out_of_limit, Toast.LENGTH_SHORT).show();
            mState.setValue(0);
            return false;
        }

        // `BigDecimal.toString` may give exponent notation such as "1E-7"; the watcher does not
        // clear text containing "E", so such results stay visible.
        mTopEditText.setText(String.valueOf(result));
        // State 5 marks a shown result: the next digit replaces it and the next operator chains on
        // it.
        mState.setValue(5);
        return true;
    }

    /*
     * 处理方向键.
     * @param keyCode 传入操作符的keycode
     */
    private boolean doDirectionKey(int keyCode){
        int symbol;
        int state;
        // Maps each operator key to its image and state code: DOWN minus 2, UP plus 1, RIGHT
        // multiply 3, LEFT divide 4, MENU percentage 6. Any other key returns false with nothing
        // changed.
        switch(keyCode){
            case KeyEvent.KEYCODE_DPAD_DOWN:
                symbol = R.drawable.primo_calculator_minus_normal;
                state = 2;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                symbol = R.drawable.primo_calculator_plus_normal;
                state = 1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                symbol = R.drawable.primo_calculator_multiply_normal;
                state = 3;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                symbol = R.drawable.primo_calculator_divide_normal;
                state = 4;
                break;
            case KeyEvent.KEYCODE_MENU:
                symbol = R.drawable.primo_calculator_percentage_normal;
                state = 6;
                break;
            default:
                return false;
        }
        // The mapped state is never 0. Setting it here sends later digits and deletes to the
        // second-operand branches of the key handler.
        if(mState != null && state != 0){
            mState.setValue(state);
        }

        if(mTextSymbolView != null){
            mTextSymbolView.setImageDrawable(getResources().getDrawable(symbol));
        }
        if(mSecondEditText != null){
            // Focus moves to the second field so digits passed to the framework land there.
            mSecondEditText.requestFocus();
        }

        return true;
    }

    /**
     * 文字大小改变时，播放缩放和平移的过渡动画.
     * @param view
     * @param textSize
     */
    @Override
    public void onTextSizeChanged(final TextView view, float textSize){
        // Ratio of `textSize` to the view's current text size; the view starts scaled by it and
        // animates back to 1. For example, 30 against 40 gives 0.75 and a diff of 0.25.
        float scaleX = textSize / view.getTextSize();
        final float scaleXDiff = 1f - scaleX;
        // Offset that cancels how far scaling about the centre pulls the padded end edge inward.
        // With width 200, end padding 20 and diff 0.25, it is 0.25 × (100 − 20) = 20 px.
        final float translationXDiff = scaleXDiff * ((view.getWidth() / 2f) - view.getPaddingEnd());

        // Same ratio as X, so the text scales uniformly; the Y offset holds the padded bottom edge
        // in the same way.
        float scaleY = textSize / view.getTextSize();
        final float scaleYDiff = 1f - scaleY;
        final float translationYDiff = scaleYDiff
                * ((view.getHeight() / 2f) - view.getPaddingBottom());

        final AnimatorSet animatorSet = new AnimatorSet();
        final Animator scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, scaleX, 1f);
        final Animator scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleY, 1f);
        final Animator translationXAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                translationXDiff, 0f);
        final Animator translationYAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                translationYDiff, 0f);
        animatorSet.playTogether(scaleXAnim, scaleYAnim, translationXAnim, translationYAnim);
        // All four animations run together for the platform's medium animation duration.
        animatorSet.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * 根据按键根新UI.
     * @param keyCode
     * @param action 按键事件的类型(KeyEvent.ACTION_DOWN / KeyEvent.ACTION_UP)
     */
    private void refreshUI(int keyCode, int action){
        // On every up event the delete button shows the back image when the top is "0" in state 0,
        // and the delete image otherwise. Up events come after the down event's action has already
        // changed the fields.
        boolean isDown = action == KeyEvent.ACTION_DOWN;
        if(!isDown){
            if(mTopEditText.getText().toString().equals("0") && mState.getValue() == 0){
                mDeleteView.setImageResource(R.drawable.primo_softkey_back);
            } else{
                mDeleteView.setImageResource(R.drawable.primo_softkey_delete);
            }
        }
        switch(keyCode){
            case KeyEvent.KEYCODE_DPAD_UP:
                mPlusView.setImageResource(isDown ? R.drawable.primo_calculator_plus_active
                        : R.drawable.primo_calculator_plus_normal);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mMinusView.setImageResource(isDown ? R.drawable.primo_calculator_minus_active
                        : R.drawable.primo_calculator_minus_normal);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mMultiplyView.setImageResource(isDown ? R.drawable.primo_calculator_multiply_active
                        : R.drawable.primo_calculator_multiply_normal);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mDivideView.setImageResource(isDown ? R.drawable.primo_calculator_divide_active
                        : R.drawable.primo_calculator_divide_normal);
                break;
            // The sign and decimal buttons each have two images; the first is reset to normal and
            // only the second shows the pressed look.
            case KeyEvent.KEYCODE_STAR:
                mNegativexView.setImageResource(R.drawable.primo_calculator_negative_normalx);
                mNegativeView.setImageResource(isDown ? R.drawable.primo_calculator_negative_active
                        : R.drawable.primo_calculator_negative_normal);
                break;
            case KeyEvent.KEYCODE_POUND:
                mDecimalhView.setImageResource(R.drawable.primo_calculator_decimal_normalh);
                mDecimalView.setImageResource(isDown ? R.drawable.primo_calculator_decimal_active
                        : R.drawable.primo_calculator_decimal_normal);
                break;
            case KeyEvent.KEYCODE_MENU:
                mPercentageView.setImageResource(isDown ? R.drawable.primo_calculator_percentage_active
                        : R.drawable.primo_calculator_percentage_normal);
                break;
            // On back the image is set only when nothing is entered; the up-event check above
            // covers the other cases.
            case KeyEvent.KEYCODE_BACK:
                if(mState.getValue() == 0 && mSecondEditText.getText().length() == 0
                        && mTopEditText.getText().toString().equals("0")){
                    mDeleteView.setImageResource(R.drawable.primo_softkey_back);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mEqualView.setImageResource(isDown ? R.drawable.primo_calculator_equal_active
                        : R.drawable.primo_calculator_equal_normal);
                break;
            default:
                break;
        }
    }

    /**
     * Attached to both fields; only `afterTextChanged` does any work.
     */
    private class MyEdittextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){

        }

        @Override
        public void afterTextChanged(Editable s){
            // A "*" at the end of the focused top field is removed and toggles the sign: "12*"
            // gives "-12", "-12*" gives "12", and "-*" gives "0".
            if(mTopEditText.hasFocus()){
                if(mTopEditText.getText().toString().endsWith("*")){
                    mTopEditText.getText().delete(
                            mTopEditText.getText().length() - 1,
                            mTopEditText.getText().length());

                    if(mTopEditText.getText().toString().startsWith("-")){
                        if(mTopEditText.getText().length() == 1){
                            mTopEditText.setText("0");
                        } else{
                            mTopEditText.getText().delete(0, 1);
                        }
                        // Returns after removing the minus. The edits above re-enter this watcher,
                        // and that nested call checks the new text against the pattern.
                        return;
                    } else{
                        mTopEditText.getText().insert(0, "-", 0, 1);
                    }
                }
            }
            // Non-empty text that fails the pattern and has no "E" is cleared, with a throttled
            // toast. A "*" typed into the second field, for example, fails the pattern and empties
            // that field.
            if(s != null && s.length() != 0){
                if(!s.toString().matches(mRegex) && !s.toString().contains("E")){
                    s.clear();
                    sendLimitOutMessage(getResources().getString(R.string.number_only));
                }
            }
        }
    }
}
