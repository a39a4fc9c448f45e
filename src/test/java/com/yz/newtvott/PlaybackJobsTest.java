/*
 * Drives the TV app under Robolectric against the in-process backend from backend.Backend,
 * checking how playback is entered, how the player steps, pauses and seeks, how history is saved
 * and resumed, and how another terminal takes over. A separate MQTT client subscribed to tv_server
 * records each message the app publishes into toServer, decoded with EncryptionUtils.decode64,
 * parsed as JSON and stamped with its arrival time. sent(op) then picks out this TV's messages
 * with a given op_code. detail() logs two terminals into one account, boots MainActivity until the
 * app reports its account topic subscription through EventBus, and opens program P041 in a TvBox.
 * player() instead opens VideoPlayOTTActivity directly on one episode, and waitUntil paces both
 * paths by advancing the TvBox or idling the main looper.
 */
package com.yz.newtvott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.EncryptionUtils;
import com.yz.newtvott.rtm.RtmConfig;
import com.yz.newtvott.rtm.RtmMessage;
import com.yz.newtvott.struct.PlayHistoryBean;
import com.yz.newtvott.struct.ProgramDetailBean;
import com.yz.newtvott.ui.core.CoreModule;
import com.yz.newtvott.ui.detail.DetailOTTActivity;
import com.yz.newtvott.ui.videodetail.VideoPlayOTTActivity;
import com.yz.videoplayer.VideoPlayer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import tvbox.TvBox;

