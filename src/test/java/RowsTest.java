/*
 * Two tests drive the home screen from the stubs/apps.json data and read what Robolectric records
 * of started activities. The first checks the first tab's row texts and covers, and that clicking
 * the third row opens an app list. The second checks that a click while logged out starts only the
 * login screen. After a login, clicks on a tab row and on a recommended row open details. Each
 * test ends with Home.stop.
 */
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.shared.core.user.manager.UserManager;
import app.shared.core.user.ui.LoginActivity;

import com.dalvatro.teeter.app.ui.activity.AppDetailsActivity;
import com.dalvatro.teeter.app.ui.activity.AppsActivity;
import com.dalvatro.teeter.app.ui.fragment.AppsFragment;
import com.dalvatro.teeter.app.ui.view.AppsItemView;
import com.dalvatro.teeter.app.ui.view.AppsRecomendView;
import com.reconstruct.spicy.teeter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The home screen's rows and what a click on one opens. */
@RunWith(RobolectricTestRunner.class)
public class RowsTest {
    /**
     * Robolectric only records activity starts here; getNextStartedActivity removes and returns
     * the oldest one, so each read consumes one intent.
     */
    private final ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Runs after every test, failed ones too, so whatever Home.start began is always stopped.
     */
    @After
    public void stop() {
        Home.stop();
    }

    @Test
    public void rowsShowTheirAppsAndCategoryOneOpensItsAppList() throws Exception {
        Home.start("stubs/apps.json");
        AppsFragment tab = Home.loaded(Home.tab(0));
        assertEquals(Arrays.asList("Marble Run", "Roll the marble home.", "2026-05-01", "23 MB", "1200 people made it"), Home.texts(Home.row(tab, 0)));
        ((AppsItemView) Home.row(tab, 0)).bindApp(null, false, true);
        assertEquals(Collections.emptyList(), Home.texts(Home.row(tab, 0)));
        assertEquals("Teeter", Home.texts(Home.row(tab, 1)).get(0));
        // Row 1's cover must be drawn from the ic_launcher resource, which the drawable's shadow
        // records as the id it was created from.
        ImageView cover = Home.row(tab, 1).findViewById(R.id.view_cover);
        assertEquals(R.drawable.ic_launcher, shadowOf(cover.getDrawable()).getCreatedFromResId());

        Home.row(tab, 2).findViewById(R.id.view_root_group).performClick();
        // The recorded intent was never run, so an AppsActivity is built from it and taken through
        // setup to read its title and fragment.
        AppsActivity list = Robolectric.buildActivity(AppsActivity.class, started.getNextStartedActivity()).setup().get();
        assertEquals("Puzzle picks", list.getTitle());
        AppsFragment fragment = (AppsFragment) list.getSupportFragmentManager().getFragments().get(0);
        assertEquals(Arrays.asList("p1", "p2"), Home.ids(Home.loaded(fragment)));
    }

    @Test
    public void otherCategoriesAskForLoginThenOpenTheDetails() throws Exception {
        Home.start("stubs/apps.json");
        Home.row(Home.loaded(Home.tab(0)), 0).findViewById(R.id.view_root_group).performClick();
        // The main looper is drained so any start posted by the click has happened before the
        // recorded starts are read.
        shadowOf(getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        // The click must start exactly one activity: the login screen, and not the details behind
        // it as well.
        assertNull(started.getNextStartedActivity());

        // After logging in, the same row's click must open the details directly instead of the
        // login screen.
        UserManager.getInstance().login("Ann", null);
        Home.row(Home.tab(0), 0).findViewById(R.id.view_root_group).performClick();
        assertEquals(Arrays.asList("Marble Run", "Roll the marble home."), details(started.getNextStartedActivity()));

        // The recommendations in the index fragment load on their own, so their presenter is
        // waited on before a recommended row is clicked.
        AppsRecomendView recommends = Home.index().getView().findViewById(R.id.recommend_apps);
        Home.idleUntil(() -> !recommends.presenter.isLoading());
        ViewGroup rows = recommends.findViewById(R.id.top_recycler_view);
        rows.getChildAt(2).findViewById(R.id.view_root_group).performClick();
        assertEquals(Arrays.asList("Sky Hop", "Hop from cloud to cloud."), details(started.getNextStartedActivity()));
    }

    /**
     * Builds the detail activity from a recorded intent and returns the texts under its content
     * view, in the order Home.texts gives them.
     */
    private static List<String> details(Intent intent) {
        AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        return Home.texts(details.findViewById(android.R.id.content));
    }
}
