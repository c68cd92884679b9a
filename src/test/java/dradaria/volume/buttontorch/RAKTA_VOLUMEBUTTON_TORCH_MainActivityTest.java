/*
 * Robolectric tests of the main screen, plus the static helpers the other test classes import.
 * Each test launches the screen through its launcher intent, taps its icons, and checks what it
 * starts, the dialogs and popups it shows, the preferences it writes and the drawables on its
 * icons. The torch tests read the key service's static cam, so screen and service share one torch
 * state.
 */
package dradaria.volume.buttontorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dradaria.volume.buttontorch.Broad.RAKTA_VOLUMEBUTTON_TORCH_NotificationService;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE;

@RunWith(RobolectricTestRunner.class)
public class RAKTA_VOLUMEBUTTON_TORCH_MainActivityTest {

    /**
     * The Robolectric application; every helper builds on it, so all tests read the same package
     * manager, settings and preference file.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A fresh helper each call still reads the one named preference file the app writes, so values
     * saved by the screens are seen here.
     */
    public static RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE pref() {
        return new RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE(context());
    }

    /** The main screen as the launcher starts it. */
    public static RAKTA_VOLUMEBUTTON_TORCH_MainActivity launch() {
        // Resolving the launch intent first checks that the manifest makes the main activity the
        // launcher entry; setup then drives it to resumed and visible.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(RAKTA_VOLUMEBUTTON_TORCH_MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(RAKTA_VOLUMEBUTTON_TORCH_MainActivity.class, launch).setup().get();
    }

