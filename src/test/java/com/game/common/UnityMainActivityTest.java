/*
 * Exercises the Unity bridge activity against recording SDKs. Each test resets the shared
 * singletons, launches the activity through Robolectric, calls the static bridge methods as Unity
 * would, and plays SDK answers through the listeners the SDK kept. It then checks the ordered
 * lists McSdkManager.calls, OaidManager.actions and UnityPlayer.sent. Preference counters persist
 * within a test, so tests rewrite keys with SPUtil to replay once-only reports. Calls are checked
 * before and after idle() to tell which ones the bridge posts to the main thread.
 */
package com.game.common;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.adc.dhm.AdcsdkManager;
import com.mokubtez.McSdkManager;
import com.mokubtez.util.SPUtil;
import com.mokubtez.wcpqdmybjz.uvshmiu;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import oaidutil.OaidManager;
import oaidutil.OaidManager.Channel;

@RunWith(RobolectricTestRunner.class)
public class UnityMainActivityTest {
    private final McSdkManager sdk = McSdkManager.getInstance();
    private final OaidManager reports = OaidManager.getInstance();
    /**
     * These are the singletons' own lists, so clearing them in reset clears what the bridge and
     * the SDKs write to.
     */
    private final List<String> actions = reports.actions;
    private final List<String> unity = UnityPlayer.sent;

    @Before
    public void reset() {
        // clear also turns billing back to unpaid, so a setPaid in one test cannot turn another
        // test's payment into a success.
        sdk.clear();
        actions.clear();
        unity.clear();
        reports.oaid = null;
        // Without this, initSDK would find the bridge already initialised by an earlier test.
        UnityMainActivity.sdkInitialized = false;
        // The timer thread of the first activity lives on: keep it from counting minutes here.
        UnityMainActivity.lastTickMillis = Long.MAX_VALUE;
    }

    private static ActivityController<UnityMainActivity> launch() {
        // setup creates, starts and resumes the activity, so the SDK sees its lifecycle calls
        // before the test begins.
        return Robolectric.buildActivity(UnityMainActivity.class).setup();
    }

