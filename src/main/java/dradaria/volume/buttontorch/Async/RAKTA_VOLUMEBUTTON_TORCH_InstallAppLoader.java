/*
 * Collects, on a background thread, the package name, icon resource id and label of every
 * installed app that has a launch intent. Each triple is appended at the same index of the three
 * lists the caller passes in. Then, on the main thread, it binds those lists to the list view
 * through the install adapter and hides the web view. The lists are only appended to, so the rows
 * match the installed apps only when the lists start empty.
 */
package dradaria.volume.buttontorch.Async;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;

import dradaria.volume.buttontorch.Adapter.RAKTA_VOLUMEBUTTON_TORCH_InstallAdapter;

/**
 * Loads the installed apps that have a launcher activity into three index-aligned lists, then
 * shows them in the picker's list and hides the view that shows while they load.
 */
public class RAKTA_VOLUMEBUTTON_TORCH_InstallAppLoader extends AsyncTask<Void, Void, Void> {
    Activity activity;
    ArrayList<String> PACKAGE;
    ArrayList<Integer> ICON;
    ArrayList<String> APPNAME;
    ListView installList;
    WebView webView;

    public RAKTA_VOLUMEBUTTON_TORCH_InstallAppLoader(Activity activity, ArrayList<String> PACKAGE, ArrayList<Integer> ICON, ArrayList<String> APPNAME, ListView installList, WebView webView) {
        this.activity = activity;
        this.PACKAGE = PACKAGE;
        this.ICON = ICON;
        this.APPNAME = APPNAME;
        this.installList = installList;
        this.webView = webView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        PackageManager pm = activity.getPackageManager();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if (pm.getLaunchIntentForPackage(app.packageName) != null) {
                PACKAGE.add(app.packageName);
                ICON.add(app.icon);
                APPNAME.add(pm.getApplicationLabel(app).toString());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The adapter takes the lists in name, icon, package order, unlike this constructor.
        installList.setAdapter(new RAKTA_VOLUMEBUTTON_TORCH_InstallAdapter(activity, APPNAME, ICON, PACKAGE));
        webView.setVisibility(View.GONE);
    }
}
