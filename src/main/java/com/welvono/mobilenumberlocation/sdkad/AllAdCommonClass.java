package com.welvono.mobilenumberlocation.sdkad;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever loaded or shown. The
 * screens wait for AdShowActivityQue's callback before they navigate, so it calls back at once.
 */
public class AllAdCommonClass {

    public interface MyListener {
        void callback();
    }

    public static void AdSplashRequestQue(Activity activity) {
    }

    public static void AdShowActivityQue(Context context, MyListener myListener) {
        myListener.callback();
    }

    public static void AdDestroy() {
    }
}
