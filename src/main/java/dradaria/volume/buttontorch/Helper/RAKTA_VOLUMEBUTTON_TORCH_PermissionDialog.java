/*
 * Shows a dialog that sends the user to the system accessibility settings, where the volume-key
 * service can be switched on, or just closes on dismiss. When the second header's layout text
 * contains "VOLUME TOURCH ENABLED", that phrase is recoloured with the header colour.
 */
package dradaria.volume.buttontorch.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import dradaria.volume.buttontorch.R;

public class RAKTA_VOLUMEBUTTON_TORCH_PermissionDialog {
    RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE pref;

    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        pref = new RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rakta_volumebutton_torch_permission_diaolg);

        TextView headerText=(TextView)dialog.findViewById(R.id.header);
        new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(activity).setTYPEFACE("montserrat_regular.ttf",headerText);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnDismis = (Button) dialog.findViewById(R.id.btnDismis);
        btnDismis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog closes right after launching settings; nothing here checks whether the
        // service was enabled.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opened once: the user turns the service on there.
                activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                dialog.dismiss();
            }
        });
        TextView headerTextNew=(TextView)dialog.findViewById(R.id.headerNew);
        new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(activity).setTYPEFACE("montserrat_regular.ttf",headerTextNew);
        // Matching is case-sensitive and indexOf finds only the first occurrence; e.g. "NOW VOLUME
        // TOURCH ENABLED" colours characters 4 to 25, the phrase being 21 long.
        if(headerTextNew.getText().toString()!=null&& headerTextNew.getText().toString().contains("VOLUME TOURCH ENABLED") ){
            Spannable spannable = new SpannableString(headerTextNew.getText().toString());

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
            spannable.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.Header_Color)),
                    headerTextNew.getText().toString().indexOf("VOLUME TOURCH ENABLED"),
                    headerTextNew.getText().toString().indexOf("VOLUME TOURCH ENABLED") + "VOLUME TOURCH ENABLED".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            headerTextNew.setText(spannable);
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, wrapped height; the size takes effect through setAttributes after show().
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();


        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
}
