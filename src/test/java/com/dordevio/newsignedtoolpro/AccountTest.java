/*
 * Robolectric tests that drive account flows through the real screens. Each test opens
 * MineActivity, reaches a screen by clicking views, types into fields, then checks toasts, shown
 * text and LoginManager state. open and openScreen click a view, assert that the Intent it started
 * names the expected Activity, and then build and set up that Activity from the same Intent.
 * Requests go to the server behind UserHttpHelper's base address, and StubServers.lastCode
 * supplies the code issued for a phone. Each test registers a fresh phone, so accounts never
 * collide.
 */
package com.dordevio.newsignedtoolpro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevio.android.lib.mine.PersonalInfoActivity;
import com.dordevio.android.lib.mine.PhoneCheckActivity;
import com.dordevio.android.lib.mine.UserProtocolActivity;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.request.UserHttpHelper;
import com.dordevio.newsignedtoolpro.mine.MineActivity;
import com.dordevio.newsignedtoolpro.mine.MyForgetPwdActivity;
import com.dordevio.newsignedtoolpro.mine.MyLoginActivity;
import com.dordevio.newsignedtoolpro.mine.MyRegistActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Accounts, each job started from the mine page.
 */
public class AccountTest extends AppTestBase {

    /**
     * Seeded from the clock modulo 100000 so that runs start at different numbers; a seed of 12345
     * gives the first phone 13900012346.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    private MineActivity mMine;
    private String mPhone;

    @Before
    public void openMine() {
        // setup drives the Activity to resumed, so its views are laid out and clickable.
        mMine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // %08d pads the counter to eight digits, so every phone is 139 plus eight digits, eleven
        // in all.
        mPhone = "139" + String.format("%08d", NEXT.incrementAndGet());
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Reads the name label on MineActivity, which holds the login prompt text while logged out.
     */
    private String shownName() {
        return ((TextView) mMine.findViewById(R.id.mine_nick_name)).getText().toString();
    }

