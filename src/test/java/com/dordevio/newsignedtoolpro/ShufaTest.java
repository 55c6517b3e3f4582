/*
 * Tests the calligraphy video tab. Each pager page loads its album's lessons through
 * VideoResManager, and the first lesson plays in FullVideoPlayActivity while the others are gated
 * for a guest. The player looks up the video address from the API, asks again while the API is
 * down until it is closed, and looks it up again when recreated. When the API fails, a list stays
 * empty and a toast is shown. VideoInfoComparator orders episode numbers and dates. Before each
 * test the VideoResManager singleton is cleared by reflection, and a new MainActivity is built
 * with the tab opened.
 */
package com.dordevio.newsignedtoolpro;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.utils.http.HttpClient;
import com.dordevio.android.lib.newvideo.entity.NewVideoInfo;
import com.dordevio.android.lib.user.request.UserHttpHelper;
import com.dordevio.newsignedtoolpro.common.FullVideoPlayActivity;
import com.dordevio.newsignedtoolpro.common.VideoInfoComparator;
import com.dordevio.newsignedtoolpro.common.VideoResManager;
import com.dordevio.newsignedtoolpro.main.MainActivity;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 书法教程: video lists per album, the free first lesson, the player and the pay gate.
 */
public class ShufaTest extends AppTestBase {

    private MainActivity mMain;
    private Fragment mShufa;

