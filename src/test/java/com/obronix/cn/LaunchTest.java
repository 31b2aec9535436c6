/*
 * Tests launch and tab switching. SplashActivity must start MainActivity after its delay and
 * finish. Each bottom tab must show exactly one fragment and colour its label. The study tab must
 * also be reachable from the home "more" link and from the JUMP_BINNER broadcast. A tab counts as
 * shown when its BaseFragment in the support FragmentManager is not hidden.
 */
package com.obronix.cn;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.SplashActivity;
import com.obronix.cn.fragment.BaseFragment;
import com.obronix.cn.fragment.CommunityFragment;
import com.obronix.cn.fragment.HomePageFragment;
import com.obronix.cn.fragment.MyFragment;
import com.obronix.cn.fragment.StudyFragment;
import com.obronix.cn.utils.constants.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashOpensMainAfterDelayAndTabsSwitchFragments() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Nothing may start by 1400 ms, but MainActivity must have started by 1600 ms, so the
        // splash delay lies in (1400, 1600] ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(visible(main) instanceof HomePageFragment);
        // Home shows first, so the loop starts at tab 2 and ends back on tab 1 to check that home
        // returns.
        int[] tabs = {R.id.activity_main_bottom_02, R.id.activity_main_bottom_03, R.id.activity_main_bottom_04, R.id.activity_main_bottom_01};
        Class<?>[] shown = {CommunityFragment.class, StudyFragment.class, MyFragment.class, HomePageFragment.class};
        int[] texts = {R.id.activity_main_bottom_02_text, R.id.activity_main_bottom_03_text, R.id.activity_main_bottom_04_text, R.id.activity_main_bottom_01_text};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown[i].getSimpleName(), shown[i].isInstance(visible(main)));
            // Only the selected tab's colour is checked here; the unselected colour and icons are
            // checked in the broadcast test.
            int selected = main.getResources().getColor(R.color.bottom_down_textcolor);
            assertEquals(selected, ((TextView) main.findViewById(texts[i])).getCurrentTextColor());
        }
        // made once, then only hidden and shown
        int tabsMade = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabsMade += f instanceof BaseFragment ? 1 : 0;
        }
        // Four BaseFragments after five showings (home at start plus four taps) mean each tab was
        // built once and re-shown, not rebuilt.
        assertEquals(4, tabsMade);
    }

    @Test
    public void moreLinkAndJumpBroadcastSwitchToStudy() throws Exception {
        MainActivity main = HomeTest.startHome();
        // The tap's Intent targets MainActivity, yet this same main already shows the study tab,
        // so the switch happens without a new screen.
        Intent again = tap(main.findViewById(R.id.tv_more));
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(visible(main) instanceof StudyFragment);
        int selected = main.getResources().getColor(R.color.bottom_down_textcolor);
        assertEquals(selected, ((TextView) main.findViewById(R.id.activity_main_bottom_03_text)).getCurrentTextColor());
        // from another tab, the broadcast alone
        main.findViewById(R.id.activity_main_bottom_04).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(main) instanceof MyFragment);
        main.sendBroadcast(new Intent(Constant.JUMP_BINNER));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(main) instanceof StudyFragment);
        assertEquals(selected, ((TextView) main.findViewById(R.id.activity_main_bottom_03_text)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.bottom_up_textcolor),
                ((TextView) main.findViewById(R.id.activity_main_bottom_04_text)).getCurrentTextColor());
        // Drawables from one resource share a ConstantState, so assertSame identifies which icon
        // each tab shows.
        assertSame(main.getResources().getDrawable(R.drawable.bottom_study_down).getConstantState(),
                ((ImageView) main.findViewById(R.id.activity_main_bottom_03_image)).getDrawable().getConstantState());
        assertSame(main.getResources().getDrawable(R.drawable.bottom_my_up).getConstantState(),
                ((ImageView) main.findViewById(R.id.activity_main_bottom_04_image)).getDrawable().getConstantState());
    }

    private static Fragment visible(MainActivity main) {
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only BaseFragment instances count. A second visible one fails the test at once.
            if (f instanceof BaseFragment && !f.isHidden()) {
                assertFalse("only one tab shows", found != null);
                found = f;
            }
        }
        // Null when no tab fragment is visible, which makes the callers' instanceof checks fail.
        return found;
    }
}