    /**
     * Taps the view and opens the screen that the tap started.
     */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        return openScreen(from, viewId, expected).get();
    }

    static <T extends Activity> ActivityController<T> openScreen(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        Intent intent = nextStarted(from);
        // Fails if the click started a different Activity.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the captured Intent so its extras reach the new screen. The controller is
        // returned so that a test can drive later lifecycle steps.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void waitFinishing(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Registration is reached through the login screen.
     */
    private MyRegistActivity registScreen() {
        MyLoginActivity login = open(mMine, R.id.mine_loginer_container, MyLoginActivity.class);
        return open(login, R.id.login_regist, MyRegistActivity.class);
    }

    /**
     * Does not wait; the caller checks the outcome, either a toast or the screen finishing.
     */
    static void register(MyRegistActivity regist, String phone, String pwd, String again) {
        type(regist, R.id.regist_phone, phone);
        type(regist, R.id.regist_pwd, pwd);
        type(regist, R.id.regist_pwd_again, again);
        regist.findViewById(R.id.regist_btn).performClick();
    }

    private void registerAndLogin() throws Exception {
        MyRegistActivity regist = registScreen();
        // secret1 has seven characters, past the six-character minimum.
        register(regist, mPhone, "secret1", "secret1");
        // The registration screen finishing is the signal that registration succeeded.
        waitFinishing(regist);
    }

    /**
     * Opens a new login screen on each call and returns it without waiting.
     */
    private MyLoginActivity login(String pwd) {
        MyLoginActivity login = open(mMine, R.id.mine_loginer_container, MyLoginActivity.class);
        type(login, R.id.login_phone, mPhone);
        type(login, R.id.login_pwd, pwd);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void registerComesBackLoggedInWithNickname() throws Exception {
        assertEquals(text(R.string.click_to_login), shownName());
        MyLoginActivity login = open(mMine, R.id.mine_loginer_container, MyLoginActivity.class);
        MyRegistActivity regist = open(login, R.id.login_regist, MyRegistActivity.class);
        register(regist, mPhone, "secret1", "secret1");
        waitFinishing(regist);
        // A successful registration also closes the login screen it was opened from.
        assertTrue(login.isFinishing());
        // A new account shows its phone as its nickname.
        assertEquals(mPhone, shownName());
        assertEquals(View.VISIBLE, mMine.findViewById(R.id.mine_phone_check).getVisibility());
    }

    @Test
    public void logoutShowsTheLoginPromptAgain() throws Exception {
        registerAndLogin();
        PersonalInfoActivity info = open(mMine, R.id.mine_loginer_container, PersonalInfoActivity.class);
        // A fresh account has no active membership, which VipNameUtil shows as 普通用户.
        assertEquals("普通用户", ((TextView) info.findViewById(R.id.per_info_vip_type)).getText().toString());
        info.findViewById(R.id.per_info_exit_account).performClick();
        assertTrue(info.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals(text(R.string.click_to_login), shownName());
        assertEquals(View.GONE, mMine.findViewById(R.id.mine_phone_check).getVisibility());
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneLogsIn() throws Exception {
        registerAndLogin();
        LoginManager.getInstance().logout();
        MyLoginActivity login = login("wrong11");
        waitForToast("密码错误");
        // A refused login leaves the screen open for another try.
        assertFalse(login.isFinishing());
        waitFinishing(login("secret1"));
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(mPhone, shownName());
    }

    @Test
    public void forgottenPasswordIsResetWithThePrintedCode() throws Exception {
        registerAndLogin();
        LoginManager.getInstance().logout();
        MyLoginActivity login = open(mMine, R.id.mine_loginer_container, MyLoginActivity.class);
        MyForgetPwdActivity forget = open(login, R.id.login_forget_pwd, MyForgetPwdActivity.class);
        type(forget, R.id.forget_phone, mPhone);
        forget.findViewById(R.id.forget_send_code).performClick();
        waitForToast("验证码已发送");
        // The code typed here is the one StubServers recorded for this phone.
        type(forget, R.id.forget_code, StubServers.lastCode(mPhone));
        type(forget, R.id.forget_pwd, "newpass1");
        forget.findViewById(R.id.forget_btn).performClick();
        waitForToast("密码已重置");
        assertTrue(forget.isFinishing());
        waitFinishing(login("newpass1"));
    }

    @Test
    public void nicknameChangeUpdatesPersonalInfo() throws Exception {
        registerAndLogin();
        PersonalInfoActivity info = open(mMine, R.id.mine_loginer_container, PersonalInfoActivity.class);
        Activity modNick = open(info, R.id.per_info_nick_container, com.dordevio.android.lib.mine.ModNickActivity.class);
        type(modNick, R.id.mod_nick_et, "小明");
        modNick.findViewById(R.id.mod_nick_save).performClick();
        waitFinishing(modNick);
        assertEquals("小明", ((TextView) info.findViewById(R.id.per_info_nick_name)).getText().toString());
        // Both the personal info screen and MineActivity show the new name.
        assertEquals("小明", shownName());
    }

    @Test
    public void phoneIsCheckedWithTheSentCode() throws Exception {
        registerAndLogin();
        ActivityController<PhoneCheckActivity> screen = openScreen(mMine, R.id.mine_phone_check, PhoneCheckActivity.class);
        PhoneCheckActivity check = screen.get();
        check.findViewById(R.id.send_code).performClick();
        // The empty phone is caught locally, so the toast is already there without waiting.
        assertEquals(text(R.string.phoneandemailweikong), ShadowToast.getTextOfLatestToast());
        type(check, R.id.phone_et, mPhone);
        check.findViewById(R.id.send_code).performClick();
        waitForToast(" 验证码发送成功！");
        final TextView send = (TextView) check.findViewById(R.id.send_code);
        assertFalse(send.isEnabled());
        // During the countdown the button is disabled and its text ends in seconds.
        assertTrue(send.getText().toString().endsWith("s"));
        // Picks a code that cannot match: 111111 when the real one is 000000, otherwise 000000.
        type(check, R.id.code_et, "000000".equals(StubServers.lastCode(mPhone)) ? "111111" : "000000");
        check.findViewById(R.id.over_check).performClick();
        waitForToast("手机验证失败，请重试！");
        // The dialog shown while checking is closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(check.isFinishing());
        type(check, R.id.code_et, StubServers.lastCode(mPhone));
        check.findViewById(R.id.over_check).performClick();
        waitForToast("手机验证成功");
        assertTrue(check.isFinishing());
        // Destroyed as Android does after finish: the countdown then stops and gives the button
        // back, so none of its ticks lays out this screen in a later test.
        screen.pause().stop().destroy();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.isEnabled();
            }
        });
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() throws Exception {
        registerAndLogin();
        PersonalInfoActivity info = open(mMine, R.id.mine_loginer_container, PersonalInfoActivity.class);
        Activity zhuxiao = open(info, R.id.per_info_zhuxiao, com.dordevio.android.lib.mine.ZhuxiaoActivity.class);
        zhuxiao.findViewById(R.id.zhuxiao_confirm).performClick();
        waitForToast("账号已注销");
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals(text(R.string.click_to_login), shownName());
        // The cancelled account's phone passes the local checks and is refused by the server.
        login("secret1");
        waitForToast("账号不存在");
    }

    @Test
    public void userProtocolIsShown() {
        UserProtocolActivity protocol = open(mMine, R.id.mine_user_protocol, UserProtocolActivity.class);
        assertEquals(text(R.string.user_xieyi), ((TextView) protocol.findViewById(R.id.protocol_content)).getText().toString());
        assertEquals(text(R.string.read_service_protocol), ((TextView) protocol.findViewById(R.id.top_bar_title)).getText().toString());
    }

    @Test
    public void registrationFieldsAreCheckedAndServerRefusalsShown() throws Exception {
        MyRegistActivity regist = registScreen();
        register(regist, "", "secret1", "secret1");
        waitForToast(text(R.string.shuruphoneoremail));
        register(regist, mPhone, "123", "123");
        waitForToast(text(R.string.pwd_length_tip));
        register(regist, mPhone, "secret1", "secret2");
        waitForToast(text(R.string.pwd_not_same_tip));
        register(regist, mPhone, "secret1", "secret1");
        waitFinishing(regist);

        LoginManager.getInstance().logout();
        regist = registScreen();
        register(regist, mPhone, "secret1", "secret1");
        // A second registration of the same phone is refused, and the screen stays open.
        waitForToast("该账号已注册");
        assertFalse(regist.isFinishing());

        // Port 1 on the loopback address refuses connections, so the next request fails at the
        // network level and checkResult shows the network error toast.
        UserHttpHelper.setBaseUrl("http://127.0.0.1:1/api/v1/");
        MyLoginActivity login = login("");
        // An empty password is refused locally, before any request.
        waitForToast(text(R.string.input_pwd_tip));
        type(login, R.id.login_pwd, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        waitForToast(text(R.string.net_server_error));
    }

    @Test
    public void loginIsKeptAcrossRestarts() throws Exception {
        registerAndLogin();
        String token = LoginManager.getInstance().getLoginInfo().getToken();
        // Running init again reads the login back from SharedPreferences, the same way a restart
        // would.
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(token, LoginManager.getInstance().getLoginInfo().getToken());
        // The nickname survives as well, because it is stored inside the saved login JSON.
        assertEquals(mPhone, LoginManager.getInstance().getUserInfo().getNick_name());
    }
}
