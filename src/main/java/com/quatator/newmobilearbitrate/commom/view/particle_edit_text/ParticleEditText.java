/*
 * Shows a row of itemCount boxes for a numeric code while a zero-size ListenerDeleteEditText
 * receives the keystrokes. A click on the row focuses that hidden field and asks for the soft
 * keyboard. Each text change goes through textWatcher, which caps the length and calls updateView
 * to split the text into the text list, fill the boxes and highlight the next one. Delete presses
 * trim the list and rewrite the field. When all boxes are filled while the field has focus,
 * inputOverListener receives the joined code.
 */
package com.quatator.newmobilearbitrate.commom.view.particle_edit_text;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：粒子化验证码EditText
 */

public class ParticleEditText extends LinearLayout{
    //设置间隔的大小
    private int itemMarginLeft;
    private int itemMarginTop;
    private int itemMarginRight;
    private int itemMarginBottom;
    //输入框个数
    private int itemCount = 4;
    //每一个输入框里面的文字的颜色
    private int itemTextColor;
    //每一个输入框里面的文字的大小
    private float itemSize;
    //设置每一个输入框的背景
    private int itemBackgroundId;
    /**
     * Hidden input field; the boxes only mirror its content.
     */
    private ListenerDeleteEditText zeroSizeEditText;
    //输入完成的监听器
    private InputOverListener inputOverListener;
    /**
     * One TextView per box; box i shows character i of text.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Single-character strings currently shown. updateView replaces this list on every change, and
     * getText joins it.
     */
    private List<String> text = new ArrayList<>();

    public ParticleEditText(Context context) {
        this(context, null, 0);
    }
    public ParticleEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticleEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        // The size default of 14 is in pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParticleEditText);
        //获取个数（默认是4）
        itemCount = typedArray.getInt(R.styleable.ParticleEditText_itemCount, itemCount);

        //颜色的默认值
        itemTextColor = typedArray.getColor(R.styleable.ParticleEditText_itemTextColor, 0xff000000);
        //大小的默认值
        itemSize = typedArray.getDimensionPixelSize(R.styleable.ParticleEditText_itemTextSize, 14);

