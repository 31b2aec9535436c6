/*
 * Exercises the study tab and the course search against the API. startStudy switches MainActivity
 * to the tab, page() waits for a ViewPager page's list, and names() turns either adapter's rows or
 * an API array into course names so the two can be compared as lists. The drawer test opens the
 * filter drawer, picks choices through choice() and press(), and checks that the tab's list is
 * refetched with the filter. Meanwhile frames() advances the main looper and draws, so the
 * drawer's slide completes. The search test goes from the search box to SerachActivity, through
 * paging, a pull refresh and an empty result, and then leaves both result screens.
 */
package com.obronix.cn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.SerachActivity;
import com.obronix.cn.activity.SplashActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.entity.course.Course_list;
import com.obronix.cn.entity.course.Right_nav;
import com.obronix.cn.entity.search.Lists;

import org.calravio.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The study tab (J12) and the course search (J13). */
public class StudyTest extends AppTestBase {

    /** Starts the app from SplashActivity and switches to the study tab once its tabs are built. */
    static MainActivity startStudy() throws Exception {
        final MainActivity main = startMain();
        main.findViewById(R.id.activity_main_bottom_03).performClick();
        // Waiting for at least one tab keeps later lookups off a TabLayout that has not been
        // filled yet.
        waitFor(() -> ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount() > 0);
        return main;
    }

