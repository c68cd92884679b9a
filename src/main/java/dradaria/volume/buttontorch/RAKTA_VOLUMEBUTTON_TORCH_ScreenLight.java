package dradaria.volume.buttontorch;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;

import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_Constant;

/**
 * Screen light: a plain white screen with the system brightness at full while it shows.
 */
public class RAKTA_VOLUMEBUTTON_TORCH_ScreenLight extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rakta_volumebutton_torch_activity_screenlight);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The main screen saved the brightness before any screen light; -1 means there was none.
		if (RAKTA_VOLUMEBUTTON_TORCH_Constant.BRIGTNESS != -1) {
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
					RAKTA_VOLUMEBUTTON_TORCH_Constant.BRIGTNESS);
		}
	}
}
