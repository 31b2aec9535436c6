/*
 * Shows a gender dialog with male, female and secret options, and passes the tapped choice to one
 * registered OnResultListener. Every constructor runs init, which inflates the layout and attaches
 * this dialog as the click handler for the options and the touch handler for the root layout. The
 * listener is called without any guard, so it must be set through setOnResultListener before the
 * dialog is interacted with.
 */
package com.obronix.cn.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronix.cn.R;

/**
 * 个人信息里的性别选择
 */

public class AlertDialogSex extends Dialog implements View.OnClickListener, View.OnTouchListener {

    private LinearLayout alert_dialog;
    private TextView alert_dialog_sex_01;
    private TextView alert_dialog_sex_02;
    private TextView alert_dialog_sex_03;

    public AlertDialogSex(Context context) {
        super(context);
        init();
    }

    public AlertDialogSex(Context context, int theme) {
        super(context, theme);
        init();
    }

    public AlertDialogSex(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    ////////////    创建监听回调类
    public interface OnResultListener {
        void onMale();
        void onFemale();
        void onSecret();
        /**
         * Called only from touches on the root layout. None of the three options maps to it.
         */
        void Cancel();
    }

    /**
     * Stays null until setOnResultListener assigns it.
     */
    private AlertDialogSex.OnResultListener mListener;


    private void init() {
        setContentView(R.layout.alert_dialog_sex);

        alert_dialog = (LinearLayout) findViewById(R.id.alert_dialog);
        alert_dialog_sex_01 = (TextView) findViewById(R.id.alert_dialog_sex_01);
        alert_dialog_sex_02 = (TextView) findViewById(R.id.alert_dialog_sex_02);
        alert_dialog_sex_03 = (TextView) findViewById(R.id.alert_dialog_sex_03);

        alert_dialog_sex_01.setOnClickListener(this);
        alert_dialog_sex_02.setOnClickListener(this);
        alert_dialog_sex_03.setOnClickListener(this);

        alert_dialog.setOnTouchListener(this);
    }

    /**
     * Every touch event the root layout receives reports Cancel. Returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        mListener.Cancel();

        return false;
    }

    /**
     * Each option id calls its matching callback, and other ids do nothing. The dialog does not
     * dismiss itself here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.alert_dialog_sex_01:
                mListener.onMale();
                break;
            case R.id.alert_dialog_sex_02:
                mListener.onFemale();
                break;
            case R.id.alert_dialog_sex_03:
                mListener.onSecret();
                break;
        }

    }

    ///////////////////  设置监听方法
    public void setOnResultListener(AlertDialogSex.OnResultListener mListener) {
        this.mListener = mListener;
    }

}
