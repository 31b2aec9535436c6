/*
 * Exercises the sign-in screens: password, SMS-code and e-mail login reached from LoginActivity,
 * and registration from its register link. A refused tap must show a toast, open no progress
 * dialog and, for an empty field, shake that field. Wrong credentials must keep the screen open.
 * Success must finish the screen, start MainActivity and store the uid. Each helper taps, then
 * waits for a toast or for the activity to finish before asserting.
 */
package com.obronix.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.login.EmailLoginActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.activity.login.RegisterActivity;
import com.obronix.cn.activity.login.emsLoginActivity;
import com.obronix.cn.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15-J18: password, SMS-code and e-mail login, and register, from LoginActivity's links. */
public class LoginTest extends AppTestBase {

    @Test
    public void passwordLoginRefusesEmptyFieldsAndWrongPasswordThenSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.login_userName_ed);
        EditText pwd = login.findViewById(R.id.login_passWord_ed);

        // The phone is checked before the password, so with both empty the phone field is the one
        // that shakes.
        assertRefused(login, R.id.login_btn, phone, "请输入您的手机号");
        phone.setText("13800000000");
        assertRefused(login, R.id.login_btn, pwd, "请输入您的密码");

        pwd.setText("654321");
        // Unlike a refusal, this toast is waited for rather than read at once.
        tapAndWaitToast(login, R.id.login_btn, "密码错误");
        assertFalse(login.isFinishing());
        // A failed login starts nothing, so no next activity is recorded.
        assertNull(shadowOf(login).getNextStartedActivity());

        pwd.setText("123456");
        assertSignedIn(login, R.id.login_btn, "1");
        // The stored userInfo JSON must carry uid 1 as a number.
        assertTrue(SharedPreferenceUtil.getInfoFromShared("userInfo", "").contains("\"uid\":1"));
    }

    @Test
    public void codeLoginRefusesMalformedPhoneAndWrongCodeThenSignsIn() throws Exception {
        final emsLoginActivity ems = (emsLoginActivity) open(R.id.infp_login_btn);
        EditText phone = ems.findViewById(R.id.login_userName_ed);
        EditText code = ems.findViewById(R.id.ver_code);
        final TextView send = ems.findViewById(R.id.tv_var_code);

        phone.setText("1380000");
        // A 7-digit phone is refused by the send-code button itself; no field is expected to
        // shake, so shaken is null.
        assertRefused(ems, R.id.tv_var_code, null, "请输入正确的手机号");

        phone.setText("13800000000");
        String sent = sendCode(ems, "13800000000");
        int left = seconds(send);
        // Five seconds of looper time must lower the countdown by exactly 5, for example from 60
        // to 55, and the button stays unclickable while it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left - 5, seconds(send));
        assertFalse(send.isClickable());

        // Picks a code that surely differs from the one sent.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        tapAndWaitToast(ems, R.id.ems_login, "验证码错误");
        assertFalse(ems.isFinishing());

        code.setText(sent);
        assertSignedIn(ems, R.id.ems_login, "1");
    }

    @Test
    public void emailLoginRefusesMalformedEmailThenSignsIn() throws Exception {
        EmailLoginActivity email = (EmailLoginActivity) open(R.id.email_login_btn);
        EditText address = email.findViewById(R.id.login_userName_ed);
        ((EditText) email.findViewById(R.id.login_passWord_ed)).setText("123456");

        address.setText("demo@example");
        // An address with no dot after @ is refused before any request.
        assertRefused(email, R.id.login_btn, null, "请输入正确的邮箱号");

        address.setText("demo@example.com");
        assertSignedIn(email, R.id.login_btn, "1");
        // the password is not kept on the device
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("app_info", 0).getAll().containsValue("123456"));
    }

    @Test
    public void registerRefusesWrongCodeThenTheUserLogsIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = (RegisterActivity) open(login, R.id.tv_register);
        EditText phone = register.findViewById(R.id.login_userName_ed);
        EditText code = register.findViewById(R.id.ver_code);
        ((EditText) register.findViewById(R.id.login_password_ed)).setText("654321");

        String number = newPhone();
        phone.setText(number);
        String sent = sendCode(register, number);
        code.setText(sent.equals("000000") ? "111111" : "000000");
        tapAndWaitToast(register, R.id.tv_finish, "验证码错误");
        assertFalse(register.isFinishing());

        code.setText(sent);
        tap(register.findViewById(R.id.tv_finish));
        final RegisterActivity shown = register;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.isFinishing();
            }
        });
        // The new uid comes from a direct /login call with type 2 and the chosen password; the
        // login screen must then store the same uid.
        String uid = api("/login", "type", "2", "phone", number, "pwd", "654321").getAsJsonObject("data").get("uid").getAsString();

        // back on the login screen, the new account signs in with its password
        ((EditText) login.findViewById(R.id.login_userName_ed)).setText(number);
        ((EditText) login.findViewById(R.id.login_passWord_ed)).setText("654321");
        assertSignedIn(login, R.id.login_btn, uid);
    }

    /** Opens LoginActivity, taps the link and builds the screen it starts. */
    private static Activity open(int link) throws Exception {
        return open(Robolectric.buildActivity(LoginActivity.class).setup().get(), link);
    }

    private static Activity open(Activity login, int link) throws Exception {
        Intent next = tap(login.findViewById(link));
        // The started class is loaded by name; asSubclass throws if it is not an Activity, and
        // setup() brings it to resumed.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    /** Taps and checks the toast, no request (no progress dialog) and, if given, that the field shakes. */
    private static void assertRefused(Activity activity, int id, View shaken, String toast) {
        // frames then come only as the clock moves, so the shake is seen while it runs
        ShadowChoreographer.setPaused(true);
        tap(activity.findViewById(id));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // getLatestDialog stays null only if no dialog was shown, so a refused tap must not open
        // the progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        if (shaken != null) {
            float widest = 0;
            // 40 frames of 16 ms cover 640 ms. The field must move more than 1 px in some frame
            // and be back at 0 by the last, so the shake ends within that span.
            for (int frame = 0; frame < 40; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                widest = Math.max(widest, Math.abs(shaken.getTranslationX()));
            }
            assertTrue(widest > 1);
            assertEquals(0f, shaken.getTranslationX(), 0.01f);
        }
        ShadowChoreographer.setPaused(false);
    }

    private static void tapAndWaitToast(Activity activity, int id, final String toast) throws Exception {
        // Cleared first so an identical toast from an earlier tap cannot end the wait at once.
        ShadowToast.reset();
        tap(activity.findViewById(id));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps the code button and returns the code the server sent once the countdown shows. */
    private static String sendCode(final Activity activity, String phone) throws Exception {
        // smsCode is handed the tap as a Callable and returns the code sent to this phone.
        String code = smsCode(phone, new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                tapAndWaitToast(activity, R.id.tv_var_code, "验证码已发送");
                return null;
            }
        });
        return code;
    }

    /** The seconds the code button's countdown shows. */
    private static int seconds(TextView send) {
        // All non-digits are stripped; for example, "60s" gives 60. A text with no digits makes
        // parseInt throw.
        return Integer.parseInt(send.getText().toString().replaceAll("\\D", ""));
    }

    /** Taps the login button and checks the uid is stored and MainActivity opened in place of the screen. */
    private static void assertSignedIn(final Activity activity, int id, String uid) throws Exception {
        activity.findViewById(id).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // MainActivity must be the very next activity this screen started.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The uid is stored as text under UID and compared as a string.
        assertEquals(uid, SharedPreferenceUtil.getInfoFromShared("UID", ""));
    }
}
