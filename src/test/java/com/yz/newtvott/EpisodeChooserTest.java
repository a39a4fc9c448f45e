/*
 * Checks two episode-choosing fragments against real detail data. bootDetail starts the backend,
 * opens DetailOTTActivity for P001 on a TvBox and takes its parsed programResp by reflection,
 * after which each test shows a fragment over that activity. ChooseVGridViewFragment is shown as a
 * dialog and driven by keys, while DetailEpisodeOTTFragment pages are added into the activity's
 * content view and measured cell by cell.
 */
package com.yz.newtvott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yz.newtvott.struct.ProgramDetailBean;
import com.yz.newtvott.ui.detail.ChooseVGridViewFragment;
import com.yz.newtvott.ui.detail.DetailEpisodeOTTFragment;
import com.yz.newtvott.ui.detail.DetailOTTActivity;
import com.yz.newtvott.ui.usercenter.EnterVideoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import tvbox.TvBox;

/** The episode choosers from other versions, shown the way their callers would show them. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpisodeChooserTest {
    private TvBox box;
    private FragmentActivity detail;

    @After
    public void tearDown() {
        box.close();
    }

    /** The detail of P001 (37 episodes) as DetailOTTActivity fetched and parsed it. */
    private ProgramDetailBean bootDetail() throws Exception {
        // Each test calls this first; tearDown closes the box it creates.
        backend.Backend.start();
        box = new TvBox();
        box.boot(new Intent(RuntimeEnvironment.getApplication(), DetailOTTActivity.class)
                .putExtra("cpCode", "CP01").putExtra("programCode", "P001"));
        box.waitFor("31-37", 5000);
        detail = (FragmentActivity) box.top();
        // programResp is read only after the 31-37 tab has appeared, so the detail has been
        // fetched and parsed by then.
        return ReflectionHelpers.getField(detail, "programResp");
    }

    @Test
    public void gridShowsEpisodesThreeARowAndPickOpensEnterPlayback() throws Exception {
        ChooseVGridViewFragment.newInstance("P001", bootDetail(), "CP01").show(detail.getSupportFragmentManager());
        box.send("wait 300");
        String s = box.screen();
        // The dialog lists the program name, then the episodes, with the first one focused.
        assertTrue(s, s.contains("---- dialog: ChooseVGridViewFragment\n  长城记\n  > [长城记 第1集] <\n  长城记 第2集\n"));
        // Down moves from episode 1 to 4, so rows hold three; right then ok picks episode 5.
        box.send("down");
        assertTrue(box.screen().contains("> [长城记 第4集] <"));
        box.send("right");
        box.send("ok");
        assertTrue(box.waitFor("dialog: EnterVideoFragment", 3000).contains("dialog: EnterVideoFragment"));
        // Only an EnterVideoFragment is checked; its Url names episode 5's media file and its
        // position is 5.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof EnterVideoFragment) {
                assertEquals("http://epg.example:9060/media/P001E5.txt", f.getArguments().getString("Url"));
                assertEquals(5, f.getArguments().getInt("position"));
            }
        }
    }

    @Test
    public void pageShowsNumbersForFifteenAndNamesOtherwiseInARow() throws Exception {
        ProgramDetailBean d = bootDetail();
        // Page size 15 gives number labels; page size 3 gives the full episode names in order.
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15]", row(DetailEpisodeOTTFragment.newInstance(0, "1-15", 15, d)).toString());
        List<String> names = row(DetailEpisodeOTTFragment.newInstance(0, "1-15", 3, d));
        assertTrue(names.size() >= 3);
        for (int i = 0; i < names.size(); i++) assertEquals("长城记 第" + (i + 1) + "集", names.get(i));
    }

    /** Shows the page in the activity; the texts of its cells, which must lie in one row, left to right. */
    private List<String> row(DetailEpisodeOTTFragment page) throws Exception {
        // Added into the activity's content view so the grid is laid out and its cells get screen
        // positions.
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        box.send("wait 300");
        ViewGroup grid = (ViewGroup) page.getView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            int[] xy = new int[2], first = new int[2];
            grid.getChildAt(i).getLocationOnScreen(xy);
            grid.getChildAt(0).getLocationOnScreen(first);
            // Every cell shares the first cell's top edge, and each later cell lies to its right.
            assertEquals(first[1], xy[1]);
            assertTrue(i == 0 || xy[0] > first[0]);
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return texts;
    }
}
