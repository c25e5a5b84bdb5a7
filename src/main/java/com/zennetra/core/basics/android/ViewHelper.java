package com.zennetra.core.basics.android;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 控件相关
 */
public class ViewHelper {

    /**
     * 控件文本去掉首尾空白；never null.
     */
    public static String trimText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString().trim();
    }

    /**
     * 输入框获取焦点并弹出软键盘。
     */
    public static void showKeyboardByEditText(EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 进入编辑：获取焦点、全选文本并弹出软键盘。
     */
    public static void selectAndEdit(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.selectAll();
        showKeyboardByEditText(editText);
    }
}
