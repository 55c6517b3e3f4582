/*
 * Robolectric tests of the pay gate, the VIP page and its notices, run against the stub servers.
 * Each test instance registers a fresh phone account through AccountTest's helpers, which also
 * leaves it logged in. StubServers.grantVip sets VIP days on the server side, and loginAgain makes
 * the app fetch them. Login state in LoginManager and the user-system switch in CtrlManager are
 * singletons, so each test sets them up itself. Pay-gate tests tap a paid style, confirm the
 * dialog, and read which activity the app opened.
 */
package com.dordevio.newsignedtoolpro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordevio.android.lib.console.BuiLogicHelper;
import com.dordevio.android.lib.console.CtrlManager;
import com.dordevio.android.lib.console.Interface.ILogicCallback;
import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.newsignedtoolpro.common.FullVideoPlayActivity;
import com.dordevio.newsignedtoolpro.main.MainActivity;
import com.dordevio.newsignedtoolpro.main.PayKownActivity;
import com.dordevio.newsignedtoolpro.mine.MyLoginActivity;
import com.dordevio.newsignedtoolpro.mine.MyRegistActivity;
import com.dordevio.newsignedtoolpro.mine.MyVipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.StubServers;

import static com.dordevio.newsignedtoolpro.AccountTest.text;
import static com.dordevio.newsignedtoolpro.AccountTest.type;
import static com.dordevio.newsignedtoolpro.AccountTest.waitFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay gate, the VIP page and its notices.
 */
public class VipTest extends AppTestBase {

    /**
     * Builds an 11-digit number so each instance registers a new account. For example, a nanoTime
     * of 123456789012 gives 56789012 after the modulo, and the phone is 13756789012.
     */
    private final String mPhone = "137" + String.format("%08d", System.nanoTime() % 100000000);

    /**
     * The password is given twice, matching, and the test waits for the form to finish. Afterwards
     * the pay gate treats the user as logged in and opens the VIP page instead of login.
     */
    private void register() throws Exception {
        MyRegistActivity regist = Robolectric.buildActivity(MyRegistActivity.class).setup().get();
        AccountTest.register(regist, mPhone, "secret1", "secret1");
        waitFinishing(regist);
    }

    /**
     * Logging in again refreshes the user info in LoginManager, which is how VIP days granted on
     * the server reach the app.
     */
    private void loginAgain() throws Exception {
        MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
        type(login, R.id.login_phone, mPhone);
        type(login, R.id.login_pwd, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        waitFinishing(login);
    }

    private static MainActivity tapPaidStyle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without VIP the selection stays on the previous style, 艺术签. With VIP it becomes 楷书签.
        clickItem((RecyclerView) main.findViewById(R.id.rv_container), 3);    // 楷书签 is not free
        return main;
    }

    private static String selectedStyle(MainActivity main) {
        return ((TextView) main.findViewById(R.id.select_style)).getText().toString();
    }

    /**
     * Confirms the pay prompt and returns the screen the application opened.
     */
    private static String confirmPrompt() {
        // Robolectric keeps the most recently shown alert dialog, and it must still be on screen.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The application's shadow records starts from any activity, so the screen opened from the
        // dialog is found here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void payGateSendsGuestToLoginAndUserWithoutVipToVipPage() throws Exception {
        MainActivity main = tapPaidStyle();
        assertEquals("风格：艺术签", selectedStyle(main));
        assertEquals(MyLoginActivity.class.getName(), confirmPrompt());

        register();
        tapPaidStyle();
        // The same tap now leads a logged-in user without VIP to the VIP page.
        assertEquals(MyVipActivity.class.getName(), confirmPrompt());
    }

