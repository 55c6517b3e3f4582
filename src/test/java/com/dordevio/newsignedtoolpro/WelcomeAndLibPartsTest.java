/*
 * Robolectric tests of the welcome guide's paging and hand-off to the main screen, plus two
 * library parts: StarView's measuring and drawing, and AssertUtil's GBK asset reading.
 */
package com.dordevio.newsignedtoolpro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dordevio.android.lib.util.AssertUtil;
import com.dordevio.android.lib.view.StarView;
import com.dordevio.newsignedtoolpro.gexing.WelcomeActivity;
import com.dordevio.newsignedtoolpro.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The welcome guide pages, and the library's StarView and AssertUtil.
 */
public class WelcomeAndLibPartsTest extends AppTestBase {

    @Test
    public void guideMovesOnPageByPageAndTheLastPageStartsTheApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Each guide page's frame moves on one page when clicked.
        welcome.findViewById(R.id.frame_1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Jumps straight to the last of the four pages, whose frame starts the app and closes the
        // guide.
        pager.setCurrentItem(3);
        welcome.findViewById(R.id.frame_4).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void starViewMeasuresAllStarsAndDrawsFlaggedOnesFirst() {
        // Five stars with a 10px gap, of which the first two are drawn flagged.
        StarView star = new StarView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.normalBmp, "@drawable/star_normal")
                .addAttribute(R.attr.flagBmp, "@drawable/star_flag")
                .addAttribute(R.attr.interval, "10px")
                .addAttribute(R.attr.normalStarCount, "5")
                .addAttribute(R.attr.flagStarCount, "2")
                .build());
        star.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int starWidth = star.getMeasuredHeight();       // the placeholder stars are square
        // The width is five stars plus four gaps, and the flagged count does not add to it. For
        // 24px stars that is 5*24+4*10 = 160.
        assertEquals(5 * starWidth + 4 * 10, star.getMeasuredWidth());

        star.layout(0, 0, star.getMeasuredWidth(), star.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(star.getMeasuredWidth(), star.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        star.draw(new Canvas(bmp));
        // Samples the centres of star 0 and star 1, both flagged, and of star 2, which is normal.
        int flagged = bmp.getPixel(starWidth / 2, starWidth / 2);
        assertEquals(flagged, bmp.getPixel(starWidth + 10 + starWidth / 2, starWidth / 2));
        int normal = bmp.getPixel(2 * (starWidth + 10) + starWidth / 2, starWidth / 2);
        assertTrue(flagged != normal);
        assertEquals(0xFFFFB300, flagged);
    }

    @Test
    public void assertUtilReadsGbkAssetAsTheSameText() {
        // The default read and an explicit GBK read of the same asset must give identical text.
        assertEquals("书法：永字八法\n", AssertUtil.getString(RuntimeEnvironment.getApplication(), "gbk_sample.txt"));
        assertEquals("书法：永字八法\n", AssertUtil.getAssetString(RuntimeEnvironment.getApplication(), "gbk_sample.txt", "GBK"));
    }
}
