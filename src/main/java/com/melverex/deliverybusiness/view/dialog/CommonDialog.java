/*
 * Generic two-button prompt with a title, an optional body, and cancel and confirm buttons. The
 * title and body may be set before or after show: each setter stores the text and calls showText,
 * which writes to the views only after onCreate has found them. Confirm calls dialogSure, and both
 * buttons dismiss first.
 */
package com.melverex.deliverybusiness.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;

/**
 * 通用提示框：标题、可选的说明文字，取消 / 确定两个按钮，确定时回调 dialogSure()
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView tvAlert;
    private TextView tvContent;
    /**
     * The empty defaults mean an unset title shows blank and an unset body hides the content view.
     */
    private String alert = "";
    private String content = "";
    private DialogClickListener dialogClickListener;

    public CommonDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        tvAlert = (TextView) findViewById(R.id.tv_dialog_alert);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_sure).setOnClickListener(this);
        showText();
    }

    public void setAlert(String alert) {
        this.alert = alert;
        showText();
    }

    public void setContent(String content) {
        this.content = content;
        showText();
    }

    /**
     * 文字可在 show() 之前设置，此时控件还没创建，等 onCreate 再填
     */
    private void showText() {
        // Checking tvAlert alone is enough, because onCreate assigns both views before it calls
        // showText.
        if (tvAlert == null) {
            return;
        }
        tvAlert.setText(alert);
        // Null or empty content hides the body; visibility is set both ways, so a later setContent
        // shows it again.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the callback, so the listener is called on a dialog that has already
        // been closed.
        dismiss();
        if (v.getId() == R.id.tv_dialog_sure && dialogClickListener != null) {
            dialogClickListener.dialogSure();
        }
    }

    public interface DialogClickListener {
        void dialogSure();
    }
}
