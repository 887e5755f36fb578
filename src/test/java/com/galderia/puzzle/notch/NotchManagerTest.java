/*
 * Checks which rule NotchManager.getSafeInset uses. On the default SDK level the display-cutout
 * rule answers first. Below that level, the brand rule applies only when the brand string and the
 * vendor screen feature are both present. The setup launches an activity and sets both conditions,
 * and each test then lowers the SDK level or removes one condition. The HWNotch and MIUINotch
 * rules are also called directly, without their vendor classes or resources.
 */
package com.galderia.puzzle.notch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import com.galderia.puzzle.AdmobUnitySDKActivity;
import com.galderia.puzzle.notch.brand.HWNotch;
import com.galderia.puzzle.notch.brand.MIUINotch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotchManagerTest {
    /**
     * All-zero insets: the result whenever no rule finds a notch.
     */
    private static final Rect ZERO = new Rect(0, 0, 0, 0);
    private Activity activity;

    @Before
    public void launch() {
        // getSafeInset takes no arguments, so a running activity has to exist before it is called.
        activity = Robolectric.buildActivity(AdmobUnitySDKActivity.class).setup().get();
        shadowOf(activity.getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // Together with the feature flag, this brand lets the brand rule match below the cutout
        // level.
        ShadowBuild.setBrand("OPPO");
    }

    @Test
    public void displayCutoutComesFirstFromAndroidP() {
        // no cutout on this screen: the Android P rule matches before OPPO's
        assertEquals(ZERO, NotchManager.getSafeInset());
    }

    @Test
    public void brandRulesBelowAndroidP() {
        // Lowering SDK_INT to O_MR1 (27) takes the cutout rule out of the way.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        // With both conditions met, the brand rule reports a top inset of 80.
        assertEquals(new Rect(0, 80, 0, 0), NotchManager.getSafeInset());

        ShadowBuild.setBrand("generic"); // OPPO's feature alone is not OPPO: the fallback
        assertEquals(ZERO, NotchManager.getSafeInset());

        ShadowBuild.setBrand("OPPO");
        shadowOf(activity.getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", false);
        // The brand matches, but without the feature flag the fallback gives zero.
        assertEquals(ZERO, NotchManager.getSafeInset());
    }

    @Test
    public void brandRulesWithoutTheirVendorPartsGiveZero() {
        // The vendor class is missing, so HWNotch yields zero instead of throwing.
        assertEquals(ZERO, new HWNotch().getSafeInset()); // no HwNotchSizeUtil class
        ShadowSystemProperties.override("ro.miui.notch", "1");
        // "1" marks a notch, but without a notch_height resource the height falls back to zero.
        assertEquals(ZERO, new MIUINotch().getSafeInset()); // a notch, but no notch_height resource
    }
}
