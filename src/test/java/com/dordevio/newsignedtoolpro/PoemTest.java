/*
 * Tests the poem tab opened by main_shici. A name typed into cang_edit, plus any option buttons,
 * is submitted with cang_create, and the started intent is read back. poem opens
 * VerseParticularsActivity with that intent, waits for the text to arrive asynchronously, and
 * splits it into lines. The usage gate is driven by a stored count set through
 * UserInfoUtil.setTimes and by login info with a given number of VIP days in LoginManager.
 */
package com.dordevio.newsignedtoolpro;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevio.android.lib.user.LoginManager;
import com.dordevio.android.lib.user.entity.LoginInfo;
import com.dordevio.newsignedtoolpro.gexing.VerseParticularsActivity;
import com.dordevio.newsignedtoolpro.main.MainActivity;
import com.dordevio.newsignedtoolpro.mine.MyLoginActivity;
import com.dordevio.newsignedtoolpro.mine.MyVipActivity;
import com.dordevio.newsignedtoolpro.util.UserInfoUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 诗词: the acrostic poem options, the input checks and the usage gate.
 */
public class PoemTest extends AppTestBase {

    /**
     * Each call builds a new MainActivity, taps the poem tab, and idles so the tab's fragment is
     * shown.
     */
    private MainActivity openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_shici).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * options are view ids, clicked in the given order before create. No options leaves the
     * defaults. The result is null when nothing was started, for example when the input is
     * rejected with a toast.
     */
    private static Intent create(MainActivity main, String name, int... options) {
        ((EditText) main.findViewById(R.id.cang_edit)).setText(name);
        for (int option : options) {
            main.findViewById(option).performClick();
        }
        main.findViewById(R.id.cang_create).performClick();
        return nextStarted(main);
    }

    private static String[] poem(Intent intent) throws Exception {
        VerseParticularsActivity verse = Robolectric.buildActivity(VerseParticularsActivity.class, intent).setup().get();
        final TextView content = (TextView) verse.findViewById(R.id.verse_content);
        // The poem text is filled in asynchronously. Waiting for a line break means more than one
        // line has arrived, and waitFor idles the main looper so the callback can run.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content.getText().toString().contains("\n");
            }
        });
        // String.split drops trailing empty strings, so a final newline does not add an empty
        // line.
        return content.getText().toString().split("\n");
    }

    @Test
    public void acrosticPoemHidesTheNameAtHeadThenTailThenGuestMustLogin() throws Exception {
        MainActivity main = openTab();
        // With cang_qi and cang_location1 the result is four lines of seven characters. Line i
        // starts with character i of the name, so the third line starts with '秋'.
        String[] lines = poem(create(main, "春夏秋冬", R.id.cang_qi, R.id.cang_location1));
        assertEquals(4, lines.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(7, lines[i].length());
            assertEquals("春夏秋冬".charAt(i), lines[i].charAt(0));
        }
        // cang_location2 puts each name character at index 6, the last of the seven.
        lines = poem(create(main, "春夏秋冬", R.id.cang_location2));
        for (int i = 0; i < 4; i++) {
            assertEquals(7, lines[i].length());
            assertEquals("春夏秋冬".charAt(i), lines[i].charAt(6));
        }
        // After the two poems above, a third create from the same activity starts MyLoginActivity
        // instead, because a guest must log in.
        assertEquals(MyLoginActivity.class.getName(), create(main, "春夏秋冬").getComponent().getClassName());
    }

    @Test
    public void inputIsCheckedBeforeThePoemOpens() {
        MainActivity main = openTab();
        // An empty name and a name in Latin letters are each rejected with a toast, and no
        // activity starts.
        create(main, "");
        assertEquals("请输入正确内容", ShadowToast.getTextOfLatestToast());
        create(main, "abc");
        assertEquals("请不要输入数字或字母喔", ShadowToast.getTextOfLatestToast());
        // Resets the stored count and opens a new activity, so this check meets the length rule:
        // eight characters exceed the limit of seven.
        UserInfoUtil.setTimes(main, 0);
        main = openTab();
        create(main, "一二三四五六七八");
        assertEquals("最多可以输入7个字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromTheThirdCreateOnlyVipUsersGoOn() throws Exception {
        // The count is set to 2 before the tab opens, so the create below is the third.
        UserInfoUtil.setTimes(RuntimeEnvironment.getApplication(), 2);
        MainActivity main = openTab();
        // With 0 VIP days the gate sends the user to MyVipActivity. With 30 days the poem opens.
        login(0);
        assertEquals(MyVipActivity.class.getName(), create(main, "春风").getComponent().getClassName());
        login(30);
        assertEquals(VerseParticularsActivity.class.getName(), create(main, "春风").getComponent().getClassName());
    }

    /**
     * Builds LoginInfo from JSON with a token, a nick name and vip_info. Only days changes between
     * calls.
     */
    private static void login(int vipDays) throws Exception {
        LoginManager.getInstance().setLoginInfo(new LoginInfo(new JSONObject(
                "{\"token\":\"t\",\"user\":{\"nick_name\":\"n\",\"vip_info\":{\"vip_type\":1,\"status\":1,\"days\":" + vipDays + "}}}")));
    }
}
