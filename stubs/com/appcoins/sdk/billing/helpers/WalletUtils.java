// Stand-in for the AppCoins wallet helpers (not served by any registry here): asks the package
// manager for the wallet app, which a device here does not have.
package com.appcoins.sdk.billing.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

public class WalletUtils {

    private static final String WALLET_PACKAGE = "com.appcoins.wallet";

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static boolean hasWalletInstalled() {
        try {
            sContext.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
