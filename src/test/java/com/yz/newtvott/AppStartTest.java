/*
 * Boots the splash screen while no backend is running and checks that it still hands off to the
 * home screen, with Type 1, and that the home pager gets pages. It then destroys that home screen.
 */
package com.yz.newtvott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.yz.newtvott.ui.WelcomeAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Runs first (alphabetical order), before any test starts the backend stand-in. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35, qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AppStartTest {

    @Test
    public void splashWithoutBackendOpensHomeFromAssets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash starts, so a runtime check on storage permission passes.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.buildActivity(WelcomeAppActivity.class).setup();
        Intent next = null;
        // Polls for up to 10 s of wall-clock time, advancing the paused main looper 100 ms per
        // round, until the splash has started its next activity.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to 0 here, so reading 1 shows that the splash set it.
        assertEquals(1, next.getIntExtra("Type", 0));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(main.get().tvViewPager.getAdapter().getCount() > 0);
        main.destroy(); // leaves no home registered on EventBus for later tests
    }
}
