/*
 * Gives this app's display name, loaded from the running application's label through the package
 * manager on each call.
 */
package app.shared.core.helper;

import android.content.Context;

import app.shared.core.base.BaseApplication;

public class AppTextHelper {
    private static final AppTextHelper instance = new AppTextHelper();

    public static AppTextHelper getInstance() {
        return instance;
    }

    /**
     * This app's own name, the application's label.
     */
    public String getAppName() {
        Context context = BaseApplication.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
