/*
 * Decides where an external launch goes. On creation it checks whether it is the root of its task.
 * If it is, and at least 500 ms have passed since the last accepted launch, it hands off to
 * SplashActivity through JumpActivityUtil.startActivityFinish. In every other case it just
 * finishes. The half-second gate uses a static timestamp that all instances in the process share.
 */
package com.prinovan.planet12.block.openinstall;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.lg;

import java.util.HashMap;

/**
 * description: 中间跳转Activity,需要判断程序是否在运行,已经运行的话,直接结束这个中间Activity.
 */
public class OpenInstallActivity extends AppCompatActivity {

    private HashMap<String, String> mInstall_params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    // 程序不在运行时跳转到启动页,否则直接结束
    private void initData() {

        lg.e("OpenInstall", "OpenInstallActivity isTaskRoot()= " + isTaskRoot());
        lg.d("当前程序 OpenInstall  isTaskRoot= " + isTaskRoot());
        // Being task root means no other activity of this task sits below it, so the app was not
        // already showing screens.
        if(this.isTaskRoot()){
            if (isFastClick()) {
                JumpActivityUtil.startActivityFinish(this, SplashActivity.class);
            } else {
                finish();
            }
        }else {
            finish();
        }
    }

    // 每次跳转都要间隔半秒钟,间隔内的连续调用返回false
    private static long lastClickTime;

    /**
     * Returns true and records the time only when at least MIN_CLICK_DELAY_TIME ms have passed.
     * With calls at 1000 and 1300 ms, the second returns false and keeps 1000, so a call at 1500
     * returns true. The first call always passes because lastClickTime starts at 0.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    private  static final int MIN_CLICK_DELAY_TIME = 500;

}
