/*
 * Covers LoginActivity and its code and registration screens against the stub server. open
 * optionally stores privacy agreement in the "user" store and releases AccountManager before
 * building the screen. loginToHome treats a nickname change in UserSession as the sign that login
 * finished, then expects HomeActivity to start and the login screen to finish. Phone numbers are
 * generated per call, so the stub's per-phone records such as registration and sent codes do not
 * collide between runs.
 */
package com.zenroro.club.sv.login.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.huiyan.chat.R;
import com.zenroro.club.sv.account.manager.AccountManager;
import com.zenroro.club.sv.common.utils.PreferenceStore;
import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.home.activity.HomeActivity;
import com.zenroro.club.sv.live.activity.BannerWebViewActivity;
import com.zenroro.club.sv.session.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;
import stubserver.LoginPaths;
import stubserver.Waits;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.ensureStarted();
    }

    private LoginActivity open(boolean agreed) {
        if (agreed) {
            // Without this stored flag the privacy dialog opens together with the screen, and
            // login buttons stay blocked until the user agrees.
            PreferenceStore.getInstance(app, "user").put("user_privacy", true);
        }
        AccountManager.getInstance().release(); // as an earlier login screen's onDestroy would
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the login handler's number prefetch
        return login;
    }

    /** Clicks the view and returns the class of the screen it opened, or null. */
    private static Class<?> click(Activity activity, int id) {
        // getNextStartedActivity takes the intent off the queue, so each call sees only what its
        // own click started, or null.
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    private static String phone() {
        // Builds 139 followed by eight digits taken from nanoTime modulo 100000000. For example,
        // nanoTime 123456789012 gives 13956789012.
        return String.format("139%08d", System.nanoTime() % 100000000);
    }

    private static void loginToHome(Activity login, int id, String nickname) {
        // Login goes through the server, so the click itself starts nothing. Home is started only
        // after the reply has set the nickname.
        assertNull(click(login, id));
        Waits.until(() -> nickname.equals(UserSession.getInstance().getNickname()));
        assertEquals(HomeActivity.class, shadowOf(shadowOf(login).getNextStartedActivity()).getIntentClass());
        assertTrue(login.isFinishing());
    }

    @Test
    public void privacyDialogBlocksLoginUntilAgreedAndTheAgreementIsStored() {
        LoginActivity login = open(false);
        for (int id : new int[] {R.id.login_btn, R.id.tv_qita_login, R.id.login_wechat}) {
            // The dialog is already showing from open(false). Cancelling hides it, and each
            // blocked login button shows it again without starting anything.
            ShadowDialog.getLatestDialog().findViewById(R.id.privacy_cancel).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(click(login, id));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // Registration opens even before agreement.
        assertEquals(RegActivity.class, click(login, R.id.login_reg));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(CodeLoginActivity.class, click(login, R.id.tv_qita_login));
        // After agreeing, a newly opened login screen shows no new dialog, so the latest dialog is
        // still the one that was agreed to.
        open(false);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void onePassLoginWithTheSimNumberReachesHome() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String phone = phone();
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(phone);
        // The expected nickname is the fixed prefix plus the last four digits: for 13956789012,
        // substring(7) gives 9012.
        loginToHome(open(true), R.id.login_btn, "用户" + phone.substring(7));
        assertEquals(phone, UserSession.getInstance().getPhone());
    }

    @Test
    public void withoutASimNumberOnePassFallsBackToCodeLoginAndBackQuits() {
        LoginActivity login = open(true);
        // No SIM number is set here, so one-pass login falls back to the code login screen. Back
        // on the login screen then finishes it and kills the process.
        assertEquals(CodeLoginActivity.class, click(login, R.id.login_btn));
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void agreementLinksAndCustomerServiceOpenTheirWebPages() {
        LoginActivity login = open(false);
        // Holds one URL and one title per link, at indexes 2i and 2i+1, in the order of links.
        String[] pages = {"http://news.app.example/?p=2405", "用户注册协议", "http://news.app.example/?p=2408", "用户隐私政策",
                ServerConfig.getServiceUrl(), "联系客服"};
        int[] links = {R.id.agreementleft, R.id.tv_privacy, R.id.tv_customer};
        for (int i = 0; i < links.length; i++) {
            login.findViewById(links[i]).performClick();
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(BannerWebViewActivity.class, shadowOf(page).getIntentClass());
            assertEquals(pages[2 * i], page.getStringExtra("hall_master_data"));
            assertEquals(pages[2 * i + 1], page.getStringExtra("title"));
        }
    }

    @Test
    public void wechatAndHuaweiLoginWorkWhenTheirAppsAreInstalled() {
        LoginActivity login = open(true);
        // The Huawei button stays hidden and the WeChat button only toasts until the matching
        // packages are installed.
        assertEquals(View.GONE, login.findViewById(R.id.login_huawei).getVisibility());
        assertNull(click(login, R.id.login_wechat));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        for (String name : new String[] {"com.tencent.mm", "com.huawei.hwid"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Clears the session so that the nickname wait cannot be met by an earlier login.
        UserSession.getInstance().reset();
        loginToHome(login, R.id.login_wechat, "微信用户");
        // A new screen is opened because the Huawei button's visibility is decided when the screen
        // is created.
        login = open(true);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_huawei).getVisibility());
        loginToHome(login, R.id.login_huawei, "华为用户");
    }

    /** Has a code texted to the phone and enters it with the suffix. */
    private static void enterCode(CodeLoginActivity screen, String phone, String codeSuffix) {
        ((EditText) screen.findViewById(R.id.code_phone)).setText(phone);
        // Clears the earlier toast so that the wait sees this send's confirmation and not one left
        // over from a previous send.
        ShadowToast.reset();
        screen.findViewById(R.id.code_send).performClick();
        Waits.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.code_code)).setText(LoginPaths.sentCode(phone) + codeSuffix);
    }

    private static void refused(CodeLoginActivity screen, String toast) {
        // A refused code starts nothing; the refusal only arrives as a toast after the reply.
        assertNull(click(screen, R.id.code_submit));
        Waits.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeLoginNeedsTheTextedCode() {
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        String phone = phone();
        // The suffix 9 makes the entered code differ from the one sent, so the server refuses it.
        // An empty suffix then enters the exact code.
        enterCode(screen, phone, "9");
        refused(screen, "验证码错误");
        enterCode(screen, phone, "");
        loginToHome(screen, R.id.code_submit, "用户" + phone.substring(7));
    }

    @Test
    public void registrationLogsTheNewAccountInOncePerPhone() {
        RegActivity screen = Robolectric.buildActivity(RegActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.code_nickname)).setText("小明");
        String phone = phone();
        enterCode(screen, phone, "");
        loginToHome(screen, R.id.code_submit, "小明");
        // A second registration with the same phone is refused with the already-registered toast.
        enterCode(screen, phone, "");
        refused(screen, "该手机号已注册，请直接登录");
    }
}
