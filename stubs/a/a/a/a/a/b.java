// Replacement for the in-screen message library: a message is shown with Android's Toast.
package a.a.a.a.a;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class b {

    private static final List<Toast> shown = new ArrayList<>();
    private final Toast toast;

    private b(Toast toast) {
        this.toast = toast;
    }

    /** Makes a message with the given text. */
    public static b a(Activity activity, CharSequence text, f style) {
        return new b(Toast.makeText(activity, text, Toast.LENGTH_LONG));
    }

    /** Shows the message. */
    public void b() {
        toast.show();
        shown.add(toast);
    }

    /** Cancels every message shown. */
    public static void a() {
        for (Toast message : shown) {
            message.cancel();
        }
        shown.clear();
    }
}
