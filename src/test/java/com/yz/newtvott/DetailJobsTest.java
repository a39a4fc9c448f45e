/*
 * Drives the detail, member-card, history and collection screens end to end on a TvBox against the
 * backend started before each test. It seeds state through the app's own HttpUtils and login APIs
 * and reads results back from the box's screen text and from the fragments the activity holds.
 * post, login and history set up accounts and datacenter entries, while bean, row, cell, click and
 * labels bind DetailOTTAdapter holders directly, with no activity, to check the episode paging
 * arithmetic. backend.Backend.datacenterDown is a shared static switch, so each test that sets it
 * resets it in a finally block.
 */
package com.yz.newtvott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yz.newtvott.adapter.DetailOTTAdapter;
import com.yz.newtvott.adapter.HistoryOTTAdapter;
import com.yz.newtvott.adapter.UserCenterItemOTTAdapert;
import com.yz.newtvott.adapter.UsercenterOTTAdapter;
import com.yz.newtvott.adapter.holder.CategoryItemHolder;
import com.yz.newtvott.adapter.holder.DetailEpisodeDetailHolder;
import com.yz.newtvott.adapter.holder.UserCenterTopHolder;
import com.yz.newtvott.common.callback.HttpJOCallback;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.HttpUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.view.RoundRectImageView;
import com.yz.newtvott.struct.AccountInfo;
import com.yz.newtvott.struct.CommonJOResp;
import com.yz.newtvott.struct.PlayHistoryBean;
import com.yz.newtvott.struct.ProgramDetailBean;
import com.yz.newtvott.struct.WatchHistoryInfo;
import com.yz.newtvott.ui.core.CoreModule;
import com.yz.newtvott.ui.detail.DetailOTTActivity;
import com.yz.newtvott.ui.mycollection.CollectionOTTActivity;
import com.yz.newtvott.ui.myhistory.HistoryOTTActivity;
import com.yz.newtvott.ui.usercenter.EnterVideoFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tvbox.TvBox;

