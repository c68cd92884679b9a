/*
 * Watches volume-key events and, when both volume keys are seen within 200 ms of each other, runs
 * the action picked by the stored "tools" value. Values 0 to 4 call a helper method, and the
 * default 5 either toggles the torch or launches the app saved under "appName". A counter makes
 * this fire on every third event that finds both key flags set. The torch uses the legacy Camera
 * API, and turnOnFlashLight and turnOffFlashLight keep the static cam and the stored "onoff" flag
 * in step.
 */
package dradaria.volume.buttontorch.Broad;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_UtilMini;
import dradaria.volume.buttontorch.R;
import dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_MainActivity;

public class RAKTA_VOLUMEBUTTON_TORCH_NotificationService extends AccessibilityService {
    /**
     * Open only while the torch is on in this process; turnOnFlashLight sets it and
     * turnOffFlashLight releases it and sets it back to null.
     */
    public static Camera cam = null;
    /** Runs the auto-off. Each toggle cancels the one still pending. */
    Handler handler = new Handler();

    RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE pref;
    /**
     * Set by a volume-key event and cleared 200 ms later by a posted reset; both true means the
     * two keys were seen close together.
     */
    boolean COUNTER_UP = false, COUNTER_DOWN = false;
  /**
   * Counts combo events since the last firing; the action runs when the value before increment is
   * 2.
   */
  int counter=0;
    @Override

    public void onAccessibilityEvent(AccessibilityEvent event) {
        System.out.println("onAccessibilityEvent");
        if(event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED){
            System.out.println("notification: " + event.getText());
        }
    }

    @Override
    protected void onServiceConnected() {
        // pref is created only here, and onKeyEvent and handleFlash both read it.
        pref = new RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE(getApplicationContext());
    }

