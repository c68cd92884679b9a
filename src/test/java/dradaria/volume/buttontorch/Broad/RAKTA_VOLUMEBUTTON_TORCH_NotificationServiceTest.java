/*
 * Drives the accessibility key service under Robolectric: each test creates and connects it, feeds
 * it raw volume KeyEvents, advances the main looper's clock and checks the outcome through shared
 * state. Preferences saved before a combo pick its action: 'appName' names a package to launch and
 * 'tools' a quick tool by index. With neither set, the combo drives the torch, whose state must
 * agree across the service's static cam, the 'onoff' preference and the main screen's icon.
 */
package dradaria.volume.buttontorch.Broad;

import static dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_MainActivityTest.context;
import static dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_MainActivityTest.drawableOf;
import static dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_MainActivityTest.installApp;
import static dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_MainActivityTest.launch;
import static dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_MainActivityTest.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import dradaria.volume.buttontorch.R;

@RunWith(RobolectricTestRunner.class)
public class RAKTA_VOLUMEBUTTON_TORCH_NotificationServiceTest {
    RAKTA_VOLUMEBUTTON_TORCH_NotificationService service;
    ShadowApplication application;

    @Before
    public void connect() {
        // setupService only creates the service, and onServiceConnected is the callback the system
        // makes once it binds an accessibility service, so it is called by hand before any key
        // event.
        service = Robolectric.setupService(RAKTA_VOLUMEBUTTON_TORCH_NotificationService.class);
        service.onServiceConnected();
        // Starts made from the service go through the application, so its shadow's queue is where
        // they are read, and getNextStartedActivity removes each entry it returns.
        application = shadowOf(service.getApplication());
    }

    /** Both keys pressed and released together, then the keys' 200 ms hold runs out. */
    void combo(int firstKey, int secondKey) {
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, firstKey));
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, secondKey));
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, firstKey));
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, secondKey));
        // The extra 50 ms past the hold lets work the service posts for the combo run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    void combo() {
        combo(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN);
    }

    @Test
    public void comboTurnsTheTorchOnThenOff() {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The main screen is launched so the combo's effect on its screenlight icon can be checked
        // too.
        View icon = launch().findViewById(R.id.screenlightIcon);

        combo();
        assertTrue(shadowOf(RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam).isPreviewing());
        assertTrue(pref().get_BOOLEAN("onoff", false));
        assertEquals(R.drawable.screenlight_press, drawableOf(icon));

        combo();
        assertNull(RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam);
        assertFalse(pref().get_BOOLEAN("onoff", true));
        assertEquals(R.drawable.screenlight_unpress, drawableOf(icon));
    }

    @Test
    public void comboClearsAFlagLeftByARestartAndTheLastTorchKeepsItsAutoOff() {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        pref().save_BOOLEAN("onoff", true);
        // As after a restart, the flag says on but no camera is held, and one combo then leaves
        // the flag off.
        RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam = null;
        combo();
        assertFalse(pref().get_BOOLEAN("onoff", true));

        // With a 10 s timer and each combo idling 250 ms: on near 0 s, off then on again near 5.5
        // s, still on near 14.75 s although the first on's 10 s have run, and off by 15.75 s,
        // about 10 s after the second on.
        pref().save_INT("timer", 10);
        combo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        combo();
        combo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(shadowOf(RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam).isPreviewing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam);
        assertFalse(pref().get_BOOLEAN("onoff", true));
    }

    @Test
    public void comboLaunchesThePickedApp() {
        installApp("com.example.app", "App", true);
        // A saved package with a launcher activity is started by its package name.
        pref().save_STRING("appName", "com.example.app");
        combo();
        assertEquals("com.example.app", application.getNextStartedActivity().getComponent().getPackageName());

        // A saved name with no installed package behind it starts nothing.
        pref().save_STRING("appName", "com.example.missing");
        combo();
        assertNull(application.getNextStartedActivity());
    }

    @Test
    public void comboRunsEachQuickTool() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // With policy access granted, tool 2 toggles Do Not Disturb instead of opening the access
        // screen.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        // Bluetooth and Wi-Fi tools flip the current state, so the starting states are kept to
        // compare against.
        boolean bluetoothWas = bluetooth.isEnabled();
        boolean wifiWas = wifi.isWifiEnabled();

        // Tool indexes run 0 mobile-data screen, 1 Bluetooth, 2 Do Not Disturb, 3 auto-rotate, 4
        // Wi-Fi.
        pref().save_INT("tools", 0);
        combo();
        Intent data = application.getNextStartedActivity();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, data.getAction());
        // The screen is started from the service's context, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((data.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        pref().save_INT("tools", 1);
        combo();
        assertEquals(!bluetoothWas, bluetooth.isEnabled());

        pref().save_INT("tools", 2);
        combo();
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notifications.getCurrentInterruptionFilter());

        pref().save_INT("tools", 3);
        combo();
        assertEquals(1, Settings.System.getInt(context().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

        pref().save_INT("tools", 4);
        combo();
        assertEquals(!wifiWas, wifi.isWifiEnabled());
    }

    @Test
    public void oneKeyOrKeysApartFireNothing() {
        pref().save_INT("tools", 0);
        combo(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP);
        // This volume-up press is never released and 250 ms pass before the volume-down presses,
        // so a pair more than the 200 ms hold apart is checked too.
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        combo(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        // Tool 0 would have started the mobile-data screen, so no started activity means none of
        // these key patterns fired.
        assertNull(application.getNextStartedActivity());
    }
}
