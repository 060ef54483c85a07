// Stand-in for the activity-transition helper the app calls as f.d.a.a.a.a(activity), a library no
// registry serves under a known name: it plays a plain fade between the two screens.
package f.d.a.a;

import android.app.Activity;

public class a {
    public static void a(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
