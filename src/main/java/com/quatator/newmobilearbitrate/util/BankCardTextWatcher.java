/*
 * bind gives an EditText a digit-and-space key listener, a length cap and this watcher, which
 * regroups the text after every edit. The watcher strips all spaces, rebuilds groups of four
 * digits and writes back only when the result differs from the current text.
 */
package com.quatator.newmobilearbitrate.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * 银行卡号输入：每4位数字之间加一个空格，例如“6222 0212 3456 789”
 */
public class BankCardTextWatcher implements TextWatcher {

    /**
     * Set while the watcher rewrites the text itself, because s.replace calls afterTextChanged
     * again on this watcher; without the flag that nested call would format once more.
     */
    private boolean isFormatting = false;

    /**
     * @param maxLength 含空格的最大长度
     */
    public static void bind(EditText editText, int maxLength) {
        //数字键盘，但要容下分组的空格
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        // setRawInputType asks for the number keyboard without replacing the key listener set
        // above, so typed spaces are still accepted.
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters the EditText already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new BankCardTextWatcher());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting) {
            return;
        }
        String number = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            // A space goes before every fourth digit after the first group: "622202" becomes "6222
            // 02".
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(number.charAt(i));
        }
        // Writing only on a difference avoids a replace when the text is already grouped.
        if (!formatted.toString().equals(s.toString())) {
            isFormatting = true;
            s.replace(0, s.length(), formatted);
            isFormatting = false;
        }
    }
}
