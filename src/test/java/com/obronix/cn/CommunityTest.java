/*
 * Drives the community tab of MainActivity against the shared API server. Each test opens a fresh
 * MainActivity through communityPage and picks one of three pages: articles, questions or essays.
 * It waits for the rows, then checks sort tabs, category popups, paging, banners and the detail
 * screens they start. Rows are read by asking the list's wrapped adapter for new views, so checks
 * see what the adapter renders. Every check goes through waitFor or an idle of the main looper,
 * because requests answer on other threads. Paging helpers advance the looper clock a second per
 * footer tap.
 */
package com.obronix.cn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.obronix.cn.activity.AnswerDetailActivity;
import com.obronix.cn.activity.ArticalDetailActivity;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.activity.HandWriteDetailActivity;
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.WebActivity;
import com.obronix.cn.activity.WendaDetailActivity;
import com.obronix.cn.activity.login.LoginActivity;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.fragment.CommunityFragment;
import com.obronix.cn.utils.pulltorefresh.XListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab: articles, questions, essays and their detail screens (J7-J11). */
public class CommunityTest extends AppTestBase {

    @Test
    public void articlesSortFilterPageAndOpen() throws Exception {
        View page = communityPage(0);
        XListView list = (XListView) page.findViewById(R.id.content_list);
        waitFor(rowsShown(list));
        assertEquals(Arrays.asList("2024 年前端技术趋势观察", "程序员的第一份简历怎么写", "如何制定一份可执行的学习计划",
                "后端接口设计的几条经验", "从实习生到正式员工的三个月"), texts(list, R.id.artical_title));
        // The info line ends with the view-count suffix 浏览.
        assertTrue(texts(list, R.id.artical_info).get(0).endsWith("浏览"));
        // The other sort tab reloads from the first page: five rows again, headed by a different
        // title.
        page.findViewById(R.id.zuixin_sahngxian).performClick();
        waitFor(firstRow(list, R.id.artical_title, "一文读懂 HTTP 缓存", 5));
        // a category from the popup's grid reloads the list with its cid
        PopupWindow popup = openCategories(page);
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.artical_classify);
        assertEquals(Arrays.asList("行业资讯", "技术分享", "学习方法", "职场成长"), texts(grid, R.id.classify_name));
        // Index 1 of the grid's adapter is the second category. Clicking its label closes the
        // popup and reloads the list with that category.
        row(grid, 1).findViewById(R.id.classify_name).performClick();
        assertFalse(popup.isShowing());
        waitFor(firstRow(list, R.id.artical_title, "一文读懂 HTTP 缓存", 4));
        assertEquals(Arrays.asList("一文读懂 HTTP 缓存", "数据库索引为什么能加快查询", "容器化部署的利与弊",
                "2024 年前端技术趋势观察"), texts(list, R.id.artical_title));
        // aid travels as a long extra. The default of 0 would show up if it were missing.
        assertEquals(5L, startedBy(row(list, 0), ArticalDetailActivity.class).getLongExtra("aid", 0));
        ViewPager banners = (ViewPager) page.findViewById(R.id.viewPager);
        // Banner 0 is a web link: the intent carries its URL and title for WebActivity.
        Intent web = startedBy(banner(banners, 0), WebActivity.class);
        assertTrue(web.getStringExtra("url").endsWith("/page/2"));
        assertEquals("社区公约", web.getStringExtra("title"));
        // Signed out, banner 2 starts LoginActivity instead of its target.
        startedBy(banner(banners, 2), LoginActivity.class);

        // logged in from there, the same screen comes back: the course banner opens the course
        signIn("1");
        // Pausing and resuming the same activity plays the return from the login screen without
        // rebuilding the page. The banners object stays valid, and banner 2 now opens the course.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause((android.app.Activity) page.getContext());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume((android.app.Activity) page.getContext());
        idle();
        assertEquals(701L, startedBy(banner(banners, 2), CourseVideoActivity.class).getLongExtra("course_id", 0));