    /** The course list of the study tab's page, once its first page has come. */
    static RecyclerView page(MainActivity main, int index) throws Exception {
        // The page's view is taken by child index, so only pages the ViewPager has already created
        // can be read this way.
        final RecyclerView list = ((ViewPager) main.findViewById(R.id.vp_content)).getChildAt(index)
                .findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The course names a list shows. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((RecyclerArrayAdapter<?>) list.getAdapter()).getAllData()) {
            // Course-list rows are Course_list and search rows are Lists; any other row type fails
            // the cast, so this serves just those two lists.
            names.add(row instanceof Course_list ? ((Course_list) row).getCourse_name() : ((Lists) row).getCourse_name());
        }
        return names;
    }

    /**
     * The same names from raw API rows, each of which must have course_name, so a server page and
     * a shown list compare as equal lists.
     */
    static List<String> names(JsonArray rows) {
        List<String> names = new ArrayList<>();
        for (JsonElement row : rows) {
            names.add(row.getAsJsonObject().get("course_name").getAsString());
        }
        return names;
    }

    /** Taps the first row of a course list and returns the activity it started. */
    static Intent tapFirst(RecyclerView list) {
        // Idling first lets pending layout attach the rows so child 0 exists; the tap goes to the
        // row's R.id.course_id view rather than the row itself.
        shadowOf(Looper.getMainLooper()).idle();
        return tap(list.getChildAt(0).findViewById(R.id.course_id));
    }

    /** Scrolls to the end of the list and waits until it has the given number of rows. */
    static void scrollToEnd(final RecyclerView list, final int rows) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // getCount of RecyclerArrayAdapter counts data rows, unlike getItemCount, which can
        // include header and footer views; rows is the total expected after the extra pages load.
        waitFor(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == rows);
    }

    private static JsonArray courses(String... filter) throws Exception {
        // filter is the alternating name, value list passed on to api(); the answer's course_list
        // is one page of courses.
        return api("/course", filter).getAsJsonObject("data").getAsJsonArray("course_list");
    }

    /** Draws the screen frame by frame for a second, as the display does while the drawer slides. */
    private static void frames(MainActivity main) {
        // A 1x1 bitmap is enough as a drawing target; 60 steps of 16 ms give about one second of
        // simulated time, with a full draw of the window after each step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Scrolls the drawer to the group with the given key and returns its choice with the given name. */
    private static View choice(MainActivity main, String key, String choice) {
        // The groups' ListView creates row views only for visible positions, so setSelection plus
        // an idle must bring a group on screen before its grid can be read.
        ListView groups = main.findViewById(R.id.selsectFrameLV);
        for (int i = 0; i < groups.getCount(); i++) {
            if (key.equals(((Right_nav) groups.getItemAtPosition(i)).getKey())) {
                groups.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                // The child index is the position minus the first visible position; e.g. a group
                // at position 4 with position 2 first on screen is child 2.
                ViewGroup grid = groups.getChildAt(i - groups.getFirstVisiblePosition()).findViewById(R.id.item_selectGv);
                for (int j = 0; j < grid.getChildCount(); j++) {
                    // Choices are matched by their text, so every grid child must be a TextView;
                    // the test later casts the same view to CheckBox, which extends it.
                    if (choice.equals(((TextView) grid.getChildAt(j)).getText().toString())) {
                        return grid.getChildAt(j);
                    }
                }
            }
        }
        // Reached when no group has the key or the group has no such choice; the message names
        // both.
        throw new AssertionError("no choice " + key + " " + choice);
    }

    /** Taps a drawer button as a user would, not within 800 ms of the last tap (the drawer drops those). */
    private static void press(View button) throws InterruptedException {
        // 850 ms leaves a 50 ms margin over the 800 ms window; this is real wall-clock sleep, so
        // each press adds almost a second to the test.
        Thread.sleep(850);
        button.performClick();
    }

    @Test
    public void studyTabsListCoursesPagedAndTheDrawerFiltersThem() throws Exception {
        MainActivity main = startStudy();
        // The tabs must match the first right_nav group's list, in count and in cat_name order.
        JsonArray directions = api("/course").getAsJsonObject("data").getAsJsonArray("right_nav")
                .get(0).getAsJsonObject().getAsJsonArray("list");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(directions.size(), tabs.getTabCount());
        for (int i = 0; i < directions.size(); i++) {
            assertEquals(directions.get(i).getAsJsonObject().get("cat_name").getAsString(), tabs.getTabAt(i).getText());
        }
        // each direction's first page, then the rest on scrolling to the end
        RecyclerView front = page(main, 0);
        assertEquals(names(courses("driection", "1", "page", "1")), names(front));
        // all holds the unfiltered pages 1 and 2 of direction 1; one scroll to the end should load
        // page 2, leaving exactly these names in this order.
        List<String> all = names(courses("driection", "1", "page", "1"));
        all.addAll(names(courses("driection", "1", "page", "2")));
        scrollToEnd(front, all.size());
        assertEquals(all, names(front));
        // The second tab's list is read without selecting that tab and must hold direction 2's
        // first page.
        assertEquals(names(courses("driection", "2", "page", "1")), names(page(main, 1)));
        // logged out, a course asks for the login
        assertEquals(LoginActivity.class.getName(), tapFirst(front).getComponent().getClassName());

        // the drawer offers the other groups; 难度 高级 narrows every page
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // iv_operation opens the drawer at the end edge; frames() lets the slide finish, so
        // isDrawerOpen reports the settled state.
        main.findViewById(R.id.iv_operation).performClick();
        frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(5, ((ListView) main.findViewById(R.id.selsectFrameLV)).getAdapter().getCount());
        // Signing in before applying the filter makes the tap on the filtered list below reach the
        // video instead of the login screen.
        signIn(newUser());
        // Choosing 高级 and confirming must leave the tab's list equal to direction 1's first page
        // queried with level 3.
        choice(main, "难度", "高级").performClick();
        main.findViewById(R.id.fram_ok_but).performClick();
        final List<String> hard = names(courses("driection", "1", "level", "3", "page", "1"));
        final RecyclerView list = front;
        waitFor(() -> names(list).equals(hard));
        // Guards against a filter that changes nothing: the filtered page must be shorter than the
        // two unfiltered pages.
        assertTrue(hard.size() < all.size());
        frames(main);
        // isDrawerVisible rather than isDrawerOpen, so a drawer still sliding shut also fails the
        // check.
        assertFalse(drawer.isDrawerVisible(GravityCompat.END));
        Intent course = tapFirst(front);
        assertEquals(CourseVideoActivity.class.getName(), course.getComponent().getClassName());
        // The intent's course_id is the first filtered row's media_id.
        assertEquals(courses("driection", "1", "level", "3", "page", "1").get(0).getAsJsonObject().get("media_id").getAsLong(),
                course.getLongExtra("course_id", -1));

        // 重置 unticks the choice and lifts its filter; the back arrow closes the drawer
        main.findViewById(R.id.iv_operation).performClick();
        frames(main);
        // From here the drawer's buttons go through press, keeping at least 850 ms between taps.
        press(main.findViewById(R.id.fram_reset_but));
        // Reset must clear the same 高级 checkbox that was ticked before.
        assertFalse(((CheckBox) choice(main, "难度", "高级")).isChecked());
        press(main.findViewById(R.id.fram_ok_but));
        // OK with nothing chosen brings back direction 1's unfiltered first page.
        waitFor(() -> names(list).equals(names(courses("driection", "1", "page", "1"))));
        main.findViewById(R.id.iv_operation).performClick();
        frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        press(main.findViewById(R.id.select_brand_back_im));
        frames(main);
        assertFalse(drawer.isDrawerVisible(GravityCompat.END));
    }

    /** Types the query into the study tab's search box and sends it from the keyboard. */
    private static Intent search(MainActivity main, String query) {
        EditText box = main.findViewById(R.id.title_main_editText);
        box.requestFocus();
        shadowOf(main).setCurrentFocus(box);
        box.setText(query);
        // IME_ACTION_SEARCH stands in for the keyboard's search key; after idling, the next
        // started activity is null when the query was refused.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void searchListsMatchesPagedShowsEmptyAndOpensACourse() throws Exception {
        MainActivity main = startStudy();
        // A query of spaces only starts no activity and shows a toast asking for input.
        assertNull(search(main, "  "));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // The spaces around S must be trimmed before the word is passed on as KEY_WORD.
        Intent sent = search(main, " S ");
        assertEquals(SerachActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("S", sent.getStringExtra("KEY_WORD"));
        final SerachActivity results = Robolectric.buildActivity(SerachActivity.class, sent).setup().get();
        // The expected page and total come from the same /search query with the trimmed keyword.
        JsonObject found = api("/search", "keywords", "S", "page", "1").getAsJsonObject("data");
        final RecyclerView list = results.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("S", ((TextView) results.findViewById(R.id.title_text)).getText().toString());
        // The total line embeds the server's total count; e.g. a total of 9 gives 共搜到9处课程.
        assertEquals("共搜到" + found.get("total").getAsInt() + "处课程", ((TextView) results.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(names(found.getAsJsonArray("lists")), names(list));
        Intent course = tapFirst(list);
        assertEquals(CourseVideoActivity.class.getName(), course.getComponent().getClassName());
        // Compared as text because the extra's type is not fixed here; String.valueOf covers a
        // long, an int or a string value.
        assertEquals(found.getAsJsonArray("lists").get(0).getAsJsonObject().get("media_id").getAsString(),
                String.valueOf(course.getExtras().get("course_id")));
        List<String> all = names(found.getAsJsonArray("lists"));
        // then page 2
        all.addAll(names(api("/search", "keywords", "S", "page", "2").getAsJsonObject("data").getAsJsonArray("lists")));
        // Requires the matches to fit pages 1 and 2 exactly, so scrollToEnd can wait for
        // all.size() rows.
        assertEquals(found.get("total").getAsInt(), all.size());
        scrollToEnd(list, all.size());
        assertEquals(all, names(list));
        // a pull starts again at page 1; scrolling down then shows each page once, in order
        list.scrollToPosition(0);
        // The list's parent is the SwipeRefreshLayout, which MyTabTest.pull drives.
        MyTabTest.pull((ViewGroup) list.getParent());
        waitFor(() -> !((SwipeRefreshLayout) list.getParent()).isRefreshing());
        // Reaching the same count and order after the pull shows page 1 replaced the old rows
        // instead of being appended to them, and that no page came twice.
        scrollToEnd(list, all.size());
        assertEquals(all, names(list));

        // nothing matches: the empty view
        final SerachActivity none = Robolectric.buildActivity(SerachActivity.class, search(main, "xyz")).setup().get();
        // A second results screen, built from the intent search() returns for a query nothing
        // matches.
        waitFor(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("共搜到0处课程", ((TextView) none.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(View.GONE, none.findViewById(android.R.id.list).getVisibility());

        // the title's back arrow and the back key leave the results
        results.findViewById(R.id.title_left).performClick();
        // isFinishing turns true as soon as finish() is called, which is enough here without
        // destroying the activity.
        assertTrue(results.isFinishing());
        none.onBackPressed();
        assertTrue(none.isFinishing());
    }
}
