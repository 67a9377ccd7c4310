/*
 * Robolectric tests for the game's Android bridge: @Before replays the game's C# calls through
 * AppUtility and UnityToAndroid, then each test checks one effect. Umeng records into the first
 * run's activity, whose ua.db and preferences are read back, while the UnityPlayer stub's log
 * under tag Unity shows what Unity was sent. Events are written on the SDK's own thread, so those
 * checks poll instead of reading once.
 */
package com.raldenex.catfarm;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Insets;
import android.graphics.Rect;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.norvivel.game.applibrary.AppUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {

    // Umeng keeps the first context it is set up with, so the analytics stay in that one;
    // Unity gets an activity of its own each test.
    private static Activity game;

    /** The start: Unity's part, Umeng set up as the game does it, then the game's C# calls. */
    @Before
    public void play() throws InterruptedException {
        // A fresh activity each run, so storePageWhileUnityHasAnActivity sees only the intents
        // started in this run.
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        // Only the first run sets Umeng up; later runs reuse game and the events already stored in
        // it, which is why the checks use contains.
        if (game == null) {
            game = UnityPlayer.currentActivity;
            UMConfigure.setLogEnabled(true);
            MobclickAgent.setScenarioType(game, MobclickAgent.EScenarioType.E_UM_GAME);
            UMConfigure.init(game, "5c1a2b3c4d5e6f7a8b9c0d1e", "example", UMConfigure.DEVICE_TYPE_PHONE, null);
            UMGameAgent.init(game);
        }
        AppUtility.appOnResume(game);
        AppUtility.startLevel("1");
        Thread.sleep(2);
        AppUtility.finishLevel("1");
        AppUtility.startLevel("2");
        Thread.sleep(2);
        AppUtility.failLevel("2");
        AppUtility.event(game, "open");
        AppUtility.eventLabel(game, "buy", "gem");
        AppUtility.playerLevel(3);
        new UnityToAndroid().GetNotch();
        new UnityToAndroid().GoGameDetail("com.android.vending");
        new UnityToAndroid().GoGameDetail("");
        AppUtility.appOnPuase(game);
    }

    /** Waits, bounded, for the SDK's thread. */
    private static void assertStored(String events) throws InterruptedException {
        String stored = "";
        // At most 100 polls, 50 ms apart (about 5 s in all), stopping as soon as the expected text
        // appears.
        for (int i = 0; i < 100 && !stored.contains(events); i++) {
            Thread.sleep(50);
            // Before the __et table exists the query throws SQLiteException, which is ignored so
            // the next poll retries.
            try (SQLiteDatabase db = game.openOrCreateDatabase("ua.db", 0, null)) {
                // Rows are joined by spaces as __e=value:status, the value being the entry of __s
                // keyed by __e: level with {"level":"2","status":-1} gives level=2:-1, and "" +
                // turns a null result into the text "null".
                stored = "" + DatabaseUtils.stringForQuery(db, "select group_concat(__e || '=' || json_extract(__s, '$.' || __e)"
                        + " || ifnull(':' || json_extract(__s, '$.status'), ''), ' ') from __et", null);
            } catch (SQLiteException noTableYet) {
            }
        }
        assertTrue(stored, stored.contains(events));
    }

    @Test
    public void sessionStartsAndEnds() throws Exception {
        assertStored("buy=gem");
        assertTrue(game.getSharedPreferences("umeng_general_config", 0).getLong("session_end_time", 0) > 0);
    }

    @Test
    public void levelsFinishOrFail() throws Exception {
        // Start gives status 0, finish 1 and fail -1, in the order of the calls.
        assertStored("level=1:0 level=1:1 level=2:0 level=2:-1");
    }

    @Test
    public void eventsWithAndWithoutLabel() throws Exception {
        assertStored("open= buy=gem");
    }

    @Test
    public void playerLevelIsKept() {
        assertEquals("3", game.getSharedPreferences("umeng_general_config", 0).getString("userlevel", null));
    }

    @Test
    public void notchInfoOfNotchedScreen() {
        // Fires the insets listener that the NotchFit stub set on the decor view; it reports safe
        // inset top 80 as the height and the rect's width, 640 - 440 = 200.
        UnityPlayer.currentActivity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(440, 0, 640, 80), null, null)).build());
        assertEquals("SDK.NotchInfo: true|80|200", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void storePageWhileUnityHasAnActivity() {
        Activity unity = UnityPlayer.currentActivity;
        String page = "market://details?id=" + unity.getPackageName() + "#Intent;launchFlags=0x10000000;";
        // Two intents from play(): one naming no package and one naming com.android.vending;
        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK.
        String started = shadowOf(unity).getNextStartedActivity().toUri(0) + " " + shadowOf(unity).getNextStartedActivity().toUri(0);
        Log.i("Store", started);
        assertEquals(page + "end " + page + "package=com.android.vending;end", started);
        // Both queued intents are consumed above, so null here proves nothing starts without
        // Unity's activity.
        UnityPlayer.currentActivity = null;
        new UnityToAndroid().GoGameDetail("com.android.vending");
        assertNull(shadowOf(unity).getNextStartedActivity());
    }
}
