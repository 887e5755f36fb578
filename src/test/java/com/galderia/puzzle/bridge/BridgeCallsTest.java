/*
 * Drives the methods that the game's scripts call, both static and per-instance, and checks their
 * effects and replies. UnityPlayer.UnitySendMessage logs each reply under tag "Unity", and the
 * tests read it from there. Every test starts from a freshly resumed AdmobUnitySDKActivity. The
 * static MainActivity calls take no activity argument, so they must reach that instance. Posted
 * and delayed work is pushed forward with the main looper's shadow.
 */
package com.galderia.puzzle.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.galderia.puzzle.AdmobUnitySDKActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

// The calls that the game's scripts make into Java; replies are read from the Unity stand-in's log.
@RunWith(RobolectricTestRunner.class)
public class BridgeCallsTest {
    /**
     * The controller is kept so a test can later drive pause, stop, start and resume.
     */
    private ActivityController<AdmobUnitySDKActivity> controller;
    private AdmobUnitySDKActivity activity;
    /**
     * This runs tasks and delayed tasks that the code posts to the main thread.
     */
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AdmobUnitySDKActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Messages come back in send order as "obj.method(msg)", e.g. UnitySendMessage("Rate",
     * "OnResult", "2,success") reads "Rate.OnResult(2,success)".
     */
    private static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void hideSplashRunsTo100AndRemovesItOnce() throws Exception {
        View splash = (View) activity.findViewById(R.id.progressbar).getParent();
        TextView text = activity.findViewById(R.id.text_progress);

        MainActivity.HideSplash();
        // This polls at most 100 rounds of a 20 ms sleep plus an idle, about two seconds, and
        // stops as soon as the label reads "100%".
        for (int i = 0; i < 100 && !"100%".contentEquals(text.getText()); i++) {
            Thread.sleep(20);
            mainLooper.idle();
        }
        assertEquals("100%", text.getText().toString());
        // Advancing the looper clock by 300 ms runs the delayed removal, after which the splash
        // has no parent.
        mainLooper.idleFor(Duration.ofMillis(300));
        assertNull(splash.getParent());

        // A second call after removal must not finish the splash again, so exactly one
        // "finalProgress" line is logged under tag "SplashView".
        MainActivity.HideSplash();
        long finals = ShadowLog.getLogsForTag("SplashView").stream()
                .filter(l -> l.msg.startsWith("finalProgress")).count();
        assertEquals(1, finals);
    }

    @Test
    public void forceExitFinishes() {
        MainActivity.ForceExit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeRateOpensMarketOrSaysItIsMissing() {
        // Nothing resolves the market intent yet, so the reply carries request id 2 with the
        // not-found text.
        activity.gotoStoreRate("en", "Rate", 2);
        assertEquals("Rate.OnResult(2,market can not find)", unityMessages().get(0));

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.landalio.blastlite"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // A resolver is registered for exactly this market URI, so it only matches if
        // gotoStoreRate builds the same URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);

        activity.gotoStoreRate("en", "Rate", 3);
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // The index is 1 because replies build up across calls within a test.
        assertEquals("Rate.OnResult(3,success)", unityMessages().get(1));
    }

    @Test
    public void shareSendsTextAndReportsResult() throws Exception {
        // The payload is split on "&&" into title, text and subject, in that order.
        activity.share("Title&&Play with me&&Subject", "Share", 4);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Title", send.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // RESULT_OK from the chooser maps to "success" for request 4.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);

        activity.share("T&&x&&S", "Share", 5);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled chooser with no target picked maps to "fail".
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        // A target was chosen, as the chooser tells, but it returns no result, as most do.
        activity.share("T&&x&&S", "Share", 7);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser carries an IntentSender in EXTRA_CHOOSER_RESULT_INTENT_SENDER; firing it
        // tells the activity which target was picked.
        IntentSender chosen = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        chosen.sendIntent(activity, Activity.RESULT_OK, null, null, null);
        // Idling delivers the chosen-target notice before the cancelled result arrives, so request
        // 7 still reports "success".
        mainLooper.idle();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        // The order and the ids show that each reply is tied to its own request.
        assertEquals(List.of("Share.OnResult(4,success)", "Share.OnResult(5,fail)", "Share.OnResult(7,success)"),
                unityMessages());
    }

    @Test
    public void shareWithoutThreePartsReportsTheError() {
        // With only two parts, reading the third part throws, nothing is started, and the
        // exception message is sent as the reply.
        activity.share("Title&&text", "Share", 6);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(unityMessages().get(0).startsWith("Share.OnResult(6,Index 2 out of bounds"));
    }

    @Test
    public void deviceInfoReadsIdCountryAndBannerHeight() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // The country ISO is upper-cased, "us" to "US", and device info joins the id and the
        // country with "|".
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");

        assertEquals("a1b2", activity.getDeviceID());
        assertEquals("US", activity.getCountryCode());
        assertEquals("a1b2|US", activity.getDeviceInfo());
        // The banner height is 50 dp in pixels, e.g. density 2.0 gives 100.
        assertEquals(50 * activity.getResources().getDisplayMetrics().density,
                activity.getAdBannerHeight(), 0.01f);
    }

    @Test
    public void appResumeIsSentOnlyAfterBackground() {
        // This names "Game" as the object that receives the resume callback.
        activity.InitADCallback("Game");
        // Pause and resume without stop is not a return from the background, so nothing is sent.
        controller.pause().resume();
        assertTrue(unityMessages().isEmpty());

        // A full stop and start counts as a return from the background; the idle delivers the
        // posted message.
        controller.pause().stop().start().resume();
        mainLooper.idle();
        assertEquals(List.of("Game.KKBOnAppResume()"), unityMessages());
    }

    @Test
    public void firebaseEventIsLogged() {
        activity.SendFirebaseEvent("level_up");
        // The event is logged under tag "[ADMOBUNITYSDK]" with a line starting "SendBIEvent".
        assertTrue(ShadowLog.getLogsForTag("[ADMOBUNITYSDK]").stream()
                .anyMatch(l -> l.msg.startsWith("SendBIEvent")));
    }
}