/** Enter playback and playback; the account's second TV is a login from another device id. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackJobsTest {
    private static final String API = "http://api.cloud.example/api/", OTT = "http://epg.vod-portal.example:9060/";
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Copy-on-write because the MQTT callback thread appends while the test thread iterates in
     * sent().
     */
    private final List<JSONObject> toServer = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private MqttClient spy;
    private TvBox box;
    private JSONObject me, other;
    /**
     * Empty until onRtm sees a Subscribe message; detail() waits for it to equal "accountId" plus
     * the account id.
     */
    private String subscribed = "";

    @Before
    public void setUp() throws Exception {
        // Called first in every test; Backend.start returns at once after its first run in the
        // JVM.
        backend.Backend.start();
        // The nanoTime suffix gives each test's listener its own client id, and MemoryPersistence
        // keeps no files.
        spy = new MqttClient("tcp://127.0.0.1:1883", "i8spy" + System.nanoTime(), new MemoryPersistence());
        spy.connect();
        // The "t" field holds the arrival time in ms, which the keep-alive gap check subtracts.
        spy.subscribe("tv_server", (t, m) -> toServer.add(JSON.parseObject(EncryptionUtils.decode64(new String(m.getPayload())))
                .fluentPut("t", System.currentTimeMillis())));
    }

    @After
    public void tearDown() throws Exception {
        // Only detail() assigns box, so tests built on player() leave it null.
        if (box != null) box.close();
        spy.disconnect();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRtm(RtmMessage m) {
        // Only Subscribe messages are kept, and a later one overwrites the topic.
        if (m.getStatus() == RtmConfig.RtmType.Subscribe) subscribed = m.getTopic();
    }

    @Test
    public void enterShowsConflictKicksThenPlays() throws Exception {
        // true makes the second terminal announce itself first, so OK on the detail page must
        // raise the conflict dialog.
        TvBox box = detail("13908000101", true);
        box.send("ok");
        String s = box.waitFor("Kick off", 5000);
        assertTrue(s, s.contains("This account is already playing on Bedroom TV"));
        // sent() already keeps only this TV's ter_id, so this is a count of op_code 2 messages
        // sent since the detail page opened.
        assertEquals(1, sent(2).size());
        assertEquals(me.getString("ter_id"), sent(2).get(0).getJSONObject("data").getString("ter_id"));
        // Down moves focus to the kick choice; confirming it must toast and close the dialog.
        box.send("down");
        box.send("ok");
        s = box.waitFor("toast", 3000);
        assertTrue(s, s.contains("toast: 已让 Bedroom TV 退出播放") && !box.screen().contains("Kick off"));
        // The second OK meets no conflict and opens the player.
        box.send("ok");
        box.waitFor("VideoPlayOTTActivity", 5000);
        Intent i = box.top().getIntent();
        assertTrue(i.getStringExtra("Url").endsWith("/media/P041E1.txt"));
        assertEquals("P041", ((ProgramDetailBean) i.getSerializableExtra("data")).getProgramCode());
        // The position extra is the episode number, here episode 1.
        assertEquals(1, i.getIntExtra("position", 0));
        // The duration extra carries the resume point (the second test compares it with the saved
        // history), so 0 means start at the beginning.
        assertEquals(0, i.getLongExtra("duration", -1));
        box.send("back");
        box.waitFor("Viewers", 3000);
    }

    @Test
    public void playsPausesSeeksSavesResumesAndIsTakenOver() throws Exception {
        // No other terminal plays, so OK goes straight to the player.
        TvBox box = detail("13908000102", false);
        box.send("ok");
        // 00:50 is the 50 000 ms episode length that the history check later asserts.
        String s = box.waitFor("00:50", 5000);
        assertTrue(s, box.screen().startsWith("==== VideoPlayOTTActivity") && box.screen().contains("云城记"));
        VideoPlayer p = ReflectionHelpers.getField(box.top(), "mVideoPlayer");
        // OK pauses, so the position must not move during the 700 ms wait.
        box.send("ok");
        long at = p.getCurrentPosition();
        box.send("wait 700");
        assertEquals(at, p.getCurrentPosition());
        // A short Right while paused moves exactly 10 000 ms.
        box.send("right");
        assertEquals(at + 10000, p.getCurrentPosition());
        // Holding Left for 800 ms steps back further than the 10 000 ms just gained, so it clamps
        // at 0.
        press(box, KeyEvent.KEYCODE_DPAD_LEFT, 800);
        assertEquals(0, p.getCurrentPosition());
        // OK resumes playback; two op_code 1 messages must arrive about 5 s apart (4.5 to 5.5 s).
        box.send("ok");
        waitUntil(box, () -> sent(1).size() >= 2, 7000);
        long gap = sent(1).get(1).getLongValue("t") - sent(1).get(0).getLongValue("t");
        assertTrue("keep-alive gap " + gap, gap > 4500 && gap < 5500);
        assertTrue(p.getCurrentPosition() > 0);
        // Leaving the player saves the history once, seen as one op_code 9 message.
        box.send("back");
        box.waitFor("Viewers", 5000);
        waitUntil(box, () -> sent(9).size() == 1, 2000);
        PlayHistoryBean h = history();
        assertEquals(1, h.getCurrentEpisode());
        assertEquals(50000, h.getDuration());
        // playPercent is the truncated integer percent, e.g. position 12 500 of 50 000 gives 25.
        assertEquals((int) (100f * h.getCurrentPosition() / 50000), h.getPlayPercent());
        box.send("right");
        box.send("ok");
        box.waitFor("00:50", 5000);
        // Reopening hands the saved position over in the duration extra, and the player starts at
        // or after it.
        assertEquals(h.getCurrentPosition(), box.top().getIntent().getLongExtra("duration", -1));
        assertTrue(((VideoPlayer) ReflectionHelpers.getField(box.top(), "mVideoPlayer")).getCurrentPosition() >= h.getCurrentPosition());
        // Posted with the second terminal's token fields and kick_ter_id set to this TV, so the
        // app must leave the player with the takeover toast.
        post("5c467a84bca17", me.getString("token"), "op_code", "3", "account_id", me.getString("account_id"),
                "op_ter_id", other.getString("ter_id"), "kick_ter_id", me.getString("ter_id"));
        s = box.waitFor("Viewers", 5000);
        assertTrue(s, s.contains("toast: Playback was taken over by Bedroom TV"));
        // Being taken over saves the history a second time, now further along.
        waitUntil(box, () -> sent(9).size() == 2, 2000);
        assertTrue(history().getCurrentPosition() > h.getCurrentPosition());
    }

    @Test
    public void setProgressStepsShortAndLongClampsAndKeepsTheTarget() throws Exception {
        backend.Backend.start();
        // The player is driven alone, with no Activity, against episode 1 (50 000 ms).
        VideoPlayer p = new VideoPlayer(app, null);
        p.initialize(OTT + "media/P041E1.txt");
        p.start(0);
        waitUntil(null, () -> p.getDuration() > 0, 5000);
        // Pauses playback so positions stay put between the steps below.
        p.changeStatus();
        p.seekTo(0);
        // Short steps of 10 000 ms: 0 to 10 000 to 20 000, then Left to 10 000, and two more Lefts
        // clamp at 0.
        p.setProgress("right");
        p.setProgress("right");
        assertEquals(20000, p.getCurrentPosition());
        p.setProgress("left");
        assertEquals(10000, p.getCurrentPosition());
        p.setProgress("left");
        p.setProgress("left");
        assertEquals(0, p.getCurrentPosition());
        // With a hold time the step grows: 1000 ms moves 30 000 (0 to 30 000, then 30 000 to the
        // 50 000 end), 500 ms moves 15 000 (50 000 to 35 000), and 2000 ms clamps at 0.
        p.setProgress("right", 1000);
        assertEquals(30000, p.getCurrentPosition());
        p.setProgress("right", 1000);
        assertEquals(50000, p.getCurrentPosition());
        p.setProgress("left", 500);
        assertEquals(35000, p.getCurrentPosition());
        p.setProgress("left", 2000);
        assertEquals(0, p.getCurrentPosition());
        // the stored target: Right from behind it and Left from past it seek back to it
        p.setProgress("right");
        p.seekTo(4000);
        p.setProgress("right");
        assertEquals(10000, p.getCurrentPosition());
        p.seekTo(4000);
        p.setProgress("right", 1000);
        assertEquals(10000, p.getCurrentPosition());
        // From 30 000, Left returns to the 10 000 target rather than 20 000.
        p.seekTo(30000);
        p.setProgress("left");
        assertEquals(10000, p.getCurrentPosition());
        // while playing, the position runs past the target: Left steps back from the position
        p.changeStatus();
        // Now playing, 30 000 is taken as the base, so Left gives 20 000.
        p.seekTo(30000);
        p.setProgress("left");
        assertEquals(20000, p.getCurrentPosition());
        p.releaseVideoPlayer();
    }

    @Test
    public void backClosesThePlayerWhenTheHistoryCannotBeSaved() throws Exception {
        ActivityController<VideoPlayOTTActivity> c = player(1);
        ((CoreModule) ReflectionHelpers.getField(c.get(), "mCoreModule")).startKeepAlive(); // started again: one timer
        // Makes every /api/ request fail; the finally block resets it so later tests in the JVM
        // are unaffected.
        backend.Backend.datacenterDown = true;
        try {
            c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            waitUntil(null, () -> c.get().isFinishing(), 3000);
        } finally {
            backend.Backend.datacenterDown = false;
        }
        // Even when saving fails, Back must finish the player and show the request_error toast.
        assertEquals(app.getString(R.string.request_error), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    @Test
    public void endPlaysTheNextEpisodeAndClosesAfterTheLast() throws Exception {
        // Episode 2, on a fresh account so the history of other tests does not apply.
        ActivityController<VideoPlayOTTActivity> c = player(2);
        VideoPlayer p = ReflectionHelpers.getField(c.get(), "mVideoPlayer");
        waitUntil(null, () -> p.getDuration() > 0, 5000);
        // A 2000 ms hold from the start clamps at the end of the 50 000 ms episode; the second of
        // idling lets the end handler move to episode 3.
        p.setProgress("right", 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(null, () -> (int) ReflectionHelpers.getField(c.get(), "position") == 3 && p.getDuration() > 0, 5000);
        // Pausing shows the 10 000 ms step starts from the new episode's position, not a target
        // left over from episode 2.
        p.changeStatus();
        long at = p.getCurrentPosition();
        p.setProgress("right");
        assertEquals(at + 10000, p.getCurrentPosition());
        p.changeStatus();
        // Resumed and sought to the end of episode 3, the player must toast and finish, since no
        // episode follows.
        p.seekTo(50000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Playback finished", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // Destroying the activity must clear the keep-alive timer field.
        assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(c.get(), "mCoreModule"), "mKeepAliveTimer"));
    }

    /** Logs in here (bound), boots the home for the long connection and opens P041's detail. */
    private TvBox detail(String mobile, boolean otherPlays) throws Exception {
        // Only this login uses the app's device id and Build.MODEL, so login() stores it in
        // AccountManager as this TV.
        me = login(mobile, new AppUtils(app).getDeviceId(), Build.MODEL);
        other = login(mobile, "i8-second-tv", "Bedroom TV");
        if (otherPlays) {
            // Published as the second terminal with op_code 1 at QoS 1, not retained.
            spy.publish("tv_server", EncryptionUtils.encode64("{\"op_code\":1,\"data\":{\"account_id\":" + me.getString("account_id")
                    + ",\"ter_id\":\"" + other.getString("ter_id") + "\"}}").getBytes(), 1, false);
        }
        // Registered before boot so the Subscribe event cannot be missed.
        EventBus.getDefault().register(this);
        box = new TvBox();
        box.boot(new Intent(app, MainActivity.class).putExtra("Type", 1));
        waitUntil(box, () -> subscribed.equals("accountId" + me.getString("account_id")), 5000);
        box.top().startActivity(new Intent(app, DetailOTTActivity.class).putExtra("cpCode", "CP01").putExtra("programCode", "P041"));
        box.waitFor("Viewers", 5000);
        // Clears the boot and login traffic so sent() counts only what follows.
        toServer.clear();
        return box;
    }

    /** The player opened straight on P041's episode ep, without a long connection. */
    private ActivityController<VideoPlayOTTActivity> player(int ep) throws Exception {
        // The mobile ends in the episode number, e.g. ep 2 gives 13908000202, so each such test
        // has its own account.
        me = login("1390800020" + ep, new AppUtils(app).getDeviceId(), Build.MODEL);
        String detail = HTTP.newCall(new Request.Builder().url(OTT + "ott/v2/epg/doGetProgramDetail?cpCode=CP01&programCode=P041")
                .build()).execute().body().string();
        // The resultData object is passed as the serialized "data" extra, as the app itself passes
        // it.
        ProgramDetailBean bean = JSON.parseObject(detail).getObject("resultData", ProgramDetailBean.class);
        Intent i = new Intent(app, VideoPlayOTTActivity.class).putExtra("Url", OTT + "media/P041E" + ep + ".txt")
                .putExtra("data", bean).putExtra("position", ep).putExtra("duration", 0L);
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(VideoPlayOTTActivity.class, i).setup();
    }

    private List<JSONObject> sent(int op) {
        // A new list on each call, so waitUntil conditions re-read toServer each time.
        List<JSONObject> l = new CopyOnWriteArrayList<>();
        for (JSONObject m : toServer) {
            // A message without a data object would throw here.
            if (m.getIntValue("op_code") == op && me.getString("ter_id").equals(m.getJSONObject("data").getString("ter_id"))) l.add(m);
        }
        return l;
    }

    private static void press(TvBox box, int key, long ms) throws Exception {
        // The activity is taken before the key down, so the key up reaches the same activity even
        // if another comes to the top.
        Activity a = box.top();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        box.send("wait " + ms);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    private static void waitUntil(TvBox box, BooleanSupplier done, long ms) throws Exception {
        // The condition is checked before each wait; the deadline is checked only while it is
        // still false.
        for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (box != null) box.send("wait 100");
            else {
                // Without a box, pending main-looper work is run and the 20 ms sleep gives
                // background threads time to answer.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    private PlayHistoryBean history() throws Exception {
        String body = HTTP.newCall(new Request.Builder().url(API + "5c1daaeda67f7?account_id=" + me.getString("account_id")
                + "&program_id=P041").header("access-token", me.getString("token")).build()).execute().body().string();
        // The first record's "history" field is itself a JSON string, parsed a second time into
        // PlayHistoryBean.
        return JSON.parseObject(JSON.parseObject(body).getJSONObject("data").getJSONArray("data").getJSONObject(0)
                .getString("history"), PlayHistoryBean.class);
    }

    private static JSONObject post(String api, String token, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        // kv holds key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request.Builder r = new Request.Builder().url(API + api).post(b.build());
        // A null token sends no access-token header, as in login()'s first call.
        if (token != null) r.header("access-token", token);
        return JSON.parseObject(HTTP.newCall(r.build()).execute().body().string());
    }

    /** The backend's login API, with the SMS code read from its state; here: stored as the app stores it. */
    @SuppressWarnings("unchecked")
    private JSONObject login(String mobile, String device, String name) throws Exception {
        // The signature is the md5 of the same three fields joined as a query string.
        String token = post("5c1b4228a7cd8", null, "app_id", "YOUR_APP_ID", "app_secret", "YOUR_APP_SECRET", "device_id", device,
                "signature", EncryptionUtils.md5("app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET&device_id=" + device))
                .getJSONObject("data").getString("access_token");
        post("5c1c9de10db34", token, "mobile", mobile);
        // Reads the code that the previous call stored in the backend's static smsCodes map.
        Map<String, String> codes = ReflectionHelpers.getStaticField(Class.forName("backend.Datacenter"), "smsCodes");
        // The token is added to the returned data so later calls can authenticate as this
        // terminal.
        JSONObject a = post("5c66815814da1", token, "mobile", mobile, "verify", codes.get(mobile), "ter_no", device,
                "ter_type", "tv", "ter_name", name).getJSONObject("data").fluentPut("token", token);
        if (name.equals(Build.MODEL)) {
            AccountManager am = new AccountManager(app);
            am.setAccountId(a.getIntValue("account_id"));
            am.setTerId(a.getString("ter_id"));
            am.setMobile(mobile);
            // Marked bound and not expired so the app starts as a logged-in, bound TV.
            am.setIsBind(true);
            am.setIsExpired(false);
        }
        return a;
    }
}
