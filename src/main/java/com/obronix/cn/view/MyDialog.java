/*
 * Builds a dialog from the dialog_my layout with the given theme and lets the caller set its title
 * and message text. Both buttons route through one onClick, which tells them apart by view id. The
 * dialog never dismisses itself, so the listener's Ok or Cancel must call dismiss to close it.
 */
package com.obronix.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obronix.cn.R;

/**
 * Confirmation dialog with a title, a message and 取消 / 确定 buttons; the buttons only report to
 * the OnResultListener, which decides whether to dismiss.
 */
public class MyDialog extends Dialog implements View.OnClickListener {

    public interface OnResultListener {
        void Ok();

        void Cancel();
    }

    private TextView titleText;
    private TextView contentText;
    private OnResultListener mListener;

    public MyDialog(Context context, int theme) {
        super(context, theme);
        // The content view is set before the findViewById calls, since they search that layout.
        setContentView(R.layout.dialog_my);
        titleText = (TextView) findViewById(R.id.dialog_my_title);
        contentText = (TextView) findViewById(R.id.dialog_my_content);
        findViewById(R.id.dialog_my_ok).setOnClickListener(this);
        findViewById(R.id.dialog_my_cancel).setOnClickListener(this);
    }

    public void setTextTitle(String title) {
        titleText.setText(title);
    }

    public void setTextContent(String content) {
        contentText.setText(content);
    }

    public void setOnResultListener(OnResultListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing and the dialog stays open.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.dialog_my_ok) {
            mListener.Ok();
        } else {
            mListener.Cancel();
        }
    }
}
