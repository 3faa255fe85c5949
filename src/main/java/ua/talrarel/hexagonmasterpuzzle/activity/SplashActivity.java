/*
 * Acts as a pass-through launch screen. It gives the wallet SDK the application context, and
 * starts POA through the SDK's util class only when WalletUtils reports an installed wallet. It
 * then opens MenuActivity and finishes, so back navigation doesn't return here.
 */
package ua.talrarel.hexagonmasterpuzzle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK context is set first, so it is in place before the wallet check in launchPOA
        // runs.
        setApplicationContextSDK();
        launchPOA();
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
        finish();
    }

    public void launchPOA() {
        if(WalletUtils.hasWalletInstalled())
            util.startPOA(this.getApplication(), this);
    }

    public void setApplicationContextSDK(){
        WalletUtils.setContext(this.getApplicationContext());
    }

}
