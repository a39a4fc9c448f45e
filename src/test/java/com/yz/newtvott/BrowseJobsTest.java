/*
 * Boots the category, special-list and search screens on a TvBox against the backend started
 * before each test, drives them with key names and reads focus and item counts back. focused
 * parses the box's screen text, while items reads the adapter of the RecyclerView holding the
 * focused view, so both need focus to be inside a list. failedPageLoadsLater and
 * loadMoreAdvancesPageOnlyOnSuccess point OttDataManager at a failing server, then clear it, to
 * check that a page request that failed is asked for again and lands.
 */
package com.yz.newtvott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.yz.newtvott.common.entity.OttDataManager;
import com.yz.newtvott.ui.category.CategoryOTTActivity;
import com.yz.newtvott.ui.search.SearchOTTActivity;
import com.yz.newtvott.ui.special.SpecialListOTTActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tvbox.TvBox;

/** Category, special list and search, booted with the extras the home cards pass. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private TvBox box;

    @Before
    public void setUp() throws Exception {
        backend.Backend.start();
        // A new box for each test, closed in tearDown.
        box = new TvBox();
    }

    @After
    public void tearDown() {
        box.close();
    }

    private void press(String... keys) throws IOException {
        for (String k : keys) box.send(k);
    }

    /** Keys that reach the last row while the OTT server is away; the same page loads on the next try. */
    private void failedPageLoadsLater(int before, int after, String... toLastRow) throws IOException {
        OttDataManager ott = new OttDataManager(app);
        // Requests to this server fail, so the page asked for on reaching the last row does not
        // arrive and the count stays at before.
        ott.setOttServer("http://127.0.0.1:1");
        press(toLastRow);
        press("wait 300");
        assertEquals(before, items());
        ott.clearOttServer();
        // Once the server is cleared, up then down re-enters the last row and asks for the same
        // page again.
        press("up", "down", "wait 300");
        assertEquals(after, items());
    }

    private String focused() {
        // The box marks the focused view as > [text] <; the first match is returned, or null when
        // nothing is marked.
        Matcher m = Pattern.compile("> \\[(.*)\\] <").matcher(box.screen());
        return m.find() ? m.group(1) : null;
    }

    private View focusedView() {
        return box.top().getWindow().getDecorView().findFocus();
    }

    private int items() {
        // Assumes the focused view's parent is a RecyclerView; otherwise the cast throws.
        return ((RecyclerView) focusedView().getParent()).getAdapter().getItemCount();
    }

    private void bootCategory(String code) throws Exception {
        box.boot(new Intent(app, CategoryOTTActivity.class).putExtra("Title", "t")
                .putExtra("CATEGOREFCODE", "C1").putExtra("CATEGORECODE", code));
    }

    private Activity bootSearch() throws Exception {
        box.boot(new Intent(app, SearchOTTActivity.class));
        // Down then three rights lands on J, which ok types into the input.
        press("wait 300", "down", "right", "right", "right");
        assertEquals("J", key());
        press("ok");
        return box.top();
    }

    /** The keyboard's selected key, as the box shows the focused keyboard. */
    private String key() {
        // The box prefixes the keyboard container's name to its selected key.
        return focused().replaceFirst("^skbContainer: ", "");
    }

    private TextView input() {
        return box.top().findViewById(R.id.input_tv);
    }

    @Test
    public void categoryListsSubcategoriesPagesAndOpensDetail() throws Exception {
        bootCategory("C12");
        box.waitFor("金梦志", 5000);
        // Focus starts on the subcategory 都市, with its list showing.
        assertEquals("都市", focused());
        // Moving up changes which list is shown: 长城记 appears and 金梦志 is gone.
        press("up");
        String s = box.screen();
        assertTrue(s.contains("长城记") && !s.contains("金梦志"));
        press("right", "down");
        assertEquals("大月志", focused());
        press("down", "down");
        // Two downs from 大月志 reach the last row, and the next page brings the list to 22.
        assertEquals(22, items());
        press("right", "right", "down");
        assertEquals("雪月志", focused());
        press("ok");
        assertTrue(box.waitFor("雪月志", 5000).contains("DetailOTTActivity"));
        // Back from detail returns to the category; the first back there moves focus to 古装, and
        // only the next back finishes the activity.
        press("back");
        Activity category = box.top();
        press("back");
        assertEquals("古装", focused());
        press("back");
        assertTrue(category.isFinishing());
    }

    @Test
    public void specialListPagesSixARowAndOpensDetail() throws Exception {
        box.boot(new Intent(app, SpecialListOTTActivity.class).putExtra("Title", "经典专题")
                .putExtra("categoryCode", "S1").putExtra("packageCode", "2"));
        assertTrue(box.waitFor("长城记", 5000).contains("经典专题"));
        // The first page holds 24 items.
        assertEquals(24, items());
        press("down");
        assertEquals("大歌记", focused());
        // Two downs from the second row reach the last row; the retried page adds two items.
        failedPageLoadsLater(24, 26, "down", "down");
        press("down", "ok");
        assertTrue(box.waitFor("金歌记", 5000).contains("DetailOTTActivity"));
    }

    @Test
    public void searchFindsPagesAndOpensDetail() throws Exception {
        Activity search = bootSearch();
        assertEquals("J", input().getText().toString());
        box.waitFor("长城记", 3000);
        press("right", "right", "right");
        assertEquals("长城记", focused());
        // Results start at 12 items, and the retried page brings them to 24.
        assertEquals(12, items());
        press("down");
        assertEquals("青城记", focused());
        failedPageLoadsLater(12, 24, "down");
        press("ok");
        assertTrue(box.waitFor("风城记", 5000).contains("DetailOTTActivity"));
        // Opening a result also finishes the search activity.
        assertTrue(search.isFinishing());
    }

    @Test
    public void downWithNothingBelowJumpsToLastUnlessOnLastRow() throws Exception {
        bootCategory("C12");
        box.waitFor("金梦志", 5000);
        press("right", "right");
        assertEquals("雪梦志", focused());
        View item = focusedView();
        // The DOWN press and release go straight to the item view rather than through the box;
        // with no item below 雪梦志, focus jumps to the last item, 金梦志.
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        press("wait 100");
        assertEquals("金梦志", focused());
        // On the last row, down keeps focus where it is.
        press("down");
        assertEquals("金梦志", focused());
    }

    @Test
    public void loadMoreAdvancesPageOnlyOnSuccess() throws Exception {
        OttDataManager ott = new OttDataManager(app);
        bootCategory("C11");
        box.waitFor("长城记", 5000);
        // The server fails before the list's last row is reached, so the request for the second
        // page fails.
        ott.setOttServer("http://127.0.0.1:1");
        press("right", "down", "down", "down", "wait 300");
        assertEquals("明梦志", focused());
        assertEquals(20, items());
        ott.clearOttServer();
        // After clearing, re-entering the last row loads page two and gives 22, so the failed
        // attempt did not skip a page.
        press("up", "down");
        assertEquals(22, items());
        // Leaving the list and coming back to 长城记 shows 20 again, so the list restarted from page
        // one, and three downs load page two once more.
        press("back", "down", "down", "up", "up", "right");
        assertEquals("长城记", focused());
        assertEquals(20, items());
        press("down", "down", "down");
        assertEquals(22, items());
    }

    @Test
    public void searchDeleteAndBlankInputAndLayoutKeys() throws Exception {
        Activity search = bootSearch();
        // No left drawable while the input holds text.
        assertNull(input().getCompoundDrawables()[0]);
        press("down", "down", "down", "down", "down");
        assertEquals("DEL", key());
        press("ok");
        // DEL removes J, leaving the hint and a left drawable on the empty input.
        assertEquals("", input().getText().toString());
        assertEquals(app.getString(R.string.search_hint), input().getHint().toString());
        assertNotNull(input().getCompoundDrawables()[0]);
        // DEL on empty input changes nothing and shows no toast.
        press("ok");
        assertEquals("", input().getText().toString());
        assertFalse(box.screen().contains("toast:"));
        // Left reaches the T9 switch; ok swaps the layout so the selection becomes 1, and ABC
        // there opens its letters with A selected.
        press("left");
        assertEquals("T9", key());
        press("ok");
        assertEquals("1", key());
        press("down", "down", "down");
        assertEquals("ABC", key());
        press("ok");
        assertEquals("A", key());
        press("back");
        assertTrue(search.isFinishing());
    }
}
