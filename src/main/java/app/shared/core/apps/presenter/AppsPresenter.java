/*
 * Loads app pages and recommendations for an attached view. Each public load builds a path, and
 * request marks the presenter as loading and shows the spinner. A new thread then fetches and
 * parses the JSON, and the answer is posted back to the main looper. The loading flag is set on
 * the caller's thread and cleared on the main thread just before the view is answered, so
 * isLoading stays true until the result is delivered. The Type passed in picks the Gson target
 * and, by identity, which view callback gets the list.
 */
package app.shared.core.apps.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import api.endpoints.ApiUrls;
import app.shared.core.apps.contract.AppsContract;

import com.dalvatro.teeter.app.entity.App;
import com.dalvatro.teeter.app.entity.AppRecommend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Asks the API server (ApiUrls.getApiUrl()) on a background thread and answers the view on the main
 * thread. Answers are {"code":0,"msg":"","data":[...]}; any other code goes to showErrorView.
 */
public class AppsPresenter {
    /**
     * Compared by reference in request to choose showApps; any other Type object, even an equal
     * one, sends its answer to showRecommends.
     */
    private static final Type APPS = new TypeToken<Result<App>>(){}.getType();
    private static final Type RECOMMENDS = new TypeToken<Result<AppRecommend>>(){}.getType();

    /**
     * Public, and read again when the answer arrives, so the answer goes to whatever view is
     * attached then; if that is null, nothing is shown.
     */
    public AppsContract.View view;
    private boolean loading = false;

    public void attachView(AppsContract.View view) {
        this.view = view;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadApps(String targetId, int page) {
        loadMoreApps(targetId, page, false);
    }

    public void loadMoreApps(String targetId, int page, boolean isMore) {
        // targetId is URI-encoded, so "a b&c" becomes "a%20b%26c" and cannot add query parameters;
        // page goes in as decimal, so target "g", page 2 gives "/apps?target_id=g&page=2".
        request("/apps?target_id=" + Uri.encode(targetId) + "&page=" + page, APPS, isMore);
    }

    public void loadRecommends() {
        request("/recommends", RECOMMENDS, false);
    }

    @SuppressWarnings("unchecked")
    private void request(String path, final Type type, boolean isMore) {
        loading = true;
        if(view != null){
            view.showLoading(isMore);
        }

        // The base URL is read at each request, not cached here, so a config stored later in
        // ServerConfigStore applies from the next load.
        final String url = ApiUrls.getApiUrl() + path;
        // Bound to the main looper, so the answer runs on the UI thread whichever thread called
        // request.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result<?> result;
                // Any failure becomes code -1 with the exception's message, so the view gets
                // showErrorView(-1, msg) instead of the thread dying. Failures include an
                // unreachable host, an HTTP error status (getInputStream throws) or malformed
                // JSON.
                try {
                    result = fetch(url, type);
                } catch (Exception e) {
                    result = new Result<>();
                    result.code = -1;
                    result.msg = e.getMessage();
                }

                // Effectively final copy so the inner Runnable can capture it.
                final Result<?> answer = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the null check, so isLoading turns false even when no
                        // view is attached.
                        loading = false;
                        if(view == null){
                            return;
                        }

                        // Any non-zero code, the server's or the -1 above, is an error, and data
                        // is then ignored.
                        if(answer.code != 0){
                            view.showErrorView(answer.code, answer.msg);
                        } else if(type == APPS){
                            view.showApps((List<App>) answer.data);
                        } else {
                            view.showRecommends((List<AppRecommend>) answer.data);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Opens a connection with default settings, reads the body as UTF-8 and has Gson fill a Result
     * of the given type; the connection is disconnected whether parsing returns or throws.
     */
    private static Result<?> fetch(String url, Type type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Envelope of each answer; the field names must match the JSON keys code, msg and data for
     * Gson to fill them.
     */
    static class Result<T> {
        int code;
        String msg;
        List<T> data;
    }
}