    @Override
    public void onInterrupt() {
        System.out.println("onInterrupt");
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();

        // Each volume key stays "held" for 200 ms; both held at once counts as a combo press
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            COUNTER_UP = true;
            // Each event posts its own reset and later presses do not cancel earlier ones, so the
            // flag can drop 200 ms after an earlier press even while the key is pressed again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    COUNTER_UP = false;
                    System.out.println("JC_: Reset Up " + COUNTER_UP);

                }
            }, 200);
            System.out.println("JC_: up " + COUNTER_UP);
        }


        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            COUNTER_DOWN = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    COUNTER_DOWN = false;
                    System.out.println("JC_: Reset Down " + COUNTER_DOWN);
                }
            }, 200);
            System.out.println("JC_: Down " + COUNTER_DOWN);
        }

        // The key action is not checked, so key-down and key-up both pass here. Example: up-down
        // sets COUNTER_UP; down-down sets COUNTER_DOWN and gives counter_int 0; up-up gives 1;
        // down-up gives 2 and fires. One quick press of both keys therefore fires once if all four
        // events fall inside the 200 ms windows.
        if (COUNTER_UP && COUNTER_DOWN) {
            System.out.println("JC_: Multi " + COUNTER_UP + "-" + COUNTER_DOWN);
            int counter_int=counter++;
            System.out.println("JC_: counter_int " + counter_int);
            if (counter_int==2) {

                // Unset "tools" defaults to 5, so the torch or app branch runs.
                int toolCount = pref.get_INT("tools", 5);
                if (toolCount == 0) {
                    RAKTA_VOLUMEBUTTON_TORCH_UtilMini util = new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(getApplicationContext());
                    util.onoffMobileData();
                } else if (toolCount == 1) {
                    RAKTA_VOLUMEBUTTON_TORCH_UtilMini util = new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(getApplicationContext());
                    util.onoffBlutooth();
                } else if (toolCount == 2) {
                    RAKTA_VOLUMEBUTTON_TORCH_UtilMini util = new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(getApplicationContext());
                    util.openDnD();
                } else if (toolCount == 3) {
                    RAKTA_VOLUMEBUTTON_TORCH_UtilMini util = new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(getApplicationContext());
                    util.onoffScreenOrrientation();
                } else if (toolCount == 4) {
                    RAKTA_VOLUMEBUTTON_TORCH_UtilMini util = new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(getApplicationContext());
                    util.onoffWifi();
                } else if (toolCount == 5) {
                    // "light" is the default and is what the install dialog's default option
                    // saves; any other value is a package name picked from the install list.
                    if (pref.get_STRING("appName", "light").equals("light")) {
                        handleFlash(getApplicationContext());
                    } else {
                        String Pack = pref.get_STRING("appName", "light");
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(Pack);
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                        }

                    }
                }
            }
        }
        // Only exceeds 2 after a firing, so the next action needs three more combo events.
        if(counter>2) {
            counter=0;
        }
        // The base class returns false, so the event is not consumed and the system still handles
        // the volume key.
        return super.onKeyEvent(event);
    }



    /**
     * Picks on or off from the stored "onoff" flag rather than from cam. Clearing the handler
     * first drops any pending auto-off, so an earlier timer cannot switch off a torch turned on
     * again.
     */
    public void handleFlash(Context mContext) {

        System.out.println("JC_: Multi " + COUNTER_UP + "-" + COUNTER_DOWN);
        handler.removeCallbacksAndMessages(null);
        if (!pref.get_BOOLEAN("onoff", false)) {
            turnOnFlashLight();
            try {
                // Reading "onoff" again shows whether turnOnFlashLight succeeded; errors from the
                // main activity's static icon, e.g. when it is not set, are ignored.
                RAKTA_VOLUMEBUTTON_TORCH_MainActivity.screenlightIcon.setImageResource(pref.get_BOOLEAN("onoff", false) ? R.drawable.screenlight_press : R.drawable.screenlight_unpress);
            } catch (Exception e) {

            }
            if (pref.get_STRING("vibrationJC", "off").equals("on")) {

                RAKTA_VOLUMEBUTTON_TORCH_UtilMini util = new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(mContext);

                util.VibrateOnLight();

            }
            // "no" defaults to "on"; only "off", saved by the timeout dialog for negative entries,
            // stops the auto-off from being scheduled.
            if (!pref.get_STRING("no", "on").equals("off")) {
                // "timer" is in seconds: a saved 30 becomes 30,000 ms before the torch is turned
                // off.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        turnOffFlashLight();
                        try {
                            RAKTA_VOLUMEBUTTON_TORCH_MainActivity.screenlightIcon.setImageResource(R.drawable.screenlight_unpress);
                        } catch (Exception e) {
                        }


                    }
                }, pref.get_INT("timer", 5000) * 1000);
            }
        } else {
            turnOffFlashLight();
            try {
                RAKTA_VOLUMEBUTTON_TORCH_MainActivity.screenlightIcon.setImageResource(R.drawable.screenlight_unpress);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Does nothing without a flash feature, leaving "onoff" false. The flag is saved only after
     * the preview starts, so a failure at any step leaves it false.
     */
    public void turnOnFlashLight() {
        try {
            if (getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_FLASH)) {
                cam = Camera.open();
                Camera.Parameters p = cam.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                cam.setParameters(p);
                cam.startPreview();
                pref.save_BOOLEAN("onoff", true);
            }
        } catch (Exception e) {

            e.printStackTrace();
            // A camera opened before the failure is let go, so a later try can open it.
            if (cam != null) {
                cam.release();
                cam = null;
            }
            Toast.makeText(getBaseContext(),
                    "Flashlight already in use",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On an exception, or on a device without flash, "onoff" keeps its old value.
     */
    public void turnOffFlashLight() {
        try {

            if (getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_FLASH)) {
                // cam is null when the process restarted with "onoff" true; the flag is still cleared.
                if (cam != null) {
                    cam.stopPreview();
                    cam.release();
                }
                cam = null;

                pref.save_BOOLEAN("onoff", false);
            }
        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(getBaseContext(),
                    "Flashlight already in use.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
