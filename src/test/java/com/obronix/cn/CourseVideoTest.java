/*
 * Drives the course video screen end to end against the API. A new user signs in, opens the first
 * course of the study list, and every view is checked against the /course_detail_code answer for
 * the same media id. The test then collects the course and posts a comment, and reopens the screen
 * to see that both persist. It then plays another catalogue entry and finally points the comment
 * request at a page that is not JSON. The static URL in ServiceUrlManager is changed only inside
 * try/finally, so it is restored for later tests.
 */
package com.obronix.cn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obronix.cn.activity.CourseVideoActivity;
import com.obronix.cn.constant.ServiceUrlManager;
import com.obronix.cn.entity.video.Comment_list;
import com.obronix.cn.entity.video.Course_Recommend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course screen (J14). */
public class CourseVideoTest extends AppTestBase {

    /** Builds the course screen from the intent and waits until its media is shown. */
    private static CourseVideoActivity open(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume. The catalogue adapter is set
        // only once the detail has loaded, so a non-null adapter means the screen is filled and
        // ready for assertions.
        final CourseVideoActivity course = Robolectric.buildActivity(CourseVideoActivity.class, intent).setup().get();
        waitFor(() -> ((ExpandableListView) course.findViewById(R.id.expandableListView)).getExpandableListAdapter() != null);
        return course;
    }

    /**
     * A missing key makes get return null, so the call fails with an exception and an absent field
     * fails the test instead of comparing as null.
     */
    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void courseScreenShowsPlaysCommentsAndCollects() throws Exception {
        String uid = newUser();
        signIn(uid);
        // The Intent the first study course starts is kept, because it is used twice to build this
        // same screen.
        Intent opened = StudyTest.tapFirst(StudyTest.page(StudyTest.startStudy(), 0));
        String mediaId = String.valueOf(opened.getLongExtra("course_id", -1));
        JsonObject detail = api("/course_detail_code", "media_id", mediaId).getAsJsonObject("data");
        CourseVideoActivity course = open(opened);

        assertEquals(str(detail.get("course_media"), "media_name"), text(course, R.id.title_text));
        // The VideoView must be given exactly the url the server lists for this media.
        assertEquals(str(detail.get("course_media"), "url"), shadowOf((VideoView) course.findViewById(R.id.video_view)).getVideoURIString());
        assertEquals("收藏", text(course, R.id.tv_collect));
        // details: the description and the chapters with their media
        assertEquals(str(detail.get("course"), "course_info"), text(course, R.id.tv_course_detail));
        JsonArray chapters = detail.getAsJsonArray("chapter_list");
        ExpandableListView catalogue = course.findViewById(R.id.expandableListView);
        ExpandableListAdapter media = catalogue.getExpandableListAdapter();
        // Group 1 and its child 0 are read below, so the course needs at least two chapters and a
        // non-empty second one.
        assertEquals(chapters.size(), media.getGroupCount());
        assertEquals(str(chapters.get(1), "chapter_name"),
                ((TextView) media.getGroupView(1, false, null, catalogue)).getText().toString());
        JsonArray second = chapters.get(1).getAsJsonObject().getAsJsonArray("media_list");
        assertEquals(second.size(), media.getChildrenCount(1));
        assertEquals(str(second.get(0), "media_name"),
                ((TextView) media.getChildView(1, 0, false, null, catalogue)).getText().toString());
        // recommended courses and comments
        course.findViewById(R.id.tab_recom).performClick();
        // Idling the main looper runs whatever the tab click queued before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView recom = course.findViewById(R.id.course_recom_list);
        assertTrue(recom.isShown());
        assertFalse(catalogue.isShown());
        assertEquals(detail.getAsJsonArray("course_Recommend").size(), recom.getAdapter().getCount());
        assertEquals(str(detail.getAsJsonArray("course_Recommend").get(0), "course_name"),
                ((Course_Recommend) recom.getAdapter().getItem(0)).getCourse_name());
        course.findViewById(R.id.tab_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView comments = course.findViewById(R.id.reply_list);
        assertTrue(comments.isShown());
        assertEquals(detail.getAsJsonArray("comment_list").size(), comments.getAdapter().getCount());

        // collecting: the control follows the server's state, the course is in the collection
        course.findViewById(R.id.tv_collect).performClick();
        // course is reassigned later, so the lambda needs an effectively final copy of the current
        // screen.
        final CourseVideoActivity first = course;
        waitFor(() -> "已收藏".equals(text(first, R.id.tv_collect)));
        // A new user has collected and watched only this media, so it must be entry 0 of page 1 in
        // both /mycollect and /user_learn.
        assertEquals(mediaId, str(api("/mycollect", "uid", uid, "page", "1").getAsJsonArray("data").get(0), "media_id"));
        assertEquals(mediaId, str(api("/user_learn", "uid", uid, "page", "1").getAsJsonObject("data")
                .getAsJsonArray("lists").get(0), "media_id"));

        // a comment: an empty one is refused, a written one is stored and listed on reopening
        course.findViewById(R.id.replay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText("讲得很清楚，谢谢老师");
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Entry 0 of comment_list must be the comment just posted.
        assertEquals("讲得很清楚，谢谢老师", str(api("/course_detail_code", "media_id", mediaId).getAsJsonObject("data")
                .getAsJsonArray("comment_list").get(0), "content"));
        // Rebuilding from the same Intent shows what the server stored, not what the old screen
        // held in memory.
        course = open(opened);
        comments = course.findViewById(R.id.reply_list);
        assertEquals("讲得很清楚，谢谢老师", ((Comment_list) comments.getAdapter().getItem(0)).getContent());
        assertEquals("已收藏", text(course, R.id.tv_collect));

        // another media of the catalogue plays
        catalogue = course.findViewById(R.id.expandableListView);
        // The row from getChildView is clicked directly, so that row view itself must carry the
        // click handling.
        catalogue.getExpandableListAdapter().getChildView(1, 0, false, null, catalogue).performClick();
        final CourseVideoActivity shown = course;
        waitFor(() -> str(second.get(0), "media_name").equals(text(shown, R.id.title_text)));
        assertEquals(str(second.get(0), "url"), shadowOf((VideoView) course.findViewById(R.id.video_view)).getVideoURIString());

        // a comment answered with a web page closes the progress dialog
        String real = ServiceUrlManager.COURSE_COMMENT;
        // Only this static is swapped, so only the comment request goes to the page under the
        // api.base.url base.
        ServiceUrlManager.COURSE_COMMENT = System.getProperty("api.base.url") + "/page/1";
        try {
            course.findViewById(R.id.replay).performClick();
            dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText("再来一条");
            dialog.findViewById(R.id.dialog_comment_bt).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            waitFor(() -> !progressShown());
        } finally {
            // Restored in finally, so a failed assertion does not leave the swapped URL for other
            // tests sharing the static.
            ServiceUrlManager.COURSE_COMMENT = real;
        }
    }
}
