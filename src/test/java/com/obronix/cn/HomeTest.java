/*
 * Checks the home tab of MainActivity against /home_recommend: section sizes and sample rows, the
 * paged entry grid and its dots, what each tap starts logged out and logged in, unusable answers,
 * and the banner and grid entries that open web pages. startHome, gridPage, row and cls are
 * package-visible so other tests, such as LaunchTest, can reach home views through them. Rows are
 * built through each list adapter's getView rather than read from the screen, so they exist even
 * off screen. Expected values are always read from the answer by key and index, so the tests hold
 * for any data of the expected shape.
 */
package com.obronix.cn;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obronix.cn.activity.ArticalDetailActivity;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.SpecCourseActivity;
import com.obronix.cn.activity.SplashActivity;
import com.obronix.cn.activity.WebActivity;
import com.obronix.cn.activity.WendaDetailActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.constant.ServiceUrlManager;
import com.sun.net.httpserver.HttpServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (J4), its web links (J5). */
public class HomeTest extends AppTestBase {

    /** Starts the app from SplashActivity and returns MainActivity once the home tab has filled. */
    static MainActivity startHome() throws Exception {
        final MainActivity main = startMain();
        // The article list's adapter being set is taken as the sign that the home answer is shown.
        waitFor(() -> ((ListView) main.findViewById(R.id.article_list)).getAdapter() != null);
        return main;
    }

