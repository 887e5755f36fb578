/*
 * Device and layout queries that MainActivity answers by delegating to LYUtility.
 */
package com.galderia.puzzle.bridge;

interface ILYUtility {
    String getDeviceID();
    String getDeviceInfo();
    String getCountryCode();
    float getAdBannerHeight();
}
