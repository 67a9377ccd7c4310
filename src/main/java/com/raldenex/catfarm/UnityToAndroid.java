/*
 * Bridges native Android features to a Unity game, reaching the Unity player only through
 * reflection so this class needs no compile-time Unity dependency. getActivity finds and caches
 * the current Unity activity, which GetNotch and GoGameDetail both use. callUnity sends results
 * back to Unity as a message. GetNotch reports the screen notch asynchronously to the "SDK"
 * object, and GoGameDetail opens this app's store page.
 */
package com.raldenex.catfarm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.core.OnNotchCallBack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnityToAndroid {

    private Activity _unityActivity;
    Activity getActivity() {
        // The value is cached only after a successful lookup; failures are swallowed and leave it
        // null, so the next call retries and callers may get null.
        if(_unityActivity == null) {
            try {
                Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
                Field activityField = classtype.getDeclaredField("currentActivity");
                _unityActivity = (Activity)activityField.get(classtype);
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        return _unityActivity;
    }

    //替代 UnityPlayer.UnitySendMessage()
    boolean callUnity(String gameObjectName, String methodName, String param) {
        try {
            Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = classtype.getMethod("UnitySendMessage", String.class, String.class, String.class);
            // The static method takes the class object as its ignored receiver; any reflection
            // failure returns false instead of throwing.
            method.invoke(classtype, gameObjectName, methodName, param);
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        }
        return true;
    }

    public void GetNotch() {
        NotchFit.GetNotchInfo(getActivity(), new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
                // Sends "enabled|height|width" to NotchInfo on the SDK object, e.g.
                // "true|80|1080".
                callUnity("SDK", "NotchInfo", notchProperty.isNotchEnable()+"|"+notchProperty.getNotchHeight()+"|"+notchProperty.getNotchWidth());
            }
        });
    }

    public void GoGameDetail(String market) {
        try {
            //跳转到应用市场的APP详情页
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());

            // An empty or null market leaves the package unset so Android offers any store for the
            // market: URI; the broad catch also covers a missing store or a null activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            //跳转到指定的应用市场APP
            if(!TextUtils.isEmpty(market))
                intent.setPackage(market);
            //表示我们要向这个intent添加一个新的任务栈。
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);

        } catch (Exception anfe) {
            anfe.printStackTrace();
        }
    }

}