/** Detail, member card, history and collection. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailJobsTest {
    private Application app;
    /**
     * A fresh box per test, since JUnit builds a new instance for each test method; tearDown
     * closes it.
     */
    private final TvBox box = new TvBox();

    @Before
    public void setUp() throws Exception {
        backend.Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        box.close();
    }

    @Test
    public void detailStartsAtHistoryAndPlaysThroughTheEnterDialog() throws Exception {
        AccountManager m = login("13907000071");
        m.setIsBind(true);
        // Seeds a saved position at episode 20, so the detail page should open on the tab holding
        // that episode.
        post("5c1c9ce114fde", "account_id", "" + m.getAccountId(), "program_id", "P001", "history", history("P001", 20));
        Activity detail = boot("P001");
        String s = box.waitFor("31-37", 5000);
        for (String t : new String[]{"长城记", "6.0", "中国  2018  古装", "《长城记》是一部古装作品。", "1-15", "16-30", "  16\n", "  30\n"})
            assertTrue(t, s.contains(t));
        assertFalse(s.contains("  15\n"));
        // played gives the file, position and duration extra: plain ok starts episode 1 at 0,
        // while right then ok resumes episode 20 with 12000, the seeded history position.
        assertEquals("P001E1.txt 1 0", played("ok"));
        assertEquals("P001E20.txt 20 12000", played("back,right,ok"));
        // Down then right reaches the cell after episode 20, which starts at 0.
        assertEquals("P001E21.txt 21 0", played("back,down,right,ok"));
        assertTrue(posterLoaded(detail));
        // Two more downs from the buttons reach a row whose focused entry is 长月志.
        assertTrue(keys("back,down,down").contains("> [长月志] <"));
        keys("ok");
        assertTrue(box.waitFor("9.7", 3000).contains("长月志"));
        // Opening that entry reloads the same activity rather than starting a new one.
        assertSame(detail, box.top());
        // The reloaded page shows no Episodes heading, and focus can go up to Play.
        assertFalse(box.screen().contains("Episodes"));
        assertTrue(keys("up").contains("> [Play] <"));
        assertEquals("P002E1.txt 1 0", played("right,ok"));
    }

    @Test
    public void memberCardChecksInputsAndBinds() throws Exception {
        AccountManager m = login("13907000081");
        // Logged in but expired and unbound, so binding a card is the route to playback.
        m.setIsExpired(true);
        box.boot(new Intent(app, HistoryOTTActivity.class));
        boolean[] called = {false};
        // called records whether toBindCard's callback ran; the one-element array lets the lambda
        // write it.
        new CoreModule(box.top()).toBindCard(((FragmentActivity) box.top()).getSupportFragmentManager(), d -> called[0] = true);
        // An empty card number is rejected in the app before any request.
        assertTrue(keys("wait 300,down,down,ok").contains("toast: Please enter the card number"));
        // With a card number but no password the app also rejects locally: waiting a full second
        // for the server's wrong-password toast finds none.
        String s = keys("up,up,type 880005,down,down,ok") + box.waitFor("toast: 密码错误", 1000);
        assertTrue(s.contains("toast: Please enter the card password") && !s.contains("密码错误"));
        // A wrong password does reach the backend and comes back as its error toast.
        assertTrue((keys("up,type 000000,down,ok") + box.waitFor("toast: 密码错误", 3000)).contains("toast: 密码错误"));
        s = keys("up,type 555555,down,ok") + box.waitFor("toast: Member card bound", 3000);
        assertTrue(s.contains("toast: Member card bound"));
        assertFalse(box.screen().contains("BindMCardFragment"));
        // A successful bind updates the stored account flags, runs the callback and closes the
        // dialog.
        assertTrue(m.isBind() && !m.isExpired() && called[0]);
        assertTrue(post("5c3d848915211", "account_id", "" + m.getAccountId()).contains("\"is_bind\":1"));
    }

    @Test
    public void historyListsTheAccountsEntries() throws Exception {
        listJob(HistoryOTTActivity.class, "5c1c9ce114fde", "history", "13907000151");
    }

    @Test
    public void collectionListsTheAccountsEntries() throws Exception {
        listJob(CollectionOTTActivity.class, "5c1daba0819d0", "program_info", "13907000161");
    }

    /** No account: empty; then 14 entries, six a row, page 2 appended, an entry opens its detail. */
    private void listJob(Class<?> screen, String api, String key, String mobile) throws Exception {
        box.boot(new Intent(app, screen));
        // Nothing can appear without an account, so waitFor only serves as a one-second wait
        // before the count is read.
        box.waitFor("P0", 1000);
        assertEquals(0, ((RecyclerView) box.top().findViewById(R.id.vertical_grid_view)).getAdapter().getItemCount());
        AccountManager m = login(mobile);
        // Posts P001 to P014 one at a time, so they are stored in that order.
        for (int i = 1; i <= 14; i++) {
            String code = String.format("P%03d", i);
            post(api, "account_id", "" + m.getAccountId(), "program_id", code, key, history(code, 1));
        }
        // A new instance of the screen is started so the list is fetched again, now that an
        // account exists.
        box.top().startActivity(new Intent(app, screen));
        String s = box.waitFor("P003", 5000);
        // Newest first: focus starts on P014 and the first page ends at P003, twelve entries in
        // two rows of six, so P002 waits for page two.
        assertTrue(s.contains("> [P014] <") && !s.contains("P002"));
        backend.Backend.datacenterDown = true; // page 2 fails first, and is asked for again
        try {
            // Down from P014 lands on P008, the first of the second row, even though page two
            // failed.
            assertTrue(keys("down,wait 300").contains("> [P008] <"));
        } finally {
            backend.Backend.datacenterDown = false;
        }
        // With the datacenter back, up then down asks for page two again, and the last down
        // focuses P002, which sits between P003 and P001 in the screen text.
        s = keys("up,down,wait 300,down");
        assertTrue(s.indexOf("P003") < s.indexOf("> [P002] <") && s.indexOf("> [P002] <") < s.indexOf("P001"));
        assertTrue(posterLoaded(box.top()));
        keys("ok");
        // P002 opens its detail, which is titled 长月志.
        assertTrue(box.waitFor("长月志", 3000).contains("==== DetailOTTActivity"));
    }

    @Test
    public void detailAdapterPagesFifteenNumbersOrThreeNames() {
        // Thirty-seven episodes named after the program give tabs of fifteen, the last holding
        // seven, and numbered cells.
        DetailEpisodeDetailHolder h = row(bean("长城记", 37), 0);
        assertEquals("[1-15, 16-30, 31-37]", labels(h.gridView).toString());
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15]", labels(h.detail_gridView).toString());
        // Three names that do not start with the program name are shown as they are, in a single
        // tab of three.
        h = row(bean("云城记", 0, "甲篇", "乙篇", "丙篇"), 0);
        assertEquals("[1-3] [甲篇, 乙篇, 丙篇]", labels(h.gridView) + " " + labels(h.detail_gridView));
        // Once a name starts with the program name, the cells fall back to numbers.
        h = row(bean("云城记", 0, "云城记 甲篇", "乙篇", "丙篇"), 0);
        assertEquals("[1-3] [1, 2, 3]", labels(h.gridView) + " " + labels(h.detail_gridView));
        // A single episode still gets a 1-1 tab label, but both grids and the title are hidden.
        h = row(bean("长月志", 1), 0);
        assertEquals("[1-1]", labels(h.gridView).toString());
        assertTrue(h.gridView.getVisibility() == View.GONE && h.detail_gridView.getVisibility() == View.GONE
                && h.detail_title.getVisibility() == View.GONE);
        // With no episodes, or with a null list, the tab label reads 1-0 and there are no cells.
        h = row(bean("空", 0), 0);
        assertEquals("[1-0] []", labels(h.gridView) + " " + labels(h.detail_gridView));
        ProgramDetailBean none = bean("空", 0);
        none.setEpisodeList(null);
        h = row(none, 0);
        assertEquals("[1-0] []", labels(h.gridView) + " " + labels(h.detail_gridView));
    }

    @Test
    public void detailLoadsAtTheFirstEpisodeWhenTheHistoryCannotBeHad() throws Exception {
        backend.Backend.datacenterDown = true;
        try {
            boot("P001");
            assertTrue(box.waitFor("31-37", 5000).contains("长城记"));
        } finally {
            backend.Backend.datacenterDown = false;
        }
    }

    /** A holder that showed an entry without a title shows a titled one again; the header forgets a logged-out account. */
    @Test
    public void recycledCellsShowTheirNewEntry() {
        WatchHistoryInfo blank = new WatchHistoryInfo(), titled = new WatchHistoryInfo();
        blank.setHistory("{}");
        titled.setHistory(history("P001", 1));
        HistoryOTTAdapter history = new HistoryOTTAdapter(app);
        history.setData(Arrays.asList(blank, titled));
        UserCenterItemOTTAdapert row = new UserCenterItemOTTAdapert(app);
        row.setData(Arrays.asList(blank, titled));
        for (RecyclerView.Adapter a : new RecyclerView.Adapter[]{history, row}) {
            // The holder is created and bound for the untitled entry at 0, then rebound to the
            // titled entry at 1, the way a RecyclerView reuses cells; the title and frame must be
            // visible again.
            CategoryItemHolder h = (CategoryItemHolder) cell(a, new FrameLayout(app), 0);
            a.bindViewHolder(h, 1);
            assertTrue(h.title.getVisibility() == View.VISIBLE && h.frameLayout.getVisibility() == View.VISIBLE);
        }
        UsercenterOTTAdapter center = new UsercenterOTTAdapter(app);
        AccountInfo info = new AccountInfo();
        info.setMobile("13907000001");
        info.setIs_bind(1);
        center.setTopInfo(info);
        // The header holder is first bound with a bound account, then rebound after the info is
        // cleared; neither the mobile nor the expiry line may carry over.
        UserCenterTopHolder top = (UserCenterTopHolder) cell(center, new FrameLayout(app), 0);
        center.setTopInfo(null);
        center.bindViewHolder(top, 0);
        assertFalse(top.tv_account.getText().toString().contains("13907000001") || top.tv_expireTime.getVisibility() == View.VISIBLE);
    }

    @Test
    public void episodeIndexIsTabTimesPageSizePlusCell() {
        int[] got = {-1};
        DetailOTTAdapter a = new DetailOTTAdapter(app);
        a.setOnItemClickListener(o -> got[0] = (int) o[0]);
        // Start 19 selects the second tab, since 19 / 15 = 1, so its first cell is 16, and cell 4
        // gives the zero-based index 1 * 15 + 4 = 19.
        DetailEpisodeDetailHolder h = row(a, bean("长城记", 37), 19);
        assertEquals("16", labels(h.detail_gridView).get(0));
        click(h.detail_gridView, 4);
        assertEquals(19, got[0]);
        // The third tab holds 31 to 37; its cell 1 gives 2 * 15 + 1 = 31.
        h.gridView.setSelectedPosition(2);
        assertEquals("[31, 32, 33, 34, 35, 36, 37]", labels(h.detail_gridView).toString());
        click(h.detail_gridView, 1);
        assertEquals(31, got[0]);
        // Seven named episodes page three at a time, giving tabs 1-3, 4-6 and 7-7; cell 1 of tab 1
        // is 1 * 3 + 1 = 4, the fifth name 第五折.
        h = row(a, bean("云歌记", 0, "第一折", "第二折", "第三折", "第四折", "第五折", "第六折", "第七折"), 0);
        assertEquals("[1-3, 4-6, 7-7]", labels(h.gridView).toString());
        h.gridView.setSelectedPosition(1);
        click(h.detail_gridView, 1);
        assertEquals("第五折 4", labels(h.detail_gridView).get(1) + " " + got[0]);
    }

    @Test
    public void gatesOpenUserCenterThenCardBindingThenExpiryToastAndNothingPlays() throws Exception {
        // The expired flag is set but no account is logged in, so ok on Play opens the user center
        // rather than playback.
        new AccountManager(app).setIsExpired(true);
        boot("P001");
        box.waitFor("31-37", 5000);
        assertTrue(keys("ok").contains("==== UsercenterActivity"));
        assertTrue(keys("back").contains("==== DetailOTTActivity"));
        // Logged in, expired and unbound: ok offers the bind-card dialog, and closing it plays
        // nothing.
        AccountManager m = login("13907000091");
        m.setIsExpired(true);
        assertTrue(keys("ok").contains("dialog: BindMCardFragment"));
        assertNull(played("back"));
        // Bound but expired: only the expiry toast appears, and no playback dialog opens within
        // 500 ms.
        m.setIsBind(true);
        assertTrue(keys("ok").contains("toast: Your member card has expired"));
        assertNull(played("wait 500"));
    }

    @Test
    public void collectButtonShowsAndTogglesTheBackendsState() throws Exception {
        AccountManager m = login("13907000101");
        m.setIsBind(true);
        String id = "" + m.getAccountId();
        // Seeds one collection entry so the page opens with P001 already collected.
        post("5c1daba0819d0", "account_id", id, "program_id", "P001", "program_info", history("P001", 1));
        boot("P001");
        box.waitFor("31-37", 5000);
        // The first round expects the collected background and a backend total of 1, then toggles;
        // the second round expects the other background and a total of 0, then toggles back.
        for (int total = 1; total >= 0; total--) {
            box.send("wait 300");
            View collect = box.top().findViewById(R.id.detail_content_collect);
            assertEquals(total == 1, shadowOf(collect.getBackground()).getCreatedFromResId() == R.drawable.detail_collectioned);
            assertTrue(post("5c1dac269ea23", "account_id", id, "program_id", "P001").contains("\"total\":" + total));
            keys("right,right,ok");
        }
        // The second toggle collects again, so the backend ends at a total of 1.
        assertTrue(post("5c1dac269ea23", "account_id", id, "program_id", "P001").contains("\"total\":1"));
    }

    private Activity boot(String program) throws Exception {
        box.boot(new Intent(app, DetailOTTActivity.class).putExtra("cpCode", "CP01").putExtra("programCode", program));
        return box.top();
    }

    private String keys(String keys) throws Exception {
        for (String k : keys.split(",")) box.send(k);
        return box.screen();
    }

    /** Sends keys; the enter-playback dialog's media, episode and position, or null when none opened. */
    private String played(String keys) throws Exception {
        // Waits 500 ms after the keys so the dialog can open; the Url is cut to its last path
        // segment.
        keys(keys + ",wait 500");
        for (Fragment f : ((FragmentActivity) box.top()).getSupportFragmentManager().getFragments()) {
            // Only an EnterVideoFragment's arguments are read; the first one found is returned.
            Bundle b = f instanceof EnterVideoFragment ? f.getArguments() : null;
            if (b != null) return b.getString("Url").replaceAll(".*/", "") + " " + b.getInt("position") + " " + b.getLong("duration");
        }
        return null;
    }

    /** The first poster shows the backend's landscape picture, not the portrait placeholder. */
    private static boolean posterLoaded(Activity a) {
        Drawable d = ((RoundRectImageView) a.findViewById(R.id.item_img)).getImageView().getDrawable();
        // Width greater than height tells the landscape picture apart from the portrait
        // placeholder; a drawable that is not a bitmap counts as not loaded.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() > ((BitmapDrawable) d).getBitmap().getHeight();
    }

    /** The player's history entry (also the collection's program_info): episode ep at 12 s of 40. */
    private static String history(String code, int ep) {
        PlayHistoryBean b = new PlayHistoryBean();
        // The title is the code itself, which is why the lists show labels such as P001.
        b.setTitle(code);
        b.setPoster("http://epg.example:9060/img/" + code + ".png");
        b.setCpCode("CP01");
        b.setProgramCode(code);
        b.setCurrentEpisode(ep);
        b.setCurrentPosition(12000);
        b.setDuration(40000);
        return JsonUtils.toString(b);
    }

    /** Posts to the datacenter through the app's HttpUtils; the answer's data, or "error ...". */
    private String post(String api, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        // kv holds alternating keys and values.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        String[] r = new String[1];
        // Either callback sets r[0]; the one-element array lets the anonymous class write it.
        new HttpUtils(app).post("http://api.ott.example/api/" + api, p, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp resp) {
                r[0] = String.valueOf(resp.getData());
            }

            @Override
            public void onError(String error) {
                r[0] = "error " + error;
            }
        });
        // Polls for up to 5 s, advancing the paused main looper 10 ms per round so a callback
        // queued there can run; r[0] is still null if no answer came.
        for (long end = System.currentTimeMillis() + 5000; r[0] == null && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return r[0];
    }

    /** Logs a new account in through the backend's login API and stores it as the account login screen does. */
    @SuppressWarnings("unchecked")
    private AccountManager login(String mobile) throws Exception {
        // Asks the backend to issue a verification code for the number.
        post("5c1c9de10db34", "mobile", mobile);
        // Reads that code, keyed by mobile, straight out of the static smsCodes map of
        // backend.Datacenter by reflection.
        java.lang.reflect.Field f = Class.forName("backend.Datacenter").getDeclaredField("smsCodes");
        f.setAccessible(true);
        String code = ((Map<String, String>) f.get(null)).get(mobile);
        AppUtils u = new AppUtils(app);
        // Logs in with the code plus this device's id and model, and parses the answer's data as
        // AccountInfo.
        AccountInfo a = JsonUtils.parseObject(post("5c66815814da1", "mobile", mobile, "verify", code,
                "ter_no", u.getDeviceId(), "ter_type", "tv", "ter_name", u.getSysModel()), AccountInfo.class);
        AccountManager m = new AccountManager(app);
        m.setMobile(a.getMobile());
        m.setTerId(a.getTer_id());
        m.setAccountId(a.getAccount_id());
        // is_bind and overdue arrive as 1 or 0 and are stored as booleans.
        m.setIsBind(a.getIs_bind() == 1);
        m.setIsExpired(a.getOverdue() == 1);
        return m;
    }

    /** A program of n numbered episodes named after it, or of the given episode names. */
    private static ProgramDetailBean bean(String name, int n, String... names) {
        List<ProgramDetailBean.EpisodeInfo> list = new ArrayList<>();
        for (int i = 1; i <= n + names.length; i++) {
            ProgramDetailBean.EpisodeInfo e = new ProgramDetailBean.EpisodeInfo();
            // Indexes 1 to n get the program name plus the episode number; after that, index i
            // takes names[i - n - 1], so with n = 0 the names follow in order.
            e.setEpisodeName(i <= n ? name + " 第" + i + "集" : names[i - n - 1]);
            list.add(e);
        }
        ProgramDetailBean b = new ProgramDetailBean();
        b.setProgramName(name);
        b.setEpisodeList(list);
        return b;
    }

    private DetailEpisodeDetailHolder row(ProgramDetailBean b, int start) {
        return row(new DetailOTTAdapter(app), b, start);
    }

    /** Binds the adapter's episode row, starting at the absolute episode index start. */
    private DetailEpisodeDetailHolder row(DetailOTTAdapter a, ProgramDetailBean b, int start) {
        a.setData(b);
        a.setmDetailPosition(start);
        // The episode row sits at adapter position 1.
        return (DetailEpisodeDetailHolder) cell(a, new FrameLayout(app), 1);
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder cell(RecyclerView.Adapter a, ViewGroup parent, int i) {
        // Creates the holder with the view type for position i, as a RecyclerView would, then
        // binds it; no layout takes place.
        RecyclerView.ViewHolder vh = a.createViewHolder(parent, a.getItemViewType(i));
        a.bindViewHolder(vh, i);
        return vh;
    }

    private static void click(RecyclerView grid, int i) {
        // Builds a fresh cell for position i in the grid and clicks its item view, which fires the
        // listener the adapter set.
        cell(grid.getAdapter(), grid, i).itemView.performClick();
    }

    private static List<String> labels(RecyclerView grid) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View v = cell(grid.getAdapter(), grid, i).itemView;
            while (!(v instanceof TextView)) v = ((ViewGroup) v).getChildAt(0);
            l.add(((TextView) v).getText().toString());
        }
        return l;
    }
}
