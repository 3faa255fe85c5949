// Stand-in for the AppCoins proof-of-attention helper (not served by any registry here): there is
// no wallet to attest to, so starting it is only logged.
package com.appcoins;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class util {

    public static void startPOA(Application application, Activity activity) {
        Log.i("AppCoins", "startPOA " + activity.getClass().getSimpleName());
    }
}
