/*
 * Confirmation dialog for a phone call: it shows a number and, when the call button is tapped,
 * passes that number to DialogClickListener.sure. The number can be set before or after show;
 * phone holds it, and tvPhone displays it once onCreate has run.
 */
package com.melverex.deliverybusiness.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melverex.deliverybusiness.R;

/**
 * 拨打电话确认框：显示号码，点"呼叫"把号码交给 sure(String)
 */
public class CallDialog extends Dialog implements View.OnClickListener {

    private TextView tvPhone;
    /**
     * Starts empty, so the text view shows nothing if setPhone is never called.
     */
    private String phone = "";
    private DialogClickListener dialogClickListener;

    public CallDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call);
        tvPhone = (TextView) findViewById(R.id.tv_dialog_phone);
        tvPhone.setText(phone);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_call).setOnClickListener(this);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        // tvPhone is null until onCreate runs on the first show, so until then the value is only
        // stored and onCreate writes it.
        if (tvPhone != null) {
            tvPhone.setText(phone);
        }
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog; only the call button reports the number, and only when a
        // listener is set.
        dismiss();
        if (v.getId() == R.id.tv_dialog_call && dialogClickListener != null) {
            dialogClickListener.sure(phone);
        }
    }

    public interface DialogClickListener {
        void sure(String text);
    }
}