    @Test
    public void vipPageListsGoodsAndPaymentEndsUnpaid() throws Exception {
        register();
        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        final RecyclerView goods = (RecyclerView) vip.findViewById(R.id.vip_goods_rv);
        // The goods load asynchronously, so the test polls until all three are in the adapter.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.getAdapter().getItemCount() == 3;
            }
        });
        ViewGroup methods = (ViewGroup) vip.findViewById(R.id.vip_pay_method_container);
        assertEquals(text(R.string.wechat_pay), ((TextView) methods.getChildAt(0)).getText().toString());
        assertEquals(text(R.string.ali_pay), ((TextView) methods.getChildAt(1)).getText().toString());
        // WeChat is preselected. Clicking Alipay deselects it, so only one method is chosen at a
        // time.
        assertTrue(methods.getChildAt(0).isSelected());
        methods.getChildAt(1).performClick();
        assertFalse(methods.getChildAt(0).isSelected());

        vip.findViewById(R.id.vip_pay_btn).performClick();
        // Paying before choosing goods only shows a tip.
        waitForToast(text(R.string.select_goods_tip));
        clickItem(goods, 0);
        assertEquals("月度会员", ((TextView) goods.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        vip.findViewById(R.id.vip_pay_btn).performClick();
        // The payment cannot complete here. After logging in again the user still has 0 VIP days,
        // proving nothing was granted.
        waitForToast(text(R.string.pay_not_done));
        loginAgain();
        assertEquals(0, LoginManager.getInstance().getUserInfo().getVip_info().getDays());
    }

    @Test
    public void grantedVipUnlocksPaidStylesAndLessons() throws Exception {
        register();
        // The 30 days exist only on the server until loginAgain fetches them.
        StubServers.grantVip(mPhone, 30);
        loginAgain();
        MainActivity main = tapPaidStyle();
        assertEquals("风格：楷书签", selectedStyle(main));

        main.findViewById(R.id.main_shufa).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This assumes the shufa tab's fragment is the second one in the manager. Its lesson list
        // is page 0 of the inner ViewPager, found by the tag FragmentPagerAdapter gives that page.
        Fragment shufa = main.getSupportFragmentManager().getFragments().get(1);
        final RecyclerView lessons = (RecyclerView) shufa.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until lessons arrive. More than one item is needed so that
                // position 1 exists.
                return lessons.getAdapter() != null && lessons.getAdapter().getItemCount() > 1;
            }
        });
        clickItem(lessons, 1);
        // With VIP, tapping the lesson opens the full-screen video player.
        assertEquals(FullVideoPlayActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void eachLinkShowsItsOwnNotice() {
        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        String[] titles = {"购买须知", "用户协议", "隐私政策"};
        // The links carry view tags "0" to "2", and the flag indexes both arrays. Only the first
        // 10 characters of pay_kown1 are compared, while the other two notices must start with
        // their whole string.
        String[] starts = {text(R.string.pay_kown1).substring(0, 10), text(R.string.user_xieyi), text(R.string.pay_xieyi)};
        for (int flag = 0; flag < 3; flag++) {
            vip.getWindow().getDecorView().findViewWithTag(String.valueOf(flag)).performClick();
            Intent intent = nextStarted(vip);
            // The notice is built from the started intent, so its extras alone decide the title
            // and text shown.
            PayKownActivity notice = Robolectric.buildActivity(PayKownActivity.class, intent).setup().get();
            assertEquals(titles[flag], ((TextView) notice.findViewById(R.id.title)).getText().toString());
            assertTrue(((TextView) notice.findViewById(R.id.content)).getText().toString().startsWith(starts[flag]));
        }
    }

    @Test
    public void handlePayGoesOnWithoutUserSystemOrWithVipAndOtherwiseAsks() throws Exception {
        // A one-element array lets the anonymous callback count calls, since it can only capture
        // effectively final locals.
        final int[] done = {0};
        ILogicCallback business = new ILogicCallback() {
            @Override
            public void doBusiness() {
                done[0]++;
            }
        };
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A guest with the user system on gets a dialog instead of the business. Cancelling it
        // must start nothing.
        BuiLogicHelper.handlePay(main, business);
        assertEquals(0, done[0]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With the user system off the business runs at once. The switch is turned back on because
        // CtrlManager is shared and the VIP check below needs it on.
        CtrlManager.getInstance().setEnableUserSys(false);
        BuiLogicHelper.handlePay(main, business);
        assertEquals(1, done[0]);
        CtrlManager.getInstance().setEnableUserSys(true);

        register();
        // One VIP day is already enough for handlePay to run the business.
        StubServers.grantVip(mPhone, 1);
        loginAgain();
        BuiLogicHelper.handlePay(main, business);
        assertEquals(2, done[0]);
    }
}
