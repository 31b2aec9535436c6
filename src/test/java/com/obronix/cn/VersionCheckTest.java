/*
 * Checks the start-up update offer against /version. When the server's version differs from the
 * app's, an AlertDialog titled with it is shown, and its positive button opens the download URL
 * with ACTION_VIEW. The settings screen then shows the app's own version rather than the server's.
 * The second test sets the installed versionName to the server's and expects no offer once
 * VersionCheckUtil has logged.
 */
package com.obronix.cn;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.setting.MySettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start-up version check and the version shown in the settings (J3). */
public class VersionCheckTest extends AppTestBase {

    /** The update offer on screen, or null. */
    private static AlertDialog updateOffer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded, and isShowing skips dialogs
            // already dismissed that getShownDialogs may still hold.
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void newerServerVersionIsOfferedAndSettingsShowAppVersion() throws Exception {
        final JsonObject latest = api("/version").getAsJsonObject("data");
        MainActivity main = HomeTest.startHome();
        // The offer appears only after the version answer arrives, so it is polled for.
        waitFor(() -> updateOffer() != null);
        AlertDialog offer = updateOffer();
        assertEquals("发现新版本 v" + latest.get("version").getAsString(), shadowOf(offer).getTitle().toString());
        assertEquals(latest.get("content").getAsString(), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(latest.get("url").getAsString(), view.getDataString());

        tap(main.findViewById(R.id.activity_main_bottom_04));
        Intent settings = tap(main.findViewById(R.id.my_setting));
        MySettingActivity screen = Robolectric.buildActivity(MySettingActivity.class, settings).setup().get();
        // The settings show the installed version, v1.0.0 here, not the newer one the server
        // offered.
        assertEquals("v1.0.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes Robolectric's package info for this package, so the installed versionName equals
        // the server's before the app starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                api("/version").getAsJsonObject("data").get("version").getAsString();
        HomeTest.startHome();
        // The VersionCheckUtil log entry shows the check has run; one more idle lets any dialog it
        // posts appear before asserting there is none.
        waitFor(() -> !ShadowLog.getLogsForTag("VersionCheckUtil").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updateOffer());
    }
}
