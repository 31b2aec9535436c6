/*
 * Shows a photo-source dialog with take-photo, pick-from-album and cancel options, and forwards
 * each choice to one registered OnResultListener. Every constructor runs init, which inflates the
 * layout and makes this dialog the handler for clicks on the options and touches on the root
 * layout. The handlers call the listener directly, so setOnResultListener must be called before
 * the dialog can be interacted with.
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
 * 头像选择
 */
public class AlertDialogAvatar extends Dialog implements View.OnClickListener, View.OnTouchListener {

    private LinearLayout alert_dialog;
    private TextView alert_dialog_avatar_01;
    private TextView alert_dialog_avatar_02;
    private TextView alert_dialog_avatar_cancel;

    public AlertDialogAvatar(Context context) {
        super(context);
        init();
    }

    public AlertDialogAvatar(Context context, int theme) {
        super(context, theme);
        init();
    }

    public AlertDialogAvatar(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    ////////////    创建监听回调类
    public interface OnResultListener {
        void onTakePhoto();
        void onPickFromAlbum();
        /**
         * Reached from the cancel option and also from any touch the root layout receives.
         */
        void Cancel();
    }

    /**
     * Null until setOnResultListener is called. A later call replaces the earlier listener.
     */
    private AlertDialogAvatar.OnResultListener mListener;


    /**
     * Must run after super so the dialog window exists for setContentView and findViewById.
     */
    private void init() {
        setContentView(R.layout.alert_dialog_avatar);

        alert_dialog = (LinearLayout) findViewById(R.id.alert_dialog);
        alert_dialog_avatar_01 = (TextView) findViewById(R.id.alert_dialog_avatar_01);
        alert_dialog_avatar_02 = (TextView) findViewById(R.id.alert_dialog_avatar_02);
        alert_dialog_avatar_cancel = (TextView) findViewById(R.id.alert_dialog_avatar_cancel);

        alert_dialog_avatar_01.setOnClickListener(this);
        alert_dialog_avatar_02.setOnClickListener(this);
        alert_dialog_avatar_cancel.setOnClickListener(this);

        alert_dialog.setOnTouchListener(this);
    }

    /**
     * Touches that reach the root layout report Cancel. Returning false leaves the event
     * unconsumed, so normal touch handling still goes on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        mListener.Cancel();

        return false;
    }

    /**
     * Maps the clicked view's id to one callback and ignores other ids. Nothing here dismisses the
     * dialog, so closing it is left to the listener or the caller.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.alert_dialog_avatar_01:
                mListener.onTakePhoto();
                break;
            case R.id.alert_dialog_avatar_02:
                mListener.onPickFromAlbum();
                break;
            case R.id.alert_dialog_avatar_cancel:
                mListener.Cancel();
                break;
        }

    }

    ///////////////////  设置监听方法
    public void setOnResultListener(AlertDialogAvatar.OnResultListener mListener) {
        this.mListener = mListener;
    }

}
