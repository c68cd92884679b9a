/*
 * Builds one list row per installed-app entry, showing the name in the Montserrat typeface and the
 * icon looked up from the package manager by package name. Rows are matched to data only by
 * position: the name list sets the row count and the package list is read at the same index, so
 * both must be filled in the same order. getItem and getItemId return no data, so click handlers
 * index the lists themselves, as the install-app dialog does.
 */
package dradaria.volume.buttontorch.Adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import dradaria.volume.buttontorch.Helper.RAKTA_VOLUMEBUTTON_TORCH_UtilMini;
import dradaria.volume.buttontorch.R;

public class RAKTA_VOLUMEBUTTON_TORCH_InstallAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<String> InstallAppName;
    ArrayList<Integer> ICON;
    ArrayList<String> PACKAGE;



    public RAKTA_VOLUMEBUTTON_TORCH_InstallAdapter(Context mContext, ArrayList<String> installAppName, ArrayList<Integer> ICON, ArrayList<String> packageApp) {
        this.mContext = mContext;
        this.InstallAppName = installAppName;
        this.ICON = ICON;
        this.PACKAGE = packageApp;
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return null;
    }

    @Override
    public int getCount() {
        // Row count comes from the name list alone; getView reads PACKAGE at every such position,
        // so a shorter package list throws IndexOutOfBoundsException.
        return InstallAppName.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call; convertView is ignored.
        View view = inflater.inflate(R.layout.rakta_volumebutton_torch_adapter_diaolg, parent,
                false);
        TextView appName = (TextView)view.findViewById(R.id.appName);
        appName.setText(InstallAppName.get(position));
        new RAKTA_VOLUMEBUTTON_TORCH_UtilMini(mContext).setTYPEFACE("montserrat_regular.ttf",appName);
        ImageView IconApp = (ImageView)view.findViewById(R.id.IconApp);
        try {
            Drawable icon = mContext.getPackageManager().getApplicationIcon(PACKAGE.get(position));
            Glide.with(mContext).load("").placeholder(icon).into(IconApp);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found prints a trace and leaves the row with its name but no
            // icon from the package manager.
            e.printStackTrace();
        }

        return view;
    }
}
