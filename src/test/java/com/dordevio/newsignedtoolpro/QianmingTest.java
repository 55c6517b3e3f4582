/*
 * Tests the signature tab. A name typed into et_content and a tap on finger request an image in
 * the chosen style and colour. The image is shown in qm_img, saved under Pictures/qianming, and
 * shared through a chooser with a FileProvider content URI. Before each test the code waits until
 * QmManager holds its style list, builds MainActivity, and takes the QianmingFragment from
 * fragment_container without tapping any tab. Other tests cover the name checks, a failing sign
 * URL, a style list parsed after the tab opens, leaving the screen mid-request, parseImgUrl, the
 * XML lists, and the style and colour pickers handing results back.
 */
package com.dordevio.newsignedtoolpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevio.newsignedtoolpro.main.MainActivity;
import com.dordevio.newsignedtoolpro.qianming.ColorActivity;
import com.dordevio.newsignedtoolpro.qianming.ParserUtil;
import com.dordevio.newsignedtoolpro.qianming.QianmingFragment;
import com.dordevio.newsignedtoolpro.qianming.QmManager;
import com.dordevio.newsignedtoolpro.qianming.SignHttpHelper;
import com.dordevio.newsignedtoolpro.qianming.StyleActivity;
import com.dordevio.newsignedtoolpro.qianming.entity.ColorItem;
import com.dordevio.newsignedtoolpro.qianming.entity.StyleItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 签名设计: name, style and colour to the signature site and back as an image; save and share.
 */
public class QianmingTest extends AppTestBase {

    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mMain;
    private QianmingFragment mFragment;

