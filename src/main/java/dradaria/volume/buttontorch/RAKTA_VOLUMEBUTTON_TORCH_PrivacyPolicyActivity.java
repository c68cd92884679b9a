/*
 * Inflates the privacy-policy layout and does nothing else: it keeps no state and reads no intent
 * extras.
 */
package dradaria.volume.buttontorch;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Shows the app's privacy policy.
 */
public class RAKTA_VOLUMEBUTTON_TORCH_PrivacyPolicyActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rakta_volumebutton_torch_activity_privacy);
	}
}
