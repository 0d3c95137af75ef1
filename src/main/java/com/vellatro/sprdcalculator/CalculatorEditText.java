package com.vellatro.sprdcalculator;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Operand field that shrinks its text, by steps between the largest and smallest sizes its layout
 * gives, until the whole text fits its width, and keeps the cursor at the end of its text.
 */
public class CalculatorEditText extends EditText {

    public interface OnTextSizeChangeListener {
        void onTextSizeChanged(TextView textView, float oldSize);
    }

    private final TextPaint mTempPaint = new TextPaint();
    private final float mMaximumTextSize;
    private final float mMinimumTextSize;
    private final float mStepTextSize;
    // Width inside the padding; 0 until the first measure.
    private int mWidthConstraint;
    private OnTextSizeChangeListener mOnTextSizeChangeListener;

    public CalculatorEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.CalculatorEditText);
        mMaximumTextSize = a.getDimension(0, getTextSize());
        mMinimumTextSize = a.getDimension(1, getTextSize());
        mStepTextSize = a.getDimension(2, 1f);
        a.recycle();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaximumTextSize);
    }

    public void setOnTextSizeChangeListener(OnTextSizeChangeListener listener){
        mOnTextSizeChangeListener = listener;
    }

    public void clear(){
        setText("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        mWidthConstraint = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();
        fitTextSize(getText());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter){
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitTextSize(text);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd){
        super.onSelectionChanged(selStart, selEnd);
        if(selStart != length() || selEnd != length()){
            setSelection(length());
        }
    }

    /**
     * Takes the largest size, from the largest down by steps to the smallest, at which the text
     * fits, and tells the listener the size it had before.
     */
    private void fitTextSize(CharSequence text){
        if(mWidthConstraint <= 0){
            return;
        }
        float size = mMaximumTextSize;
        mTempPaint.set(getPaint());
        while(size > mMinimumTextSize){
            mTempPaint.setTextSize(size);
            if(Layout.getDesiredWidth(text, mTempPaint) <= mWidthConstraint){
                break;
            }
            size = Math.max(size - mStepTextSize, mMinimumTextSize);
        }
        float oldSize = getTextSize();
        if(size != oldSize){
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if(mOnTextSizeChangeListener != null){
                mOnTextSizeChangeListener.onTextSizeChanged(this, oldSize);
            }
        }
    }
}
