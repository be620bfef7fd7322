/*
 * An EditText that undoes any edit whose full text fails the input pattern, and can check the
 * whole text against a separate pass pattern. Both patterns come from XML attributes or setters;
 * null or empty falls back to ".*", which accepts everything. Every TextWatcher added is wrapped
 * in RegularTextWatcher, which filters first and then forwards the callbacks to the caller's
 * watcher.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据正则表达式 过滤用户输入
 */
public class RegularEditText extends EditText {

	private static final String ANYTHING_CHAR = ".*";
	private String inputRegular = ANYTHING_CHAR;
	private String passRegular = ANYTHING_CHAR;

	/**
	 * Skips init, so both patterns stay ".*". No filtering watcher exists until a caller adds one,
	 * and that one is wrapped.
	 */
	public RegularEditText(Context context) {
		super(context);
	}

	public RegularEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public RegularEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RegularEditText);
		inputRegular = typedArray.getString(R.styleable.RegularEditText_InputRegular);
		passRegular = typedArray.getString(R.styleable.RegularEditText_PassRegular);
		typedArray.recycle();

		if (StringUtils.strictNullOrEmpty(inputRegular)) {
			inputRegular = ANYTHING_CHAR;
		}

		if (StringUtils.strictNullOrEmpty(passRegular)) {
			passRegular = ANYTHING_CHAR;
		}

		// 利用重载的形式，简化使用时的长度
		addTextChangedListener(new RegularTextWatcher());
	}

	/**
	 * init adds a bare RegularTextWatcher, which already passes the instanceof check. Caller
	 * watchers get wrapped, so each of them also runs the filter.
	 */
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		if (!(watcher instanceof RegularTextWatcher)) {
			watcher = new RegularTextWatcher(watcher);
		}
		super.addTextChangedListener(watcher);
	}

	public void setInputRegular(String inputRegular) {
		this.inputRegular = inputRegular;

		if (StringUtils.strictNullOrEmpty(inputRegular)) {
			this.inputRegular = ANYTHING_CHAR;
		}
	}

	public void setPassRegular(String passRegular) {
		this.passRegular = passRegular;

		if (StringUtils.strictNullOrEmpty(passRegular)) {
			this.passRegular = ANYTHING_CHAR;
		}
	}

	/**
	 * 输入内容是否满足规则
	 */
	public boolean isPass() {
		boolean isPass = false;
		// The pattern is recompiled on every call. matches() needs the whole text to match: with
		// "\\d{4}", "1234" passes and "12345" fails.
		Pattern pattern = Pattern.compile(passRegular);
		Matcher matcher = pattern.matcher(getText());
		isPass = matcher.matches();
		return isPass;
	}

	/**
	 * 判断输入的字符串是否是合适的非法字符过滤词
	 */
	private boolean isInput(String src) {
		// Also a whole-string match, applied to the full text after each edit, not just the typed
		// characters.
		Pattern pattern = Pattern.compile(inputRegular);
		Matcher matcher = pattern.matcher(src);
		return matcher.matches();
	}

	/**
	 * before holds the text from just before the current edit; selectionStart holds where that
	 * edit began. Both serve to restore a rejected edit.
	 */
	private class RegularTextWatcher implements TextWatcher {
		private TextWatcher textWatcher;
		private String before = "";
		private int selectionStart;

		public RegularTextWatcher() {
		}

		public RegularTextWatcher(TextWatcher textWatcher) {
			this.textWatcher = textWatcher;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			before = s.toString();
			if (textWatcher != null) {
				textWatcher.beforeTextChanged(s, start, count, after);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			CommonLogUtils.logD("s::" + start + ",b::" + before);
			// Saved as the cursor position to use if this edit is rejected.
			selectionStart = start;
			if (textWatcher != null) {
				textWatcher.onTextChanged(s, start, before, count);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 检查改变后的内容是否符合要求
			if (!s.toString().equals(before) && !isInput(s.toString())) {
				if (!"".equals(s.toString())) { // 如果完全删除完输入框索性全删
					// 有内容 且不符合输入规则
					int editStart = selectionStart;
					// selectionStart was copied just above because setText fires onTextChanged
					// again, overwriting it. Example with "[0-9]*": typing "a" into "12" gives
					// "12a", so the text returns to "12" with the cursor at 2.
					setText(before);
					// An edit starting at 0 puts the cursor at the end of the restored text
					// instead.
					if (editStart == 0) {
						setSelection(getText().length());
					} else {
						setSelection(editStart);
					}
				}
			}
			if (textWatcher != null) {
				// Passes getText() rather than s, so the wrapped watcher sees the restored text
				// after a rejection.
				textWatcher.afterTextChanged(getText());
			}
		}
	}
}
