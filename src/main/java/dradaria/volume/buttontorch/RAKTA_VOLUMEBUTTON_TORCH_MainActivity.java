/*
 * Main screen of a flashlight app. On creation it loads a banner ad and an interstitial ad, sizes
 * its icons in proportion to the screen, wires the click handlers and stores the current system
 * screen brightness in a shared constant. Tapping the center icon either opens a screen-light
 * activity or, if the "lightSourch" preference is not "system", switches the camera flash in torch
 * mode, with an optional auto-off posted on the handler. The open camera lives in the static cam
 * field of the notification service class, and turnOnFlashLight and turnOffFlashLight keep that
 * field, onOff and the "onoff" preference in step. onCreate and onResume check whether the app's
 * accessibility service is enabled, start it when it is, and update the header and icon to match.
 */
package dradaria.volume.buttontorch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dradaria.volume.buttontorch.Broad.RAKTA_VOLUMEBUTTON_TORCH_NotificationService;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_Constant;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_PermissionDialog;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_RelativePopupWindow;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_UtilMini;

public class RAKTA_VOLUMEBUTTON_TORCH_MainActivity extends ActionBarActivity {

	/**
	 * Public and static, and reassigned in every onCreate, so it points at the view of the most
	 * recently created instance.
	 */
	public static ImageView screenlightIcon;
	/**
	 * Working copy of the torch state: onClickTourch reloads it from the "onoff" preference before
	 * each toggle, and the on/off methods set it only when they succeed.
	 */
	boolean onOff = false;
	ImageView circleIcon, privacyIcon, accessibleIcon, settingIcon, shareIcon,
			rateIcon, moreIcon, accessService;
	RAKTA_VOLUMEBUTTON_TORCH_UtilMini helper;
	LinearLayout topLayout, bottomLayout;
	RelativeLayout centerLayout;
	TextView headerText;
	public boolean first, second;
	RAKTA_VOLUMEBUTTON_TORCH_NotificationService myService;
	private RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE pref;
	/**
	 * Loaded once in onCreate, then shown after the settings or screen-light activity is started,
	 * and only if loading has finished by then.
	 */
	InterstitialAd entryInterstitialAd;
	/** Runs the LED's auto-off. Each tap cancels the one still pending. */
	final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.rakta_volumebutton_torch_activity_main);
		entryInterstitialAd = new InterstitialAd(
				RAKTA_VOLUMEBUTTON_TORCH_MainActivity.this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequesti = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequesti);
		AdView banAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		banAdView.loadAd(adRequest);

		helper = new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(this);

		shareIcon = (ImageView) findViewById(R.id.shareIcon);
		rateIcon = (ImageView) findViewById(R.id.rateIcon);
		moreIcon = (ImageView) findViewById(R.id.moreIcon);
		circleIcon = (ImageView) findViewById(R.id.circleIcon);
		screenlightIcon = (ImageView) findViewById(R.id.screenlightIcon);
		privacyIcon = (ImageView) findViewById(R.id.privacyIcon);
		accessibleIcon = (ImageView) findViewById(R.id.accessibleIcon);
		settingIcon = (ImageView) findViewById(R.id.settingIcon);
		topLayout = (LinearLayout) findViewById(R.id.topLayout);
		centerLayout = (RelativeLayout) findViewById(R.id.centerLayout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		headerText = (TextView) findViewById(R.id.headerText);

		helper.setTYPEFACE("montserrat_regular.ttf", headerText);

		// These helpers run only after the views are found, because each one sets layout params on
		// them. Sizes are design pixels on a 1080x1920 screen, scaled to the real width and
		// height.
		_forTopLayout();
		_forTopButton();
		_forCenterImageVIew();
		_forBottomImagVIew();
		_forBottomLayout();
		/*
		 * This onclick listener is called when user clicks on the Privacy
		 * policy icon
		 */
		privacyIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(
						RAKTA_VOLUMEBUTTON_TORCH_MainActivity.this,
						RAKTA_VOLUMEBUTTON_TORCH_PrivacyPolicyActivity.class));
			}
		});

		/*
		 * This onclick listener is called when user clicks on the setting
		 * icon; opens the settings screen
		 */
		settingIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent ip = new Intent(
						RAKTA_VOLUMEBUTTON_TORCH_MainActivity.this,
						RAKTA_VOLUMEBUTTON_TORCH_Settings.class);
				startActivity(ip);
				// The ad is shown only after the settings activity has been started, so it appears
				// over that screen.
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});

		/*
		 * This onclick is share app,if user want to share this app with other
		 * person
		 */
		shareIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				helper.share();

			}
		});
		/*
		 * this onclick listener is onclick when user clicks on the rateIcon
		 */
		rateIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				helper.rate();
			}
		});

		
		// The third argument is the fallback, so -1 is stored when the setting cannot be read.
		RAKTA_VOLUMEBUTTON_TORCH_Constant.BRIGTNESS = Settings.System.getInt(
				getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);

		/*
		 * service instance and settings preferences
		 */
		
		myService = new RAKTA_VOLUMEBUTTON_TORCH_NotificationService();
		pref = new RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE(
				getApplicationContext());
		/*
		 * check whether the accessibility service is enabled
		 */
		if (!isAccessibilitySettingsOn(getApplicationContext())) {
			accessibleIcon
					.setImageResource(R.drawable.accessibility_unpress);
			headerText.setVisibility(View.VISIBLE);
		} else {
			Intent serviceIntent = new Intent(this,
					RAKTA_VOLUMEBUTTON_TORCH_NotificationService.class);
			startService(serviceIntent);
			headerText.setVisibility(View.GONE);
			accessibleIcon
					.setImageResource(R.drawable.accessibility_press);
		}
	}

	/*
	 * this is for set margin in the bottom layout of main screen
	 */
	private void _forBottomLayout() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margin multiplies before dividing so truncation happens once: on a 1280-px-tall
		// screen, 1280*60/1920 = 40 px.
		p.setMargins(0, 0, 0,
				(getResources().getDisplayMetrics().heightPixels * 60) / 1920);
		bottomLayout.setLayoutParams(p);

	}

	/*
	 * this is for set height and width for the all image view of bottom layout
	 */
	private void _forBottomImagVIew() {
		// Width and height scale separately, so the icons are square only at a 9:16 ratio. On
		// 1080x2340 the width is 194 but the height is 2340*194/1920 = 236.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(getResources().getDisplayMetrics().widthPixels * 194) / 1080,
				(getResources().getDisplayMetrics().heightPixels * 194) / 1920);
		privacyIcon.setLayoutParams(params);
		settingIcon.setLayoutParams(params);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				(getResources().getDisplayMetrics().widthPixels * 506) / 1080,
				(getResources().getDisplayMetrics().heightPixels * 140) / 1920);
		accessibleIcon.setLayoutParams(params2);
	}

	/*
	 * this is for set height and width for the screenlightIcon and circleIcon
	 * ImageView of center layout
	 */
	private void _forCenterImageVIew() {
		// Both icons are centered in the same parent, so the 330-unit icon sits in the middle of
		// the 812-unit one.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(getResources().getDisplayMetrics().widthPixels * 330) / 1080,
				(getResources().getDisplayMetrics().heightPixels * 330) / 1920);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		screenlightIcon.setLayoutParams(params);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(getResources().getDisplayMetrics().widthPixels * 812) / 1080,
				(getResources().getDisplayMetrics().heightPixels * 812) / 1920);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		circleIcon.setLayoutParams(params2);
	}

	/*
	 * this is for set margin to the top layout of main screen
	 */
	private void _forTopLayout() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top margin uses the same 60/1920 height scale as the bottom layout's margin.
		p.setMargins(0,
				(getResources().getDisplayMetrics().heightPixels * 60) / 1920,
				0, 0);
		topLayout.setLayoutParams(p);

	}

	/*
	 * this is for set height and width for the all image view of top layout
	 */
	private void _forTopButton() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				(getResources().getDisplayMetrics().widthPixels * 194) / 1080,
				(getResources().getDisplayMetrics().heightPixels * 194) / 1920);
		shareIcon.setLayoutParams(p);
		rateIcon.setLayoutParams(p);
		moreIcon.setLayoutParams(p);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any exception during the check is shown as a toast with its text instead of ending the
		// activity.
		try {
			if (!isAccessibilitySettingsOn(getApplicationContext())) {
				headerText.setVisibility(View.VISIBLE);
				accessibleIcon
						.setImageResource(R.drawable.accessibility_unpress);
			} else {
				Intent serviceIntent = new Intent(this,
						RAKTA_VOLUMEBUTTON_TORCH_NotificationService.class);
				startService(serviceIntent);
				headerText.setVisibility(View.GONE);
				accessibleIcon
						.setImageResource(R.drawable.accessibility_press);
			}
		} catch (Exception e) {
			helper.TOAST(e.toString());
		}
	}

	/*
	 * this method checks whether this app's accessibility service is enabled
	 */
	public static boolean isAccessibilitySettingsOn(Context mContext) {
		// The value stays 0 when the ACCESSIBILITY_ENABLED setting cannot be read, because the
		// exception is swallowed, and the method then returns false.
		int accessibilityEnabled = 0;
		// The entry to look for has the form "package/canonical class name", which is the form the
		// enabled-services setting stores.
		final String service = mContext.getPackageName()
				+ "/"
				+ RAKTA_VOLUMEBUTTON_TORCH_NotificationService.class
						.getCanonicalName();
		try {
			accessibilityEnabled = Settings.Secure.getInt(mContext
					.getApplicationContext().getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
		} catch (Exception e) {
		}

		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
				':');

		if (accessibilityEnabled == 1) {
			String settingValue = Settings.Secure.getString(mContext
					.getApplicationContext().getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);
				// The setting is a colon-separated list. For "a/a.X:pkg/pkg.Svc" the loop compares
				// "a/a.X" and then "pkg/pkg.Svc", ignoring case.
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService = mStringColonSplitter.next();

					if (accessibilityService
							.equalsIgnoreCase(service))
						return true;
				}
			}
		}

		return false;
	}

	/*
	 * this is on click when user click on the screenlight icon
	 */
	public void onClickTourch(View v) {
		// An unset "lightSourch" counts as "system", so by default a tap opens the screen-light
		// activity. Any other value switches the camera flash.
		if (pref.get_STRING("lightSourch", "system").equals("system")) {
			Intent ip = new Intent(RAKTA_VOLUMEBUTTON_TORCH_MainActivity.this,RAKTA_VOLUMEBUTTON_TORCH_ScreenLight.class);
			startActivity(ip);
			if (entryInterstitialAd.isLoaded()) {
				entryInterstitialAd.show();
			}
		}else{
			// Vibration happens only when "vibrationJC" is exactly "on"; it is off when the value
			// is unset.
			if (pref.get_STRING("vibrationJC", "off").equals("on")) {
				helper.VibrateOnLight();
			}
		// The saved preference decides the branch, not the field, which starts false in each new
		// instance. A torch recorded as on is therefore switched off by the next tap.
		onOff = pref.get_BOOLEAN("onoff", false);
		// Without this, an auto-off posted for an earlier tap could switch off a torch lit again
		// later, before its own timer runs out.
		handler.removeCallbacksAndMessages(null);
		if (!onOff) {
			// The icon is set to pressed first. turnOnFlashLight sets onOff to true only on
			// success, so when there is no flash or opening the camera fails, the check below puts
			// the icon back.
			screenlightIcon.setImageResource(R.drawable.screenlight_press);
			turnOnFlashLight();
			if (!onOff) {
				screenlightIcon.setImageResource(R.drawable.screenlight_unpress);
			}
			
			// Auto-off is scheduled unless "no" is "off", and an unset value schedules it. The
			// delay is "timer" times 1000 ms, so a stored 5 gives 5,000 ms.
			if(!pref.get_STRING("no", "on").equals("off")){
				handler.postDelayed(new Runnable() {
				  @Override
				  public void run() {
					  turnOffFlashLight();
					  screenlightIcon.setImageResource(R.drawable.screenlight_unpress);
				  }
				}, pref.get_INT("timer", 5000)*1000);
			}
			
		} else {
			// The torch is recorded as on, so this tap switches it off.
			turnOffFlashLight();
			screenlightIcon.setImageResource(R.drawable.screenlight_unpress);
		}
		}
	}

	/*
	 * this method is used to turn on the flash of the camera
	 */
	public void turnOnFlashLight() {
		// Camera.open throws if another app holds the camera. The field and the "onoff" preference
		// become true only after open, torch mode and startPreview all succeed. On a device
		// without a flash nothing changes.
		try {
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {

				RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam = Camera
						.open();
				Camera.Parameters p = RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam
						.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam
						.setParameters(p);
				RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam
						.startPreview();
				onOff = true;
				pref.save_BOOLEAN("onoff",  true);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A camera opened before the failure is let go, so a later try can open it.
			if (RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam != null) {
				RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam.release();
				RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam = null;
			}
			// Every failure in the block shows this same message, not only a busy camera.
			Toast.makeText(getBaseContext(), "Flashlight already in use.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/*
	 * this method is used to turn off the flash of the camera
	 */
	public void turnOffFlashLight() {
		try {
			// The state is cleared only on a device that reports a flash. Otherwise "onoff" keeps
			// its value.
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {

				// No camera is held when the process restarted with "onoff" true; the state is
				// still cleared.
				if (RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam != null) {
					// The preview is stopped before release. Releasing frees the camera, so a
					// later Camera.open in this app or another one can get it.
					RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam
							.stopPreview();
					RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam.release();
				}
				// Setting the field to null lets later null checks see that no camera is held, so
				// the object is not released twice.
				RAKTA_VOLUMEBUTTON_TORCH_NotificationService.cam = null;
				onOff = false;
				pref.save_BOOLEAN("onoff",  false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onClickSettings(View v) {

	}

	public void onClickSettingsPopup(View v) {
		// The popup is anchored to the view that was tapped.
		showPopUp(v, R.layout.rakta_volumebutton_torch_popup);
	}

	/*
	 * this shows the permission dialog for the accessibility service
	 */
	public void onClickService(View v) {

		RAKTA_VOLUMEBUTTON_TORCH_PermissionDialog d = new RAKTA_VOLUMEBUTTON_TORCH_PermissionDialog();
		d.showDialog(this);
	}

	/*
	 * this is for the PopUp menu
	 */
	public void showPopUp(View view, int layout) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final RAKTA_VOLUMEBUTTON_TORCH_RelativePopupWindow mPopupWindow = new RAKTA_VOLUMEBUTTON_TORCH_RelativePopupWindow();

		// The inflated layout must contain a TextView with id settingsPop. Otherwise the lookup
		// below returns null and setting its listener throws.
		View customView = inflater.inflate(layout, null);
		TextView settingsPop = (TextView) customView
				.findViewById(R.id.settingsPop);
		/**
		 * setting menu is on click listener
		 */
		settingsPop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent ip = new Intent(
						RAKTA_VOLUMEBUTTON_TORCH_MainActivity.this,
						RAKTA_VOLUMEBUTTON_TORCH_Settings.class);
				startActivity(ip);
				// The popup is dismissed after the settings activity starts, so it is not left
				// open when the user comes back.
				mPopupWindow.dismiss();
			}
		});

		mPopupWindow.setContentView(customView);
		mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		// Focus and outside touch let a tap outside the popup close it. The transparent background
		// is set with them because on older platform levels a PopupWindow closes on an outside
		// touch only when it has a background.
		mPopupWindow.setFocusable(true);

		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));

		mPopupWindow.showOnAnchor(view, 2, 0);

	}
}
