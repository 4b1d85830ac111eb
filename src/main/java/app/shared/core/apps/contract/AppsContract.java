/*
 * The view side that the presenter answers on the main thread: app rows, recommendations, a
 * loading state, or an error code and message.
 */
package app.shared.core.apps.contract;

import com.dalvatro.teeter.app.entity.App;
import com.dalvatro.teeter.app.entity.AppRecommend;

import java.util.List;

public interface AppsContract {
    interface View {
        void showApps(List<App> apps);

        void showRecommends(List<AppRecommend> appRecommends);

        void showLoading(boolean isMore);

        void showErrorView(int errorCode, String msg);
    }
}