        itemBackgroundId = typedArray.getResourceId(R.styleable.ParticleEditText_itemBackground, 0);
        itemMarginLeft = typedArray.getDimensionPixelSize(R.styleable.ParticleEditText_itemMarginLeft, 0);
        itemMarginTop = typedArray.getDimensionPixelSize(R.styleable.ParticleEditText_itemMarginTop, 0);
        itemMarginRight = typedArray.getDimensionPixelSize(R.styleable.ParticleEditText_itemMarginRight, 0);
        itemMarginBottom = typedArray.getDimensionPixelSize(R.styleable.ParticleEditText_itemMarginBottom, 0);
        // Attributes are read before initView because generateTextView copies the margins, color,
        // size and background into each box as it is built.
        typedArray.recycle();
        //初始化view
        initView();
        //初始化监听器
        initListener();
    }

    //初始化view
    private void initView() {
        // The hidden field is added first, so it is child 0 and the boxes follow it in order.
        generateZeroSizeEditView();
        for (int i = 0; i < itemCount; i++) {
            TextView textView =  generateTextView();
            addView(textView);
            textViews.add(textView);
        }
    }
    /**
     * 生成输入框里面的内容的view
     * @return
     */
    private TextView generateTextView() {
        TextView textView = new TextView(getContext());
        //setGravity说的是居中的一些事情
        textView.setGravity(Gravity.CENTER);


        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //setMargins设置 Left、Top、Right、Bottom
        layoutParams.setMargins(itemMarginLeft,itemMarginTop,itemMarginRight,itemMarginBottom);
        // Every box gets weight 1, so the row is shared among the boxes.
        layoutParams.weight = 1;
        //LayoutParams是相对于父窗口而言的，用来说明控件应该摆放的位置，layout是用来表示对自己的样式的修饰的

        textView.setLayoutParams(layoutParams);
        //关于内边距所有按px来看待 这里设置四个方向内边距均为0
        textView.setPadding(0,0,0,0);
        textView.setBackgroundResource(itemBackgroundId);
        textView.setTextColor(itemTextColor);
        //setTextSize单位为像素（px）
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemSize);
        return textView;
    }
    //禁止自己设置Orientition
    @Override
    public void setOrientation(int orientation) {
        // Whatever value is requested, the row stays horizontal.
        super.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 生成真正用来接收输入的宽高为0的EditText
     */
    private void generateZeroSizeEditView() {
        zeroSizeEditText = new ListenerDeleteEditText(getContext());
        //setInputType(2)的意思就是只能输入数字
        zeroSizeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        zeroSizeEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus clears every highlight. Regaining focus rebuilds the boxes from the
                // field, so the next box is highlighted again.
                if (!hasFocus)  {
                    for (TextView textView : textViews) {
                        textView.setSelected(false);
                    }
                } else {
                    updateView(zeroSizeEditText.getText().toString());
                }
            }
        });
        //宽高为0
        LayoutParams layoutParams = new LayoutParams(0, 0);
        zeroSizeEditText.setLayoutParams(layoutParams);
        zeroSizeEditText.addTextChangedListener(textWatcher);
        zeroSizeEditText.setOnDeleteKeyEventListener(new ListenerDeleteEditText.OnDeleteKeyEventListener() {
            @Override
            public void onDeleteClick() {
                // ListenerDeleteEditText consumes the DEL key, so deletion happens here. The last
                // character is dropped, the rest is written back to the field (which fires
                // textWatcher), and the cursor moves to the end. With text [1,2,3] the field
                // becomes 12 and box 2 is highlighted; an empty list is left alone.
                if(text.size() > 0) {
                    text.remove(text.size()-1);
                    zeroSizeEditText.setText(getText());
                    zeroSizeEditText.setSelection(getText().length());
                    updateView(zeroSizeEditText.getText().toString());
                }
            }
        });
        addView(zeroSizeEditText);

    }
    /**
     * 监听整个控件的点击事件，当点击时，让真正用来接收输入的ZeroSizeEditText获取焦点
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //强制ZeroSizeEditeText获得焦点
            forceInputViewGetFocus();
        }
    };
    private void initListener() {
        // The whole row is the click target, so tapping any box focuses the hidden field.
        setOnClickListener(mOnClickListener);
    }
    /**
     * 强制ZeroSizeEditText获得获得焦点
     */
    private void forceInputViewGetFocus() {
        // Both focus flags are set to true before requesting focus, so a click focuses the field
        // even after setEditable(false). SHOW_IMPLICIT then asks for the keyboard.
        zeroSizeEditText.setFocusable(true);
        zeroSizeEditText.setFocusableInTouchMode(true);
        zeroSizeEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(zeroSizeEditText,InputMethodManager.SHOW_IMPLICIT);
    }
    private List<String> stringToList(String src) {
        List<String> list = new ArrayList<>();

        String temp = src;
        // Takes the first character of temp and drops it from temp, once per character: 1234 gives
        // [1, 2, 3, 4], and an empty string gives an empty list.
        for (int i = 0 ; i < src.length(); i++) {
            String result = temp.substring(0,1);//每次获取到字符串的0~1位置，即每次获取一位数字
            list.add(result);
            temp = temp.substring(1,temp.length());
        }
        return list;
    }
    /**
     * TextWatcher
     * 每次改变的时候就调用updateView去更新前面那四个框子
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the length at itemCount: the first itemCount-1 characters plus the one at
            // index itemCount. With 4 boxes, typing 5 after 1234 gives 12345, which becomes 1235
            // with the cursor at 4, so a new digit replaces the last box. The setText call fires
            // the watcher again.
            if (s.length() > itemCount) {
                String s1 = s.toString();
                String preStr = s1.substring(0,itemCount - 1);
                String postStr = s1.substring(itemCount ,itemCount + 1);
                zeroSizeEditText.setText(preStr + postStr);
                zeroSizeEditText.setSelection(itemCount);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            String textStr = s.toString();
            // Over-long text is skipped here, since the shortened text set in onTextChanged
            // arrives through its own callbacks and updateView needs at most itemCount characters.
            if (textStr == null || textStr.length() > itemCount) {
                return;
            }
            updateView(textStr);
            // Completion fires only while the hidden field is focused and every box is filled. It
            // fires again on any later change that leaves the boxes filled, such as a replaced
            // last digit. Highlights are cleared first.
            if (zeroSizeEditText.isFocused() &&  text.size() == itemCount && inputOverListener != null) {
                for (TextView textView : textViews) {
                    textView.setSelected(false);
                }
                inputOverListener.inputOver(getText());
            }

        }
    };
    public interface InputOverListener {
        void inputOver(String text);
    }

    //得到真正输入的文本然后显示
    public String getText() {
        // Joins the text list rather than reading the field; the two agree once updateView has
        // run.
        StringBuffer sb = new StringBuffer();
        for (String str : text) {
            sb.append(str);
        }
        return sb.toString();
    }
    /**
     * 更新四个显示出来的textView
     * @param src 要显示出来的字符序列
     */
    private void updateView(String src) {
        // Requires src to be no longer than itemCount and at least one box to exist, because the
        // highlight index comes from the list size.
        text =  stringToList(src);
        for (int i=0 ;i < itemCount ;i++) {
            if (i > text.size() - 1) {
                textViews.get(i).setText(""); //首先是将能装四个的THEXTVIEW都初始化为空
            } else {
                textViews.get(i).setText(text.get(i));//然后将第i个框设置成第i个数字，这样看起来正常
            }
        }
        int length = text.size() - 1;
        for (TextView textView1 : textViews) {
            textView1.setSelected(false);
        }
        // Highlights the box after the last character, staying on the last box when all are full.
        // With 4 boxes, empty text highlights box 0 and 12 highlights box 2. 1234 gives length 3,
        // which is changed to 2, so box 3 is highlighted.
        if (length + 1 == textViews.size()) {
            length = textViews.size() - 2;
        }
        textViews.get(length+1).setSelected(true);
    }
    private void updateTheme() {
        // Only color and background are reapplied; size and margins keep their constructor values.
        for (TextView textView : textViews) {
            textView.setTextColor(itemTextColor);
            textView.setBackgroundResource(itemBackgroundId);
        }
    }

    public void clearText() {
        // setText fires textWatcher as well. The explicit updateView then empties the list and
        // highlights box 0.
        zeroSizeEditText.setText("");
        updateView(zeroSizeEditText.getText().toString());
    }

    public void setInputOverListener(InputOverListener inputOverListener) {
        this.inputOverListener = inputOverListener;
    }

    public void setEditable(boolean editable) {
        // Only the hidden field's focus flags change; the text and boxes are left as they are.
        zeroSizeEditText.setFocusable(editable);
        zeroSizeEditText.setFocusableInTouchMode(editable);
    }
    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        updateTheme();
    }

    public void setItemBackgroundId(int itemBackgroundId) {
        this.itemBackgroundId = itemBackgroundId;
        updateTheme();
    }

    public ListenerDeleteEditText getZeroSizeEditText() {
        return zeroSizeEditText;
    }
}
