// Stand-in for the support library's action-bar activity, which no registry here serves under
// this name: a platform Activity whose h() hands out its ActionBar.
package android.support.v7.a;

import android.app.Activity;

public class d extends Activity {

    public a_2 h() {
        return new a_2(getActionBar());
    }
}
