package app.shared.core.apps.contract;

import com.dalvatro.teeter.app.entity.App;
import com.dalvatro.teeter.app.entity.AppRecommend;

import java.util.List;

public interface AppsContract {
    interface View {
        void showApps(List<App> apps);

        void showRecommends(List<AppRecommend> appRecommends);

        /**
         * isMore is true for a page asked for by the footer.
         */
        void showLoading(boolean isMore);

        /**
         * -1 is a failed request, -2 an empty page or list; other codes come from the server.
         */
        void showErrorView(int errorCode, String msg);
    }
}
