/*
 * Robolectric tests of the main screen's My tab. They open MainActivity on its fourth bottom-bar
 * entry, then check the header for a signed-out and a signed-in user and which screens the entries
 * start. openMyTab and waitForProfile are static so PerInfoTest and SettingTest can reach the same
 * state. pull drags a SwipeRefreshLayout with synthetic touch events, then calls the end of its
 * settle animation by reflection. The list test builds each list screen from the Intent a tap
 * returns, compares its paging with the server's pages fetched through api, and repeats with a
 * fresh user to see the empty view.
 */
package com.obronix.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.MyCollectActivity;
import com.obronix.cn.activity.MyPreViewActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.activity.setting.MySettingActivity;
import com.obronix.cn.entity.personal.person.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 the My tab, J20 my collection and my learning. */
public class MyTabTest extends AppTestBase {

    /** MainActivity with the My tab chosen in its bottom bar. */
    static ActivityController<MainActivity> openMyTab() {
        // setup() takes the activity through create to resume and makes it visible, so its views
        // can be found and clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.activity_main_bottom_04).performClick();
        // Idling runs whatever the tab switch posted to the main looper, so the tab's views are
        // filled before the controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits until the My tab shows the profile of the signed-in user. */
    static void waitForProfile(final MainActivity main) throws Exception {
        // The profile counts as shown once tv_name holds any text; waitFor polls this condition.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_name).length() > 0;
            }
        });
    }

    /**
     * A finger pulls the list down and lets go. The spinner then settles by an animation whose end
     * starts the refresh; Robolectric draws no frames, so its end is told here as a frame would.
     */
    static void pull(ViewGroup layout) throws Exception {
        // Every event shares the down time t, and a move to height y is stamped t+y, so the whole
        // gesture spans 900 ms.
        long t = SystemClock.uptimeMillis();
        // Keeping x at the middle makes the drag purely vertical.
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves run from y=60 to y=810 in 50 px steps, which is 16 events, dragging 800 px below
        // the down point at y=10.
        for (int y = 60; y <= 810; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last height releases the spinner, and that release starts the settle
        // animation.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 810, 0));
        // View.onAnimationEnd is protected, so it can only be reached from here by reflection with
        // setAccessible.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Only children that still carry an animation get the call; the others are left alone.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getAnimation() != null) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
        // This advances the main looper clock by 2 seconds, so posts from the animation end and
        // the refresh listener run, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void loggedOutShowsLoginEntryAndPullPicksUpTheLogin() throws Exception {
        // No signIn comes before this, so the tab shows the signed-out header.
        final MainActivity main = openMyTab().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.per_info).getVisibility());
        // While signed out, both the login link and the collection entry start LoginActivity.
        assertEquals(LoginActivity.class.getName(), tap(main.findViewById(R.id.tv_no_login)).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(main.findViewById(R.id.my_shoucang)).getComponent().getClassName());

        // The tab is already built when the user signs in, and the pull below is what makes it
        // load the profile.
        signIn("1");
        pull((ViewGroup) main.findViewById(R.id.refresh));
        waitForProfile(main);
        assertEquals("小码同学", text(main, R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_no_login).getVisibility());
        // Once the spinner stops, the refresh has completed.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.refresh)).isRefreshing());
    }

    @Test
    public void loggedInShowsProfileAndEntriesOpenTheirScreens() throws Exception {
        // Signing in before the tab opens lets its first load show user 1.
        signIn("1");
        MainActivity main = openMyTab().get();
        waitForProfile(main);
        assertEquals("小码同学", text(main, R.id.tv_name));
        ImageView sex = (ImageView) main.findViewById(R.id.iv_xingbie);
        assertEquals(View.VISIBLE, sex.getVisibility());
        // getCreatedFromResId gives the drawable resource that was set. PerInfoTest expects
        // xingbie_w instead after the sex is changed to 2.
        assertEquals(R.drawable.xingbie, shadowOf(sex.getDrawable()).getCreatedFromResId());
        assertEquals("前端工程师", text(main, R.id.tv_zhiye));
        // The text must match exactly, prefix and two decimals included.
        assertEquals("P豆：20.00", text(main, R.id.tv_pdou));
        assertEquals("120", text(main, R.id.tv_score_count));
        assertEquals("0", text(main, R.id.tv_friend_count));
        assertEquals("简介：每天进步一点点", text(main, R.id.tv_introduce));

        // The collection and learning entries pass the user's uid as the string extra "uid";
        // settings gets the whole User under "userinfo".
        Intent collect = tap(main.findViewById(R.id.my_shoucang));
        assertEquals(MyCollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("1", collect.getStringExtra("uid"));
        Intent learn = tap(main.findViewById(R.id.my_yulan));
        assertEquals(MyPreViewActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals("1", learn.getStringExtra("uid"));
        Intent setting = tap(main.findViewById(R.id.my_setting));
        assertEquals(MySettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("小码同学", ((User) setting.getSerializableExtra("userinfo")).getNickname());
    }

    @Test
    public void collectionAndLearningListPagedEmptyViewAndRowsOpenTheCourse() throws Exception {
        signIn("1");
        ActivityController<MainActivity> main = openMyTab();
        waitForProfile(main.get());
        // The two arrays pair by index: the collection entry goes with /mycollect and the learning
        // entry with /user_learn.
        String[] paths = {"/mycollect", "/user_learn"};
        int[] entries = {R.id.my_shoucang, R.id.my_yulan};
        for (int i = 0; i < 2; i++) {
            final RecyclerView rows = list(tap(main.get().findViewById(entries[i])));
            assertEquals(7, rows.getAdapter().getItemCount()); // 6 rows and the footer
            // scrolling down to the footer loads the rest (pages 1 and 2)
            final int all = rows(api(paths[i], "uid", "1", "page", "1")).size() + rows(api(paths[i], "uid", "1", "page", "2")).size();
            // Position 6 is the footer, and bringing it into view loads the next page.
            rows.scrollToPosition(6);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rows.getAdapter().getItemCount() == all + 1;
                }
            });
            // With 6 rows on page 1, all > 6 shows page 2 was not empty, so the wait above proved
            // page 2 was appended.
            assertTrue(all > 6);
            // a pull starts again at page 1; scrolling down then shows each page once
            rows.scrollToPosition(0);
            // The list's parent is the SwipeRefreshLayout, as the cast below relies on.
            pull((ViewGroup) rows.getParent());
            waitFor(() -> !((SwipeRefreshLayout) rows.getParent()).isRefreshing());
            // After the refresh the list holds page 1 again. Scrolling to its end loads page 2,
            // and the count must come back to exactly all + 1; a page appended twice would exceed
            // it.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            waitFor(() -> rows.getAdapter().getItemCount() == all + 1);
            // The server's first row on page 1 is what the first list row must show.
            JsonObject firstRow = rows(api(paths[i], "uid", "1", "page", "1")).get(0).getAsJsonObject();
            rows.scrollToPosition(0);
            // Idling lets the scroll lay out position 0, so findViewByPosition returns a view and
            // not null.
            shadowOf(Looper.getMainLooper()).idle();
            View first = rows.getLayoutManager().findViewByPosition(0);
            assertEquals(firstRow.get("course_name").getAsString(), ((TextView) first.findViewById(R.id.tv_name)).getText());
            first.findViewById(R.id.tv_learn).performClick();
            // The list's context is the list activity, which starts CourseVideoActivity with the
            // row's media_id as the long extra "course_id".
            Intent course = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
            assertEquals(CourseVideoActivity.class.getName(), course.getComponent().getClassName());
            assertEquals(firstRow.get("media_id").getAsLong(), course.getLongExtra("course_id", 0));
        }

        // a user with no collection and no learning sees the empty view
        signIn(newUser());
        // Pausing and resuming makes the tab load the header again. The wait ends once the name
        // starts with 用户, which is what the new user's name is expected to begin with.
        main.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main.get(), R.id.tv_name).startsWith("用户");
            }
        });
        for (int entry : entries) {
            RecyclerView rows = list(tap(main.get().findViewById(entry)));
            // The empty view is looked up in the list's grandparent, which holds both the refresh
            // layout and R.id.empty.
            View empty = ((View) rows.getParent().getParent()).findViewById(R.id.empty);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals("暂无数据", ((TextView) ((ViewGroup) empty).getChildAt(0)).getText());
        }
    }

    /** The rows of a MYCOLLECT or MyPREVIEW answer. */
    private static JsonArray rows(JsonObject answer) {
        // One endpoint answers with data as the row array and the other wraps it in an object
        // under lists, so both shapes are read here.
        return answer.get("data").isJsonArray() ? answer.getAsJsonArray("data")
                : answer.getAsJsonObject("data").getAsJsonArray("lists");
    }

    /** Builds the list screen the intent opens and returns its list once the first page is in. */
    private static RecyclerView list(Intent opened) throws Exception {
        // The class comes from the intent's component name, so one helper serves both list
        // screens. The intent itself is passed so the screen gets its uid extra.
        Activity screen = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        // The progress view leaving VISIBLE is taken as the sign that the first page has arrived.
        final View progress = screen.findViewById(R.id.progress);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return progress.getVisibility() != View.VISIBLE;
            }
        });
        return (RecyclerView) screen.findViewById(android.R.id.list);
    }
}