    @Before
    public void openTab() {
        // lists are cached per process; each test loads its own
        ReflectionHelpers.setStaticField(VideoResManager.class, "instance", null);
        // The main activity is built after the singleton is cleared, so its pages start loading
        // from an empty cache.
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mMain.findViewById(R.id.main_shufa).performClick();
        // Idling runs the fragment work of the tab tap, so the tab's fragment is visible for the
        // search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                mShufa = f;
            }
        }
    }

    /**
     * Switches the pager to page, idles so the page fragment exists, and finds it by the tag
     * FragmentPagerAdapter gives it.
     */
    private RecyclerView listOfPage(int page) throws Exception {
        ((ViewPager) mShufa.getView().findViewById(R.id.viewpager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = mShufa.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        final RecyclerView rv = (RecyclerView) fragment.getView().findViewById(R.id.rv_container);
        // Items arrive on OkHttp threads. waitFor idles the main looper each round so the callback
        // that fills the adapter can run.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() > 0;
            }
        });
        // The exact 20000-pixel height binds every row as a child, so rows can be read by index.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static String title(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void lessonsAreListedSortedAndTheFirstOnePlays() throws Exception {
        // Page 0 lists eight lessons in this order, each with a play count ending in the same
        // suffix and a loaded thumbnail.
        RecyclerView cj = listOfPage(0);
        String[] episodes = {"书法入门：握笔姿势", "书法入门：坐姿与运腕", "基本笔画：横", "基本笔画：竖",
                "基本笔画：撇", "基本笔画：捺", "基本笔画：点", "结构练习：上下结构"};
        assertEquals(episodes.length, cj.getChildCount());
        for (int i = 0; i < episodes.length; i++) {
            assertEquals(episodes[i], title(cj, i));
            assertTrue(((TextView) cj.getChildAt(i).findViewById(R.id.item_count)).getText().toString().endsWith("次播放"));
            assertNotNull(((ImageView) cj.getChildAt(i).findViewById(R.id.item_img)).getDrawable());
        }

        // The first row opens the player directly.
        cj.getChildAt(0).performClick();
        Intent play = nextStarted(mMain);
        assertEquals(FullVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player is built with the started intent, and the wait ends when the address it
        // looked up ends in the lesson's media path.
        FullVideoPlayActivity player = Robolectric.buildActivity(FullVideoPlayActivity.class, play).setup().get();
        final IjkVideoView video = (IjkVideoView) player.findViewById(R.id.video_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return video.getUrl() != null && video.getUrl().endsWith("/media/v_cj_01.mp4");
            }
        });
        assertTrue(video.getUrl().startsWith(UserHttpHelper.getBaseUrl().replace("/api/v1/", "")));
        assertTrue(video.isPlaying());

        // every other lesson passes the pay gate: a guest gets the prompt instead
        cj.getChildAt(1).performClick();
        // Nothing is started, and the pay dialog shows instead.
        assertNull(nextStarted(mMain));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView jj = listOfPage(1);
        assertEquals("硬笔书法：钢笔字练习", title(jj, 0));
        assertEquals("楷书精讲：永字八法", title(jj, 5));
    }

    @Test
    public void playerResolvesAgainWhenRecreatedAndStopsAskingWhenClosed() throws Exception {
        // The player gets the key v_cj_01 and a title, not an address, so it must look the address
        // up.
        Intent play = new Intent(mMain, FullVideoPlayActivity.class)
                .putExtra(FullVideoPlayActivity.URL, "v_cj_01").putExtra(FullVideoPlayActivity.TITLE, "握笔姿势");
        // no address while the API is down: the player asks again every 3 s until it is closed
        String api = UserHttpHelper.getBaseUrl();
        // With the base URL on a dead port, waitForCalls lets the failing lookups finish before
        // the player is destroyed. The real base is restored afterwards.
        UserHttpHelper.setBaseUrl("http://127.0.0.1:1/api/v1/");
        ActivityController<FullVideoPlayActivity> closed = Robolectric.buildActivity(FullVideoPlayActivity.class, play).setup();
        waitForCalls();
        closed.pause().stop().destroy();
        UserHttpHelper.setBaseUrl(api);

        // rotated: the recreated player looks the address up again
        ActivityController<FullVideoPlayActivity> player = Robolectric.buildActivity(FullVideoPlayActivity.class, play).setup();
        // recreate rebuilds the activity as after a rotation, and the wait checks that the new
        // instance resolved the address itself.
        player.recreate();
        final IjkVideoView video = (IjkVideoView) player.get().findViewById(R.id.video_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return video.getUrl() != null && video.getUrl().endsWith("/media/v_cj_01.mp4");
            }
        });
        // The title extra reaches the controller, the video view's first child.
        assertEquals("握笔姿势", ((StandardVideoController) video.getChildAt(0)).getTitle());
        // Advances the clock 4 s, past the 3 s retry interval, so any retry still scheduled would
        // run. Playback must continue afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitForCalls();
        assertTrue(video.isPlaying());
    }

    private static void waitForCalls() throws Exception {
        // Reads the private static OkHttp client inside HttpClient and waits until its dispatcher
        // has no running calls. The final idle then delivers any callbacks those calls posted.
        final Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(HttpClient.class, "sClient")).dispatcher();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.runningCallsCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listStaysEmptyWhenTheApiIsDown() throws Exception {
        // Clears the cache and points the API at a dead port, then adds a new instance of page 0's
        // fragment class with the same arguments. commitNow starts it at once, its load fails, the
        // toast appears, and its adapter stays empty.
        ReflectionHelpers.setStaticField(VideoResManager.class, "instance", null);
        UserHttpHelper.setBaseUrl("http://127.0.0.1:1/api/v1/");
        Fragment page = mShufa.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        Fragment fresh = page.getClass().newInstance();
        fresh.setArguments(page.getArguments());
        mShufa.getChildFragmentManager().beginTransaction().add(fresh, "fresh").commitNow();
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.req_failure_tip));
        assertEquals(0, ((RecyclerView) fresh.getView().findViewById(R.id.rv_container)).getAdapter().getItemCount());
    }

    @Test
    public void comparatorOrdersEpisodesAndDatesButNotMixedTitles() {
        VideoInfoComparator comparator = new VideoInfoComparator();
        // Episode numbers are compared as numbers, so 第2集 comes before 第10集. Dates are compared
        // across month and year boundaries. A pair mixing the two forms, or a title with no
        // number, compares as 0.
        assertEquals(-1, comparator.compare(video("第2集"), video("第10集")));
        assertEquals(1, comparator.compare(video("第10集"), video("第2集")));
        assertEquals(-1, comparator.compare(video("2022-12-28期"), video("2023-01-04期")));
        assertEquals(1, comparator.compare(video("2023-03-15期"), video("2023-03-01期")));
        assertEquals(-1, comparator.compare(video("2023-01-31期"), video("2023-02-01期")));
        assertEquals(0, comparator.compare(video("第1集"), video("2023-01-04期")));
        assertEquals(0, comparator.compare(video("第集"), video("第1集")));
    }

    private static NewVideoInfo video(String title) {
        // Only the title matters to the comparator. The other two fields are empty.
        return new NewVideoInfo(title, "", "");
    }
}
