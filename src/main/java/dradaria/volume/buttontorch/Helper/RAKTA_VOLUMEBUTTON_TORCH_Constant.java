/*
 * Holds one public static int, 0 at start, that any code in the process can read or change.
 */
package dradaria.volume.buttontorch.Helper;

public class RAKTA_VOLUMEBUTTON_TORCH_Constant {

    public static int BRIGTNESS = 0;
}
