/*
 * Robolectric tests of the home screen against the local server, fed from stubs/apps.json or a
 * temporary file. Each test starts the launcher through Home, and the @After method stops the
 * activity, the server and Glide. Expected tab labels come from the bundled config, and expected
 * ids and rows come from the served data.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvatro.teeter.app.ui.fragment.AppsFragment;
import com.dalvatro.teeter.app.ui.view.AppsRecomendView;
import com.google.android.material.tabs.TabLayout;
import com.reconstruct.spicy.teeter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/** The home screen against stubs/ApiServer: tabs, pages, errors and recommendations. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @After
    public void stop() {
        Home.stop();
    }

    @Test
    public void tabsFollowTheConfigAndTheFooterLoadsTheNextPageInPlaceOfTheFirst() throws Exception {
        Home.start("stubs/apps.json");
        TabLayout tabs = Home.index().getView().findViewById(R.id.tab_layout);
        // Tab labels in the order the bundled config lists them.
        assertEquals(Arrays.asList("Games", "Tools", "New"), Home.texts(tabs));
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
        assertTrue(first.isSelected() && first.getTypeface().isBold());
        assertFalse(tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_indicator).isSelected());

        AppsFragment tab = Home.loaded(Home.tab(0));
        // The first tab's first page as the served data holds it.
        assertEquals(Arrays.asList("a1", "a3", "10"), Home.ids(tab));
        tab.footerView.performClick();
        // Right after the click the request is still out, so the footer shows the loading label.
        assertEquals("Loading…", tab.footerView.textChangedView.getText().toString());
        Home.idleUntil(() -> !tab.presenter.isLoading());
        // The next page replaces the list rather than appending to it, and the footer's label
        // comes back.
        assertEquals(Arrays.asList("a2", "a5"), Home.ids(tab));
        assertEquals("Show another batch", tab.footerView.textChangedView.getText().toString());
    }

    @Test
    public void aFailedRequestRollsThePageBackAndShowsItsErrorWithRetry() throws Exception {
        Home.start("stubs/apps.json");
        AppsFragment games = Home.loaded(Home.tab(0));
        // With the server stopped, the next request fails and the presenter answers showErrorView
        // with -1.
        Home.server.stop();
        games.footerView.performClick();
        Home.idleUntil(() -> !games.presenter.isLoading());
        // After the failed next-page request the page number is 1 again.
        assertEquals(1, games.page);

        // Switching pages makes tab 1 visible, so its first load runs while the server is down.
        Home.index().viewPager.setCurrentItem(1);
        AppsFragment tools = Home.tab(1);
        Home.idleUntil(() -> !tools.presenter.isLoading());
        assertEquals(1, tools.page);
        View retry = tools.loadingView.findViewById(R.id.btn_retry);
        // Two texts: the error message and the retry button's label.
        assertTrue(retry.isShown() && Home.texts(tools.loadingView).size() == 2);
        // A fresh server is stored before retrying, and the retry reads the base URL again.
        Home.serve("stubs/apps.json");
        retry.performClick();
        // Retry loads tab 1's first page, whose only row is b1.
        assertEquals(Collections.singletonList("b1"), Home.ids(Home.loaded(tools)));
    }

    @Test
    public void recommendationsShowARowEachTheLastWithoutDivider() throws Exception {
        Home.start("stubs/apps.json");
        AppsRecomendView recommends = Home.index().getView().findViewById(R.id.recommend_apps);
        Home.idleUntil(() -> recommends.loaded);
        ViewGroup rows = recommends.findViewById(R.id.top_recycler_view);
        // Three recommendations in the served data give three rows.
        assertEquals(3, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.view_line).getVisibility());
        // Only the last row hides its divider.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.view_line).getVisibility());
    }

    @Test
    public void emptyAnswersHideTheRecommendationsAndShowTheEmptyList() throws Exception {
        File empty = File.createTempFile("empty", ".json");
        empty.deleteOnExit();
        // Empty recommends and an apps object with no entries, so every answer carries no rows.
        Files.write(empty.toPath(), "{\"recommends\": [], \"apps\": {}}".getBytes());
        Home.start(empty.getPath());
        AppsRecomendView recommends = Home.index().getView().findViewById(R.id.recommend_apps);
        AppsFragment tab = Home.tab(0);
        // Waits for both answers; Home.loaded cannot be used because it needs at least one row.
        Home.idleUntil(() -> recommends.loaded && !tab.presenter.isLoading());
        // With no recommendations the whole recommendation block is gone.
        assertEquals(View.GONE, recommends.findViewById(R.id.view_root).getVisibility());
        // The empty list shows only the loading view's message, with no retry.
        assertEquals(Collections.singletonList("No more apps"), Home.texts(tab.loadingView));
    }
}
