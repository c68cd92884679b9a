package dradaria.volume.buttontorch.Helper;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Small helpers for the screens, the dialogs and the key service, and the quick tools that the
 * volume-key combo runs.
 */
public class RAKTA_VOLUMEBUTTON_TORCH_UtilMini {
    Context mContext;

    public RAKTA_VOLUMEBUTTON_TORCH_UtilMini(Context mContext) {
        this.mContext = mContext;
    }

    public void setTYPEFACE(String assetName, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), assetName));
    }

    public int getDisplayHieght() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public void TOAST(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void VibrateOnLight() {
        ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        start(Intent.createChooser(intent, "Share"));
    }

    public void rate() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
    }

    /**
     * Apps may not switch mobile data themselves, so this opens the system's mobile-data screen.
     */
    public void onoffMobileData() {
        start(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    public void onoffBlutooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isEnabled()) {
            adapter.disable();
        } else {
            adapter.enable();
        }
    }

    /**
     * Do Not Disturb between total silence and off, once the app has notification-policy access;
     * without it, the screen that grants that access.
     */
    public void openDnD() {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!manager.isNotificationPolicyAccessGranted()) {
            start(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        } else if (manager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_NONE) {
            manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        } else {
            manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        }
    }

    public void onoffScreenOrrientation() {
        int rotation = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, rotation == 1 ? 0 : 1);
    }

    public void onoffWifi() {
        WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(!wifi.isWifiEnabled());
    }

    /**
     * The key service's context is no activity, so what it starts needs a task of its own.
     */
    void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