    public static int drawableOf(View view) {
        // getCreatedFromResId gives the drawable resource an ImageView's drawable was loaded from,
        // so icon states compare as resource ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** An installed app, with a launcher activity when launcher is true. */
    public static void installApp(String packageName, String label, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel lets getApplicationLabel return the label without any resources from
        // that package.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context().getPackageManager()).installPackage(info);
        // A red ColorDrawable marks this app's icon, which the picker test looks for in its row.
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        if (launcher) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            // A MAIN/LAUNCHER filter is what makes getLaunchIntentForPackage return an intent for
            // the package; without it the app loader skips the package.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void startsWithTheServiceStateShown() {
        RAKTA_VOLUMEBUTTON_TORCH_MainActivity off = launch();
        assertEquals(View.VISIBLE, off.findViewById(R.id.headerText).getVisibility());
        assertEquals(R.drawable.accessibility_unpress, drawableOf(off.findViewById(R.id.accessibleIcon)));
        // With the service not enabled, the screen shows its header and the unpressed icon, and
        // starts no service.
        assertNull(shadowOf(off).getNextStartedService());

        // The service as the manifest registers it, enabled as the system lists it.
        Intent bind = new Intent("android.accessibilityservice.AccessibilityService").setPackage(context().getPackageName());
        // Takes the first service in this package that answers the accessibility action, which the
        // manifest must guard with the bind permission.
        ServiceInfo info = context().getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", info.permission);
        // These two secure settings are how the system lists an enabled accessibility service, and
        // a fresh launch reads them.
        Settings.Secure.putInt(context().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(info.packageName, info.name).flattenToString());

        // Once enabled, a fresh launch hides the header, shows the pressed icon and starts the key
        // service.
        RAKTA_VOLUMEBUTTON_TORCH_MainActivity on = launch();
        assertEquals(View.GONE, on.findViewById(R.id.headerText).getVisibility());
        assertEquals(R.drawable.accessibility_press, drawableOf(on.findViewById(R.id.accessibleIcon)));
        assertEquals(RAKTA_VOLUMEBUTTON_TORCH_NotificationService.class.getName(),
                shadowOf(on).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void screenLightRestoresTheBrightness() {
        // 40 is set before launch so the main screen has it as the brightness to put back.
        Settings.System.putInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 40);
        RAKTA_VOLUMEBUTTON_TORCH_MainActivity main = launch();
        // With no light source saved, the screenlight icon opens the screen light rather than the
        // torch.
        main.findViewById(R.id.screenlightIcon).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RAKTA_VOLUMEBUTTON_TORCH_ScreenLight.class.getName(), started.getComponent().getClassName());

        ActivityController<RAKTA_VOLUMEBUTTON_TORCH_ScreenLight> light =
                Robolectric.buildActivity(RAKTA_VOLUMEBUTTON_TORCH_ScreenLight.class, started).setup();
        // Resuming the screen light raises brightness to 255; pausing it puts back the saved 40.
        assertEquals(255, Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        light.pause().stop().destroy();
        assertEquals(40, Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void ledTurnsOnAndOff() {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        pref().save_STRING("lightSourch", "led");
        pref().save_STRING("vibrationJC", "on");
        RAKTA_VOLUMEBUTTON_TORCH_MainActivity main = launch();
        View icon = main.findViewById(R.id.screenlightIcon);
        // As after a restart: the saved flag is on, but no camera is held. The tap clears the flag.
        pref().save_BOOLEAN("onoff", true);
        RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam = null;
        icon.performClick();
        assertFalse(pref().get_BOOLEAN("onoff", true));

        // The next tap turns the torch on, and with 'vibrationJC' on it also vibrates.
        icon.performClick();
        assertTrue(shadowOf(RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam).isPreviewing());
        assertTrue(pref().get_BOOLEAN("onoff", false));
        assertEquals(R.drawable.screenlight_press, drawableOf(icon));
        assertTrue(shadowOf((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        icon.performClick();
        assertNull(RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam);
        assertFalse(pref().get_BOOLEAN("onoff", true));
        assertEquals(R.drawable.screenlight_unpress, drawableOf(icon));
    }

    @Test
    public void ledTurnsItselfOffAfterTheTimer() {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        pref().save_STRING("lightSourch", "led");
        pref().save_INT("timer", 10);
        RAKTA_VOLUMEBUTTON_TORCH_MainActivity main = launch();
        View icon = main.findViewById(R.id.screenlightIcon);

        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Off, then on again: the first auto-off no longer applies.
        icon.performClick();
        icon.performClick();
        // With the 10 s timer: on at 0 s, off and on again at 5 s, still on at 14 s though 10 s
        // have passed since the first on, and off at 15 s, 10 s after the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(pref().get_BOOLEAN("onoff", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam);
        assertFalse(pref().get_BOOLEAN("onoff", true));
        // The auto-off resets the icon as well as the camera and the flag.
        assertEquals(R.drawable.screenlight_unpress, drawableOf(icon));
    }

    @Test
    public void shareAndRateOpenTheStore() {
        RAKTA_VOLUMEBUTTON_TORCH_MainActivity main = launch();
        main.findViewById(R.id.shareIcon).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store link's id query for this app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=dradaria.volume.buttontorch"));

        main.findViewById(R.id.rateIcon).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=dradaria.volume.buttontorch", rate.getDataString());
    }

    @Test
    public void privacyOpensThePolicy() {
        RAKTA_VOLUMEBUTTON_TORCH_MainActivity main = launch();
        main.findViewById(R.id.privacyIcon).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        RAKTA_VOLUMEBUTTON_TORCH_PrivacyPolicyActivity privacy =
                Robolectric.buildActivity(RAKTA_VOLUMEBUTTON_TORCH_PrivacyPolicyActivity.class, started).setup().get();
        // Assumes the layout's root is a container whose first child is the text view holding the
        // policy string.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
    }

    @Test
    public void permissionDialogOpensAccessibilitySettingsOnce() {
        RAKTA_VOLUMEBUTTON_TORCH_MainActivity main = launch();
        main.findViewById(R.id.accessibleIcon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned header = (Spanned) ((TextView) dialog.findViewById(R.id.headerNew)).getText();
        // The dialog header's text carries exactly one coloured span.
        assertEquals(1, header.getSpans(0, header.length(), ForegroundColorSpan.class).length);

        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // A second read finds nothing, so OK started the accessibility settings only once.
        assertNull(shadowOf(main).getNextStartedActivity());
        // OK also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreIconShowsThePopupThatOpensSettings() {
        RAKTA_VOLUMEBUTTON_TORCH_MainActivity main = launch();
        main.findViewById(R.id.moreIcon).performClick();
        // The popup is read from the application's shadow, which records the latest popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.settingsPop).performClick();
        assertEquals(RAKTA_VOLUMEBUTTON_TORCH_Settings.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Picking settings also dismisses the popup.
        assertFalse(popup.isShowing());
    }
}
