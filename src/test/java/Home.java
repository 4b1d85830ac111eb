/*
 * Helpers shared by HomeTest. The static server and controller fields carry one running screen
 * from start to stop, so each test calls start first and stop at the end. Answers come from
 * background threads and are posted to Robolectric's paused main looper, so waits poll by idling
 * that looper and sleeping in real time. The other helpers read the screen: the index fragment, a
 * pager tab, a list row, the loaded ids and the visible texts.
 */
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvatro.teeter.app.entity.App;
import com.dalvatro.teeter.app.ui.fragment.AppsFragment;
import com.dalvatro.teeter.app.ui.fragment.IndexAppFragment;
import com.dalvatro.teeter.main.ui.activity.MainActivity;
import com.reconstruct.spicy.teeter.R;
import com.sdk.api.config.ServerConfig;
import com.sdk.api.config.ServerConfigStore;
import com.sdk.api.endpoints.manager.ConfigManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts stubs/ApiServer, points the app at it (ServerConfigStore) and starts the launcher activity. */
class Home {
    static ApiServer server;
    static ActivityController<MainActivity> controller;

    static void serve(String dataFile) throws IOException {
        server = new ApiServer(0, new File(dataFile));
        // Calling serve again after stopping points the store at the new server's URL, which the
        // presenter reads at its next request.
        ServerConfigStore.putConfig(ConfigManager.getInstance().getConfigKey(), new ServerConfig(server.getUrl(), null));
    }

    static MainActivity start(String dataFile) throws IOException {
        serve(dataFile);
        // setup runs create, start, resume and visible, so MainActivity has committed the index
        // fragment by the time it returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static void stop() {
        controller.pause().stop().destroy();
        server.stop();
        // Glide keeps a static instance; tearing it down keeps it from carrying into the next
        // test.
        Glide.tearDown();
    }

    /** Runs the main looper until done, for 10 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Real sleeps let the background request finish, and idleFor then runs what it posted.
        // After 10 s this returns even if the condition is still false, so callers assert
        // afterwards.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    static IndexAppFragment index() {
        // The index fragment is the only one MainActivity adds, so it comes first.
        return (IndexAppFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    static AppsFragment tab(int position) {
        // instantiateItem returns the fragment the pager already made for that position, or makes
        // it.
        return (AppsFragment) index().viewPager.getAdapter().instantiateItem(index().viewPager, position);
    }

    /** Waits for a tab's rows, then lays them out. */
    static AppsFragment loaded(AppsFragment fragment) throws InterruptedException {
        // Waits for the first page to finish with at least one row, then for the RecyclerView to
        // lay out row 0; an empty answer never meets this and waits the full 10 s.
        idleUntil(() -> fragment.presenter != null && !fragment.presenter.isLoading() && fragment.appsAdapter.getData().size() > 0);
        idleUntil(() -> row(fragment, 0) != null);
        return fragment;
    }

    static View row(AppsFragment fragment, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position);
        // Null while the row is not laid out or is off screen.
        return holder == null ? null : holder.itemView;
    }

    static List<String> ids(AppsFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (App app : fragment.appsAdapter.getData()) {
            ids.add(app.getId());
        }
        return ids;
    }

    /** The texts of the shown TextViews under view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A shown, non-empty TextView adds its text, while hidden or empty ones add nothing;
        // ViewGroups are walked depth first, so texts come in child order.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
