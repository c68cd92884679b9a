/*
 * Robolectric tests of the settings screen. Taps on its icons, on its rows and in the dialogs
 * those rows open are checked against the preferences written and the labels and drawables shown,
 * and reopening the screen checks that choices persist. The app picker test also runs the install
 * loader to its end inside the test.
 */
package dradaria.volume.buttontorch;

import static dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_MainActivityTest.drawableOf;
import static dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_MainActivityTest.installApp;
import static dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_MainActivityTest.launch;
import static dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_MainActivityTest.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RAKTA_VOLUMEBUTTON_TORCH_SettingsTest {

    /** The settings screen as the main screen's settings icon opens it. */
    static RAKTA_VOLUMEBUTTON_TORCH_Settings open() {
        // Each call builds a new screen, so it reads the preferences afresh, which is how
        // persistence is checked.
        RAKTA_VOLUMEBUTTON_TORCH_MainActivity main = launch();
        main.findViewById(R.id.settingIcon).performClick();
        return Robolectric.buildActivity(RAKTA_VOLUMEBUTTON_TORCH_Settings.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the row that holds the view, and returns the dialog it opens. */
    static Dialog tapRowOf(View view) {
        ((View) view.getParent()).performClick();
        // Returns whatever dialog was shown last, so a tap that opens none yields an earlier
        // dialog or null.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void quickToolIsChosenAndCleared() {
        RAKTA_VOLUMEBUTTON_TORCH_Settings settings = open();
        settings.findViewById(R.id.ivBlutooth).performClick();
        // Bluetooth is tool 1; the default of 5 comes back only if nothing was saved.
        assertEquals(1, pref().get_INT("tools", 5));

        settings = open();
        View bluetooth = settings.findViewById(R.id.ivBlutooth);
        assertEquals(R.drawable.bluetooth_press, drawableOf(bluetooth));
        assertEquals(R.drawable.wifi_unpress, drawableOf(settings.findViewById(R.id.ivWifi)));
        bluetooth.performClick();
        // Tapping the chosen tool again clears the choice back to 5 and unpresses its icon.
        assertEquals(5, pref().get_INT("tools", 0));
        assertEquals(R.drawable.bluetooth_unpress, drawableOf(bluetooth));
    }

    @Test
    public void vibrateIsFlippedAndKept() {
        open().findViewById(R.id.vibrateIcon).performClick();
        // With nothing saved, vibration counts as off, so the first tap saves 'on'.
        assertEquals("on", pref().get_STRING("vibrationJC", "off"));

        View vibrate = open().findViewById(R.id.vibrateIcon);
        // A reopened screen shows the saved state, and a tap flips it back.
        assertEquals(R.drawable.checkbox_on, drawableOf(vibrate));
        vibrate.performClick();
        assertEquals("off", pref().get_STRING("vibrationJC", "on"));
        assertEquals(R.drawable.checkbox_off, drawableOf(vibrate));
    }

    @Test
    public void timePickedAfterIndefineTurnsAutoOffBackOn() {
        RAKTA_VOLUMEBUTTON_TORCH_Settings settings = open();
        TextView timer = settings.findViewById(R.id.timer);
        ListView list = tapRowOf(timer).findViewById(R.id.timeList);
        assertEquals("Indefine", list.getAdapter().getItem(0));
        // Item 0, 'Indefine', sets the 'no' preference to 'off'.
        list.performItemClick(null, 0, 0);
        assertEquals("off", pref().get_STRING("no", "on"));

        list = tapRowOf(timer).findViewById(R.id.timeList);
        // Item 2 saves a 30 s timer, sets 'no' back to 'on' and shows '30 Second', which a
        // reopened screen also shows.
        list.performItemClick(null, 2, 2);
        assertEquals(30, pref().get_INT("timer", 0));
        assertEquals("on", pref().get_STRING("no", "off"));
        assertEquals("30 Second", timer.getText().toString());
        assertEquals("30 Second", open().timer.getText().toString());
    }

    @Test
    public void lightSourceIsLedOrScreen() {
        RAKTA_VOLUMEBUTTON_TORCH_Settings settings = open();
        TextView source = settings.findViewById(R.id.source);
        // tvLed saves 'led' and shows 'Flash/LED'; tvFlash saves 'system' and shows 'Screen
        // Light'.
        tapRowOf(source).findViewById(R.id.tvLed).performClick();
        assertEquals("led", pref().get_STRING("lightSourch", "system"));
        assertEquals("Flash/LED", source.getText().toString());

        tapRowOf(source).findViewById(R.id.tvFlash).performClick();
        assertEquals("system", pref().get_STRING("lightSourch", "led"));
        assertEquals("Screen Light", source.getText().toString());
    }

    @Test
    public void appPickerListsLaunchableAppsAndSavesThePick() {
        installApp("com.example.first", "First", true);
        installApp("com.example.second", "Second", true);
        installApp("com.example.hidden", "Hidden", false);
        // Background work now runs on the calling thread, so the loader's collection finishes as
        // soon as it starts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RAKTA_VOLUMEBUTTON_TORCH_Settings settings = open();
        TextView selected = settings.findViewById(R.id.selectedApp);

        Dialog dialog = tapRowOf(selected);
        // onPostExecute is still posted to the main looper, and idling it binds the list and hides
        // the web view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.webView1).getVisibility());
        ListView list = dialog.findViewById(R.id.installList);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            labels.add(((TextView) row.findViewById(R.id.appName)).getText().toString());
            if (labels.get(i).equals("First")) {
                // The red ColorDrawable given to First at install appears in its row's icon.
                assertTrue(((ImageView) row.findViewById(R.id.IconApp)).getDrawable() instanceof ColorDrawable);
            }
        }
        // Other launchable apps may be listed too, so only membership is checked; Hidden has no
        // launcher activity.
        assertTrue(labels.contains("First") && labels.contains("Second"));
        assertTrue(!labels.contains("Hidden"));

        // The position is looked up rather than assumed, since the list follows the installed-app
        // order.
        int second = labels.indexOf("Second");
        list.performItemClick(null, second, second);
        // The pick saves the package as 'appName' and the label as 'appNameLabel', and shows the
        // label in the row.
        assertEquals("com.example.second", pref().get_STRING("appName", "light"));
        assertEquals("Second", pref().get_STRING("appNameLabel", ""));
        assertEquals("Second", selected.getText().toString());

        // defaultLight resets the pick to 'light' with the label 'select App'.
        tapRowOf(selected).findViewById(R.id.defaultLight).performClick();
        assertEquals("light", pref().get_STRING("appName", ""));
        assertEquals("select App", pref().get_STRING("appNameLabel", ""));
        assertEquals("select App", open().selectedApp.getText().toString());
    }

    @Test
    public void backClosesSettings() {
        RAKTA_VOLUMEBUTTON_TORCH_Settings settings = open();
        // The back control is taken as the first child of the header's parent, and tapping it must
        // finish the screen.
        View header = settings.findViewById(R.id.header);
        ((ViewGroup) header.getParent()).getChildAt(0).performClick();
        assertTrue(settings.isFinishing());
    }
}
