/*
 * Shows the splash layout for 1.5 seconds, then opens MainActivity and finishes itself; initData
 * posts message 1 with a 1500 ms delay, and the handler acts only on what == 1.
 */
package com.obronix.cn.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obronix.cn.R;

public class SplashActivity extends BABaseActivity {

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                startActivity(new Intent(SplashActivity.this,MainActivity.class));
                finish();
            }
        }
    };
    @Override
    protected int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initGui() {

    }

    @Override
    protected void initData() {
        mHandler.sendEmptyMessageDelayed(1,1500);
    }

    @Override
    protected void initAction() {

    }

    @Override
    public void onBackPressed() {
        // Removing the pending message stops MainActivity from opening after the user has backed
        // out of the splash.
        mHandler.removeMessages(1);
        super.onBackPressed();
        finish();
    }
}
