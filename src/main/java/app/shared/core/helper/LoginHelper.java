/*
 * Schedules the login screen on the main looper after a delay. The activity is started from the
 * application context rather than an Activity, which is why the new-task flag is added.
 */
package app.shared.core.helper;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.shared.core.base.BaseApplication;
import app.shared.core.user.ui.LoginActivity;

public class LoginHelper {
    private static final LoginHelper instance = new LoginHelper();

    public static LoginHelper getInstance() {
        return instance;
    }

    /**
     * Opens the login prompt after delayMillis.
     */
    public void showLogin(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
                // Starting an activity from a non-Activity context needs this flag; without it,
                // startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getInstance().startActivity(intent);
            }
        }, delayMillis);
    }
}
