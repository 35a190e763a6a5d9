/*
 * Base activity for the app's screens, giving them Up navigation, ads and an alert that closes the
 * screen. onCreate enables the Up arrow on every subclass except HomeActivity, and
 * onOptionsItemSelected answers that arrow by finishing the activity. Subclasses call setupAdView
 * after setContentView so the banner view can be found. They may also call enableInterstitialAd,
 * whose listener shows the interstitial as soon as it loads. Both ad paths build their request
 * through getAdRequest and depend on the enable_ads resource.
 */
package com.torbevio.shaker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.torbevio.shaker.config.Config;
import com.torbevio.shaker.storage.PreferencesAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class STActivity extends AppCompatActivity {

    private static final String TAG = "STActivity";

    private InterstitialAd interstitialAdView;
    private AdView adView;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HomeActivity is the top screen, so it gets no Up arrow.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB &&
                !(this instanceof HomeActivity)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Starts true so that the Up case reports the item as handled; every other item defers to
        // the superclass.
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    protected void setupAdView() {
        // Must run after setContentView, since the banner is looked up in the current layout.
        adView = findViewById(R.id.adView);
        boolean adsEnabled = getResources().getBoolean(R.bool.enable_ads);
        if (adsEnabled) {
            if (adView != null) {
                adView.loadAd(getAdRequest());
            }
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    protected void enableInterstitialAd() {
        boolean adsEnabled = getResources().getBoolean(R.bool.enable_ads);
        if (adsEnabled) {
            PreferencesAds preferences = new PreferencesAds(this);
            // When PreferencesAds says not to show an interstitial, no ad is created or loaded.
            if (preferences.shouldShowInterstitial()) {
                interstitialAdView = new InterstitialAd(this);
                interstitialAdView.setAdUnitId(getString(R.string.publisher_id_interstitial));
                interstitialAdView.setAdListener(interstitialAdListener);
                interstitialAdView.loadAd(getAdRequest());
            }
        }
    }

    private AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Shows the ad as soon as loading finishes, so it can appear some time after the
            // screen opened.
            interstitialAdView.show();
        }
    };

    private AdRequest getAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Each listed id is registered as a test device, so those devices receive test ads instead
        // of live ones.
        builder.addTestDevice(Config.TEST_DEVICE_ID_1)
                .addTestDevice(Config.TEST_DEVICE_ID_2)
                .addTestDevice(Config.TEST_DEVICE_NEXUS_5)
                .addTestDevice("BF510495EFEE2CC0FC978FAA3CB8E669")
                .addTestDevice(Config.TEST_DEVICE_GALAXY_NEXUS)
                .addTestDevice("EEB31CCCB6EC94284A5B6C11A25C92C3");

        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        return builder.build();
    }

    protected void reportSensorType(String type, int sensorType, String sensorName) {
        STApplication app = (STApplication) getApplication();
    }

    protected void showAlertDialog(int titleId, int messageId) {
        String title = getString(titleId);
        String message = getString(messageId);
        showAlertDialog(title, message);
    }

    /**
     * The only button both dismisses the dialog and finishes the activity, so this alert ends the
     * current screen.
     */
    protected void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.lab_ok,  new DialogInterface.OnClickListener()  {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
