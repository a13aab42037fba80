/*
 * EditText that keeps its content a decimal amount with at most two fraction digits. Each
 * constructor runs init, which sets a decimal number keyboard and appends MoneyFilter after any
 * filters from the layout. MoneyFilter builds the text each edit would produce and accepts it when
 * isMoney matches. Otherwise it repairs a leading dot, reformats a whole-text replacement with
 * format, or keeps the old text.
 */
package com.melverex.deliverybusiness.view.defindview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 金额输入框：只能输入数字和一个小数点，小数点后最多两位
 */
public class MoneyEditText extends EditText {

    public MoneyEditText(Context context) {
        super(context);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 保留布局里已有的过滤器（如 maxLength），再加上金额过滤
        InputFilter[] old = getFilters();
        // Appending last means earlier filters, such as a length limit, run first.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new MoneyFilter();
        setFilters(filters);
    }

    /**
     * 过滤器也作用于 setText：整段替换时把文本整理成金额格式（"12.345" -> "12.34"）；
     * 键入、粘贴或删除使结果不合格式时不接受这次改动，以小数点开头时补 0
     */
    private static class MoneyFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rejection examples: with "12.34", typing "5" gives "12.345", which fails every
            // check, and returning the empty replaced span drops the keystroke. Deleting the
            // leading "0" of "0.05" would leave ".05", so the "0" is returned and stays.
            String input = source.subSequence(start, end).toString();
            // The candidate is the current text with dest from dstart to dend replaced by the
            // input. For example, dest "12.3" plus "4" at the end gives "12.34", which is accepted
            // by returning null.
            String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
            if (isMoney(result)) {
                return null;
            }
            // Typing "." into an empty field yields "0." instead of being rejected.
            if (dstart == 0 && input.startsWith(".") && isMoney("0" + result)) {
                return "0" + input;
            }
            // dstart 0 with dend at the end means the whole text is replaced, as setText does on
            // an empty field; for example, "12.345" becomes "12.34".
            if (dstart == 0 && dend == dest.length()) {
                return format(input);
            }
            // 返回被替换的原文即保持不变（删除时 input 为空，原文是要删掉的那段）
            return dest.subSequence(dstart, dend);
        }
    }

    /**
     * 数字，至多一个小数点且不在开头，小数最多两位，如 "12"、"12."、"12.5"、"0.05"
     */
    static boolean isMoney(String text) {
        // The whole group is optional, so empty text matches and clearing the field is allowed;
        // "." and ".5" do not match.
        return text.matches("(\\d+(\\.\\d{0,2})?)?");
    }

    /**
     * 把文本整理成金额格式：去掉非法字符，只留第一个小数点，小数最多两位，以小数点开头时补 0
     */
    static String format(String text) {
        // Digits before the first dot go to the integer part, and at most two digits after any dot
        // go to the fraction. Every dot only sets hasDot, so "a1.2.345" becomes "1.23".
        StringBuilder intPart = new StringBuilder();
        StringBuilder decPart = new StringBuilder();
        boolean hasDot = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                hasDot = true;
            } else if (c >= '0' && c <= '9') {
                if (!hasDot) {
                    intPart.append(c);
                } else if (decPart.length() < 2) {
                    decPart.append(c);
                }
            }
        }
        // For example, ".5" becomes "0.5", and a lone "." becomes "0.".
        if (hasDot && intPart.length() == 0) {
            intPart.append('0');
        }
        return hasDot ? intPart + "." + decPart : intPart.toString();
    }
}
