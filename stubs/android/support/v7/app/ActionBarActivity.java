/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no served appcompat-v7 still holds: a plain
 * android.app.Activity, whose theme gives the action bar.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