    /** Calls the bridge from another thread, as Unity does. */
    private static void fromUnityThread(Runnable call) throws InterruptedException {
        // join makes the test wait, so a call made directly on this thread is already recorded,
        // while one the bridge posts to the main thread waits for idle().
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    private static void idle() {
        // Runs only the main-looper tasks that are due now; delayed tasks need idleFor.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void appStartRunsAppinitOnHuaweiOldApi() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(Channel.HUAWEI, reports.gamechannel);
        assertFalse(reports.isNewApi);
    }

    @Test
    public void activityStartInitsSdksAndDeliversUnfinishedOrderTwoSecondsLater() {
        UnityMainActivity activity = launch().get();
        assertSame(activity, AdcsdkManager.getInstane().context);
        assertEquals(asList("activityInit(UnityMainActivity)", "regGameCenterOpen(NormalCallBack)", "onStart()",
                "onResume()"), sdk.calls);
        // Billing turns paid only after launch, so the doQuery that runs two seconds later finds
        // order 7, and the SDK's onSuccess(7) reaches Unity as orderSuccess/7.
        sdk.setPaid(7);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(sdk.calls.contains("doQuery(PayListener)"));
        assertEquals(asList("PayManager/orderSuccess/7"), unity);
    }

    @Test
    public void lifecycleReachesSdk() {
        ActivityController<UnityMainActivity> controller = launch();
        sdk.calls.clear();
        Intent next = new Intent("next");
        controller.newIntent(next);
        assertSame(next, controller.get().getIntent());
        controller.get().onActivityResult(1, 2, next);
        // Per the expected list, restart gives onRestart followed by onStart.
        controller.pause().stop().restart().stop().destroy();
        assertEquals(asList("onNewIntentInvoked(Intent)", "onActivityResult(1, 2, Intent)", "onPause()", "onStop()",
                "onRestart()", "onStart()", "onStop()", "onDestroy()"), sdk.calls);
    }

    @Test
    public void backGoesToUnityAndIsNotHandledAsBack() {
        UnityMainActivity activity = launch().get();
        // The down and up events together reach Unity once, as exitGame with an empty message, and
        // the activity does not finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(asList("ADManager/exitGame/"), unity);
        // Other keys return false and send nothing to Unity.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(1, unity.size());
    }

    @Test
    public void initSdkSetsChannelByQdAndActivatesOncePerInstall() {
        ActivityController<UnityMainActivity> controller = launch();
        // Called before initSDK, engterGame reports nothing.
        UnityMainActivity.engterGame();
        assertEquals(asList(), actions);
        Channel[] byQd = {Channel.OPPO, Channel.HUAWEI, Channel.VIVO};
        // qd 0, 1 and 2 select OPPO, Huawei and VIVO; qd 9 is out of that range and still gives
        // VIVO. Across these five calls activation is reported only once.
        for (int qd = 0; qd < byQd.length; qd++) {
            UnityMainActivity.initSDK("app1", qd, true);
            assertEquals(byQd[qd], reports.gamechannel);
        }
        UnityMainActivity.initSDK("app1", 9, true);
        assertEquals(Channel.VIVO, reports.gamechannel);
        assertEquals(asList("active"), actions);

        // The new activity shares the app's preferences, so activation is not repeated. Only after
        // "firsttime" is reset does the old API report "1".
        controller.recreate();
        UnityMainActivity.initSDK("app1", 9, false);
        assertEquals(asList("active"), actions);
        SPUtil.putValue(controller.get(), "firsttime", 0);
        UnityMainActivity.initSDK("app1", 9, false);
        assertEquals(asList("active", "1"), actions);
    }

    @Test
    public void honorActivatesOnlyWithTheOaidAnswer() {
        launch();
        // On Honor (qd 3), activation waits for the OAID. The getOaid request's answer becomes
        // reports.oaid, and only then is "active" reported.
        UnityMainActivity.initSDK("app1", 3, true);
        assertEquals(Channel.Honor, reports.gamechannel);
        assertEquals(asList(), actions);
        assertTrue(sdk.calls.contains("getMessage(what:ad,msg:getOaid,canshu:0, ReturnCallback)"));
        sdk.returnCallback.uiCallBack("oaid-7");
        assertEquals("oaid-7", reports.oaid);
        assertEquals(asList("active"), actions);
    }

    @Test
    public void engterGameReportsOnceOnOldApiOnly() {
        UnityMainActivity activity = launch().get();
        UnityMainActivity.initSDK("app1", 1, false);
        actions.clear();
        // On the old API two calls give a single "3". After "engterGame_oppo" is reset and the API
        // is switched to new, the call reports nothing.
        UnityMainActivity.engterGame();
        UnityMainActivity.engterGame();
        SPUtil.putValue(activity, "engterGame_oppo", 0);
        UnityMainActivity.initSDK("app1", 1, true);
        UnityMainActivity.engterGame();
        assertEquals(asList("3"), actions);
    }

    @Test
    public void overGameReportsFirstAndEvenGamesUpToTenOnNewApi() {
        launch();
        UnityMainActivity.initSDK("app1", 1, true);
        actions.clear();
        // Eleven games on the new API give L1, then only the even counts up to 10; the eleventh
        // game and the game on the old API add nothing.
        for (int i = 0; i < 11; i++) UnityMainActivity.overGame();
        UnityMainActivity.initSDK("app1", 1, false);
        UnityMainActivity.overGame();
        assertEquals(asList("L1", "L2", "L4", "L6", "L8", "L10"), actions);
    }

    @Test
    public void insertShowsCountOnVivoAndClicksByApi() {
        UnityMainActivity activity = launch().get();
        UnityMainActivity.initSDK("app1", 2, true);
        actions.clear();
        UnityMainActivity.showInsert();
        // This is the listener that showInsert handed to the SDK. It is still used after initSDK
        // switches the API below, so the API is checked when each callback arrives.
        uvshmiu ad = sdk.adListener;
        for (int i = 0; i < 11; i++) ad.onGgShow();
        for (int i = 0; i < 6; i++) ad.onClick();
        // On VIVO with the new API, eleven shows report the even counts 2 to 10, and six clicks
        // report click1 to click5 only.
        assertEquals(asList("screen2", "screen4", "screen6", "screen8", "screen10",
                "click1", "click2", "click3", "click4", "click5"), actions);

        actions.clear();
        UnityMainActivity.initSDK("app1", 1, false);
        // With "firstadclick" reset on the old API, the show reports nothing, and six clicks give
        // the three reports "5", "6" and "7".
        SPUtil.putValue(activity, "firstadclick", 0);
        ad.onGgShow();
        for (int i = 0; i < 6; i++) ad.onClick();
        assertEquals(asList("5", "6", "7"), actions);
    }

    @Test
    public void videoAnswersReachUnityAndCompletionsCountByApi() {
        UnityMainActivity activity = launch().get();
        UnityMainActivity.initSDK("app1", 1, false);
        actions.clear();
        UnityMainActivity.showVideo();
        uvshmiu ad = sdk.adListener;
        ad.onGgShow();
        ad.onFailed("no fill");
        ad.onCompleteAward();
        ad.onClose(true);
        ad.onClose(false);
        // Two closes give a single onVideoClose.
        assertEquals(asList("ADManager/onVideoShow/", "ADManager/onVideoFailed/", "ADManager/onVideoComplete/",
                "ADManager/onVideoClose/"), unity);
        ad.onCompleteAward();
        ad.onCompleteAward();
        // Three completions on the old API give the two reports "9" and "10".
        assertEquals(asList("9", "10"), actions);

        actions.clear();
        SPUtil.putValue(activity, "videotime", 0);
        UnityMainActivity.initSDK("app1", 1, true);
        for (int i = 0; i < 6; i++) ad.onCompleteAward();
        // With "videotime" reset on the new API, six completions give vclick1 to vclick5.
        assertEquals(asList("vclick1", "vclick2", "vclick3", "vclick4", "vclick5"), actions);
    }

    @Test
    public void payAnswersUnityWithTheRequestedIdOnTheUiThread() {
        // No activity is launched here. The payment is posted to the main thread, so the SDK sees
        // nothing until idle().
        UnityMainActivity.pay(3, 6f, "coins");
        assertEquals(asList(), sdk.calls);
        idle();
        assertEquals(asList("mcpay(3, 6.0, coins, PayListener)"), sdk.calls);
        sdk.payListener.onCancel(9);
        sdk.setPaid(0);
        UnityMainActivity.pay(4, 1f, "gems");
        idle();
        // onCancel(9) still answers with the requested id 3, so the reply carries the id passed to
        // pay rather than the listener's. The paid second request gives paySuccess/4.
        assertEquals(asList("PayManager/payFalse/3", "PayManager/payFalse/3", "PayManager/paySuccess/4"), unity);
    }

    @Test
    public void exitGameTellsUnityOnlyOnExit() {
        UnityMainActivity.exitGame();
        // Cancelling the exit dialog sends nothing; only onExit tells Unity.
        sdk.exitListener.onCancel();
        assertEquals(asList(), unity);
        sdk.exitListener.onExit();
        assertEquals(asList("ADManager/unityExitGame/"), unity);
    }

    @Test
    public void cdkAnswerCodeReachesUnity() {
        UnityMainActivity.getAwardCDK("CODE1");
        assertEquals("CODE1", AdcsdkManager.getInstane().code);
        AdcsdkManager.getInstane().callBack.onResult(2, "used");
        // Only the result code 2 reaches Unity; the message "used" is dropped.
        assertEquals(asList("ADManager/resultCDK/2"), unity);
    }

    @Test
    public void nativeAdMessagesReachSdkAndButtonTextReachesUnity() {
        UnityMainActivity.showNativeImage(5, 300, 200);
        sdk.returnCallback.uiCallBack("Go");
        UnityMainActivity.showNativeImage_self();
        sdk.returnCallback.uiCallBack("Open");
        UnityMainActivity.showNativeImage_selfId("a", "b", "c", 4);
        UnityMainActivity.nativeImageBtnClicked();
        UnityMainActivity.nativeImageBtnClicked_self();
        UnityMainActivity.hideNativeImage();
        UnityMainActivity.showInsertId("x");
        UnityMainActivity.showInsertIdIndex(2);
        UnityMainActivity.showInsertSzie(1);
        assertEquals(asList("ADManager/onRetrurnBtnStr/Go", "ADManager/onRetrurnBtnStr/Open"), unity);
        // Each message is "what:ad,msg:<name>,canshu:<value>", with 0 when there is no value. For
        // example, ("a", "b", "c", 4) becomes "b--c;4--a", and (5, 300, 200) becomes "5-300-200".
        // Requests without an answer pass a null callback.
        assertEquals(asList("sendMessage(what:ad,msg:nativeinsert,canshu:5-300-200, ReturnCallback)",
                "getMessage(what:ad,msg:nativeinsert_self,canshu:0, ReturnCallback)",
                "getMessage(what:ad,msg:nativeImage_self_v1,canshu:b--c;4--a, null)",
                "sendMessage(what:ad,msg:clickAd,canshu:0, null)",
                "sendMessage(what:ad,msg:clickAd_self,canshu:0, null)",
                "sendMessage(what:ad,msg:hideImage,canshu:0, null)",
                "sendMessage(what:ad,msg:nativeinsert_type,canshu:x, null)",
                "sendMessage(what:ad,msg:nativeinsert_type,canshu:2, ReturnCallback)",
                "sendMessage(what:ad,msg:insert,canshu:1, null)"), sdk.calls);
    }

    @Test
    public void otherAdCallsReachSdk() throws InterruptedException {
        launch();
        sdk.calls.clear();
        UnityMainActivity.showBanner();
        UnityMainActivity.hideBanner();
        UnityMainActivity.showNative(300, 200, 1);
        UnityMainActivity.hideNative();
        UnityMainActivity.more();
        fromUnityThread(UnityMainActivity::FullScreenVideo);
        // The five direct calls are recorded at once; FullScreenVideo from another thread appears
        // only after idle, so it runs on the main thread.
        assertEquals(5, sdk.calls.size());
        idle();
        assertEquals(asList("lnplldmy(null)", "hideHengfObg()", "nativeCpingObg(300, 200, 1, null)",
                "hideNativeCpingObg()", "more()", "fsSpingObj(null)"), sdk.calls);
    }

    @Test
    public void channelCallsReachSdk() throws InterruptedException {
        launch();
        sdk.calls.clear();
        UnityMainActivity.enterVivoGameCenter();
        // The SDK reports the game centre opened to the callback registered at launch, and that
        // callback tells Unity.
        assertEquals(asList("ADManager/enterVivoGameCenterSucccess/"), unity);
        UnityMainActivity.yszc();
        UnityMainActivity.haoping();
        UnityMainActivity.onEvent("e");
        UnityMainActivity.onEventValue("v");
        fromUnityThread(() -> UnityMainActivity.slts(1, "tip"));
        // As above, slts from another thread is recorded only after idle.
        assertEquals(5, sdk.calls.size());
        idle();
        assertEquals(asList("enterGameCenter(UnityMainActivity)", "ysxy(UnityMainActivity)",
                "getMessage(what:qd,msg:haoping,canshu:0, null)", "onEvent(e)", "onEventValue(v)",
                "shilingtishi(UnityMainActivity, 1, tip)"), sdk.calls);
    }

    @Test
    public void toastsLongOrShort() throws InterruptedException {
        UnityMainActivity activity = launch().get();
        // A toast requested from another thread appears after idle and is long.
        fromUnityThread(() -> UnityMainActivity.androidToast("hello"));
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Type 1 shows a long toast and type 2 a short one.
        activity.toastShow("long", 1);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        activity.toastShow("short", 2);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void versionAndSdkValuesReachUnity() {
        UnityMainActivity activity = launch().get();
        assertEquals("12.1.3", activity.getGameVersion());
        assertEquals(0, activity.getLanguageType());
        assertEquals(0, activity.getGGtype());
        // The language and ad-type values are the SDK's own answers, and the recorded calls show
        // the activity asked for them.
        assertTrue(sdk.calls.containsAll(asList("getLanguageType()", "getGGValue()")));
    }

    @Test
    public void channelAndApiPredicatesFollowOaidManager() {
        // Without initSDK, the channel and API come from the application's start. Changing the
        // fields then flips all four predicates, so they read OaidManager each time.
        assertTrue(UnityMainActivity.isHW() && UnityMainActivity.isOldApi());
        assertFalse(UnityMainActivity.isVIVO() || UnityMainActivity.isNewApi());
        reports.gamechannel = Channel.VIVO;
        reports.isNewApi = true;
        assertTrue(UnityMainActivity.isVIVO() && UnityMainActivity.isNewApi());
        assertFalse(UnityMainActivity.isHW() || UnityMainActivity.isOldApi());
    }
}
