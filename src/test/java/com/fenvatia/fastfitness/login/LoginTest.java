/*
 * Drives the login screen and the two React Native modules it uses, LoginModule and
 * ClientConfigModule, through SettingTestCase helpers against the stub server. Most tests open the
 * login screen from a guest's data tab. They then call module methods directly with a Callback
 * that records each reply's arguments, so the answers can be compared in order. They check what a
 * successful login stores, that non-JSON login text stores nothing, and how third-party login
 * depends on installed packages. They also check what the config module answers and the login
 * prompts on the data tab.
 */
package com.fenvatia.fastfitness.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.StubServerRule;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.react.ClientConfigModule;
import com.fenvatia.fastfitness.common.react.LoginModule;
import com.fenvatia.fastfitness.db.UserInfoDao;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;
import com.fenvatia.fastfitness.setting.SettingTestCase;
import com.fenvatia.fastfitness.ui.activity.LoginActivity;
import com.fenvatia.fastfitness.ui.activity.WebActivity;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.fastfitness.ui.dialog.LoginTipDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends SettingTestCase {
    /**
     * Each Callback call appends its arguments as one list, so index 0 is the first reply in a
     * test.
     */
    private final List<List<Object>> replies = new ArrayList<>();
    private final Callback reply = args -> replies.add(Arrays.asList(args));

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Kept so a test can still read the data tab after the login screen has finished.
     */
    private Activity main;

    /** Opens the login screen from the data tab of a guest. */
    private Activity openLogin() {
        main = openDataTab(false);
        // Tapping the not-logged-in area starts the login activity, and next builds it from the
        // recorded intent.
        click(main, R.id.not_login_ll);
        return next(main);
    }

    @Test
    public void loginScreenHostsLoginPageAndClosesAfterLoginStoresTheUser() {
        Activity login = openLogin();
        // The login screen's content is a React root view, and its module name is the JS page it
        // hosts.
        ReactRootView root = (ReactRootView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("login_page", root.getJSModuleName());
        // With USER the screen is expected to finish, and uid 7 is stored in ConfigPrefs. The
        // session gets the user, the user table gets a row carrying the phone number, and the data
        // tab still open in main shows the name.
        this.<LoginModule>module("LoginModule").loginSuccess(USER);
        // Runs the posted finish and UI updates before they are checked.
        idle();
        assertTrue(login.isFinishing());
        assertEquals(7, ConfigPrefs.getUid());
        assertEquals("小明", UserSession.getInstance().getUserInfo().getRealName());
        assertEquals("13800001234", new BaseModel() {}.getService(app(), UserInfoDao.class).queryById(7).blockingFirst().get(0).getPhoneNo());
        assertEquals("小明", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void loginTextThatIsNotJsonStoresNothing() {
        Activity login = openLogin();
        try {
            // Text that is not JSON makes loginSuccess throw fastjson's JSONException; the test
            // fails if the call returns normally.
            this.<LoginModule>module("LoginModule").loginSuccess("登录成功");
            fail();
        } catch (JSONException expected) {
        }
        // Even after pending main-looper work runs, nothing is stored: uid 0, no session user and
        // an empty user table.
        idle();
        assertFalse(login.isFinishing());
        assertEquals(0, ConfigPrefs.getUid());
        assertNull(UserSession.getInstance().getUserInfo());
        assertEquals(0, (int) new BaseModel() {}.getService(app(), UserInfoDao.class).queryCount().blockingFirst());
    }

    @Test
    public void thirdLoginAnswersWithTypeCodeAndUserOrSaysTheAppIsMissing() {
        openLogin();
        LoginModule module = module("LoginModule");
        // With neither package installed, types 1 and 2 send no reply and show the missing-app
        // toast instead.
        module.thirdLogin(1, reply);
        idle();
        assertTrue(replies.isEmpty());
        assertEquals("没有安装该应用", ShadowToast.getTextOfLatestToast());
        module.thirdLogin(2, reply);
        idle();
        assertTrue(replies.isEmpty());

        // Installing the two packages lets types 1 and 2 reply. Type 3 is only called after both
        // are installed, so this test does not show whether it checks for a package.
        for (String name : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
        module.thirdLogin(1, reply);
        module.thirdLogin(2, reply);
        module.thirdLogin(3, reply);
        idle();
        // The stub's answers embed the configured app id or key in each field, so each reply can
        // be matched to its type.
        String wx = "WEIXIN-YOUR_WEIXIN_APP_ID", qq = "QQ-YOUR_QQ_APP_ID", wb = "SINA-YOUR_WEIBO_APP_KEY";
        // thirdLogin(1) answers with code 5 and thirdLogin(2) with 6. thirdLogin(3) answers with
        // 4, null where the others have a union id, and an id in the openid's place.
        assertEquals(Arrays.asList(5, "token-" + wx, "unionid-" + wx, "openid-" + wx, "https://avatar.example/" + wx + ".jpg", "name-" + wx), replies.get(0));
        assertEquals(Arrays.asList(6, "token-" + qq, "unionid-" + qq, "openid-" + qq, "https://avatar.example/" + qq + ".jpg", "name-" + qq), replies.get(1));
        assertEquals(Arrays.asList(4, "token-" + wb, null, "id-" + wb, "https://avatar.example/" + wb + ".jpg", "name-" + wb), replies.get(2));
    }

    @Test
    public void thirdLoginTakesAnAppUninstalledWithItsDataKeptAsMissing() {
        openLogin();
        // After deletePackage the package manager no longer reports the package, and type 1 again
        // answers only with the toast.
        shadowOf(app().getPackageManager()).deletePackage("com.tencent.mm");
        this.<LoginModule>module("LoginModule").thirdLogin(1, reply);
        idle();
        assertTrue(replies.isEmpty());
        assertEquals("没有安装该应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clientConfigGivesTokensPhoneEncryptedPasswordAndPages() throws Exception {
        openLogin();
        ClientConfigModule config = module("ClientConfigModule");
        config.getToken("7", reply);
        config.getSendCodeToken("token", "13800001234", reply);
        config.getPhone(reply);
        config.getPwd("密码secret", reply);
        // Both tokens are checked only for shape: 32 lowercase hex characters.
        assertTrue(replies.get(0).get(0).toString().matches("[0-9a-f]{32}"));
        assertTrue(replies.get(1).get(0).toString().matches("[0-9a-f]{32}"));
        // Before any login, getPhone answers an empty string.
        assertEquals("", replies.get(2).get(0));
        // The stub server decrypts the answer to show that the password, non-ASCII part included,
        // round-trips.
        assertEquals("密码secret", StubServerRule.get().decryptPassword((String) replies.get(3).get(0)));
        this.<LoginModule>module("LoginModule").loginSuccess(USER);
        // After USER, getPhone gives the phone number, 13800001234.
        config.getPhone(reply);
        this.<LoginModule>module("LoginModule").loginSuccess("{\"userinfo\":{\"id\":9,\"userName\":\"runner\"}}");
        // This user has no phone field, and getPhone answers with the user name, runner, instead.
        config.getPhone(reply);
        assertEquals(Arrays.asList("13800001234", "runner"), Arrays.asList(replies.get(4).get(0), replies.get(5).get(0)));

        // Each page call is expected to start WebActivity with the page's address in the webUrl
        // extra.
        config.toUserAgreement();
        assertPage("https://www.vendor.example/agreement/");
        config.toTermsService();
        assertPage("https://www.vendor.example/privacy.html");
    }

    @Test
    public void passwordIsAnsweredWhenNoKeyIsStored() {
        openLogin();
        // The key fetched at start did not come.
        ConfigPrefs.setPuKey("");
        this.<ClientConfigModule>module("ClientConfigModule").getPwd("secret", reply);
        // With no stored key, getPwd still replies exactly once, with an empty string, rather than
        // staying silent.
        assertEquals(Arrays.asList(Arrays.asList("")), replies);
    }

    private void assertPage(String url) {
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("webUrl"));
    }

    @Test
    public void loginPromptsOfTheDataTabAndLoginTip() {
        Activity main = openDataTab(false);
        // On a guest's data tab, the share button shows a dialog asking the user to log in first,
        // and its yes button closes it.
        click(main, R.id.img_share);
        Dialog required = ShadowDialog.getLatestDialog();
        assertEquals("您还未登陆，请先登陆后再进行分享", ((TextView) required.findViewById(R.id.txtDlgShowMsg)).getText().toString());
        required.findViewById(R.id.txtDlgBtnYes).performClick();
        assertFalse(required.isShowing());

        // Cleared so that only what the tip dialog starts is read below.
        shadowOf(main).clearNextStartedActivities();
        // Cancel closes the tip and starts nothing; login closes it and starts LoginActivity.
        for (int button : new int[]{R.id.cancel_tv, R.id.login_tv}) {
            LoginTipDialog tip = new LoginTipDialog(main);
            tip.show();
            tip.findViewById(button).performClick();
            assertFalse(tip.isShowing());
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(button == R.id.login_tv ? LoginActivity.class.getName() : null,
                    started == null ? null : started.getComponent().getClassName());
        }
    }
}
