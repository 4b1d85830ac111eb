/*
 * The first test opens the login prompt directly and checks two things. An empty nickname keeps
 * the prompt open, shows a toast and logs no one in, while a filled-in nickname closes it and
 * shows the header's status icon and name. The second test collapses and then expands the app bar
 * without animation and checks the status bar flags after each change.
 */
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import app.shared.core.helper.LoginHelper;
import app.shared.core.user.manager.UserManager;
import app.shared.core.user.ui.LoginActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.reconstruct.spicy.teeter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The login prompt and the home header, and the status bar text over the app bar. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    @After
    public void stop() {
        Home.stop();
    }

    @Test
    public void signingInThroughThePromptShowsTheHeaderIconAndNickname() throws Exception {
        Home.start("stubs/apps.json");
        View header = Home.index().getView();
        assertEquals(View.GONE, header.findViewById(R.id.ic_user_status).getVisibility());
        // The main looper is drained so the LoginActivity start is recorded before its intent is
        // taken and built.
        LoginHelper.getInstance().showLogin(0L);
        shadowOf(getMainLooper()).idle();
        LoginActivity prompt = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        prompt.findViewById(R.id.btn_login).performClick();
        // An empty nickname must be refused: the nickname_empty toast appears, the prompt stays
        // open and no user is logged in.
        assertEquals(prompt.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isFinishing() || UserManager.getInstance().isLogin());

        ((EditText) prompt.findViewById(R.id.et_nickname)).setText("Ann");
        prompt.findViewById(R.id.btn_login).performClick();
        assertTrue(prompt.isFinishing());
        // The header was fetched before the login, so these checks need that same view to be
        // updated in place.
        assertEquals(View.VISIBLE, header.findViewById(R.id.ic_user_status).getVisibility());
        assertEquals(Arrays.asList("Ann"), Home.texts(header.findViewById(R.id.tv_nickname)));
    }

    @Test
    public void statusBarTextIsLightWhileTheAppBarIsExpandedAndDarkOnceCollapsed() throws Exception {
        View decor = Home.start("stubs/apps.json").getWindow().getDecorView();
        AppBarLayout bar = Home.index().appBarLayout;
        // appBarExpanded is re-read on each check, so idling lasts until the fragment has taken
        // note of the bar's state.
        Home.idleUntil(() -> Home.index().appBarExpanded);
        bar.setExpanded(false, false);
        Home.idleUntil(() -> !Home.index().appBarExpanded);
        // While collapsed only the light-status-bar bit is tested; other flags may be set too.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        bar.setExpanded(true, false);
        Home.idleUntil(() -> Home.index().appBarExpanded);
        // While expanded, of these two bits the fullscreen-layout one must be set and the
        // light-status-bar one cleared again.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, decor.getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
    }
}