    @Before
    public void openTab() throws Exception {
        // The style list arrives asynchronously. Opening the tab before it exists leaves no style
        // selected, which the third test reproduces on purpose.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return QmManager.getInstance().getStyleItemList() != null;
            }
        });
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mController.get();
        // The signature fragment is found in fragment_container right after setup, with no tab
        // tap.
        mFragment = (QianmingFragment) mMain.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void sign(String name) {
        ((EditText) mMain.findViewById(R.id.et_content)).setText(name);
        // Tapping finger checks the name and, if it is accepted, starts the request.
        mMain.findViewById(R.id.finger).performClick();
    }

    private String text(int id) {
        // Reads the app's own string resources, so the toast and dialog checks follow whatever
        // text the resources hold.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void signatureIsDrawnSavedAndShared() throws Exception {
        // Saving before any signature exists only prompts with sign_first_tip.
        mMain.findViewById(R.id.save_sign).performClick();
        waitForToast(text(R.string.sign_first_tip));

        // second colour of the strip: 红色 #E53935
        mMain.findViewById(R.id.color_choose).performClick();
        // Position 1 of the colour strip is the second colour, #E53935, the same value
        // xmlDataIsParsedWithoutNumberPrefix finds at index 1.
        clickItem((RecyclerView) mMain.findViewById(R.id.rv_container1), 1);
        assertEquals("颜色：红色", ((TextView) mMain.findViewById(R.id.select_color)).getText().toString());
        sign("张三");
        final ImageView iv = (ImageView) mMain.findViewById(R.id.qm_img);
        // The wait ends only once a BitmapDrawable is set on the view.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return iv.getDrawable() instanceof BitmapDrawable;
            }
        });
        Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // A width of 480 and at least one pixel exactly #E53935 show that the decoded reply was
        // drawn in the picked colour.
        assertEquals(480, shown.getWidth());
        assertTrue(hasColor(shown, Color.parseColor("#E53935")));

        mMain.findViewById(R.id.save_sign).performClick();
        // The latest dialog may be null, closed, or one without txt_msg, so each of these is
        // checked before its message is compared with save_in_xiangce.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.txt_msg) != null
                        && text(R.string.save_in_xiangce).equals(((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
            }
        });
        // Decodes the last file listed in the save folder and expects the same 480-pixel width as
        // the shown image.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/qianming").listFiles();
        Bitmap file = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        assertEquals(480, file.getWidth());

        // Registers a made-up activity for image/png sends, so the package manager can resolve the
        // share intent.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.ShareActivity";
        shadowOf(mMain.getPackageManager()).addResolveInfoForIntent(send, info);
        mMain.findViewById(R.id.share_sign).performClick();
        // A one-element array lets the anonymous Callable hand back the intent, because captured
        // locals must be effectively final.
        final Intent[] chooser = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                chooser[0] = nextStarted(mMain);
                return chooser[0] != null;
            }
        });
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. That intent's stream must be a
        // content URI under the app's FileProvider authority.
        Uri stream = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.dordevio.newsignedtoolpro.fileprovider", stream.getAuthority());
    }

    /**
     * Scans column by column and returns on the first pixel equal to color. The comparison
     * includes alpha, and Color.parseColor of a six-digit value is fully opaque.
     */
    private static boolean hasColor(Bitmap bmp, int color) {
        for (int x = 0; x < bmp.getWidth(); x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                if (bmp.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void nameIsCheckedAndSiteFailureIsReported() throws Exception {
        // An empty name gets its own toast. One character and seven characters both get
        // input_number_hanzi, while two characters, as in 张三 below, are accepted.
        sign("");
        waitForToast(text(R.string.input_signname_tip));
        sign("张");
        waitForToast(text(R.string.input_number_hanzi));
        sign("一二三四五六七");
        waitForToast(text(R.string.input_number_hanzi));

        // The fragment's request address comes from this system property. Port 1 on the loopback
        // address gives a failing connection, so net_server_error is expected. The finally block
        // puts the old value back for the later tests.
        String url = System.getProperty(SignHttpHelper.KEY_SIGN_URL);
        System.setProperty(SignHttpHelper.KEY_SIGN_URL, "http://127.0.0.1:1/a/re.php");
        try {
            sign("张三");
            waitForToast(text(R.string.net_server_error));
        } finally {
            System.setProperty(SignHttpHelper.KEY_SIGN_URL, url);
        }
    }

    @Test
    public void signingCopesWithListsParsedLateAndWithLeavingTheScreen() throws Exception {
        // the tab opens before QmManager has parsed its lists: no style is selected yet
        QmManager qm = QmManager.getInstance();
        List<StyleItem> styles = qm.getStyleItemList();
        // Clears QmManager's private list just while the activity is set up, then restores it. The
        // activity has already opened without a style, so tapping finger shows sorry_tip even
        // though the list is back.
        ReflectionHelpers.setField(qm, "styleItemList", null);
        MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReflectionHelpers.setField(qm, "styleItemList", styles);
        ((EditText) early.findViewById(R.id.et_content)).setText("张三");
        early.findViewById(R.id.finger).performClick();
        waitForToast(text(R.string.sorry_tip));

        // the user leaves while the image is on its way
        sign("张三");
        final ImageView iv = (ImageView) mMain.findViewById(R.id.qm_img);
        // Destroys the main activity while the request is in flight. The test then expects the
        // late reply to still put a bitmap on the detached ImageView.
        mController.pause().stop().destroy();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return iv.getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    @Test
    public void imageUrlIsTakenFromHttpToLastQuote() {
        assertEquals("http://h/a.png", parseImgUrl("<img src=\"http://h/a.png\">"));
        assertEquals("http://h/a.png", parseImgUrl("http://h/a.png\""));
        assertNull(parseImgUrl("<p>no link</p>"));
        assertNull(parseImgUrl("\"<img src=http://h/a.png>"));
    }

    private String parseImgUrl(String content) {
        // Calls the fragment's private parseImgUrl through reflection with one String argument.
        return ReflectionHelpers.callInstanceMethod(mFragment, "parseImgUrl", ClassParameter.from(String.class, content));
    }

    @Test
    public void xmlDataIsParsedWithoutNumberPrefix() {
        // Both lists are parsed from the app's resources. There are 10 colours, the first named
        // black and the second #E53935, and 9 styles, where the first is free with the value yishu
        // and the ninth is not free.
        List<ColorItem> colors = ParserUtil.parseColor(RuntimeEnvironment.getApplication());
        assertEquals(10, colors.size());
        assertEquals("黑色", colors.get(0).getName());
        assertEquals("#E53935", colors.get(1).getValue());
        List<StyleItem> styles = ParserUtil.parseStyle(RuntimeEnvironment.getApplication());
        assertEquals(9, styles.size());
        assertEquals("艺术签", styles.get(0).getName());
        assertEquals("yishu", styles.get(0).getValue());
        assertTrue(styles.get(0).isFree());
        assertFalse(styles.get(8).isFree());
    }

    @Test
    public void gridsHandBackFreePicksAndGatePaidOnes() {
        StyleActivity styles = Robolectric.buildActivity(StyleActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) styles.findViewById(R.id.rv_container);
        // clickItem lays the list out so the row at that position has a view holder to tap.
        clickItem(rv, 8);                       // 印章签 is not free: the guest gets the pay prompt
        // A paid style keeps the picker open and shows a dialog. A free style finishes it with
        // RESULT_OK and a result intent.
        assertFalse(styles.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        clickItem(rv, 2);                       // 商务签 is free
        assertTrue(styles.isFinishing());
        Intent picked = shadowOf(styles).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(styles).getResultCode());

        ColorActivity colors = Robolectric.buildActivity(ColorActivity.class).setup().get();
        // Position 4 of the colour picker gives the result that later sets the purple label.
        clickItem((RecyclerView) colors.findViewById(R.id.rv_container), 4);
        Intent pickedColor = shadowOf(colors).getResultIntent();

        mMain.findViewById(R.id.style_more).performClick();
        // Each picker tap starts an activity. receiveResult delivers the saved result intent to
        // that request, and the main screen's style and colour labels update from it.
        shadowOf(mMain).receiveResult(nextStarted(mMain), Activity.RESULT_OK, picked);
        mMain.findViewById(R.id.color_more).performClick();
        shadowOf(mMain).receiveResult(nextStarted(mMain), Activity.RESULT_OK, pickedColor);
        assertEquals("风格：商务签", ((TextView) mMain.findViewById(R.id.select_style)).getText().toString());
        assertEquals("颜色：紫色", ((TextView) mMain.findViewById(R.id.select_color)).getText().toString());
    }
}
