/*
 * Renders a fake CAdData through the delegates that AdManagerGromore.getDelegate returns for types
 * 1 to 3. The target is a general_img_native_ad layout set as the activity's content, and each
 * test checks views, image loading and callback order. Ad records renderDraw and renderTemplate
 * calls, and render's image callback adds call, all into the shared calls list that the tests
 * compare. setUp writes a 6 by 4 PNG to the cache directory and points url at it, so Glide loads a
 * local file.
 */
package com.meltezo.gromore.g5.type;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltezo.adbase.R;
import com.meltezo.base.sdk.ad.api.CAdData;
import com.meltezo.base.sdk.ad.delegate.IAdDelegate;
import com.meltezo.base.sdk.util.anim.Base64ImgHelper;
import com.velvidex.b.base.ad.impl.AdManagerGromore;
import com.velvidex.base.business.base.Await;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The G5 render delegates from AdManagerGromore.getDelegate, rendering into the native ad layout. */
@RunWith(RobolectricTestRunner.class)
public class G5DelegateTest {
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private ViewGroup box;
    private String url;

    /**
     * Tests change material and type. The getters return the fixed title T, description D and ad
     * type 1.
     */
    private class Ad extends CAdData<Object> {
        int material;
        InteractionType type = InteractionType.DOWNLOAD;
        public String getTitle() { return "T"; }
        public String getDesc() { return "D"; }
        public String getImageUrl() { return url; }
        public int getAdType() { return 1; }
        public int getMaterialType() { return material; }
        public InteractionType getInteractionType() { return type; }
        /**
         * Records whether the delegate passed the layout box itself as the container, for example
         * drawtrue.
         */
        public void renderDraw(ViewGroup c) { calls.add("draw" + (c == box)); }
        public void renderTemplate(ViewGroup c) { calls.add("template" + (c == box)); }
    }

    @Before
    public void setUp() throws Exception {
        Await.appStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = inflate();
        activity.setContentView(box);
        File png = new File(activity.getCacheDir(), "ad.png");
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // The image URL is a local file path, so no network is involved.
        url = png.getPath();
    }

    @After
    public void tearDown() {
        Glide.tearDown(); // Glide is a singleton bound to this test's app
    }

    private ViewGroup inflate() {
        return (ViewGroup) activity.getLayoutInflater().inflate(R.layout.general_img_native_ad, null);
    }

    /**
     * Each render uses a new AdManagerGromore, and the delegate's image callback appends call.
     */
    private IAdDelegate render(int adType, CAdData<?> ad) {
        IAdDelegate d = new AdManagerGromore().getDelegate(adType);
        d.setRenderImageCall(() -> calls.add("call"));
        d.renderAd(ad, activity, box);
        return d;
    }

    /**
     * The casts require the ImageView to hold a BitmapDrawable, so call this only after a bitmap
     * was set.
     */
    private Bitmap bitmap(int id) {
        return ((BitmapDrawable) ((ImageView) box.findViewById(id)).getDrawable()).getBitmap();
    }

    private String text(int id) {
        return ((TextView) box.findViewById(id)).getText().toString();
    }

    private int visibility(ViewGroup in, int id) {
        return in.findViewById(id).getVisibility();
    }

    @Test
    public void nativeAd() {
        // Robolectric caps the endless breathing at one repeat, which the next idle plays out:
        // the running animator is checked before idling, and onDestroy straight after a render
        IAdDelegate d = render(1, new Ad());
        assertEquals(1, ValueAnimator.getCurrentAnimationsCount());
        assertEquals("T", text(R.id.ad_title));
        assertEquals("D", text(R.id.ad_desc));
        // With an ad present, the icon and the media view are hidden.
        assertEquals(View.GONE, visibility(box, R.id.ad_icon));
        assertEquals(View.GONE, visibility(box, R.id.gdt_mediaView));
        // DOWNLOAD interaction gets the download button bitmap; the BROWSER case below gets the
        // see-more bitmap.
        assertTrue(bitmap(R.id.ad_action).sameAs(Base64ImgHelper.btn_ad_download()));
        assertTrue(Await.until(() -> calls.contains("call")));
        // A width of 6 matches the PNG from setUp, which shows the local file was loaded into the
        // view.
        assertEquals(6, bitmap(R.id.ad_image).getWidth());
        d.onDestroy();

        Ad browser = new Ad();
        browser.type = CAdData.InteractionType.BROWSER;
        d = render(1, browser);
        assertTrue(bitmap(R.id.ad_action).sameAs(Base64ImgHelper.btn_ad_see_more()));
        d.onDestroy();
        // After both onDestroy calls, no animator is left running.
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
    }

    @Test
    public void drawAd() {
        // The box is hidden first so that the assertion shows the draw delegate makes it visible.
        box.setVisibility(View.GONE);
        render(2, new Ad());
        assertEquals(View.VISIBLE, box.getVisibility());
        // The draw type renders into box before the image callback fires; the template type below
        // does the reverse.
        assertEquals(List.of("drawtrue", "call"), calls);
    }

    @Test
    public void templateAd() {
        box.setVisibility(View.GONE);
        render(3, new Ad());
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(List.of("call", "templatetrue"), calls);
    }

    @Test
    public void unknownTypeToastsAndGivesNull() {
        // Type 4 has no delegate. The result is null, and the toast is posted to the main looper,
        // so the test idles before reading it.
        assertNull(new AdManagerGromore().getDelegate(4));
        shadowOf(getMainLooper()).idle();
        assertEquals("配置错误!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nullAdOnlyAnimates() {
        // A null ad still starts the animation but fills nothing: the title stays empty, the icon
        // and media view stay VISIBLE, there is no action image and no callback fires.
        render(1, null);
        assertEquals(1, ValueAnimator.getCurrentAnimationsCount());
        shadowOf(getMainLooper()).idle();
        assertEquals("", text(R.id.ad_title));
        assertEquals(View.VISIBLE, visibility(box, R.id.ad_icon));
        assertEquals(View.VISIBLE, visibility(box, R.id.gdt_mediaView));
        assertNull(((ImageView) box.findViewById(R.id.ad_action)).getDrawable());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void videoMaterialLoadsNoImage() {
        Ad video = new Ad();
        video.material = 10001;
        render(1, video);
        ViewGroup first = box;
        // an image ad in a second container: by the time its image arrives, one for the first would have
        box = inflate();
        render(1, new Ad());
        assertTrue(Await.until(() -> calls.contains("call")));
        // Only one call is recorded: the second ad's image arrived, and the first ad had added
        // none by then.
        assertEquals(List.of("call"), calls);
        // The first container got no image, and its media view stays VISIBLE.
        assertNull(((ImageView) first.findViewById(R.id.ad_image)).getDrawable());
        assertEquals(View.VISIBLE, visibility(first, R.id.gdt_mediaView));
    }
}
