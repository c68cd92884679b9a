/*
 * Runs a settings screen for a volume-button torch: it loads a banner ad, restores each control
 * from stored preferences, and wires handlers that write changes back through prefranceHelper.
 * Five icons form a single-choice group stored under the int key "tools": 0 is airplane, 1
 * Bluetooth, 2 DND, 3 screen and 4 Wi-Fi, and 5 means nothing is selected. Vibration is kept as
 * the string "on" or "off" under "vibrationJC". Timeout labels are built into two parallel lists
 * that the timeout dialog receives, while the light source and app are picked through separate
 * dialogs.
 */
package dradaria.volume.buttontorch;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_InstallAppDialog;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_LightDialog;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_UtilMini;
import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_ViewDialog;

public class RAKTA_VOLUMEBUTTON_TORCH_Settings extends ActionBarActivity {
	RAKTA_VOLUMEBUTTON_TORCH_UtilMini helper;
	/**
	 * TimeList holds display labels and TLIST holds the matching seconds at the same index;
	 * TourchTimeOut fills both and onClickTimeOut hands both to the dialog.
	 */
	ArrayList<String> TimeList = new ArrayList<>();
	ArrayList<Integer> TLIST = new ArrayList<>();
	CheckBox vibrateSwitch;
	RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE prefranceHelper;
	/**
	 * These views are static, so each onCreate overwrites them and they always point at the views
	 * of the most recently created instance.
	 */
	public static TextView timer, source,selectedApp;
	ImageView ivAirplan, ivBt, ivDnd, ivScreen, ivWifi,vibrateIcon;
	TextView header, settingText, func, timeoutTitle, tourchSource,
			settingTextTwo, vibrateText, seelctAppText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rakta_volumebutton_torch_activity_settings);

		AdView banAdView=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		banAdView.loadAd(adRequest);

		prefranceHelper = new RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE(
				getApplicationContext());
		helper = new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(
				RAKTA_VOLUMEBUTTON_TORCH_Settings.this);
		vibrateSwitch = (CheckBox) findViewById(R.id.vibrateSwitch);
		ivAirplan = (ImageView) findViewById(R.id.ivAirplan);
		ivBt = (ImageView) findViewById(R.id.ivBlutooth);
		ivDnd = (ImageView) findViewById(R.id.ivDnd);
		ivScreen = (ImageView) findViewById(R.id.ivScreen);
		ivWifi = (ImageView) findViewById(R.id.ivWifi);
		timer = (TextView) findViewById(R.id.timer);
		source = (TextView) findViewById(R.id.source);
		vibrateIcon=(ImageView)findViewById(R.id.vibrateIcon);


		header = (TextView) findViewById(R.id.header);
		settingText = (TextView) findViewById(R.id.settingText);
		func = (TextView) findViewById(R.id.func);
		timeoutTitle = (TextView) findViewById(R.id.timeoutTitle);
		tourchSource = (TextView) findViewById(R.id.tourchSource);
		settingTextTwo = (TextView) findViewById(R.id.settingTextTwo);
		vibrateText = (TextView) findViewById(R.id.vibrateText);
		seelctAppText = (TextView) findViewById(R.id.seelctAppText);
		selectedApp = (TextView) findViewById(R.id.selectedApp);
		// Shows the stored app label, or "select App" when no label has been saved yet.
		String app=prefranceHelper.get_STRING("appNameLabel","select App");
		selectedApp.setText(app);
		helper.setTYPEFACE("montserrat_regular.ttf", header);
		helper.setTYPEFACE("montserrat_regular.ttf", settingText);
		helper.setTYPEFACE("montserrat_regular.ttf", func);
		helper.setTYPEFACE("montserrat_regular.ttf", timeoutTitle);
		helper.setTYPEFACE("montserrat_regular.ttf", timer);
		helper.setTYPEFACE("montserrat_regular.ttf",tourchSource);
		helper.setTYPEFACE("montserrat_regular.ttf", source);
		helper.setTYPEFACE("montserrat_regular.ttf", settingTextTwo);
		helper.setTYPEFACE("montserrat_regular.ttf", vibrateText);
		helper.setTYPEFACE("montserrat_regular.ttf", seelctAppText);
		helper.setTYPEFACE("montserrat_regular.ttf",selectedApp);

		// The default 5 matches none of the branches below, so with no stored choice every icon
		// keeps the image the layout gives it. Each branch marks exactly one icon pressed: for
		// example, a stored 3 presses only the screen icon.
		int toolCount = prefranceHelper.get_INT("tools", 5);
		if (toolCount == 0) {
			ivScreen.setImageResource(R.drawable.data_transfer_unpress);
			ivBt.setImageResource(R.drawable.bluetooth_unpress);
			ivDnd.setImageResource(R.drawable.none_unpress);
			ivAirplan.setImageResource(R.drawable.transfer_press);
			ivWifi.setImageResource(R.drawable.wifi_unpress);
		} else if (toolCount == 1) {
			ivScreen.setImageResource(R.drawable.data_transfer_unpress);
			ivBt.setImageResource(R.drawable.bluetooth_press);
			ivDnd.setImageResource(R.drawable.none_unpress);
			ivAirplan.setImageResource(R.drawable.transfer_unpress);
			ivWifi.setImageResource(R.drawable.wifi_unpress);
		} else if (toolCount == 2) {
			ivScreen.setImageResource(R.drawable.data_transfer_unpress);
			ivBt.setImageResource(R.drawable.bluetooth_unpress);
			ivDnd.setImageResource(R.drawable.none_press);
			ivAirplan.setImageResource(R.drawable.transfer_unpress);
			ivWifi.setImageResource(R.drawable.wifi_unpress);
		} else if (toolCount == 3) {
			ivScreen.setImageResource(R.drawable.data_transfer_press);
			ivBt.setImageResource(R.drawable.bluetooth_unpress);
			ivDnd.setImageResource(R.drawable.none_unpress);
			ivAirplan.setImageResource(R.drawable.transfer_unpress);
			ivWifi.setImageResource(R.drawable.wifi_unpress);
		} else if (toolCount == 4) {
			ivScreen.setImageResource(R.drawable.data_transfer_unpress);
			ivBt.setImageResource(R.drawable.bluetooth_unpress);
			ivDnd.setImageResource(R.drawable.none_unpress);
			ivAirplan.setImageResource(R.drawable.transfer_unpress);
			ivWifi.setImageResource(R.drawable.wifi_press);
		}
		// Each of the five icon handlers toggles its own code. It reads "tools" fresh, so a choice
		// made through another icon is seen. For example, with 0 stored, tapping airplane
		// unpresses all icons and stores 5; with 3 stored, it presses only airplane and stores 0.
		// Each handler sets all five images, so at most one icon ever shows as pressed.
		ivAirplan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (prefranceHelper.get_INT("tools", 5) == 0) {
					ivScreen.setImageResource(R.drawable.data_transfer_unpress);
					ivBt.setImageResource(R.drawable.bluetooth_unpress);
					ivDnd.setImageResource(R.drawable.none_unpress);
					ivAirplan.setImageResource(R.drawable.transfer_unpress);
					ivWifi.setImageResource(R.drawable.wifi_unpress);
					prefranceHelper.save_INT("tools", 5);
				} else {
					ivScreen.setImageResource(R.drawable.data_transfer_unpress);
					ivBt.setImageResource(R.drawable.bluetooth_unpress);
					ivDnd.setImageResource(R.drawable.none_unpress);
					ivAirplan.setImageResource(R.drawable.transfer_press);
					ivWifi.setImageResource(R.drawable.wifi_unpress);
					prefranceHelper.save_INT("tools", 0);
				}
			}
		});
		// Same toggle pattern for code 1. If anything other than 1 is stored, this selects
		// Bluetooth; if 1 is stored, it clears the selection to 5.
		ivBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (prefranceHelper.get_INT("tools", 5) == 1) {
					ivScreen.setImageResource(R.drawable.data_transfer_unpress);
					ivBt.setImageResource(R.drawable.bluetooth_unpress);
					ivDnd.setImageResource(R.drawable.none_unpress);
					ivAirplan.setImageResource(R.drawable.transfer_unpress);
					ivWifi.setImageResource(R.drawable.wifi_unpress);
					prefranceHelper.save_INT("tools", 5);
				} else {
					ivScreen.setImageResource(R.drawable.data_transfer_unpress);
					ivBt.setImageResource(R.drawable.bluetooth_press);
					ivDnd.setImageResource(R.drawable.none_unpress);
					ivAirplan.setImageResource(R.drawable.transfer_unpress);
					ivWifi.setImageResource(R.drawable.wifi_unpress);
					prefranceHelper.save_INT("tools", 1);
				}
			}
		});
		// Same toggle pattern for code 2, pressing the DND icon.
		ivDnd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (prefranceHelper.get_INT("tools", 5) == 2) {
					ivScreen.setImageResource(R.drawable.data_transfer_unpress);
					ivBt.setImageResource(R.drawable.bluetooth_unpress);
					ivDnd.setImageResource(R.drawable.none_unpress);
					ivAirplan.setImageResource(R.drawable.transfer_unpress);
					ivWifi.setImageResource(R.drawable.wifi_unpress);
					prefranceHelper.save_INT("tools", 5);
				} else {
					ivScreen.setImageResource(R.drawable.data_transfer_unpress);
					ivBt.setImageResource(R.drawable.bluetooth_unpress);
					ivDnd.setImageResource(R.drawable.none_press);
					ivAirplan.setImageResource(R.drawable.transfer_unpress);
					ivWifi.setImageResource(R.drawable.wifi_unpress);
					prefranceHelper.save_INT("tools", 2);
				}
			}
		});
		// Same toggle pattern for code 3, pressing the screen icon.
		ivScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (prefranceHelper.get_INT("tools", 5) == 3) {
					ivScreen.setImageResource(R.drawable.data_transfer_unpress);
					ivBt.setImageResource(R.drawable.bluetooth_unpress);
					ivDnd.setImageResource(R.drawable.none_unpress);
					ivAirplan.setImageResource(R.drawable.transfer_unpress);
					ivWifi.setImageResource(R.drawable.wifi_unpress);
					prefranceHelper.save_INT("tools", 5);
				} else {
					ivScreen.setImageResource(R.drawable.data_transfer_press);
					ivBt.setImageResource(R.drawable.bluetooth_unpress);
					ivDnd.setImageResource(R.drawable.none_unpress);
					ivAirplan.setImageResource(R.drawable.transfer_unpress);
					ivWifi.setImageResource(R.drawable.wifi_unpress);
					prefranceHelper.save_INT("tools", 3);
				}
			}
		});
		// Same toggle pattern for code 4, pressing the Wi-Fi icon.
		ivWifi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (prefranceHelper.get_INT("tools", 5) == 4) {
					ivScreen.setImageResource(R.drawable.data_transfer_unpress);
					ivBt.setImageResource(R.drawable.bluetooth_unpress);
					ivDnd.setImageResource(R.drawable.none_unpress);
					ivAirplan.setImageResource(R.drawable.transfer_unpress);
					ivWifi.setImageResource(R.drawable.wifi_unpress);
					prefranceHelper.save_INT("tools", 5);
				} else {
					ivScreen.setImageResource(R.drawable.data_transfer_unpress);
					ivBt.setImageResource(R.drawable.bluetooth_unpress);
					ivDnd.setImageResource(R.drawable.none_unpress);
					ivAirplan.setImageResource(R.drawable.transfer_unpress);
					ivWifi.setImageResource(R.drawable.wifi_press);
					prefranceHelper.save_INT("tools", 4);
				}
			}
		});
		// Only the exact value "led" shows "Flash/LED". Any other value, including the default
		// "system", shows "Screen Light".
		if(prefranceHelper.get_STRING("lightSourch","system").equals("led"))
			source.setText("Flash/LED");
		else
			source.setText("Screen Light");
		vibration(vibrateSwitch);
		// The default "Indefine" is the same label TourchTimeOut produces for negative timeout
		// values.
		timer.setText(prefranceHelper.get_STRING("timerValue", "Indefine"));
		// Filling the lists here means they are already populated before the user can open the
		// timeout dialog through onClickTimeOut.
		TourchTimeOut();
	}

	/**
	 * Puts every tool icon in its unpressed state and stores 5, the same result as tapping the
	 * already-selected icon.
	 */
	public void disabledView(){
		ivScreen.setImageResource(R.drawable.data_transfer_unpress);
		ivBt.setImageResource(R.drawable.bluetooth_unpress);
		ivDnd.setImageResource(R.drawable.none_unpress);
		ivAirplan.setImageResource(R.drawable.transfer_unpress);
		ivWifi.setImageResource(R.drawable.wifi_unpress);
		prefranceHelper.save_INT("tools", 5);
	}
	/**
	 * The icon and the checkbox are set from the stored value. The checkbox listener and
	 * onClickVibrate both write the same "vibrationJC" key and set the icon.
	 */
	public void vibration(CheckBox mySwitch) {

		// When the stored value is "off" or missing, nothing is set here, so the icon and checkbox
		// keep their layout defaults. The checkbox is checked before the listener is attached, so
		// restoring the state does not trigger a save.
		if (prefranceHelper.get_STRING("vibrationJC", "off").equals("on")) {
			vibrateIcon.setImageResource(R.drawable.checkbox_on);
			mySwitch.setChecked(true);
		}

        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefranceHelper.save_STRING("vibrationJC", "on");
                    vibrateIcon.setImageResource(R.drawable.checkbox_on);
                } else {
                    prefranceHelper.save_STRING("vibrationJC", "off");
                    vibrateIcon.setImageResource(R.drawable.checkbox_off);
                }
            }
        });
	}

	/**
	 * Flips the stored vibration value and the icon based on the stored string, not on the
	 * checkbox. The checkbox's checked state is not changed here.
	 */
	public void onClickVibrate(View v){
		if (prefranceHelper.get_STRING("vibrationJC", "off").equals("on")) {
			vibrateIcon.setImageResource(R.drawable.checkbox_off);
			prefranceHelper.save_STRING("vibrationJC", "off");
		} else {
			vibrateIcon.setImageResource(R.drawable.checkbox_on);
			prefranceHelper.save_STRING("vibrationJC", "on");
		}
	}

	/**
	 * A new dialog is created on every click and receives the current contents of both timeout
	 * lists.
	 */
	public void onClickTimeOut(View v) {

		RAKTA_VOLUMEBUTTON_TORCH_ViewDialog dialog = new RAKTA_VOLUMEBUTTON_TORCH_ViewDialog();
		dialog.showDialog(RAKTA_VOLUMEBUTTON_TORCH_Settings.this, TimeList,
				TLIST);

	}

	public void onClickSource(View v) {

		RAKTA_VOLUMEBUTTON_TORCH_LightDialog dialog = new RAKTA_VOLUMEBUTTON_TORCH_LightDialog();
		dialog.showDialog(RAKTA_VOLUMEBUTTON_TORCH_Settings.this);

	}

	/**
	 * disabledView runs as soon as showDialog returns, clearing the tool selection to 5 whether or
	 * not an app is later chosen.
	 */
	public void onClickApp(View v) {

		RAKTA_VOLUMEBUTTON_TORCH_InstallAppDialog dialog = new RAKTA_VOLUMEBUTTON_TORCH_InstallAppDialog();
		dialog.showDialog(RAKTA_VOLUMEBUTTON_TORCH_Settings.this);
		disabledView();
	}

	public void TourchTimeOut() {

		// Both lists are emptied first, so calling this again rebuilds them instead of appending
		// duplicates.
		TimeList.removeAll(TimeList);
		TLIST.removeAll(TLIST);
		String[] myString = getResources().getStringArray(
				R.array.torch_timeout_values);
		int sec;
		// Each array entry must be an integer string, or Integer.parseInt throws
		// NumberFormatException. Examples: "-1" becomes "Indefine", "300" becomes "5 Minutes", and
		// "60" becomes "60 Second", because only values above 60 are shown in minutes.
		for (int i = 0; i < myString.length; i++) {
			sec = Integer.parseInt(myString[i]);

			TLIST.add(sec);
			if (sec < 0) {

				TimeList.add("Indefine");
			} else if (sec > 60) {
				// Integer division truncates, so 90 seconds is labelled "1 Minutes" while TLIST
				// still holds 90.
				TimeList.add((sec / 60) + " Minutes");
				System.out.println("JC_ARRAY_ " + (sec / 60) + " minuts ");

			} else {
				// The label reuses the raw array string rather than sec, so any leading zeros or
				// signs in the resource are shown exactly as written.
				TimeList.add(myString[i] + " Second");
				System.out.println("JC_ARRAY_ " + myString[i] + " Secounds ");
			}

		}
	}

	/**
	 * Closes this activity, returning to whatever screen started it.
	 */
	public void onClickBAck(View v) {
		finish();
	}

}
