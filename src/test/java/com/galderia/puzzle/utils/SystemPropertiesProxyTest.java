/*
 * Checks that SystemPropertiesProxy reads system properties set through ShadowSystemProperties. It
 * parses them as int, long or boolean and returns the caller's default when a key is absent.
 */
package com.galderia.puzzle.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SystemPropertiesProxyTest {

    @Test
    public void readsSystemProperties() {
        ShadowSystemProperties.override("ro.miui.notch", "1");
        // 5000000000 is above the int range, so it shows that getLong keeps the full 64-bit value.
        ShadowSystemProperties.override("persist.test.big", "5000000000");
        ShadowSystemProperties.override("persist.test.flag", "true");

        assertEquals("1", SystemPropertiesProxy.get("ro.miui.notch"));
        // When the key exists, its value wins over the default.
        assertEquals("1", SystemPropertiesProxy.get("ro.miui.notch", "0"));
        assertEquals(1, SystemPropertiesProxy.getInt("ro.miui.notch", 0));
        assertEquals(5000000000L, SystemPropertiesProxy.getLong("persist.test.big", 0L));
        assertTrue(SystemPropertiesProxy.getBoolean("persist.test.flag", false));
    }

    @Test
    public void missingPropertiesGiveDefaults() {
        // An absent key returns each default unchanged, whatever its type.
        assertEquals("0", SystemPropertiesProxy.get("ro.missing", "0"));
        assertEquals(7, SystemPropertiesProxy.getInt("ro.missing", 7));
        assertEquals(-1L, SystemPropertiesProxy.getLong("ro.missing", -1L));
        assertTrue(SystemPropertiesProxy.getBoolean("ro.missing", true));
        // With no properties set for it, isHarmonyOS reports false.
        assertFalse(UnityAndroidEnvironment.isHarmonyOS());
    }
}
