/*
 * Robolectric tests of the settings screen opened from the My tab. One test puts a 2 MB file in
 * the app cache dir, checks the size shown, clears it through the confirm dialog, and opens About
 * to compare its text with the server's /about_us answer. It then logs out and checks the toast,
 * the started login screen, the stored UID and the My tab header. The other test submits advice
 * first with missing fields and then complete, checking the text serverLog returns for each block.
 */
package com.obronix.cn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.activity.setting.AboutActivity;
import com.obronix.cn.activity.setting.AdviceActivity;
import com.obronix.cn.activity.setting.MySettingActivity;
import com.obronix.cn.entity.personal.person.User;
import com.obronix.cn.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 the settings screen: cache, log out, about, advice. */
public class SettingTest extends AppTestBase {

    /** The settings screen as the My tab of the signed-in user opens it. */
    private static MySettingActivity openSettings(ActivityController<MainActivity> main) throws Exception {
        MyTabTest.waitForProfile(main.get());
        return Robolectric.buildActivity(MySettingActivity.class, tap(main.get().findViewById(R.id.my_setting))).setup().get();
    }

    @Test
    public void clearsCacheShowsAboutAndLogsOut() throws Exception {
        // The file is written before settings opens, so the size the screen computes when it opens
        // includes it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2 * 1024 * 1024 is 2097152 zero bytes. The regex accepts 2.00MB to 2.09MB, leaving
            // room for up to about 0.09 MB the app cached itself.
            out.write(new byte[2 * 1024 * 1024]);
        }
        String uid = newUser();
        signIn(uid);
        ActivityController<MainActivity> main = MyTabTest.openMyTab();
        final MySettingActivity settings = openSettings(main);
        // our 2 MB file and the little the app cached itself (pictures)
        String size = text(settings, R.id.tv_clear_num);
        assertTrue(size, size.matches("2\\.0\\dMB"));

        settings.findViewById(R.id.tv_clear).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否清空缓存？", ((TextView) ask.findViewById(R.id.dialog_my_content)).getText());
        ask.findViewById(R.id.dialog_my_ok).performClick();
        // Confirming closes the dialog, resets the size shown to 0.00MB and deletes the file.
        assertFalse(ask.isShowing());
        assertEquals("0.00MB", text(settings, R.id.tv_clear_num));
        assertFalse(cached.exists());

        final Activity about = Robolectric.buildActivity(AboutActivity.class, tap(settings.findViewById(R.id.tv_about_us))).setup().get();
        // The expected text is read from the server while the test runs, so the test does not
        // depend on what it says.
        final String aboutUs = api("/about_us").get("data").getAsString();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(about, R.id.tv_about_us).equals(aboutUs);
            }
        });

        // Waiting until the screen is finishing lets the click's work complete before the toast,
        // the started screen and the stored UID are checked.
        settings.findViewById(R.id.tv_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.isFinishing();
            }
        });
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Reading UID with a null default returns null only when the key is gone.
        assertNull(SharedPreferenceUtil.getInfoFromShared("UID", null));
        // Resuming makes the tab show the signed-out login link again.
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_no_login).getVisibility());
    }

    @Test
    public void sendsAdviceAndRefusesAnEmptyOne() throws Exception {
        String uid = newUser();
        signIn(uid);
        Intent opened = tap(openSettings(MyTabTest.openMyTab()).findViewById(R.id.tv_advice));
        // newUser gives the uid as a string, while User.getUid returns an int.
        assertEquals(Integer.parseInt(uid), ((User) opened.getSerializableExtra("userinfo")).getUid());
        final AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, opened).setup().get();
        final View submit = advice.findViewById(R.id.tv_submit);

        // An empty title, then a title without content, are each refused with a toast. Idling
        // flushes posted work, so any request sent would appear in the returned log.
        String log = serverLog(new Callable<Object>() {
            @Override
            public Object call() {
                submit.performClick();
                assertEquals("请输入您的标题", ShadowToast.getTextOfLatestToast());
                ((EditText) advice.findViewById(R.id.tv_advice_title)).setText("视频卡顿");
                submit.performClick();
                assertEquals("请输入您的内容", ShadowToast.getTextOfLatestToast());
                shadowOf(Looper.getMainLooper()).idle();
                return null;
            }
        });
        // No "[advice]" line means no request reached the server, and the screen stays open.
        assertFalse(log, log.contains("[advice]"));
        assertFalse(advice.isFinishing());

        ((EditText) advice.findViewById(R.id.tv_advice_content)).setText("第三章的视频加载很慢");
        // The wait for the thanks toast is inside the block, so the returned log covers the whole
        // request.
        log = serverLog(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                submit.performClick();
                waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast());
                    }
                });
                return null;
            }
        });
        assertTrue(advice.isFinishing());
        // The server logs "[advice] uid <uid>: <title> / <content>", for example title 视频卡顿 and
        // the content typed above.
        assertTrue(log, log.contains("[advice] uid " + uid + ": 视频卡顿 / 第三章的视频加载很慢"));
    }
}
