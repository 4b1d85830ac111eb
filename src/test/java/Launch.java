/*
 * Waits in stages before drawing: first until the recommendation presenter stops loading, then
 * until the first tab's fragment is loaded, then about one more second of wall-clock time. Only
 * then does it render the window's decor view into a bitmap, save it and print the texts.
 */
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalvatro.teeter.app.ui.view.AppsRecomendView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/** Starts the app against stubs/ApiServer, writes target/screen.png and prints the screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        View root = Home.start("stubs/apps.json").getWindow().getDecorView();
        AppsRecomendView recommends = root.findViewById(com.reconstruct.spicy.teeter.R.id.recommend_apps);
        Home.idleUntil(() -> !recommends.presenter.isLoading());
        Home.loaded(Home.tab(0));
        // The deadline is fixed once, before idling starts, and the condition re-reads the clock
        // on each check.
        long imagesDone = System.currentTimeMillis() + 1000;
        Home.idleUntil(() -> System.currentTimeMillis() > imagesDone);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(String.join("\n", Home.texts(root)));
        Home.stop();
    }
}
