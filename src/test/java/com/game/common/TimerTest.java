/*
 * Drives the activity's minute timer by writing its static tick fields and watching the
 * "gametimes" preference that the timer thread updates. startMinute prepares the shared counters,
 * and waitForChange polls until the count moves. The test checks three things: each minute adds
 * exactly one, reaching the totals 1, 5 and 30 sends "time1", "time5" and "time30" on the new API,
 * and a paused activity counts nothing until it is resumed.
 */
package com.game.common;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.mokubtez.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import oaidutil.OaidManager;

/** In a class of its own, so that its activity's timer thread is the only one in the JVM. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private UnityMainActivity activity;

    @Test
    public void countedMinutesAddToGametimesAndReportOnNewApiButNotWhilePaused() throws Exception {
        // initSDK with true selects the new API, and clearing the reports afterwards leaves only
        // the minute reports in the list.
        ActivityController<UnityMainActivity> controller = Robolectric.buildActivity(UnityMainActivity.class).setup();
        activity = controller.get();
        UnityMainActivity.initSDK("app1", 1, true);
        OaidManager.getInstance().actions.clear();

        // Worked example: the preference starts empty (0), so the first minute gives 1 and
        // "time1". Writing 3 then gives 4 and 5, which sends "time5". Writing 29 gives 30
        // ("time30") and then 31, which sends nothing.
        assertEquals(1, countMinute());
        SPUtil.putValue(activity, "gametimes", 3);
        assertEquals(4, countMinute());
        assertEquals(5, countMinute());
        SPUtil.putValue(activity, "gametimes", 29);
        assertEquals(30, countMinute());
        assertEquals(31, countMinute());
        assertEquals(asList("time1", "time5", "time30"), OaidManager.getInstance().actions);

        // With the activity paused, a due minute must leave the count at 31 for 1.5 s; resuming
        // then lets that minute through, giving 32.
        controller.pause();
        startMinute();
        Thread.sleep(1500);
        assertEquals(31, gametimes());
        controller.resume();
        assertEquals(32, waitForChange(31));
    }

    private int gametimes() {
        return SPUtil.getValue(activity, "gametimes", 0);
    }

    /** Brings the shared second counter to the end of a minute, and the next tick due at once. */
    private void startMinute() throws InterruptedException {
        // Blocking ticks first and sleeping briefly keeps the timer from ticking between the two
        // writes; only then does setting lastTickMillis to 0 make the next tick due.
        UnityMainActivity.lastTickMillis = Long.MAX_VALUE;
        Thread.sleep(20);
        UnityMainActivity.secondCount = 59;
        UnityMainActivity.lastTickMillis = 0;
    }

    private int countMinute() throws InterruptedException {
        int before = gametimes();
        startMinute();
        return waitForChange(before);
    }

    private int waitForChange(int before) throws InterruptedException {
        // Returns once the value moves; after 500 tries (about 5 s) it returns the unchanged
        // value, so the assert fails with it rather than hanging.
        for (int i = 0; i < 500 && gametimes() == before; i++) {
            Thread.sleep(10);
        }
        return gametimes();
    }
}
