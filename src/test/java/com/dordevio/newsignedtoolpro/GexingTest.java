/*
 * Tests the tab opened by the main_gexing button: a three-page banner whose dot indicator follows
 * the current page, and a strip of five tabs whose pages each list sentences. Before each test a
 * new MainActivity is built, the tab button is tapped, and the visible fragment is kept.
 * sentencesOfTab taps a tab, finds that tab's page fragment, lays its list out so every row
 * exists, and reads the titles in order. The second test compares every page with
 * SentenceProvider.getByType, using the tab index as the type.
 */
package com.dordevio.newsignedtoolpro;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.newsignedtoolpro.common.SentenceProvider;
import com.dordevio.newsignedtoolpro.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 个性签名: banner with its dots above five tabs of sentences.
 */
public class GexingTest extends AppTestBase {

    private MainActivity mMain;
    /**
     * The fragment that is visible once the tab has opened. If several fragments are visible, the
     * loop keeps the last one in the list.
     */
    private Fragment mGexing;

    @Before
    public void openTab() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mMain.findViewById(R.id.main_gexing).performClick();
        // Idling the main looper runs the posted fragment work, so the tab's fragment is attached
        // and visible before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                mGexing = f;
            }
        }
    }

    /**
     * Taps the tab and reads the sentences its page lists, in order.
     */
    private List<String> sentencesOfTab(int tab) {
        // The indicator's first child holds one view per tab. Tab positions index into it
        // directly, and the first test checks that there are five.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mGexing.getView().findViewById(R.id.indicator1)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the tab tap moved the pager, so the page read below is the one that tab
        // selected.
        assertEquals(tab, ((ViewPager) mGexing.getView().findViewById(R.id.viewpager1)).getCurrentItem());
        // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives each
        // page it adds.
        Fragment page = mGexing.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager1 + ":" + tab);
        RecyclerView rv = (RecyclerView) page.getView().findViewById(R.id.rv_container);
        // An exact 20000-pixel height lets the RecyclerView bind every row as a child, so
        // getChildCount counts all items rather than one screenful. With 8 rows, each row can be
        // up to 2500 px high.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void bannerDotsFollowSwipeAndTabsListSentences() {
        ViewPager banner = (ViewPager) mGexing.getView().findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) mGexing.getView().findViewById(R.id.indicator);
        // One banner page per dot, three of each, and the first dot starts selected.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertNotNull(((ImageView) banner.getChildAt(0)).getDrawable());
        // There is no looper idle between setting the page and reading the dots, so the selection
        // is expected to move within this call.
        banner.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isSelected());
        assertTrue(!dots.getChildAt(0).isSelected());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) mGexing.getView().findViewById(R.id.indicator1)).getChildAt(0);
        String[] titles = {"热门", "伤感", "励志", "唯美", "名人"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }

        // Tab 1 lists 7 sentences, and the first and last are checked by text. Its tab view must
        // also become selected.
        List<String> sad = sentencesOfTab(1);
        assertEquals(7, sad.size());
        assertEquals("成长是你一个人，踉踉跄跄的受伤，跌跌撞撞的坚强。", sad.get(0));
        assertEquals("我们必须在失败中寻找胜利，在绝望中寻求希望。", sad.get(6));
        assertTrue(tabs.getChildAt(1).isSelected());
        // Returning to tab 0 after tab 1 checks that page 0 still lists its own 8 sentences.
        assertEquals(8, sentencesOfTab(0).size());
    }

    @Test
    public void eachTabShowsSentencesOfItsOwnType() {
        // Walks the tabs from 4 down to 0, so the first tap jumps away from the starting page 0.
        for (int tab = 4; tab >= 0; tab--) {
            List<String> shown = sentencesOfTab(tab);
            assertEquals(SentenceProvider.getByType(tab).size(), shown.size());
            for (int i = 0; i < shown.size(); i++) {
                assertEquals(SentenceProvider.getByType(tab).get(i).getTitle(), shown.get(i));
            }
        }
    }
}
