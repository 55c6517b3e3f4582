/*
 * Robolectric tests of app start and the main screen's tabs. startAndAnswer builds SplashActivity,
 * checks which permission it asks for first, and hands back an answer the way Android does. The
 * granted and refused tests then drain the activities the splash started and look for MainActivity
 * among them. The tab test clicks each tab in turn, then recreates the activity. visibleTab is
 * shared by the tab checks and requires exactly one visible fragment.
 */
package com.dordevio.newsignedtoolpro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.dordevio.newsignedtoolpro.launch.SplashActivity;
import com.dordevio.newsignedtoolpro.main.MainActivity;
import com.dordevio.newsignedtoolpro.mine.MineActivity;
import com.dordevio.newsignedtoolpro.qianming.QianmingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as Android runs it: MyApp, then SplashActivity asking for its permissions. README's
 * start command runs this class and prints what MainActivity shows.
 */
public class StartTest extends AppTestBase {

    /**
     * Both permissions get the same result, so the results array built below must also hold two
     * entries in this same order.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * setup() drives the splash through create, start and resume, which is when it makes its
     * permission request. The method returns the splash so callers can check whether it is
     * finishing and what it started.
     */
    private SplashActivity startAndAnswer(boolean granted) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        if (granted) {
            // Granting on the application shadow makes later permission checks report granted.
            // Without it, a splash that re-checks permissions after the answer would still see
            // them denied.
            shadowOf(splash.getApplication()).grantPermissions(PERMISSIONS);
        }
        int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // the answer comes back the way Android delivers it to the activity
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result});
        // dispatchRequestPermissionsResult is not public, so it is reached by reflection. It
        // unpacks the extras and calls the activity's result handler with request code 1.
        ReflectionHelpers.callInstanceMethod(splash, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 1), ClassParameter.from(Intent.class, answer));
        // Running main-looper tasks due within one second lets any delayed step the splash posts
        // after the answer finish before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    /**
     * Collects started intents in order. The loop ends only when nextStarted returns null.
     */
    private static List<Intent> started(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent = nextStarted(activity); intent != null; intent = nextStarted(activity)) {
            intents.add(intent);
        }
        return intents;
    }

    /**
     * Intents without a component are skipped. The first one naming MainActivity wins, and null
     * means none did, including for an empty list.
     */
    private static Intent mainIntent(List<Intent> intents) {
        for (Intent intent : intents) {
            if (intent.getComponent() != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void grantedPermissionsOpenMainScreen() {
        SplashActivity splash = startAndAnswer(true);
        Intent intent = mainIntent(started(splash));
        assertTrue(splash.isFinishing());

        // MainActivity is built with the splash's own intent, so whatever extras the splash put
        // there reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        String title = ((TextView) main.findViewById(R.id.main_title)).getText().toString();
        // The fragment in fragment_container is the tab shown at launch.
        android.support.v4.app.Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        System.out.println("MainActivity shows: title " + title + ", tab " + tab.getClass().getSimpleName()
                + " (selected: " + ((TextView) main.findViewById(R.id.main_qianming)).getText() + ")");
        assertEquals("签名设计", title);
        assertTrue(tab instanceof QianmingFragment);
        assertTrue(main.findViewById(R.id.main_qianming).isSelected());
    }

    @Test
    public void refusedPermissionsCloseSplash() {
        SplashActivity splash = startAndAnswer(false);
        assertTrue(splash.isFinishing());
        // A refusal must close the splash without handing over to the main screen.
        assertNull(mainIntent(started(splash)));
    }

    /**
     * The assertion message lists every visible fragment, so a failure shows which tabs overlap.
     * Exactly one must be visible.
     */
    private static String visibleTab(MainActivity main) {
        List<String> visible = new ArrayList<>();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                visible.add(f.getClass().getSimpleName());
            }
        }
        assertEquals(visible.toString(), 1, visible.size());
        return visible.get(0);
    }

    @Test
    public void tabsSwitchTitleAndFragmentAndMineOpens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The three arrays are parallel: tab id, expected title and fragment class name at each
        // index. The qianming tab comes last, so the loop ends on it.
        int[] tabs = {R.id.main_gexing, R.id.main_shufa, R.id.main_shici, R.id.main_qianming};
        String[] titles = {"个性签名", "书法教程", "诗词", "签名设计"};
        String[] fragments = {"GexingFragment", "ShufaFragment", "BFragment", "QianmingFragment"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling commits the tab switch's fragment transaction before visibility is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], ((TextView) main.findViewById(R.id.main_title)).getText().toString());
            assertTrue(main.findViewById(tabs[i]).isSelected());
            assertEquals(fragments[i], visibleTab(main));
        }
        main.findViewById(R.id.main_mine).performClick();
        // The mine button starts another activity instead of switching tabs.
        assertEquals(MineActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // rotated: the restored tabs don't stay on screen under the new ones
        controller.recreate();
        // After recreate the restored fragments and the newly created ones are both attached.
        // Idling first lets them settle before the check that only one is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QianmingFragment", visibleTab(controller.get()));
    }
}
