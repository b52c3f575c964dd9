package com.zenverex.wifi.adb;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.databinding.AdbPairingTutorialBinding;
import com.zenverex.gwlibrary.utils.RomUtils;

/**
 * Wireless-debugging pairing tutorial (Android 11+): turn on developer options and wireless
 * debugging, allow this app's notifications, then pair from the system's wireless-debugging page.
 */
public class AdbPairingTutorialActivity extends AppCompatActivity {
    private static final String TAG = "AdbPairingTutorialActivity";

    private AdbPairingTutorialBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AdbPairingTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnBack.setOnClickListener(v -> finish());
        // Developer options are switched on from the build number in "About phone".
        binding.developerOptions.setOnClickListener(v -> openSettings(Settings.ACTION_DEVICE_INFO_SETTINGS));
        binding.developerOptionsOpen.setOnClickListener(v -> openSettings(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        binding.developerOptionsOpen2.setOnClickListener(v -> openSettings(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        binding.notificationOptions.setOnClickListener(v -> openNotificationSettings());

        // Vendor hints are shown only on the vendor's phones.
        binding.miui.setVisibility(RomUtils.isMIUI() ? View.VISIBLE : View.GONE);
        binding.samsuing.setVisibility("samsung".equalsIgnoreCase(Build.MANUFACTURER) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may come back from the notification settings, so the state is read each time.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        binding.notificationEnabledText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.notificationDisabledText.setVisibility(enabled ? View.GONE : View.VISIBLE);
        binding.notificationOptions.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    private void openSettings(String action) {
        try {
            startActivity(new Intent(action));
        } catch (Exception e) {
            LogUtils.error(TAG, "openSettings " + action, e);
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        try {
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.error(TAG, "openNotificationSettings", e);
            try {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            } catch (Exception e2) {
                LogUtils.error(TAG, "openNotificationSettings details", e2);
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }
}
