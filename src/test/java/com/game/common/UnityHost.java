package com.game.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does (the launcher activity from the manifest, created and resumed),
 * then plays the Unity game's part at start once: initSDK and engterGame with the values of
 * -DappId, -Dqd and -Disxin. The stand-ins print what Unity and the ad reports received.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // This is null if the manifest names no launcher activity, and the next line then throws.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setup() creates, starts and resumes the activity, as a real launch would.
        Robolectric.buildActivity(activity, launch).setup();

        // Unset properties give app1, 1 and true. A non-numeric qd throws, and isxin is false
        // unless it reads true, in any case.
        UnityMainActivity.initSDK(System.getProperty("appId", "app1"),
                Integer.parseInt(System.getProperty("qd", "1")),
                Boolean.parseBoolean(System.getProperty("isxin", "true")));
        UnityMainActivity.engterGame();
    }
}
