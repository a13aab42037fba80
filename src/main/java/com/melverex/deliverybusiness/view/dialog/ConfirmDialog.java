/*
 * Two-button confirmation dialog whose texts, listeners and content alignment are fixed at
 * construction and applied in onCreate. The showDialog factories set cancelability, show the
 * dialog only while the Activity is not finishing, and return it either way. onClick runs the
 * matching listener with the dialog itself. It then dismisses unless the dialog is non-cancelable
 * and a listener handled the click.
 */
package com.melverex.deliverybusiness.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;

/**
 * 确认框：标题、内容、左右两个按钮。按钮点击后先回调监听（可为 null）；
 * 可取消的框随后关闭，不可取消的框（如强制更新）由监听自己决定是否 dismiss()
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;
    private String leftText;
    private String rightText;
    private OnLeftListener onLeftListener;
    private OnRightListener onRightListener;
    private int gravity;
    /**
     * Holds the value passed to setCancelable so onClick can read it; dialogs built directly with
     * the constructor keep true.
     */
    private boolean cancelable = true;

    public ConfirmDialog(Activity activity, String title, String content, String leftText, String rightText,
                         OnLeftListener onLeftListener, OnRightListener onRightListener, int gravity) {
        super(activity, R.style.MyDialog);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.onLeftListener = onLeftListener;
        this.onRightListener = onRightListener;
        this.gravity = gravity;
    }

    /**
     * 内容居中显示，点外面或返回键可关闭
     */
    public static ConfirmDialog showDialog(Activity activity, String title, String content, String leftText, String rightText,
                                           OnLeftListener onLeftListener, OnRightListener onRightListener) {
        // The short form uses centred content and a cancelable dialog.
        return showDialog(activity, title, content, leftText, rightText, onLeftListener, onRightListener, Gravity.CENTER, true);
    }

    /**
     * gravity 为内容文字的对齐方式（如 Gravity.CENTER），cancelable 为 false 时只能点按钮关闭
     */
    public static ConfirmDialog showDialog(Activity activity, String title, String content, String leftText, String rightText,
                                           OnLeftListener onLeftListener, OnRightListener onRightListener, int gravity, boolean cancelable) {
        ConfirmDialog dialog = new ConfirmDialog(activity, title, content, leftText, rightText, onLeftListener, onRightListener, gravity);
        // The field and the Dialog's own cancel settings are set together, so the back key,
        // outside taps and the button rule all agree.
        dialog.cancelable = cancelable;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // For a finishing Activity the dialog is not shown, but the unshown instance is still
        // returned.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView tvTitle = (TextView) findViewById(R.id.tv_confirm_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_confirm_content);
        TextView tvLeft = (TextView) findViewById(R.id.tv_confirm_left);
        TextView tvRight = (TextView) findViewById(R.id.tv_confirm_right);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvContent.setGravity(gravity);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // handled becomes true only when the tapped side has a listener.
        boolean handled = false;
        if (v.getId() == R.id.tv_confirm_left && onLeftListener != null) {
            onLeftListener.onClick(this);
            handled = true;
        } else if (v.getId() == R.id.tv_confirm_right && onRightListener != null) {
            onRightListener.onClick(this);
            handled = true;
        }
        // If cancelable is true, the dialog always dismisses. If cancelable is false and that side
        // has a listener, the dialog stays open and the listener decides. If cancelable is false
        // and that side has no listener, the dialog dismisses, so a button never does nothing.
        if (cancelable || !handled) {
            dismiss();
        }
    }

    public interface OnLeftListener {
        void onClick(ConfirmDialog dialog);
    }

    public interface OnRightListener {
        void onClick(ConfirmDialog dialog);
    }
}