        // pages join the rows until one comes empty
        page = communityPage(0);
        list = (XListView) page.findViewById(R.id.content_list);
        waitFor(rowsShown(list));
        banners = (ViewPager) page.findViewById(R.id.viewPager);
        // Three banners on first load; the count is compared again after the pull-down.
        assertEquals(3, banners.getAdapter().getCount());
        // The first footer tap appends rows 6 to 10, with the sixth titled as given.
        loadMore(list, R.id.artical_title, "技术面试前需要准备什么", 10);
        // pulling down loads the first page again, with its banners once
        pullDown(list);
        // Gives the refresh the same second of looper time a footer tap gets before waiting for
        // its rows.
        idleFor(1000);
        // The expected first title is read straight from the server's first page for type 1,
        // category 0, not written into the test.
        String first = api("/find_article", "type", "1", "cat_id", "0", "page", "1").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("title").getAsString();
        waitFor(firstRow(list, R.id.artical_title, first, 5));
        assertEquals(3, banners.getAdapter().getCount());
        // Paging restarts after the refresh: the second page again brings rows 6 to 10, and the
        // third brings 11 to 15.
        loadMore(list, R.id.artical_title, "技术面试前需要准备什么", 10);
        loadMore(list, R.id.artical_title, "开源社区参与入门", 15);
        // Fifteen rows is the whole list here, so the next tap gets an empty page.
        pullToEnd(page, list, R.id.artical_title, 15);
        // the other tab starts at its first page, and so does a category picked there
        page.findViewById(R.id.zuixin_sahngxian).performClick();
        waitFor(firstRow(list, R.id.artical_title, "一文读懂 HTTP 缓存", 5));
        row((GridView) openCategories(page).getContentView().findViewById(R.id.artical_classify), 1)
                .findViewById(R.id.classify_name).performClick();
        waitFor(firstRow(list, R.id.artical_title, "一文读懂 HTTP 缓存", 4));
        // After all these reloads the empty view must still be hidden.
        assertEquals(View.GONE, page.findViewById(R.id.no_content).getVisibility());
    }

    @Test
    public void articleDetailShowsArticleCommentsAndCourses() throws Exception {
        // aid is put as a long, the type the row click sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticalDetailActivity.class).putExtra("aid", 2L);
        ArticalDetailActivity detail = Robolectric.buildActivity(ArticalDetailActivity.class, intent).setup().get();
        XListView comments = (XListView) detail.findViewById(R.id.comment_list);
        waitFor(rowsShown(comments));
        assertEquals("文章详情", text(detail, R.id.title_text));
        assertEquals("写给初学者的 Git 使用指南", text(detail, R.id.art_title));
        assertTrue(text(detail, R.id.art_content).contains("本文结合实际学习与工作中的经验"));
        assertEquals("2评论", text(detail, R.id.comment_num));
        assertEquals(Arrays.asList("林间", "数据小王"), texts(comments, R.id.art_nick_name));
        assertEquals(Arrays.asList("写得很清楚，收藏了。", "很实用，感谢分享！"), texts(comments, R.id.art_comment_content));
        ListView courses = (ListView) detail.findViewById(R.id.recomm_list);
        assertEquals(Arrays.asList("响应式网页设计", "Java 零基础入门", "Django Web 开发"), texts(courses, R.id.spec_course_name));
        // Signed out, a recommended course asks for login first.
        startedBy(row(courses, 0).findViewById(R.id.course_id), LoginActivity.class);

        signIn("1");
        // A new screen is built because the first one loaded while signed out.
        detail = Robolectric.buildActivity(ArticalDetailActivity.class, intent).setup().get();
        final ListView signedIn = (ListView) detail.findViewById(R.id.recomm_list);
        // Waiting for the course list's adapter is enough, since its rows are only built on demand
        // by row.
        waitFor(() -> signedIn.getAdapter() != null);
        // The id the row must send is the media_id of the first entry in the server's
        // recommend_list.
        long mediaId = api("/article_detail", "aid", "2").getAsJsonObject("data").getAsJsonArray("recommend_list")
                .get(0).getAsJsonObject().get("media_id").getAsLong();
        Intent course = startedBy(row(signedIn, 0).findViewById(R.id.course_id), CourseVideoActivity.class);
        assertEquals(mediaId, course.getLongExtra("course_id", 0));
    }

    @Test
    public void questionsFilterPageAndOpen() throws Exception {
        final View page = communityPage(1);
        XListView list = (XListView) page.findViewById(R.id.content_list);
        waitFor(rowsShown(list));
        // The first page of all categories shows five questions.
        assertEquals(5, texts(list, R.id.wenda_title).size());
        assertEquals("Vue 组件之间如何传值？", texts(list, R.id.wenda_title).get(0));
        assertEquals("来自 前端", texts(list, R.id.from_msg).get(0));
        PopupWindow popup = openCategories(page);
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.artical_classify);
        assertEquals(Arrays.asList("前端", "后端", "数据库", "职业发展"), texts(grid, R.id.classify_name));
        // Grid index 3 leaves three questions, in the order asserted below.
        row(grid, 3).findViewById(R.id.classify_name).performClick();
        assertFalse(popup.isShowing());
        waitFor(firstRow(list, R.id.wenda_title, "如何准备第一次技术面试？", 3));
        assertEquals(Arrays.asList("如何准备第一次技术面试？", "零基础转行学编程需要多久？", "自学和报班哪个更好？"),
                texts(list, R.id.wenda_title));
        // The unanswered filter keeps two of those three, and the second one is unchanged.
        page.findViewById(R.id.no_wenda).performClick(); // 等待回答
        waitFor(firstRow(list, R.id.wenda_title, "如何准备第一次技术面试？", 2));
        assertEquals("自学和报班哪个更好？", texts(list, R.id.wenda_title).get(1));
        // Questions open through the wenda_id view in the row, and ask_id is a long extra.
        assertEquals(12L, startedBy(row(list, 0).findViewById(R.id.wenda_id), WendaDetailActivity.class)
                .getLongExtra("ask_id", 0));
        ViewPager banners = (ViewPager) page.findViewById(R.id.viewPager);
        assertEquals(2, banners.getAdapter().getCount());
        Intent web = startedBy(banner(banners, 0), WebActivity.class);
        assertEquals("提问须知", web.getStringExtra("title"));
        // a course banner goes to the Study tab
        startedBy(banner(banners, 1), MainActivity.class);
        // The tab switch happens on the activity hosting this page: its third bottom label takes
        // the selected colour bottom_down_textcolor.
        TextView study = (TextView) ((android.app.Activity) page.getContext()).findViewById(R.id.activity_main_bottom_03_text);
        assertEquals(study.getResources().getColor(R.color.bottom_down_textcolor), study.getCurrentTextColor());

        // all categories, paged until a page has none; another tab starts at its first page
        View fresh = communityPage(1);
        list = (XListView) fresh.findViewById(R.id.content_list);
        waitFor(rowsShown(list));
        // With next as null, only the count and the unchanged earlier rows are checked. The second
        // tap adds just two rows, so twelve is the whole list.
        loadMore(list, R.id.wenda_title, null, 10);
        loadMore(list, R.id.wenda_title, null, 12);
        pullToEnd(fresh, list, R.id.wenda_title, 12);
        // Changing the sort resets to the first page: five rows again after paging to twelve.
        fresh.findViewById(R.id.zuixin_shangxian).performClick();
        waitFor(firstRow(list, R.id.wenda_title, "如何准备第一次技术面试？", 5));
        row((GridView) openCategories(fresh).getContentView().findViewById(R.id.artical_classify), 3)
                .findViewById(R.id.classify_name).performClick();
        waitFor(firstRow(list, R.id.wenda_title, "如何准备第一次技术面试？", 3));
        assertEquals(View.GONE, fresh.findViewById(R.id.no_content).getVisibility());
    }

    @Test
    public void questionDetailPagesAnswersAndPostsAnswersAndReplies() throws Exception {
        // Signs in as a freshly registered account before the screen loads, so the screen starts
        // signed in.
        signIn(newUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WendaDetailActivity.class).putExtra("ask_id", 1L);
        WendaDetailActivity detail = Robolectric.buildActivity(WendaDetailActivity.class, intent).setup().get();
        final XListView answers = (XListView) detail.findViewById(R.id.reply_list);
        waitFor(rowsShown(answers));
        assertEquals("问答详情", text(detail, R.id.title_text));
        assertEquals("阿杰", text(detail, R.id.nick_name));
        assertEquals("Flex 布局中子元素宽度不生效怎么办？ 请问大家有什么好的建议？", text(detail, R.id.wenda_content));
        // The count is taken on the server across all pages. This test adds two answers on every
        // run, so the number is not fixed.
        int total = total(1);
        assertEquals(5, texts(answers, R.id.wenda_content).size());
        // One footer tap has to bring the rest, so all answers must fit in two pages or the wait
        // times out.
        tapFooter(answers);
        waitFor(() -> texts(answers, R.id.wenda_content).size() == total);
        List<String> counts = texts(answers, R.id.reply_answer_tv);
        // lastIndexOf picks the last row whose reply label reads 2回复. The same index then selects
        // both its text and its row.
        assertEquals("多写多练，遇到问题先自己查一查。", texts(answers, R.id.wenda_content).get(counts.lastIndexOf("2回复")));

        // an answer opens with its replies, and a reply posted there joins the question's answers
        Intent open = startedBy(row(answers, counts.lastIndexOf("2回复")).findViewById(R.id.reply_answer_tv), AnswerDetailActivity.class);
        // The screen is built from the intent the row started, as the app would open it.
        AnswerDetailActivity answer = Robolectric.buildActivity(AnswerDetailActivity.class, open).setup().get();
        assertEquals("2条回复", text(answer, R.id.title_text));
        assertEquals("晴天", text(answer, R.id.nick_name));
        assertEquals("多写多练，遇到问题先自己查一查。", text(answer, R.id.wenda_content));
        assertEquals(Arrays.asList("谢谢，解决了！", "学到了。"), texts((ListView) answer.findViewById(R.id.all_reply_list), R.id.reply_content));
        post(answer, "回复：我也这样练过");
        // The toast comes from the post's callback, so it is polled for.
        waitFor(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()));

        // an empty answer is refused; a written one is posted and listed
        Dialog sheet = openReply(detail);
        // Sending with the field empty is refused on the screen itself: a toast is shown and the
        // sheet stays open.
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        // total + 1 shows that the reply posted on the answer screen counts among the question's
        // answers.
        assertEquals(total + 1, total(1));
        post(detail, "先把 flex-shrink 设为 0 试试");
        waitFor(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()));
        // total + 2 after the written answer is sent.
        assertEquals(total + 2, total(1));

        // A new screen lists the newest first: the answer, then the earlier reply.
        detail = Robolectric.buildActivity(WendaDetailActivity.class, intent).setup().get();
        final XListView listed = (XListView) detail.findViewById(R.id.reply_list);
        waitFor(rowsShown(listed));
        assertEquals(Arrays.asList("先把 flex-shrink 设为 0 试试", "回复：我也这样练过"), texts(listed, R.id.wenda_content).subList(0, 2));
    }

    @Test
    public void essaysPageAndOpenDetail() throws Exception {
        View page = communityPage(2);
        final XListView list = (XListView) page.findViewById(R.id.content_list);
        waitFor(rowsShown(list));
        assertEquals("坚持写技术博客一年", texts(list, R.id.handwrite_title).get(0));
        // One row's three counters, read from three separate views.
        assertEquals(Arrays.asList("35推荐", "2303浏览", "2评论"), Arrays.asList(texts(list, R.id.handwrite_recomm).get(0),
                texts(list, R.id.handwrite_look).get(0), texts(list, R.id.handwrite_commm).get(0)));
        GridView grid = (GridView) openCategories(page).getContentView().findViewById(R.id.artical_classify);
        assertEquals(Arrays.asList("学习心得", "项目经验", "求职面试"), texts(grid, R.id.classify_name));
        ViewPager banners = (ViewPager) page.findViewById(R.id.viewPager);
        Intent web = startedBy(banner(banners, 0), WebActivity.class);
        assertEquals("投稿说明", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/page/2"));
        // The new_write sort gives five rows under a different first title, and the banner count
        // stays at two.
        page.findViewById(R.id.new_write).performClick();
        waitFor(firstRow(list, R.id.handwrite_title, "我是怎么拿到第一份 offer 的", 5));
        assertEquals(2, banners.getAdapter().getCount());
        Intent open = startedBy(row(list, 0).findViewById(R.id.handwrite_id), HandWriteDetailActivity.class);
        // write_id is an int extra here, unlike the long ids of articles and questions.
        assertEquals(10, open.getIntExtra("write_id", 0));
        // The second page brings the list to ten rows, its whole length.
        loadMore(list, R.id.handwrite_title, "面试被问倒的那些问题", 10);
        pullToEnd(page, list, R.id.handwrite_title, 10);
        // Back to the recommended sort, which starts again at the first page.
        page.findViewById(R.id.hot_men_recommend).performClick();
        waitFor(firstRow(list, R.id.handwrite_title, "坚持写技术博客一年", 5));

        // The detail screen is built from the intent row 0 started, carrying write_id 10.
        HandWriteDetailActivity detail = Robolectric.buildActivity(HandWriteDetailActivity.class, open).setup().get();
        XListView comments = (XListView) detail.findViewById(R.id.comment_list);
        waitFor(rowsShown(comments));
        assertEquals("手记详情", text(detail, R.id.title_text));
        assertEquals("我是怎么拿到第一份 offer 的", text(detail, R.id.handwrite_title));
        assertTrue(text(detail, R.id.handwrite_content).startsWith("我是怎么拿到第一份 offer 的。"));
        assertEquals("2评论", text(detail, R.id.handwrite_comm_num));
        assertEquals(2, texts(comments, R.id.art_comment_content).size());
    }

    @Test
    public void essayDetailTakesAnAnswerThatIsNoJson() throws Exception {
        // a web page where the essay should be: the screen stays and its progress dialog closes
        String detail = ServiceUrlManager.WRITE_DETAIL;
        // The static URL is swapped only for this block. finally restores the saved value so later
        // tests use it again.
        ServiceUrlManager.WRITE_DETAIL = System.getProperty("api.base.url") + "/page/1";
        try {
            // No extras are passed; only how the screen handles the reply is checked.
            Robolectric.buildActivity(HandWriteDetailActivity.class).setup();
            // Exactly one dialog was ever shown, the progress dialog, and it has closed again.
            waitFor(() -> ShadowDialog.getShownDialogs().size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ServiceUrlManager.WRITE_DETAIL = detail;
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the community tab of a new MainActivity at page index and returns that page's view. */
    private static View communityPage(int index) {
        // Each call creates a new MainActivity, so no state carries over from an earlier page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_bottom_02).performClick();
        idle();
        Fragment community = null;
        // The loop keeps the last CommunityFragment found. With none, community stays null and the
        // lookup below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            community = f instanceof CommunityFragment ? f : community;
        }
        ((TabLayout) community.getView().findViewById(R.id.tab_layout)).getTabAt(index).select();
        idle();
        ViewPager pages = (ViewPager) community.getView().findViewById(R.id.vp_content);
        // instantiateItem hands back the fragment for index, and its view is what the other
        // helpers search.
        return ((Fragment) pages.getAdapter().instantiateItem(pages, index)).getView();
    }

    private static PopupWindow openCategories(View page) {
        page.findViewById(R.id.classify_more_tv).performClick();
        idle();
        // The popup is found as the application's latest popup window, not through the page.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static Callable<Boolean> rowsShown(final ListView list) {
        // texts with id 0 yields one empty string per row, so this only requires a visible list
        // whose adapter has rows.
        return () -> list.getVisibility() == View.VISIBLE && !texts(list, 0).isEmpty();
    }

    private static Callable<Boolean> firstRow(final ListView list, final int id, final String first, final int rows) {
        return () -> {
            List<String> texts = texts(list, id);
            // Both the count and the first title must match, so old rows no longer satisfy a
            // reload. Waiting for 4 rows headed by X ignores a 5-row list already headed by X.
            return texts.size() == rows && texts.get(0).equals(first);
        };
    }

    /** The row views of the list's adapter (without the XListView's header and footer). */
    private static View row(AbsListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Unwrapping drops XListView's header and footer, so position 0 is the first data row.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // With convertView null, the adapter builds a new view for the position, separate from any
        // view on screen.
        return adapter.getView(position, null, list);
    }

    /** The text of view id in each row of the list, as its adapter shows them (id 0: the rows only). */
    private static List<String> texts(AbsListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> texts = new ArrayList<>();
        // A list with no adapter yet gives an empty list, which rowsShown reads as not loaded.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Rows come from row, so the same unwrapping applies. An id that is not a TextView
            // fails with ClassCastException.
            texts.add(id == 0 ? "" : ((TextView) row(list, i).findViewById(id)).getText().toString().trim());
        }
        return texts;
    }

    /** Taps the list's "查看更多" footer; the screens load a second later. */
    private static void tapFooter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Unlike row, this uses the wrapping adapter, whose last position is the footer view.
        adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint).performClick();
        // Advancing the paused looper clock by that second is what lets the delayed load start.
        idleFor(1000);
    }

    /** Taps the footer and waits for the next page under the rows shown: rows rows, its first showing next (null: any). */
    private static void loadMore(final ListView list, final int id, final String next, final int rows) throws Exception {
        // Rows before the tap; the wait then requires them unchanged as the new list's prefix.
        final List<String> before = texts(list, id);
        tapFooter(list);
        waitFor(() -> {
            List<String> texts = texts(list, id);
            // Say there were 5 rows before, rows is 10 and next is T. This holds once there are
            // exactly 10 rows, the first 5 as before and the sixth titled T.
            return texts.size() == rows && texts.subList(0, before.size()).equals(before)
                    && (next == null || texts.get(before.size()).equals(next));
        });
    }

    /** Pulls up past the last page until the screen says there is no more; the rows rows stay shown. */
    private static void pullToEnd(View page, final ListView list, int id, int rows) throws Exception {
        waitFor(() -> {
            // Each poll taps again and advances a second, until the toast reports 已无更多数据.
            tapFooter(list);
            return "已无更多数据".equals(ShadowToast.getTextOfLatestToast());
        });
        // The empty page must neither drop rows nor hide the list nor show the empty view.
        assertEquals(rows, texts(list, id).size());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.no_content).getVisibility());
    }

    /** Drags the list down from its top and lets go. */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        // Goes down near the top at y 10, makes six moves in 50-pixel steps to 310, then lets go
        // there. That is a 300-pixel drag, with every event stamped at the same time.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 310; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 310, 0));
    }

    /** Shows banner index and returns the pager, to be tapped. */
    private static View banner(ViewPager banners, int index) {
        // false jumps without smooth scrolling, so the page shows at once.
        banners.setCurrentItem(index, false);
        return banners;
    }

    /** Taps the view (a short touch for the banner pager) and returns the activity it started. */
    private static Intent startedBy(View view, Class<?> expected) {
        // The pager gets a down and an up at one point instead of performClick, so the tap goes
        // through its touch handling.
        if (view instanceof ViewPager) {
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 20, 0));
        } else {
            view.performClick();
        }
        idle();
        // Throws NullPointerException if nothing was started. The class-name check then names the
        // screen that was expected.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Opens the screen's answer sheet. */
    private static Dialog openReply(android.app.Activity screen) {
        screen.findViewById(R.id.replay).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** Writes the text in the screen's answer sheet and sends it. */
    private static void post(android.app.Activity screen, String text) {
        Dialog sheet = openReply(screen);
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText(text);
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        // The sheet closes as soon as send is clicked, before any reply arrives.
        assertFalse(sheet.isShowing());
    }

    /** How many answers the server holds for the question. */
    private static int total(int askId) throws Exception {
        int count = 0;
        // Pages are read from 1 until one has an empty lists array: pages of 5, 5 and then none
        // give 10. There is no upper bound, so the loop ends only when the server returns an empty
        // page.
        for (int page = 1; ; page++) {
            JsonArray lists = api("/ask_detail", "ask_id", String.valueOf(askId), "page", String.valueOf(page))
                    .getAsJsonObject("data").getAsJsonObject("reply_list").getAsJsonArray("lists");
            if (lists.size() == 0) {
                return count;
            }
            count += lists.size();
        }
    }

    private static void idle() {
        // Runs the tasks due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Moves the paused clock ahead and runs the tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
