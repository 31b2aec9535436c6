/*
 * Drives the series course screen end to end under Robolectric. The home page's second
 * special-course row is tapped, and the intent it yields builds SpecCourseActivity. That screen's
 * list is then compared with every page the API returns for cat_id 1. The tall-screen qualifier
 * lets every row and the footer be laid out at once, so shown() can read them by child index. The
 * second test starts the screen directly with an unknown cat_id and expects the empty view instead
 * of the list.
 */
package com.obronix.cn;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.SpecCourseActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.utils.CleanMessageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** A series' courses, opened from the home page's special courses (J6); the screen fits them all. */
@Config(qualifiers = "h2000dp")
public class SpecCourseTest extends AppTestBase {

    /** The texts the list shows, rows and footer, after scrolling to its end. */
    private static List<String> shown(RecyclerView list) {
        // Scrolling to the last adapter position and idling the main looper makes the RecyclerView
        // lay out its tail, footer included, before the children are read; with the h2000dp height
        // every row is a child at the same time.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_name);
            // Course rows carry R.id.tv_name; a child without it is read as the footer, whose
            // first child must be a TextView, so any other row type here fails the cast.
            texts.add(name != null ? name.getText().toString() : ((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    @Test
    public void seriesListsPagesRefreshesAndOpensCourses() throws Exception {
        MainActivity main = HomeTest.startHome();
        // Row index 1 is used both for the expected title here and for the tap below, so both
        // refer to the same series; the rest of the test queries cat_id 1 for it.
        JsonObject series = api("/home_recommend").getAsJsonObject("data").getAsJsonArray("spec_course_list").get(1).getAsJsonObject();
        Intent open = tap(HomeTest.row(main, R.id.spec_course_list, 1).findViewById(R.id.spec_course_id));
        final SpecCourseActivity screen = Robolectric.buildActivity(SpecCourseActivity.class, open).setup().get();
        assertEquals(series.get("title").getAsString(), ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        // cat_id "1": red header
        assertSame(screen.getResources().getDrawable(R.drawable.red_spec_course_s).getConstantState(),
                screen.findViewById(R.id.title_all).getBackground().getConstantState());

        // the server's courses of the series, page by page, then the no-more footer
        List<String> expected = new ArrayList<>();
        // Pages are fetched from 1 until the first empty lists array, so expected holds every
        // course of the series in server order whatever the page size; e.g. 8 courses at 6 per
        // page give pages of 6 and 2, and page 3, being empty, ends the loop.
        for (int p = 1; ; p++) {
            JsonArray page = api("/series_course", "cat_id", "1", "page", "" + p).getAsJsonObject("data").getAsJsonArray("lists");
            if (page.size() == 0) {
                break;
            }
            for (int i = 0; i < page.size(); i++) {
                expected.add(page.get(i).getAsJsonObject().get("course_name").getAsString());
            }
        }
        // The footer text the screen adds after the last page; shown() returns it as the final
        // entry.
        expected.add("没有更多了");
        final RecyclerView list = screen.findViewById(android.R.id.list);
        // Polled because pages arrive asynchronously; each call of shown() scrolls to the end
        // again, so later pages requested on reaching the end are included before the comparison
        // can pass.
        waitFor(() -> shown(list).equals(expected));
        // logged out, a row asks for a login
        assertEquals(LoginActivity.class.getName(), HomeTest.cls(tap(list.getChildAt(0))));

        // logged in, a pull refresh shows the list again and a row opens its video
        signIn(newUser());
        SwipeRefreshLayout pull = screen.findViewById(R.id.ptr_layout);
        // The refresh listener is taken from SwipeRefreshLayout's private mListener by reflection,
        // so a refresh can be fired as a pull would fire it without simulating a touch gesture;
        // this depends on that field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting the spinner on first mirrors the state a real pull leaves, so the wait below can
        // tell the reload is done when the screen turns it off.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Both conditions are needed: the list already equals expected before the refresh, so only
        // the spinner going off shows the reload has completed.
        waitFor(() -> !pull.isRefreshing() && shown(list).equals(expected));
        Intent video = tap(list.getChildAt(0));
        assertEquals(CourseVideoActivity.class.getName(), HomeTest.cls(video));
        // The first child is the first course of page 1, and its media_id must arrive as the
        // course_id extra; the -1 default makes a missing extra fail the match.
        assertEquals(api("/series_course", "cat_id", "1", "page", "1").getAsJsonObject("data").getAsJsonArray("lists")
                .get(0).getAsJsonObject().get("media_id").getAsLong(), video.getLongExtra("course_id", -1));

        // logged out again (logout clears the saved values), rows bound anew ask for a login
        CleanMessageUtil.cleanSharedPreference(screen);
        // Same reflective refresh as above, now with the saved login values cleared.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor(() -> !pull.isRefreshing() && shown(list).equals(expected));
        assertEquals(LoginActivity.class.getName(), HomeTest.cls(tap(list.getChildAt(0))));
    }

    @Test
    public void seriesTheServerDoesNotKnowShowsNoData() throws Exception {
        // Series 999 is named by no home row, so the intent is built by hand with only cat_id and
        // course_title.
        final SpecCourseActivity screen = Robolectric.buildActivity(SpecCourseActivity.class, new Intent()
                .putExtra("cat_id", "999").putExtra("course_title", "x")).setup().get();
        final ViewGroup empty = screen.findViewById(R.id.empty);
        // Waits until the empty container is visible and holds exactly one child, the message view
        // read next.
        waitFor(() -> empty.getVisibility() == View.VISIBLE && empty.getChildCount() == 1);
        assertEquals("暂无数据", ((TextView) empty.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(android.R.id.list).getVisibility());
    }
}
