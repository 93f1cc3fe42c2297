/*
 * Covers the user information screen opened from the settings name row. It tests editing the
 * nickname, sex, birthday, height and weight and saving them on back, changing the avatar from the
 * camera or the album, and the year wheel's limit on the birthday. Edits travel through dialog
 * fragments found by tag and through a NicknameActivity result that is fed back by hand. Saving is
 * checked on StubServerRule's profile for user 7 and in the local UserInfo row. Avatar tests write
 * a real PNG with ImageIO, so the upload has real image bytes to compress.
 */
package com.fenvatia.fastfitness.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.StubServerRule;
import com.fenvatia.fastfitness.common.wheelpicker.WheelPicker;
import com.fenvatia.fastfitness.db.UserInfoDao;
import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.fastfitness.logic.oss.upload.AvatarUploader;
import com.fenvatia.fastfitness.ui.activity.setting.NicknameActivity;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.library.util.UnixTimeHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInformationTest extends SettingTestCase {

    /**
     * Logs in as USER (id 7) first, so the screen opens with height 172, weight 60 and birthday
     * 19901215.
     */
    private Activity openUserInformation() {
        Activity settings = openSettings(true);
        click(settings, R.id.name_rl);
        return next(settings);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View dialog(Activity activity, String tag) {
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Clicks inside a dialog's view rather than the activity's window, then idles so the dialog's
     * callbacks run.
     */
    private void tap(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        idle();
    }

    private static WheelPicker wheel(View dialog, int id) {
        return dialog.findViewById(id);
    }

    /** Answers the permission request as the system does, through the activity's result dispatch. */
    private void answerPermissions(Activity activity, boolean granted) {
        // Reads the last permission request, so it must be called right after the click that
        // asked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // Granting on the application shadow as well means later permission checks by the
            // screen also succeed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The Activity method is hidden, so it is reached by reflection. It unpacks the intent
        // extras and calls onRequestPermissionsResult with the request code.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        idle();
    }

    /** A picture as the camera or the gallery leaves it. */
    private static byte[] photo(File file) throws Exception {
        // Writes a blank 400 by 300 RGB image. The bytes returned let a test check that the upload
        // differs from the file the camera left.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void editsAreShownAndSavedOnBack() {
        Activity info = openUserInformation();
        View root = info.getWindow().getDecorView();
        assertEquals("172cm", text(root, R.id.height_tv));
        assertEquals("60kg", text(root, R.id.weight_tv));

        click(info, R.id.nickname_rl);
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        // The screen starts the nickname editor for a result under request code 101. Robolectric
        // does not launch it, so the test builds it from the same intent.
        assertEquals(101, request.requestCode);
        Activity nickname = Robolectric.buildActivity(NicknameActivity.class, request.intent).setup().get();
        EditText name = nickname.findViewById(R.id.nickname_et);
        assertEquals("小明", name.getText().toString());
        name.setText("大明");
        click(nickname, R.id.save_tv);
        // The editor's result code and intent are delivered to the info screen by hand, as the
        // framework would after the editor finishes.
        shadowOf(info).receiveResult(request.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("大明", text(root, R.id.nickname_tv));

        click(info, R.id.sex_rl);
        View sex = dialog(info, "SexDialogFragment");
        // Sex is chosen on the shared id_height_wheel id. Position 1 shows as 女 and is sent to the
        // server as sex 2.
        wheel(sex, R.id.id_height_wheel).setSelectedItemPosition(1);
        tap(sex, R.id.sure_tv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("重要", text(confirm.getWindow().getDecorView(), R.id.txtDlgTitle));
        tap(confirm.getWindow().getDecorView(), R.id.txtDlgBtnYes);
        assertEquals("女", text(root, R.id.sex_tv));
        // After confirmation, the sex row stops being clickable, so sex can be set once only.
        assertFalse(info.findViewById(R.id.sex_rl).isClickable());

        click(info, R.id.age_rl);
        View age = dialog(info, "AgeDialogFragment");
        // The year wheel starts at 1918, so 1990 sits at position 72. Month and day are
        // zero-based: 15 December gives 11 and 14.
        assertEquals(1990 - 1918, wheel(age, R.id.id_year_wheel).getCurrentItemPosition());
        assertEquals(11, wheel(age, R.id.id_month_wheel).getCurrentItemPosition());
        assertEquals(14, wheel(age, R.id.id_day_wheel).getCurrentItemPosition());
        // Day position 9 is the 10th, so the birthday becomes 19901210, and the age label must
        // match calcAge of that date.
        wheel(age, R.id.id_day_wheel).setSelectedItemPosition(9);
        tap(age, R.id.sure_tv);
        assertEquals(String.valueOf(UnixTimeHelper.calcAge(19901210)), text(root, R.id.age_tv));

        click(info, R.id.height_rl);
        View height = dialog(info, "HeightDialogFragment");
        // The height wheel starts at 100 cm: 172 is position 72, and position 80 gives 180cm.
        assertEquals(72, wheel(height, R.id.id_height_wheel).getCurrentItemPosition());
        wheel(height, R.id.id_height_wheel).setSelectedItemPosition(80);
        tap(height, R.id.sure_tv);
        assertEquals("180cm", text(root, R.id.height_tv));

        click(info, R.id.weight_rl);
        View weight = dialog(info, "WeightDialogFragment");
        // The weight wheel starts at 3 kg: 60 is position 57, and position 62 gives 65kg.
        assertEquals(57, wheel(weight, R.id.id_height_wheel).getCurrentItemPosition());
        wheel(weight, R.id.id_height_wheel).setSelectedItemPosition(62);
        tap(weight, R.id.sure_tv);
        assertEquals("65kg", text(root, R.id.weight_tv));

        // Nothing is sent until back is pressed. Then the toast, the stub server profile and the
        // local row must all hold every edit.
        info.onBackPressed();
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject profile = StubServerRule.get().getProfile(7);
        assertEquals("大明", profile.getString("realName"));
        assertEquals(2, profile.getIntValue("sex"));
        assertEquals(180, profile.getIntValue("height"));
        assertEquals(19901210, profile.getIntValue("birthday"));
        // A delta of 0 requires the float weight to round-trip exactly.
        assertEquals(65f, profile.getFloatValue("lastWeight"), 0f);
        UserInfo stored = new BaseModel() {}.getService(info, UserInfoDao.class).queryById(7).blockingFirst().get(0);
        assertEquals("大明", stored.getRealName());
        assertEquals(19901210, stored.getBirthday());
        assertEquals(65f, stored.getLastWeight(), 0f);
    }

    @Test
    public void avatarFromCameraIsCompressedUploadedAndSaved() throws Exception {
        Activity info = openUserInformation();
        // The avatar row asks for permissions before it shows the camera and album choice.
        click(info, R.id.name_rl);
        answerPermissions(info, true);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txCamera);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the photo to the file behind the FileProvider uri (path "photos").
        File shot = new File(Environment.getExternalStorageDirectory(), "DCIM/fenvatia/" + output.getLastPathSegment());
        byte[] original = photo(shot);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog marks the compress-and-upload work, which runs off the main thread,
        // so the test waits for the dialog to close instead of idling.
        waitFor(() -> !loading.isShowing());

        info.onBackPressed();
        idle();
        String url = StubServerRule.get().getProfile(7).getString("avatarUrl");
        // The object key is the URL-decoded last path segment. It must sit under avatar/7/ in the
        // demo bucket.
        String key = URLDecoder.decode(url.substring(url.lastIndexOf('/') + 1), "UTF-8");
        assertTrue(url, url.startsWith("https://demo-bucket.") && key.startsWith("avatar/7/"));
        byte[] uploaded = StubServerRule.get().getObject(key);
        // The stored object must be non-empty, at most 200 KB and different from the PNG written,
        // which shows it was re-encoded before upload.
        assertTrue(uploaded.length > 0 && uploaded.length <= 200 * 1024 && !Arrays.equals(original, uploaded));
        assertEquals(url, new BaseModel() {}.getService(info, UserInfoDao.class).queryById(7).blockingFirst().get(0).getAvatarUrl());
    }

    @Test
    public void deniedCameraLeadsToSettingsAndFailedUploadSaysSo() throws Exception {
        Activity info = openUserInformation();
        click(info, R.id.name_rl);
        answerPermissions(info, false);
        Dialog denied = ShadowDialog.getLatestDialog();
        // A denied camera permission leads to a dialog whose confirm button opens this app's
        // system details page through a package: URI.
        assertEquals("需要相机权限才能拍照，请在设置中开启", text(denied.getWindow().getDecorView(), R.id.txtDlgShowMsg));
        tap(denied.getWindow().getDecorView(), R.id.txtDlgBtnYes);
        Intent appSettings = shadowOf(info).getNextStartedActivity();
        assertEquals("package:com.fenvatia.fastfitness", appSettings.getDataString());

        String bucket = AvatarUploader.bucketName;
        // bucketName is static, so it is swapped to make the upload fail and restored in finally,
        // which keeps other tests unaffected if an assertion throws.
        AvatarUploader.bucketName = "No Such Bucket";
        try {
            click(info, R.id.name_rl);
            answerPermissions(info, true);
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txAlbum);
            ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, album.intent.getAction());
            File picked = new File(info.getCacheDir(), "picked.png");
            photo(picked);
            // The album answer carries a file uri in the intent data, unlike the camera, which
            // writes to its own output uri.
            shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
            // A failed upload still closes the loading dialog and shows a generic error toast.
            assertEquals("出了点问题，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            AvatarUploader.bucketName = bucket;
        }
    }

    @Test
    public void ageDialogKeepsBirthInThePastWhenTheCurrentYearIsPicked() {
        Activity info = openUserInformation();
        click(info, R.id.age_rl);
        View age = dialog(info, "AgeDialogFragment");
        WheelPicker year = wheel(age, R.id.id_year_wheel);
        long t = SystemClock.uptimeMillis();
        // A long upward drag through three moves flings the year wheel to its last item, the
        // current year.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, -100000, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, -100000, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, -100000, 0));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) - 1918, year.getCurrentItemPosition());
        int month = wheel(age, R.id.id_month_wheel).getCurrentItemPosition();
        int day = wheel(age, R.id.id_day_wheel).getCurrentItemPosition();
        // The stored birthday is 15 December: the month comes back to this month, the day stays.
        assertEquals(now.get(Calendar.MONTH), month);
        assertEquals(Math.min(14, now.get(Calendar.DAY_OF_MONTH) - 1), day);
    }
}
