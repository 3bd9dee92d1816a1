/*
 * Tests banner showing, fallback and hiding through SdkManager with server configs from
 * TestApp.start. Each test checks the result in the view tree. bannerRoot takes the content view's
 * second child as the banner container. The cases cover the first config, a failing config
 * followed by a native one at the location size, a config outside the loop, a custom id with timed
 * refresh, and NativeMBBannerAd adding its own container.
 */
package com.velsavex.ad.vivo;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aa.b.c.SdkManager;

import com.velsavex.TestApp;
import com.velsavex.ad.xm.R;
import com.velsavex.common.DensityUtil;
import com.velsavex.lsdmm2.vivo.AppActivity;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Child 1 of the content view; the cast and getChildAt calls fail if the app has not added it.
     */
    private static ViewGroup bannerRoot(AppActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    @Test
    public void bannerShowsTheFirstConfigAndHides() throws Exception {
        AppActivity activity = TestApp.start("").get();
        SdkManager.showBanner("{\"location\":\"home\"}");
        // Runs what the show call left on the main looper before the tree is read.
        TestApp.idle();
        ViewGroup banner = (ViewGroup) bannerRoot(activity).getChildAt(0);
        assertEquals(1, bannerRoot(activity).getChildCount());
        assertEquals(1, banner.getChildCount());

        // Hides by the bare location and without idling, so the removal happens during the call.
        SdkManager.hideBanner("home");
        assertEquals(0, bannerRoot(activity).getChildCount());
    }

    @Test
    public void failedBannerMovesToTheNextConfigWithTheLocationSize() throws Exception {
        // The first config has an empty id and fails, so the native config shows, sized 360 x 60
        // dp for the location.
        AppActivity activity = TestApp.start("\"banner_configs\":[{\"type\":\"default\",\"id\":\"\"},{\"type\":\"native\",\"id\":\"native_banner_1\"}]").get();
        SdkManager.showBanner("{\"location\":\"home\"}");
        TestApp.idle();
        VivoNativeAdContainer banner = (VivoNativeAdContainer) bannerRoot(activity).getChildAt(0);
        assertEquals("vivo 广告 native_banner_1", ((TextView) banner.findViewById(R.id.native_banner_title)).getText().toString());
        // At density 2.0 this is (int)(360 * 2 + 0.5) = 720 pixels.
        assertEquals(DensityUtil.dip2px(activity, 360), banner.getLayoutParams().width);
        assertEquals(DensityUtil.dip2px(activity, 60), banner.getLayoutParams().height);
    }

    @Test
    public void bannerNotInTheLoopIsPassedOverAndTemplateBannerShows() throws Exception {
        // A config with is_loop false is passed over, and the native template after it shows.
        AppActivity activity = TestApp.start("\"banner_configs\":[{\"type\":\"default\",\"id\":\"banner_1\",\"is_loop\":false},"
                + "{\"type\":\"native_template\",\"id\":\"template_banner_1\"}]").get();
        SdkManager.showBanner("{\"location\":\"home\"}");
        TestApp.idle();
        ViewGroup banner = (ViewGroup) bannerRoot(activity).getChildAt(0);
        assertTrue(banner.getChildAt(0) instanceof VivoNativeExpressView);
    }

    @Test
    public void customIdShowsThatBannerAndTimedRefreshWaitsForAShownBanner() throws Exception {
        AppActivity activity = TestApp.start("\"banner_style_configs\":[{\"location\":\"shop\",\"custom_id\":\"template_banner_1\"}]").get();
        // With isTimeRefresh set, nothing shows: every wrapper, if any, must stay empty.
        SdkManager.showBanner("{\"location\":\"shop\",\"isTimeRefresh\":true}");
        TestApp.idle();
        for (int i = 0; i < bannerRoot(activity).getChildCount(); i++) {
            assertEquals(0, ((ViewGroup) bannerRoot(activity).getChildAt(i)).getChildCount());
        }

        // The same location without isTimeRefresh then shows the custom_id template.
        SdkManager.showBanner("{\"location\":\"shop\"}");
        TestApp.idle();
        ViewGroup banner = (ViewGroup) bannerRoot(activity).getChildAt(0);
        assertTrue(banner.getChildAt(0) instanceof VivoNativeExpressView);
    }

    @Test
    public void mbBannerShowsATemplateInItsOwnContainer() throws Exception {
        AppActivity activity = TestApp.start("").get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        // Built directly on the module TestApp created, outside SdkManager.
        new NativeMBBannerAd(TestApp.vivoAd(), activity, "mb_banner_1", 0, 0).loadNativeAd();
        TestApp.idle();
        // Loading adds exactly one child to the content view, at the old child count.
        assertEquals(children + 1, content.getChildCount());
        // Walks the new container's first child and that child's first child to the RelativeLayout
        // holding the template.
        RelativeLayout templateView = (RelativeLayout) ((ViewGroup) ((ViewGroup) content.getChildAt(children)).getChildAt(0)).getChildAt(0);
        assertTrue(templateView.getChildAt(0) instanceof VivoNativeExpressView);
    }
}
