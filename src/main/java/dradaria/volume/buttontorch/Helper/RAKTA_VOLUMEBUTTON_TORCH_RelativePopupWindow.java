package dradaria.volume.buttontorch.Helper;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup placed relative to its anchor.
 */
public class RAKTA_VOLUMEBUTTON_TORCH_RelativePopupWindow extends PopupWindow {

    /**
     * vertical: 1 above the anchor, 2 below it, anything else centred on it. horizontal: 1 left of
     * the anchor, 2 right of it, anything else centred on it.
     */
    public void showOnAnchor(View anchor, int vertical, int horizontal) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int y = vertical == 1 ? -anchor.getHeight() - height : vertical == 2 ? 0 : -(anchor.getHeight() + height) / 2;
        int x = horizontal == 1 ? -width : horizontal == 2 ? anchor.getWidth() : (anchor.getWidth() - width) / 2;
        showAsDropDown(anchor, x, y);
    }
}
