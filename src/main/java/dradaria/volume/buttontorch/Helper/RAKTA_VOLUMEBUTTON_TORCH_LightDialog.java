/*
 * Shows a two-choice dialog for the light source. The LED option saves "led" under "lightSourch"
 * and the screen option saves "system". Each choice sets the settings screen's static source label
 * and closes the dialog.
 */
package dradaria.volume.buttontorch.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import dradaria.volume.buttontorch.R;
import dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_Settings;

public class RAKTA_VOLUMEBUTTON_TORCH_LightDialog {
    ListView timeList;
    RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE pref;

    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        pref = new RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back cancels the dialog without saving anything.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rakta_volumebutton_torch_light_diaolg);

        TextView headerText=(TextView)dialog.findViewById(R.id.sourceText);
        new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(activity).setTYPEFACE("montserrat_regular.ttf",headerText);
        TextView tvLed=(TextView)dialog.findViewById(R.id.tvLed);
        tvLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key "lightSourch" must match its reader exactly, spelling included.
                pref.save_STRING("lightSourch","led");
                // source is a static view of the settings screen and must be set when this runs.
                RAKTA_VOLUMEBUTTON_TORCH_Settings.source.setText("Flash/LED");
                dialog.dismiss();
            }
        });
        TextView tvFlash=(TextView)dialog.findViewById(R.id.tvFlash);
        tvFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value "system" differs from the label "Screen Light"; readers compare
                // the stored value.
                pref.save_STRING("lightSourch","system");
                RAKTA_VOLUMEBUTTON_TORCH_Settings.source.setText("Screen Light");
                dialog.dismiss();
            }
        });
        new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(activity).setTYPEFACE("montserrat_regular.ttf",tvFlash);
        new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(activity).setTYPEFACE("montserrat_regular.ttf",tvLed);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Full width, with the height wrapping the two options; applied through setAttributes once
        // the dialog is showing.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();


        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

}
