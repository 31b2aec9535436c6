/*
 * Robolectric tests of the personal-info screen, reached as a user would: My tab, then settings,
 * then its row, each activity built from the Intent the previous tap started. The field test edits
 * every field through its own UI and waits for each success toast. Text goes through
 * ModifyActivity, sex through a dialog, the address through three NumberPicker columns and the
 * occupation through a list. It then checks the server's /user record and the screens after
 * reloading. The avatar test feeds camera, album and crop results back with
 * ShadowActivity.receiveResult and checks the uploaded picture by its pixels, which native
 * graphics mode keeps real.
 */
package com.obronix.cn;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.login.ModifyActivity;
import com.obronix.cn.activity.setting.MySettingActivity;
import com.obronix.cn.activity.setting.OccupationActivity;
import com.obronix.cn.activity.setting.PerInfoActivity;
import com.obronix.cn.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22 personal info: each field edited, saved by the server and shown after; the avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerInfoTest extends AppTestBase {

    /** The personal info screen as My tab, settings and its 个人信息 row open it. */
    private static PerInfoActivity openPerInfo(MainActivity main) throws Exception {
        // The profile must be loaded first, because the settings entry passes the loaded User to
        // the next screen.
        MyTabTest.waitForProfile(main);
        Activity settings = Robolectric.buildActivity(MySettingActivity.class, tap(main.findViewById(R.id.my_setting))).setup().get();
        return Robolectric.buildActivity(PerInfoActivity.class, tap(settings.findViewById(R.id.per_info))).setup().get();
    }

    /** The signed-in user as the server holds it. */
    private static JsonObject user(String uid) throws Exception {
        // api answers with a Gson object, and the user record sits under the key "user".
        return api("/user", "uid", uid).getAsJsonObject("user");
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest toast text is compared. Resetting afterwards stops the next wait for
                // the same text from being met by this old toast.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
    }

    /** Types the text into ModifyActivity, opened by the row, and saves. */
    private static void modify(PerInfoActivity perInfo, int row, String title, String text) throws Exception {
        Intent opened = tap(perInfo.findViewById(row));
        // The row gives ModifyActivity its title through the extra TITLE, so this check shows the
        // intended row was tapped.
        assertEquals(title, opened.getStringExtra("TITLE"));
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, opened).setup().get();
        ((EditText) modify.findViewById(R.id.modify_ed_signature)).setText(text);
        // Saving goes to the server; the success toast is what marks it as done.
        modify.findViewById(R.id.modify_save).performClick();
        waitForToast("修改成功");
    }

    @Test
    public void eachFieldIsSavedAndShownAfter() throws Exception {
        // A fresh user keeps these edits off user 1, whose profile MyTabTest checks.
        String uid = newUser();
        signIn(uid);
        ActivityController<MainActivity> main = MyTabTest.openMyTab();
        PerInfoActivity perInfo = openPerInfo(main.get());

        modify(perInfo, R.id.per_info_name, "昵称", "阿码");
        modify(perInfo, R.id.per_info_signature, "个性签名", "坚持每天写代码");

        perInfo.findViewById(R.id.per_info_sex).performClick();
        // The second option, 女, is stored by the server as sex 2, as the check further down shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_sex_02).performClick();
        assertEquals("女", text(perInfo, R.id.sex));
        waitForToast("修改成功");

        // the city picker: 浙江省, 杭州市, 西湖区, turned as a finger would, then 确定
        perInfo.findViewById(R.id.per_info_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        // collect walks the dialog tree depth first, so the columns are listed in tree order. Here
        // that is taken to be province, city, district.
        Button confirm = collect(picker.getWindow().getDecorView(), columns);
        // Columns are turned in order, each through its change listener, so every later name is
        // looked up among the displayed values as they stand after the earlier turn.
        turn(columns.get(0), "浙江省");
        turn(columns.get(1), "杭州市");
        turn(columns.get(2), "西湖区");
        confirm.performClick();
        // The shown address joins the three names with single spaces.
        assertEquals("浙江省 杭州市 西湖区", text(perInfo, R.id.tv_address));
        waitForToast("修改成功");

        final Activity occupations = Robolectric.buildActivity(OccupationActivity.class,
                tap(perInfo.findViewById(R.id.per_info_Occupation))).setup().get();
        final ListView list = (ListView) occupations.findViewById(R.id.occ_list);
        // The wait needs at least three rows laid out, because the third row, index 2, is the one
        // expected to read 后端工程师.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 2;
            }
        });
        View row = list.getChildAt(2);
        assertEquals("后端工程师", ((TextView) row.findViewById(R.id.tvName)).getText());
        // The click goes to the name text inside the row, and that click is what saves the
        // occupation.
        row.findViewById(R.id.tvName).performClick();
        waitForToast("修改成功");

        // These values come straight from the server, not from any screen, so they prove each edit
        // was saved there.
        JsonObject saved = user(uid);
        assertEquals("阿码", saved.get("nickname").getAsString());
        assertEquals("坚持每天写代码", saved.get("message").getAsString());
        assertEquals(2, saved.get("sex").getAsInt());
        assertEquals("浙江省 杭州市 西湖区", saved.get("address").getAsString());
        assertEquals("后端工程师", saved.get("occupation").getAsString());

        // back on the My tab, and in personal info opened again
        main.pause().resume();
        final MainActivity my = main.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(my, R.id.tv_name).equals("阿码");
            }
        });
        assertEquals("后端工程师", text(my, R.id.tv_zhiye));
        assertEquals("简介：坚持每天写代码", text(my, R.id.tv_introduce));
        // xingbie_w is drawn for sex 2; MyTabTest expects xingbie for user 1.
        assertEquals(R.drawable.xingbie_w, shadowOf(((ImageView) my.findViewById(R.id.iv_xingbie)).getDrawable()).getCreatedFromResId());
        PerInfoActivity again = openPerInfo(my);
        assertEquals("阿码", text(again, R.id.nick_name));
        assertEquals("女", text(again, R.id.sex));
        assertEquals("后端工程师", text(again, R.id.tv_Occupation));
        assertEquals("浙江省 杭州市 西湖区", text(again, R.id.tv_address));
        assertEquals("坚持每天写代码", text(again, R.id.tv_signature));
    }

    @Test
    public void avatarFromCameraOrAlbumIsCroppedUploadedAndLoadedFromTheServer() throws Exception {
        String uid = newUser();
        signIn(uid);
        ActivityController<MainActivity> main = MyTabTest.openMyTab();
        final PerInfoActivity perInfo = openPerInfo(main.get());
        ShadowActivity screen = shadowOf(perInfo);

        // the camera writes its photo where it was told and hands back no data: that file is cropped
        perInfo.findViewById(R.id.per_info_icon).performClick();
        // The first avatar option is the camera, as the ACTION_IMAGE_CAPTURE check below confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_avatar_01).performClick();
        Intent camera = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is the Uri the screen told the camera to write to, so a crop of that same
        // Uri shows the screen fell back to it.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A null data Intent means the screen has to use the remembered photo Uri; the next
        // activity started for a result is the crop.
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo, screen.getNextStartedActivityForResult().intent.getData());
        // also when it hands back an intent without data
        screen.receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(photo, screen.getNextStartedActivityForResult().intent.getData());

        // the album hands back a picture of the media store: its file is cropped
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "pick.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserting into Robolectric's media store gives a content Uri. Its DATA column holds the
        // file path that the crop must get as a file Uri.
        Uri picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String file;
        try (Cursor row = media.query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The query returns just the one inserted row, and moveToFirst puts the cursor on it.
            row.moveToFirst();
            file = row.getString(0);
        }
        perInfo.findViewById(R.id.per_info_icon).performClick();
        // The second avatar option opens the album with ACTION_GET_CONTENT.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_avatar_02).performClick();
        Intent album = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The album hands back the content Uri, and the screen must turn it into the file path
        // read above.
        screen.receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));

        // the system crop screen is asked for a 330 x 330 crop and returns it as data
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(new File(file)), crop.getData());
        // outputX of 330 is checked as the requested crop width.
        assertEquals(330, crop.getIntExtra("outputX", 0));
        // a crop that returns no picture changes nothing
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("outputX", 330));
        // This result carries a Bitmap under "data", and that bitmap is what gets uploaded.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", solid(330, 330, Color.BLUE)));

        waitForToast("头像修改成功");
        String avatar = user(uid).get("avatar").getAsString();
        // The address must end in /upload/avatar_<uid>_<digits>.png, for example
        // avatar_7_<digits>.png for uid 7. Passing avatar as the message shows the real value on
        // failure.
        assertTrue(avatar, avatar.matches(".*/upload/avatar_" + uid + "_\\d+\\.png"));
        // the picture shown is the one the server now serves at that address
        final ImageView icon = (ImageView) perInfo.findViewById(R.id.user_icon);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getCurrent unwraps a wrapping drawable, so the wait ends once Glide has set a
                // bitmap instead of the placeholder.
                return icon.getDrawable().getCurrent() instanceof GlideBitmapDrawable;
            }
        });
        Bitmap loaded = ((GlideBitmapDrawable) icon.getDrawable().getCurrent()).getBitmap();
        // A blue centre pixel matches the crop's picture, which ties the shown image to the
        // upload.
        assertEquals(Color.BLUE, loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2));
        // back on the My tab, its header draws the new picture, not the placeholder, also when
        // Glide's memory cache doesn't have it
        Glide.get(perInfo).clearMemory();
        main.pause().resume();
        final ImageView header = (ImageView) main.get().findViewById(R.id.icon_header);
        // Pixel (10,10) must be blue, which rules out the placeholder even though the drawable
        // type already matches.
        waitFor(() -> header.getDrawable().getCurrent() instanceof GlideBitmapDrawable
                && ((GlideBitmapDrawable) header.getDrawable().getCurrent()).getBitmap().getPixel(10, 10) == Color.BLUE);
        // a crop that returns its picture as a file is uploaded too
        File cropped = FileUtil.saveBitmap(perInfo, "cropped.png", solid(330, 330, Color.RED));
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        waitForToast("头像修改成功");
        // A second upload must give the server a different avatar address from the first.
        assertTrue(!avatar.equals(user(uid).get("avatar").getAsString()));
    }

    private static Bitmap solid(int width, int height, int color) {
        // ARGB_8888 filled with one colour gives a bitmap whose every pixel reads back as that
        // colour in native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Gathers the dialog's pickers and returns its button. */
    private static Button collect(View view, List<NumberPicker> pickers) {
        // Pickers are added in tree order. Each non-null result overwrites found, so with two
        // buttons the later one in tree order is returned.
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
            return null;
        }
        if (view instanceof Button) {
            return (Button) view;
        }
        Button found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = collect(((ViewGroup) view).getChildAt(i), pickers);
                found = button != null ? button : found;
            }
        }
        return found;
    }

    /** Turns the picker to the shown name; the picker tells its listener as a fling would. */
    private static void turn(NumberPicker picker, String name) {
        // The old value is kept so the listener can be called with the real before-and-after pair.
        int old = picker.getValue();
        // The index in the displayed values is used as the picker value, which holds only when the
        // picker's minimum is 0.
        int value = Arrays.asList(picker.getDisplayedValues()).indexOf(name);
        assertTrue(name, value >= 0);
        // NumberPicker.setValue does not notify its listener, so the listener is taken from the
        // shadow and called directly.
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
        // Idling runs what the listener posted, such as refilling the next column.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
