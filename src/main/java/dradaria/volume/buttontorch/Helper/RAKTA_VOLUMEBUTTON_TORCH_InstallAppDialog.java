/*
 * Shows a list of apps filled by a background loader and saves the picked app's package under
 * "appName" and its label under "appNameLabel". It also shows the label on the settings screen.
 * The default-light option saves "light" instead, which the volume-key service treats as the
 * torch. The loader and the item-click handler share the PACKAGE and APPNAME lists, so entry i of
 * each must describe row i.
 */
package dradaria.volume.buttontorch.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import dradaria.volume.buttontorch.Async.RAKTA_VOLUMEBUTTON_TORCH_InstallAppLoader;
import dradaria.volume.buttontorch.R;
import dradaria.volume.buttontorch.RAKTA_VOLUMEBUTTON_TORCH_Settings;

public class RAKTA_VOLUMEBUTTON_TORCH_InstallAppDialog {
    ListView installList;
    RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE pref;

    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        pref = new RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);

        dialog.setContentView(R.layout.rakta_volumebutton_torch_installapp_diaolg);
    TextView headerText=(TextView) dialog.findViewById(R.id.headerText);
        new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(activity).setTYPEFACE("montserrat_regular.ttf",headerText);
    installList=(ListView)dialog.findViewById(R.id.installList);
        ImageView defaultLight=(ImageView)dialog.findViewById(R.id.defaultLight);
        WebView wv=(WebView)dialog.findViewById(R.id.webView1);
        // The loader is started before the click listeners are set, and it receives the same lists
        // that this dialog's handlers read later.
        RAKTA_VOLUMEBUTTON_TORCH_InstallAppLoader installAsync=new RAKTA_VOLUMEBUTTON_TORCH_InstallAppLoader(activity,PACKAGE,ICON,APPNAME,installList,wv);
        installAsync.execute();

        defaultLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pref.save_STRING("appName","light");
                pref.save_STRING("appNameLabel","select App");
                // selectedApp is a static view of the settings screen; both handlers assume it has
                // been set.
                RAKTA_VOLUMEBUTTON_TORCH_Settings.selectedApp.setText("select App");
                dialog.dismiss();
            }
        });
        installList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pref.save_STRING("appName",PACKAGE.get(position));
                pref.save_STRING("appNameLabel",APPNAME.get(position));
                RAKTA_VOLUMEBUTTON_TORCH_Settings.selectedApp.setText(APPNAME.get(position));
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half the display height plus 150: a 2000-pixel display gives 1150.
        lp.height = (new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(activity).getDisplayHieght()/2)+150;
        dialog.show();


        // The size is applied through setAttributes after the dialog is shown.
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
/**
 * Indexed by list position in onItemClick, so a click must come after the loader has filled them
 * in row order.
 */
ArrayList<String> APPNAME=new ArrayList<>();
ArrayList<String>PACKAGE=new ArrayList<>();
ArrayList<Integer>ICON=new ArrayList<>();

}
