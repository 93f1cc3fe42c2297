/*
 * Drives the account screen reached from settings under Robolectric. A phone-login user (id 7,
 * from USER) sees a masked number, can open the React Native reset-password screen, and logs out.
 * A loginType 5 user who logs in while settings is already open sees the real name and no reset
 * row. Logout is checked against the UserSession singleton, the ConfigPrefs uid, the UserInfo row,
 * the course and train tables and the settings rows. The tests rely on SettingTestCase for opening
 * settings and on its click, which idles the main looper after each tap.
 */
package com.fenvatia.fastfitness.setting;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.react.LoginModule;
import com.fenvatia.fastfitness.db.DBHelper;
import com.fenvatia.fastfitness.db.UserInfoDao;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;
import com.fenvatia.fastfitness.ui.activity.ResetPasswdActivity;
import com.fenvatia.fastfitness.ui.base.BaseModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends SettingTestCase {

    @Test
    public void accountShowsPhoneOpensResetPasswordAndLogsOutToGuest() throws Exception {
        Activity settings = openSettings(true);
        DBHelper db = DBHelper.getInstance(settings);
        // Seeds one course row and one training row, so the zero total checked after logout proves
        // that logout empties both tables.
        CourseInfo course = new CourseInfo();
        course.setCourseId(3);
        db.getDao(CourseInfo.class).create(course);
        db.getDao(TrainInfo.class).create(new TrainInfo());
        click(settings, R.id.account_rl);
        Activity account = next(settings);
        assertEquals("手机号", ((TextView) account.findViewById(R.id.name_title_tv)).getText().toString());
        // The expected mask keeps the first three and last three digits of USER's 13800001234 and
        // replaces the middle five with asterisks.
        assertEquals("138*****234", ((TextView) account.findViewById(R.id.username_tv)).getText().toString());

        click(account, R.id.reset_passwd_rl);
        ResetPasswdActivity reset = next(account);
        // The reset screen puts a ReactRootView as the first child of the content frame, and its
        // JS module name tells which JavaScript screen it runs.
        ReactRootView root = (ReactRootView) ((android.view.ViewGroup) reset.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("reset_passwd", root.getJSModuleName());

        // An empty anonymous BaseModel subclass is enough to reach getService. Id 7 is the user
        // that USER logs in, so exactly one row exists before logout.
        UserInfoDao users = new BaseModel() {}.getService(settings, UserInfoDao.class);
        assertEquals(1, users.queryById(7).blockingFirst().size());
        // Logout must finish the account activity, clear the session and uid, delete the user row
        // and both seeded tables, and switch settings back to the guest layout.
        click(account, R.id.logout_rl);
        assertTrue(account.isFinishing());
        assertNull(UserSession.getInstance().getUserInfo());
        assertEquals(0, ConfigPrefs.getUid());
        assertTrue(users.queryById(7).blockingFirst().isEmpty());
        assertEquals(0, db.getDao(CourseInfo.class).countOf() + db.getDao(TrainInfo.class).countOf());
        assertEquals(View.GONE, settings.findViewById(R.id.account_rl).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.not_login_ll).getVisibility());
    }

    @Test
    public void weChatAccountShowsItsNameAndNoPasswordReset() {
        Activity settings = openSettings(false);
        // Logging in while settings is open and then idling must make settings show the account
        // row without being reopened.
        this.<LoginModule>module("LoginModule").loginSuccess("{\"userinfo\":{\"id\":8,\"realName\":\"微信用户\",\"loginType\":5}}");
        idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.account_rl).getVisibility());
        click(settings, R.id.account_rl);
        Activity account = next(settings);
        assertEquals("微信账号", ((TextView) account.findViewById(R.id.name_title_tv)).getText().toString());
        assertEquals("微信用户", ((TextView) account.findViewById(R.id.username_tv)).getText().toString());
        // Unlike the phone login in the test above, this account type gets no password reset row.
        assertEquals(View.GONE, account.findViewById(R.id.reset_passwd_rl).getVisibility());
    }
}
