/*
 * Static wrappers that pass app lifecycle calls, level progress, custom events and the player
 * level straight to the Umeng analytics agents, adding no state or checks of their own.
 */
package com.norvivel.game.applibrary;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class AppUtility
{
    /**
     * Call from an activity's onResume and pair it with appOnPuase from that activity's onPause.
     */
    public static void appOnResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void appOnPuase(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Open a level here, then close it with finishLevel or failLevel using the same levelID.
     */
    public static void startLevel(String levelID) {
        UMGameAgent.startLevel(levelID);
    }

    public static void finishLevel(String levelID) {
        UMGameAgent.finishLevel(levelID);
    }

    public static void failLevel(String levelID) {
        UMGameAgent.failLevel(levelID);
    }

    public static void event(Context context, String eventID){
        MobclickAgent.onEvent(context, eventID);
    }

    /**
     * The label splits counts of a single eventID into sub-values.
     */
    public static void eventLabel(Context context, String eventID, String label) {
        MobclickAgent.onEvent(context, eventID, label);
    }

    public static void playerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }
}
