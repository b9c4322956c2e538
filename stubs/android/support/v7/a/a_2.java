// Stand-in for the support library's action bar: passes the calls to the platform ActionBar.
package android.support.v7.a;

import android.app.ActionBar;

public class a_2 {

    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Sets the action bar icon. */
    public void a(int iconId) {
        actionBar.setIcon(iconId);
    }

    /** Shows the Up (home) button. */
    public void a(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }
}