    /** The GridView of the entry grid's page. */
    static GridView gridPage(MainActivity main, int page) {
        // Pager children need not be in page order and only built pages are children, so a page is
        // recognised by its first item id rather than its child index.
        ViewGroup pager = main.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView gv = (GridView) pager.getChildAt(i);
            // With 8 entries per page, page p starts at id p * 8; for example, page 1 starts at 8.
            // This relies on getItemId returning the entry's index in the whole list.
            if (gv.getAdapter().getItemId(0) == page * 8) {
                return gv;
            }
        }
        // Reached when no built page starts at that id.
        throw new AssertionError("no grid page " + page);
    }

    /** Row i of a home list, as the list shows it. */
    static View row(MainActivity main, int listId, int i) {
        ListView list = main.findViewById(listId);
        // A null convertView makes the adapter bind a fresh row for position i, whether or not
        // that row is on screen.
        return list.getAdapter().getView(i, null, list);
    }

    static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static JsonArray home(String key) throws Exception {
        // Each call repeats the request, so values are compared with the server's current answer.
        return api("/home_recommend").getAsJsonObject("data").getAsJsonArray(key);
    }

    private static String str(JsonArray a, int i, String key) {
        return a.get(i).getAsJsonObject().get(key).getAsString();
    }

    private static ViewPager bannerPager(MainActivity main) {
        // The ViewPager is expected as child 0 of the banner view; the cast fails if that layout
        // changes.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
    }

    @Test
    public void homeShowsEachSectionFromServer() throws Exception {
        MainActivity main = startHome();
        assertEquals(home("adver_list").size(), bannerPager(main).getAdapter().getCount());

        // entry grid: pages of 8, one dot per page, the focused dot follows the page
        JsonArray nav = home("slider_nav_list");
        ViewPager grid = main.findViewById(R.id.viewPager);
        ViewGroup dots = main.findViewById(R.id.point);
        // Two pages mean the entry list holds 9 to 16 entries. Page 1 then holds nav.size() - 8;
        // for example, 13 entries give pages of 8 and 5.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        for (int page = 0; page < 2; page++) {
            GridView gv = gridPage(main, page);
            assertEquals(page == 0 ? 8 : nav.size() - 8, gv.getAdapter().getCount());
            assertEquals(str(nav, page * 8, "cat_name"), text(gv.getAdapter().getView(0, null, gv), R.id.tvName));
        }
        // Drawables from one resource share a ConstantState through the Resources cache, so
        // assertSame shows which resource each dot uses.
        Drawable.ConstantState focused = main.getResources().getDrawable(R.drawable.ic_page_focuese).getConstantState();
        assertSame(focused, dots.getChildAt(0).getBackground().getConstantState());
        grid.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(focused, dots.getChildAt(1).getBackground().getConstantState());
        assertEquals(main.getResources().getDrawable(R.drawable.ic_page_unfocused).getConstantState(),
                dots.getChildAt(0).getBackground().getConstantState());

        JsonArray spec = home("spec_course_list");
        assertEquals(spec.size(), ((ListView) main.findViewById(R.id.spec_course_list)).getAdapter().getCount());
        assertEquals(str(spec, 1, "title"), text(row(main, R.id.spec_course_list, 1), R.id.spec_course_name));
        // the first two courses of each course section are its pictures, the rest its list
        String[] keys = {"recommend_course_list", "news_course_lists"};
        int[] lists = {R.id.recom_course_list, R.id.new_course_list};
        for (int k = 0; k < keys.length; k++) {
            JsonArray courses = home(keys[k]);
            int list = lists[k];
            // Entries 0 and 1 of each course section fill its two pictures, so the list holds size
            // - 2 rows and row 0 shows entry 2.
            assertEquals(courses.size() - 2, ((ListView) main.findViewById(list)).getAdapter().getCount());
            assertEquals(str(courses, 2, "course_name"), text(row(main, list, 0), R.id.spec_course_name));
        }
        JsonArray wenda = home("wenda");
        Adapter wendaRows = ((ListView) main.findViewById(R.id.wenda_list)).getAdapter();
        assertEquals(wenda.size(), wendaRows.getCount());
        assertEquals(str(wenda, 0, "title"), text(row(main, R.id.wenda_list, 0), R.id.article_title));
        // The reply count is shown with 回复 appended directly, without a space.
        assertEquals(str(wenda, 0, "answer_count") + "回复", text(row(main, R.id.wenda_list, 0), R.id.article_rev));
        JsonArray articles = home("article");
        assertEquals(articles.size(), ((ListView) main.findViewById(R.id.article_list)).getAdapter().getCount());
        assertEquals(str(articles, 3, "title"), text(row(main, R.id.article_list, 3), R.id.artical_title));
    }

    @Test
    public void homeTapsOpenTheirScreens() throws Exception {
        MainActivity main = startHome();
        JsonArray recommend = home("recommend_course_list");
        JsonArray news = home("news_course_lists");
        // logged out: courses ask for a login first
        assertEquals(LoginActivity.class.getName(), cls(tap(main.findViewById(R.id.recom_course_1))));
        assertEquals(LoginActivity.class.getName(), cls(tap(row(main, R.id.new_course_list, 0).findViewById(R.id.course_id))));
        // Banner page 1 is a course banner; page 0 is the web banner checked in
        // webLinksOpenTheirPage.
        assertEquals(LoginActivity.class.getName(), cls(tapBanner(main, 1)));

        Intent spec = tap(row(main, R.id.spec_course_list, 2).findViewById(R.id.spec_course_id));
        assertEquals(SpecCourseActivity.class.getName(), cls(spec));
        // cat_id travels as a string extra, so it is compared with the JSON value as text.
        assertEquals(str(home("spec_course_list"), 2, "cat_id"), spec.getStringExtra("cat_id"));
        GridView gv = gridPage(main, 0);
        Intent entry = tap(gv.getAdapter().getView(1, null, gv));
        assertEquals(SpecCourseActivity.class.getName(), cls(entry));
        assertEquals(str(home("slider_nav_list"), 1, "cat_id"), entry.getStringExtra("cat_id"));
        assertEquals(str(home("slider_nav_list"), 1, "cat_name"), entry.getStringExtra("course_title"));

        Intent ask = tap(row(main, R.id.wenda_list, 1).findViewById(R.id.wenda_id));
        assertEquals(WendaDetailActivity.class.getName(), cls(ask));
        // Question and article ids are long extras, so the JSON value is read with getAsLong.
        assertEquals(home("wenda").get(1).getAsJsonObject().get("ask_id").getAsLong(), ask.getLongExtra("ask_id", -1));
        Intent article = tap(row(main, R.id.article_list, 2));
        assertEquals(ArticalDetailActivity.class.getName(), cls(article));
        assertEquals(home("article").get(2).getAsJsonObject().get("aid").getAsLong(), article.getLongExtra("aid", -1));

        // logged in from there, the same home comes back: courses open their video by media id
        signIn(newUser());
        // Pausing and resuming the same main replays coming back to it after signing in; no new
        // MainActivity is built, so the home must pick up the login on resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = tap(main.findViewById(R.id.recom_course_2));
        assertEquals(CourseVideoActivity.class.getName(), cls(video));
        assertEquals(recommend.get(1).getAsJsonObject().get("media_id").getAsLong(), video.getLongExtra("course_id", -1));
        video = tap(main.findViewById(R.id.new_course_1));
        assertEquals(news.get(0).getAsJsonObject().get("media_id").getAsLong(), video.getLongExtra("course_id", -1));
        video = tap(row(main, R.id.new_course_list, 0).findViewById(R.id.course_id));
        assertEquals(CourseVideoActivity.class.getName(), cls(video));
        // Row 0 of the new course list is entry 2, the one after the two pictures.
        assertEquals(news.get(2).getAsJsonObject().get("media_id").getAsLong(), video.getLongExtra("course_id", -1));
        video = tapBanner(main, 1);
        assertEquals(CourseVideoActivity.class.getName(), cls(video));
        // For a course banner, the banner's own id goes out as course_id, not a media_id.
        assertEquals(home("adver_list").get(1).getAsJsonObject().get("id").getAsLong(), video.getLongExtra("course_id", -1));
    }

    /** An answer the home tab can't use shows 暂无课程 and closes the dialog; a course section with one course stays hidden. */
    @Test
    public void homeTakesAnAnswerItCannotShowAsNone() throws Exception {
        // This answer is trimmed so each course section keeps only its first course, and is served
        // last as the usable answer.
        JsonObject one = api("/home_recommend");
        for (String key : new String[]{"recommend_course_list", "news_course_lists"}) {
            JsonArray first = new JsonArray();
            first.add(one.getAsJsonObject("data").getAsJsonArray(key).get(0));
            one.getAsJsonObject("data").add(key, first);
        }
        // A one-element array lets the loop change what answering serves by replacing body[0]
        // before each app start.
        final String[] body = new String[1];
        HttpServer fake = answering(body);
        String real = ServiceUrlManager.MAIN_MSG;
        ServiceUrlManager.MAIN_MSG = "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
        try {
            // Three unusable answers: an HTML page, an empty body and JSON whose code is 1 with no
            // data.
            for (String answer : new String[]{"<html>502</html>", "", "{\"code\":1}"}) {
                body[0] = answer;
                // Cleared each pass so the previous pass's toast cannot end the wait.
                ShadowToast.reset();
                startMain();
                waitFor(() -> "暂无课程".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(progressShown());
            }
            body[0] = one.toString();
            MainActivity main = startHome();
            // With one course each, both course sections keep their whole container GONE.
            assertEquals(View.GONE, main.findViewById(R.id.recom_course).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.new_course).getVisibility());
        } finally {
            ServiceUrlManager.MAIN_MSG = real;
            fake.stop(0);
        }
    }

    /** Turns the banner to the page and taps it. */
    private static Intent tapBanner(MainActivity main, int page) {
        ViewPager pager = bannerPager(main);
        // Passing false jumps straight to the page with no scroll animation; idling then lets the
        // pager settle.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 is tapped for every page, yet pages 0 and 1 start different screens, so what
        // opens follows the pager's current item.
        return tap(pager.getChildAt(0));
    }

    @Test
    public void webLinksOpenTheirPage() throws Exception {
        MainActivity main = startHome();
        JsonObject banner = home("adver_list").get(0).getAsJsonObject();
        // Banner id 0 marks the web banner, whose url opens in WebActivity instead of a course.
        assertEquals(0, banner.get("id").getAsInt());
        Intent web = tapBanner(main, 0);
        assertEquals(WebActivity.class.getName(), cls(web));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The expected title is a fixed string, not a field of the banner JSON.
        assertEquals("示例站点", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals(banner.get("url").getAsString(), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // the entry grid's web entry (cat_id 0) opens its ad, titled by its name
        JsonObject entry = home("slider_nav_list").get(4).getAsJsonObject();
        // cat_id 0 marks the web entry; entry 1 above opened SpecCourseActivity with its cat_id.
        assertEquals(0, entry.get("cat_id").getAsInt());
        GridView gv = gridPage(main, 0);
        page = Robolectric.buildActivity(WebActivity.class, tap(gv.getAdapter().getView(4, null, gv))).setup().get();
        assertEquals(entry.get("cat_name").getAsString(), ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals(entry.get("ad").getAsString(), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
