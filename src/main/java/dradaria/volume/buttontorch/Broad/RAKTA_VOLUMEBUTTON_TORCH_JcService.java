/*
 * Logs every accessibility event it receives and prints the text of notification-state changes,
 * while key events are passed unchanged to the base class, so it neither consumes nor acts on
 * them.
 */
package dradaria.volume.buttontorch.Broad;

import android.accessibilityservice.AccessibilityService;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

public class RAKTA_VOLUMEBUTTON_TORCH_JcService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        System.out.println("onAccessibilityEvent");
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            System.out.println("notification: " + event.getText());
        }
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onInterrupt() {
        System.out.println("onInterrupt");
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        event.getKeyCode();
        return super.onKeyEvent(event);
    }
}
