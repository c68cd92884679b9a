/*
 * Shows a list of timeout labels. A pick puts the label on the settings screen, saves it under
 * "timerValue" and stores the matching number from timeOut into the "timer" and "no" settings that
 * the volume-key service reads for auto-off. The lists are parallel, so timeOut must be at least
 * as long as arrayList.
 */
package dradaria.volume.buttontorch.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import dradaria.volume.buttontorch.R;
import dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_Settings;

public class RAKTA_VOLUMEBUTTON_TORCH_ViewDialog {
    ListView timeList;
    RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE pref;

    public void showDialog(Activity activity,ArrayList<String>arrayList,ArrayList<Integer>timeOut) {
        final Dialog dialog = new Dialog(activity);
        pref = new RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rakta_volumebutton_torch_cusom_diaolg);
        timeList = (ListView) dialog.findViewById(R.id.timeList);
        TextView headerText=(TextView)dialog.findViewById(R.id.header);
        new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(activity).setTYPEFACE("montserrat_regular.ttf",headerText);
        // An ArrayAdapter given only a layout id needs that layout's root to be a TextView.
        ArrayAdapter<String>arrayAdapter=new ArrayAdapter<String>(activity, R.layout.rakta_volumebutton_torch_timeout_diaolg,arrayList);
        timeList.setAdapter(arrayAdapter);
        timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RAKTA_VOLUMEBUTTON_TORCH_Settings.timer.setText(arrayList.get(position));
                pref.save_STRING("timerValue",arrayList.get(position));
                // Dismissing first is harmless because the saves below use pref, not the dialog's
                // views.
                dialog.dismiss();
                // A negative value sets "no" to "off", disabling auto-off, and leaves "timer" as
                // it was. A non-negative value saves "timer" and sets "no" back to "on".
                if(timeOut.get(position)<0) {
                    pref.save_STRING("no","off");
                }else{
                    // Stored in seconds; handleFlash multiplies by 1000, so 10 gives a 10-second
                    // auto-off.
                    pref.save_INT("timer",timeOut.get(position));
                    pref.save_STRING("no","on");
                }


            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The size takes effect through setAttributes after the first show().
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();


        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

}
