/*
 * Checks sharing from two places: the week card on the data tab and the card behind
 * CourseCompleteActivity's share button. Each test logs in through DataAreaTestCase, records a
 * training, opens the dialog, then reads the latest toast, the latest dialog and the picture file
 * written under ShareImageUtils' paths. A target app counts as installed only after install()
 * registers its package, so each test sets that up itself. The failure paths are a missing app, a
 * guest user, a card file that cannot be written, a server without the record and a screen left
 * before its card arrives.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.ShareImageUtils;
import com.fenvatia.fastfitness.ui.activity.course.CourseCompleteActivity;
import com.fenvatia.fastfitness.ui.dialog.LoadingDialog;
import com.fenvatia.fastfitness.ui.dialog.MessageDialog;
import com.fenvatia.fastfitness.ui.share.ShareDialog2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends DataAreaTestCase {

    /**
     * Registers the package with Robolectric's shadow package manager, so lookups by that name
     * find it; nothing is launched.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Drawable image(Dialog dialog) {
        // Both share dialogs show their card in an ImageView with this id, so one helper serves
        // the week card and the course card.
        return ((ImageView) dialog.findViewById(R.id.iv_share_walk)).getDrawable();
    }

    /** Taps a button of the dialog and lets the share (compression, Umeng's answer) finish. */
    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Logged in, with a training of last week on the server; the week card's dialog opened. */
    private Dialog openWeekCard() {
        openDataTab();
        login("{\"id\":7,\"phoneNo\":\"13812345678\"}");
        openCourse(102);
        // One 450 s run at 08:00 on Monday of last week.
        complete(102, LAST_WEEK + 8 * 3600, 450);
        click(R.id.img_share);
        advance(500);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void weekCardSharesToInstalledAppsAndTheShareSheet() {
        Dialog dialog = openWeekCard();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        // The card is a generated bitmap, not a resource drawable.
        assertTrue(image(dialog) instanceof BitmapDrawable);

        tap(dialog, R.id.layout_qq);
        // Without com.tencent.mobileqq installed, the share stops with a not-installed toast and
        // the dialog closes.
        assertEquals("没有安装该应用", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        install("com.tencent.mobileqq");
        click(R.id.img_share);
        advance(500);
        // The first dialog is gone, so a fresh one is opened and taken.
        tap(ShadowDialog.getLatestDialog(), R.id.layout_qq);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A successful share writes the week card to its file, which must not be empty.
        assertTrue(new File(ShareImageUtils.getWeekSharePicPath()).length() > 0);
        // The loading dialog shown during the share is the latest dialog and is hidden once the
        // share ends.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(R.id.img_share);
        advance(500);
        tap(ShadowDialog.getLatestDialog(), R.id.more_tv);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share sheet gets the same week picture as a content URI under the app's file
        // provider, not as a file path.
        assertEquals(Uri.parse("content://com.fenvatia.fastfitness.fileprovider/share_images/shareWeekDataPic.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void guestIsAskedToLogInBeforeSharingTheWeek() {
        openDataTab();
        click(R.id.img_share);
        advance(500);
        // A guest gets a message dialog instead of the share dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unsavableCardEndsTheLoading() {
        Dialog dialog = openWeekCard();
        install("com.tencent.mobileqq");
        // a folder where the card's file goes: the picture cannot be written
        assertTrue(new File(ShareImageUtils.getWeekSharePicPath()).mkdirs());
        tap(dialog, R.id.layout_qq);
        // Even when writing fails, the loading dialog ends hidden and no success toast appears.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseCompleteCardHasDataAndSignTabs() {
        openDataTab();
        login("{\"id\":7,\"realName\":\"小明\"}");
        openCourse(102);
        // The start time is now, in seconds, so the run belongs to today.
        CourseCompleteActivity done = complete(102, (int) (System.currentTimeMillis() / 1000), 450);
        done.findViewById(R.id.share_tv).performClick();
        idle();
        // the dialog shows up with its card only, so no tab can be tapped before the data arrive
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
        advance(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog2 && dialog.isShowing());
        Drawable dataCard = image(dialog);
        assertTrue(dataCard instanceof BitmapDrawable);

        tap(dialog, R.id.share_exercise_sign_tv);
        // The sign tab swaps which image view is visible and puts a different drawable in the card
        // view.
        assertTrue(shown(dialog.findViewById(R.id.share_exercise_sign_iv)));
        assertFalse(shown(dialog.findViewById(R.id.share_exercise_data_iv)));
        assertNotSame(dataCard, image(dialog));

        install("com.tencent.mm");
        // With com.tencent.mm installed, the wechat button shares the sign card, written to its
        // own file.
        tap(dialog, R.id.layout_wechat);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(ShareImageUtils.getSignSharePicPath()).length() > 0);
    }

    @Test
    public void courseCardThatCannotBeLoadedSaysSo() {
        openDataTab();
        login("{\"id\":7,\"realName\":\"小明\"}");
        openCourse(102);
        CourseCompleteActivity done = complete(102, (int) (System.currentTimeMillis() / 1000), 450);
        // the server no longer has the training
        SERVER.get().clear();
        done.findViewById(R.id.share_tv).performClick();
        advance(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
        // A card that cannot be loaded gives the generic error toast and no share dialog.
        assertEquals("出错了，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseCardArrivingAfterTheScreenIsLeftIsNotShown() {
        openDataTab();
        login("{\"id\":7,\"realName\":\"小明\"}");
        openCourse(102);
        CourseCompleteActivity done = complete(102, (int) (System.currentTimeMillis() / 1000), 450);
        done.findViewById(R.id.share_tv).performClick();
        idle();
        // The screen is finished before the 500 ms pass, so the card that arrives afterwards is
        // not shown.
        done.finish();
        advance(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
    }
}
