// Stand-in for NotchFit: calls back once with the cutout in the decor view's insets.
package com.wcl.notchfit;

import android.app.Activity;
import android.view.DisplayCutout;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.core.OnNotchCallBack;

public class NotchFit {

    public static void GetNotchInfo(Activity activity, OnNotchCallBack callBack) {
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
            view.setOnApplyWindowInsetsListener(null);
            DisplayCutout cutout = insets.getDisplayCutout();
            callBack.onNotchReady(cutout == null ? new NotchProperty(false, 0, 0)
                    : new NotchProperty(true, cutout.getSafeInsetTop(), cutout.getBoundingRectTop().width()));
            return view.onApplyWindowInsets(insets);
        });
        activity.getWindow().getDecorView().requestApplyInsets();
    }
}
