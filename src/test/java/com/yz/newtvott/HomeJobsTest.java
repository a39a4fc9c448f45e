/*
 * Drives the app end to end through a TvBox, which boots screens, takes key and wait lines through
 * send(), and returns the rendered text from screen() and waitFor(), while the backend started
 * before each test answers HTTP and MQTT. Long-connection status arrives as RtmMessage events on
 * EventBus: onRtm records each one with its uptime, and await() searches that record from a given
 * index, so a chain of awaits checks both that events came and the order they came in. HTTP checks
 * go through HttpUtils with a callback that fills a one-slot array, which answer() polls while the
 * box or the main looper runs. Some tests skip the box, build activities with Robolectric and
 * advance the main looper by hand to check timings.
 */
package com.yz.newtvott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yz.newtvott.adapter.GuideFragmentPageAdapter;
import com.yz.newtvott.adapter.HomeVerGridAdapter;
import com.yz.newtvott.adapter.HomeVerticalOTTAdapter;
import com.yz.newtvott.adapter.holder.RecommendItemHolder;
import com.yz.newtvott.common.callback.FocusCallback;
import com.yz.newtvott.common.callback.HttpJOCallback;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.entity.AcsTnManager;
import com.yz.newtvott.common.entity.Constant;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.entity.OttDataManager;
import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.EncryptionUtils;
import com.yz.newtvott.common.utils.FileUtils;
import com.yz.newtvott.common.utils.HttpUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.SPUtils;
import com.yz.newtvott.rtm.RtmConfig.RtmType;
import com.yz.newtvott.rtm.RtmMessage;
import com.yz.newtvott.rtm.RtmService;
import com.yz.newtvott.struct.CommonJOResp;
import com.yz.newtvott.struct.HomePageInfo;
import com.yz.newtvott.struct.HomeResp;
import com.yz.newtvott.ui.WelcomeAppActivity;
import com.yz.newtvott.ui.category.CategoryOTTActivity;
import com.yz.newtvott.ui.core.CoreModule;
import com.yz.newtvott.ui.detail.DetailOTTActivity;
import com.yz.newtvott.ui.images.ImageActivity;
import com.yz.newtvott.ui.mycollection.CollectionOTTActivity;
import com.yz.newtvott.ui.myhistory.HistoryOTTActivity;
import com.yz.newtvott.ui.search.SearchOTTActivity;
import com.yz.newtvott.ui.special.SpecialListOTTActivity;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tvbox.TvBox;

/** Splash, home, home cards, ad picture and long connection, against the backend stand-in. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Parallel lists: index i of eventTimes is the uptime at which events[i] arrived, and both are
     * written only under this object's lock.
     */
    private final List<RtmMessage> events = new ArrayList<>();
    private final List<Long> eventTimes = new ArrayList<>();
    /**
     * Set only by tests that boot the app; answer() and tearDown() check it for null because some
     * tests never boot.
     */
    private TvBox box;

    @Before
    public void setUp() throws Exception {
        // Starts the backend before each test.
        backend.Backend.start();
        // Registration comes before any boot, since EventBus does not hand this subscriber plain
        // events posted before it registered.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // Closes every screen, so no activity stays on EventBus or MQTT for later tests.
        try {
            // The loop has no exit of its own; it ends when top() throws IndexOutOfBoundsException
            // with no screen left, and the catch swallows that. Each wait 1 lets a finish take
            // effect before the next top().
            while (box != null) {
                box.top().finish();
                box.send("wait 1");
            }
        } catch (IndexOutOfBoundsException closed) {
        }
    }

    @Subscribe
    public synchronized void onRtm(RtmMessage msg) {
        events.add(msg);
        eventTimes.add(SystemClock.uptimeMillis());
    }

    @Test
    public void splashStoresTokensCachesHomeAndOpensHome() throws Exception {
        // Stores the opposite of what the backend holds for account 1, so the later asserts show
        // that the splash overwrote the stored flags.
        AccountManager account = new AccountManager(app);
        account.setAccountId(1); // data.json: bound, not expired
        account.setIsBind(false);
        account.setIsExpired(true);
        box = new TvBox();
        box.boot(null);
        // The splash first shows the permission prompt; y grants it.
        box.waitFor("Allow?", 5000);
        long start = System.currentTimeMillis();
        box.send("y");
        Activity first = box.top();
        assertTrue(box.waitFor("==== MainActivity", 8000).contains("==== MainActivity"));
        // The splash stays at least 2 s, counted from the grant.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(1, box.top().getIntent().getIntExtra("Type", 0));
        // The OTT token must be one the backend issued, not the device id.
        assertNotEquals(new AppUtils(app).getDeviceId(), new OttDataManager(app).getToken());
        assertFalse(new AcsTnManager(app).getAccessToken().isEmpty());
        assertFalse(new AcsTnManager(app).isExpried());
        assertTrue(new OttDataManager(app).getHomeCache().contains("动漫")); // the backend's, not the bundled one
        assertTrue(account.isBind());
        assertFalse(account.isExpired());
        // The first start downloads the preload picture for later starts, while its own ll_preload
        // stays hidden.
        assertTrue(new File(FileUtils.getDownloadPath(app), "preload.png").length() > 0);
        assertEquals(View.GONE, first.findViewById(R.id.ll_preload).getVisibility());

        // A later start shows the downloaded picture; an account the backend doesn't know is cleared.
        account.setAccountId(999999);
        // A second splash started from the home; wait 1 brings it to the top before it is read.
        box.top().startActivity(new Intent(app, WelcomeAppActivity.class));
        box.send("wait 1");
        Activity later = box.top();
        assertTrue(box.waitFor("==== MainActivity", 5000).contains("==== MainActivity"));
        assertEquals(View.VISIBLE, later.findViewById(R.id.ll_preload).getVisibility());
        assertEquals(View.GONE, later.findViewById(R.id.iv_splash).getVisibility());
        // The backend does not know 999999, so the splash resets the stored id to 0.
        assertEquals(0, account.getAccountId());
    }

    @Test
    public void splashDeniedClosesOnItsOnlyButtonAndDeniedForGoodOffersTheSettings() throws Exception {
        box = new TvBox();
        box.boot(null);
        box.waitFor("Allow?", 5000);
        // n denies once; the dialog then has OK as its only button.
        box.send("n");
        String dialog = box.screen();
        assertTrue(dialog.contains(app.getString(R.string.permissions_denied)) && dialog.contains("> [OK] <"));
        box.send("ok");
        assertEquals("", box.screen()); // the app has closed

        box = new TvBox();
        box.boot(null);
        box.waitFor("Allow?", 5000);
        // never denies for good; the dialog focuses Cancel, with OK below it.
        box.send("never");
        dialog = box.screen();
        assertTrue(dialog.contains(app.getString(R.string.permissions_ask_again)) && dialog.contains("> [Cancel] <\n  OK"));
        box.send("ok");
        assertEquals("", box.screen()); // Cancel closes the app, as the plain denial does

        // Granted in the settings: back from them, the splash loads and opens the home.
        box = new TvBox();
        box.boot(null);
        box.waitFor("Allow?", 5000);
        box.send("never");
        // right moves the focus to OK, which leaves for the settings.
        box.send("right");
        box.send("ok");
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Grants the permission, then returns to the splash with request code 401, the code
        // splashAnsweredAfter also uses for the permission result.
        shadowOf(box.top()).internalCallDispatchActivityResult(null, 401, Activity.RESULT_CANCELED, null);
        assertTrue(box.waitFor("==== MainActivity", 8000).contains("==== MainActivity"));
    }

    @Test
    public void homeShowsPagesOpensUserCenterAndFollowsTheLongConnection() throws Exception {
        MainActivity main = home();
        assertEquals(3, main.tvViewPager.getAdapter().getCount()); // homepage.json: five pages, shown from index 2
        assertTrue(box.screen().contains("  精选\n  电视剧\n  更多"));
        box.send("ok"); // the user-center bar has the focus
        assertTrue(box.screen().contains("==== UsercenterActivity"));
        box.send("back");

        String device = new AppUtils(app).getDeviceId();
        // With no account logged in, the home subscribes to tvLogin plus the device id.
        await(RtmType.Subscribe, "tvLogin" + device, 0);
        // A phone scans the QR code: op_code 4 stores the account and switches the topic.
        String qr = EncryptionUtils.encode64("{\"op_code\":4,\"ter_no\":\"" + device + "\",\"ter_name\":\"TV\"}");
        // The phone's scan-code API answers with the account_id and ter_id that the TV must then
        // store.
        JSONObject login = JSON.parseObject(phone(Constant.scanCodeLoginUrl, "code", qr, "mobile", "13905000001"));
        String loggedIn = "toast: " + app.getString(R.string.login_success);
        assertTrue(box.waitFor(loggedIn, 5000).contains(loggedIn));
        AccountManager account = new AccountManager(app);
        assertEquals(login.getIntValue("account_id"), account.getAccountId());
        assertEquals(login.getString("ter_id"), account.getTerId());
        // Searches from 0; mine is the index of that subscribe and serves below as a lower bound.
        int mine = await(RtmType.Subscribe, "accountId" + account.getAccountId(), 0);
        // A lost connection comes back on the account's topic.
        MqttClient thief = new MqttClient("tcp://127.0.0.1:1883", client().getClientId(), new MemoryPersistence());
        thief.connect();
        // The nested awaits enforce order: the loss must come after index mine, and the new
        // subscribe after the loss.
        await(RtmType.Subscribe, "accountId" + account.getAccountId(), await(RtmType.ConnectLost, null, mine));
        thief.disconnect();
        // The phone kicks this terminal: op_code 7 clears the account and opens the user center.
        phone(Constant.kickTerminalUrl, "account_id", login.getString("account_id"), "ter_id", login.getString("ter_id"));
        String seen = box.waitFor("==== UsercenterActivity", 5000);
        assertTrue(seen.contains("toast: " + app.getString(R.string.Kick_account)));
        assertEquals(0, account.getAccountId());
    }

    @Test
    public void newIntentWithType2RefreshesTokenAndReloadsAWorkingHome() throws Exception {
        MainActivity main = home();
        String token = new OttDataManager(app).getToken();
        // Type 2 delivered to the running home refreshes the token and reloads the home from the
        // backend; waiting for 动漫 waits for that reload.
        main.startActivity(new Intent(app, MainActivity.class).putExtra("Type", 2));
        assertTrue(box.waitFor("动漫", 5000).contains("动漫"));
        assertEquals(5, main.tvViewPager.getAdapter().getCount()); // the backend's home
        assertNotEquals(token, new OttDataManager(app).getToken());
        // The new tab strip and user-center bar have their listeners.
        for (String key : new String[]{"up", "down", "right"}) box.send(key);
        // up, down and right from the reloaded home land on page 1.
        assertEquals(1, main.tvViewPager.getCurrentItem());
        box.send("up");
        box.send("ok");
        assertTrue(box.screen().contains("==== UsercenterActivity"));
    }

    @Test
    public void cardsOpenTheScreensTheirActionurlsName() throws Exception {
        MainActivity main = home();
        // Takes the first page's fragment view from the pager adapter.
        View page = ((GuideFragmentPageAdapter) main.tvViewPager.getAdapter()).getItem(0).getView();
        RecyclerView rows = page.findViewById(R.id.vertical_grid_view);
        assertEquals(4, rows.getAdapter().getItemCount());
        // The first row's holder; its card grid holds two cards and the ad.
        RecommendItemHolder first = (RecommendItemHolder) rows.findViewHolderForAdapterPosition(0);
        assertEquals(3, first.cardGridView.getAdapter().getItemCount()); // two cards and the ad
        // Calls the row adapter's click listener directly, so each card's actionurl is checked
        // without a focus path.
        OnItemClickListener open = ((HomeVerticalOTTAdapter) rows.getAdapter()).mClickListener;
        // Each row holds a card name, the expected activity class, then pairs of extra name and
        // expected string value; a row of two items checks only the screen.
        Object[][] cards = {
                {"长城记", DetailOTTActivity.class, "Title", "长城记", "cpCode", "CP01", "programCode", "P001"},
                {"经典专题", SpecialListOTTActivity.class, "categoryCode", "S1", "packageCode", "2"},
                {"古装剧", CategoryOTTActivity.class, "CATEGOREFCODE", "C1", "CATEGORECODE", "C11"},
                {"观看历史", HistoryOTTActivity.class}, {"我的收藏", CollectionOTTActivity.class},
                {"搜索", SearchOTTActivity.class}, {"广告", ImageActivity.class}};
        for (Object[] c : cards) {
            open.onItemClick(card((String) c[0]));
            // getNextStartedActivityForResult removes each recorded start from the queue, so the
            // next card sees only its own.
            Intent started = shadowOf(app).getNextStartedActivityForResult().intent;
            assertEquals(((Class<?>) c[1]).getName(), started.getComponent().getClassName());
            // Steps through the pairs from index 2; for 长城记 that checks Title, cpCode and
            // programCode.
            for (int i = 2; i < c.length; i += 2) assertEquals(c[i + 1], started.getStringExtra((String) c[i]));
        }
        // This card starts no activity; it only shows a toast.
        open.onItemClick(card("会员购买"));
        assertNull(shadowOf(app).getNextStartedActivityForResult());
        assertEquals("测试中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adCardOpensTheAdPicture() throws Exception {
        home();
        // This key path ends on the ad card, which ok opens.
        for (String key : new String[]{"down", "down", "right", "right", "ok"}) box.send(key);
        assertTrue(box.screen().contains("==== ImageActivity"));
        // The picture is the first child of the content view.
        ImageView picture = (ImageView) ((ViewGroup) box.top().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.ad, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void longConnectionPublishesReceivesReconnectsAndDisconnects() throws Exception {
        home();
        String topic = "tvLogin" + new AppUtils(app).getDeviceId();
        // The subscribe to the login topic must come after the first ConnectSuccess.
        await(RtmType.Subscribe, topic, await(RtmType.ConnectSuccess, null, 0));
        MqttAndroidClient client = client();
        assertEquals("tcp://api.tvcloud.example:1883", client.getServerURI());

        // A second MQTT client acts as the phone on the local broker, under its own client id.
        MqttClient phone = new MqttClient("tcp://127.0.0.1:1883", "i5-phone", new MemoryPersistence());
        phone.connect();
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        phone.subscribe("i5/echo", (t, m) -> heard.add(new String(m.getPayload())));
        // Publishes from the TV side; the phone's subscription collects the payload.
        new CoreModule(box.top()).publish("i5/echo", "hello");
        phone.publish(topic, new MqttMessage("aGk=".getBytes()));
        // A message the phone sends to the TV topic arrives as a ReceiveMessage event with the
        // payload unchanged.
        assertEquals("aGk=", events.get(await(RtmType.ReceiveMessage, topic, 0)).getMessage());
        // Up to ten wait 1 rounds, because Paho runs the phone's listener on its own thread.
        for (int i = 0; heard.isEmpty() && i < 10; i++) box.send("wait 1");
        assertEquals(Collections.singletonList("hello"), heard);

        // A client with the same id takes the connection over: it is lost, and comes back after 5 s.
        MqttClient thief = new MqttClient("tcp://127.0.0.1:1883", client.getClientId(), new MemoryPersistence());
        thief.connect();
        // lost and back are indices into both events and eventTimes, and the reconnection gap
        // between them must reach 5000 ms.
        int lost = await(RtmType.ConnectLost, null, 0);
        int back = await(RtmType.ConnectSuccess, null, lost);
        assertTrue(eventTimes.get(back) - eventTimes.get(lost) >= 5000);
        await(RtmType.Subscribe, topic, back);
        assertFalse(ReflectionHelpers.getField(client, "receiverRegistered")); // the lost client is released
        thief.disconnect();
        phone.disconnect();
        // Closing the home stops the service, which disconnects.
        box.top().finish();
        // Searches from back, so this must be a disconnect that follows the reconnection.
        await(RtmType.DisConnect, null, back);
    }

    @Test
    public void splashWaitsTwoSecondsLessTheRequestTimeAndNoneWhenLonger() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow the looper's clock, as on the TV box
        long start = System.currentTimeMillis();
        // With answers held back 600 ms, the splash puts its remaining wait on iv_splash as an
        // animation.
        Animation wait = splashAnsweredAfter(600).findViewById(R.id.iv_splash).getAnimation();
        // The wait is 2000 ms less the request time: at most 1400, since at least 600 ms passed,
        // and at least 2000 less the real time measured here.
        assertTrue(wait.getDuration() <= 1400 && wait.getDuration() >= 2000 - (System.currentTimeMillis() - start));
        // 50 ms before the wait ends, no screen has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait.getDuration() - 50));
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent home = null;
        // Then advances in 100 ms steps, up to 300 of them, until the home start is recorded; if
        // none comes, home stays null and the next line throws.
        for (int i = 0; home == null && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            home = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(1, home.getIntExtra("Type", 0));

        // Answers after 2100 ms leave nothing to wait: there is no animation, and the home starts
        // at once.
        assertNull(splashAnsweredAfter(2100).findViewById(R.id.iv_splash).getAnimation());
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("Type", 0));
    }

    @Test
    public void accessTokenIsSignedAndExpiresAfterAnHour() throws Exception {
        AcsTnManager acs = new AcsTnManager(app);
        assertTrue(acs.isExpried()); // nothing stored yet
        String[] got = {null};
        new HttpUtils(app).getAccessToken(into(got)); // the backend checks the md5 signature
        // Stores the token the backend issued; setExpiredTime stamps now plus 3600 s, in seconds.
        acs.setAccessToken(JSON.parseObject(answer(got)).getString("access_token"));
        acs.setExpiredTime();
        assertFalse(acs.isExpried());
        SPUtils stored = new SPUtils(app, "ActoData");
        // The delta of 1 allows for a second boundary crossed between the two clock reads.
        assertEquals(System.currentTimeMillis() / 1000 + 3600, (long) stored.get("expiredTime", 0L), 1);
        // A stored time equal to the current second already counts as expired.
        stored.put("expiredTime", System.currentTimeMillis() / 1000);
        assertTrue(acs.isExpried());
        acs.setExpiredTime();
        // After clear, the token is empty and counts as expired, even though an expiry was just
        // set.
        acs.clear();
        assertTrue(acs.isExpried() && acs.getAccessToken().isEmpty());
    }

    @Test
    public void ottServerSettingFallsBackToTheDefaultAndTellsAChange() {
        OttDataManager ott = new OttDataManager(app);
        String other = "http://epg.example:9060";
        assertEquals(OttConstant.OttServer, ott.getOttServer());
        // Neither an empty server nor the default counts as a change.
        assertFalse(ott.isChange(""));
        assertFalse(ott.isChange(OttConstant.OttServer));
        assertTrue(ott.isChange(other));
        ott.setOttServer(other);
        // The home URL is built from the stored server.
        assertEquals(other + "/ott/v2/local/doGetPage?pageId=GDhome", new OttConstant(app).getHomeUrl);
        assertFalse(ott.isChange(other));
        // Setting an empty server makes getOttServer fall back to the default.
        ott.setOttServer("");
        assertEquals(OttConstant.OttServer, ott.getOttServer());
    }

    @Test
    public void httpUtilsPassesDataFailedResultsFormatAndRequestErrors() throws Exception {
        assertTrue(get(Constant.getLogoImgUrl).contains("tv_img")); // fetches an access token first
        new AcsTnManager(app).setAccessToken("bad");
        // A rejected token brings back the backend's own message after error: .
        assertEquals("error: access token 无效或已过期", get(Constant.getLogoImgUrl));
        // A body that is not in the JSON response shape gives the format error.
        assertEquals("error: " + app.getString(R.string.data_format_error), get(Constant.ServerName + "/media/P001E1.txt"));
        // A missing path, like the unreachable port on the next line, gives the request error.
        assertEquals("error: " + app.getString(R.string.request_error), get(Constant.ServerName + "/nosuch"));
        assertEquals("error: " + app.getString(R.string.request_error), get("http://api.ott-service.example:9/api/x"));
        // An expired token whose refresh fails: the caller hears the failure.
        new SPUtils(app, "ActoData").put("expiredTime", 0L);
        // datacenterDown is static and shared by all tests, so the finally block restores it even
        // when an assert throws.
        backend.Backend.datacenterDown = true;
        try {
            assertEquals("error: " + app.getString(R.string.request_error), get(Constant.getLogoImgUrl));
            // The POST path reports the same failure.
            assertEquals("error: " + app.getString(R.string.request_error), phone(Constant.getLogoImgUrl));
        } finally {
            backend.Backend.datacenterDown = false;
        }
    }

    @Test
    public void exitFirstBackShowsTheToastAndArmsTheSecond() throws Exception {
        MainActivity main = home();
        long before = System.currentTimeMillis();
        // The first back only arms the exit: it shows a toast and stores the press time in
        // mExitTime.
        box.send("back");
        assertTrue(box.screen().contains("toast: " + app.getString(R.string.press_quite)));
        long armed = ReflectionHelpers.getField(main, "mExitTime");
        assertTrue(armed >= before && armed <= System.currentTimeMillis());
        assertFalse(main.isFinishing());
    }

    @Test
    public void quickTabFocusMovesSwitchThePageOnceAfter200ms() {
        // Built without TvBox so that the main looper advances by exact amounts.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("Type", 1)).setup();
        MainActivity main = c.get();
        // Calls the tab adapter's focus callback directly, as focus moves onto tabs 1, 2 and 1
        // would.
        FocusCallback tabs = ((HomeVerGridAdapter) main.vertical_grid_view.getAdapter()).mFocusCallback;
        List<Integer> shown = new ArrayList<>();
        main.tvViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                shown.add(position);
            }
        });
        // Three focus moves 100 ms apart: each comes within 200 ms of the one before, so only the
        // last one counts.
        for (int tab : new int[]{1, 2, 1}) {
            tabs.focusPosition(tab);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Together with the 100 ms idled after the last move, this makes 199 ms: no page yet. One
        // more ms reaches 200, and page 1, the last one focused, is selected exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertTrue(shown.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Collections.singletonList(1), shown);
        // Destroys the activity, since no TvBox is there to close it.
        c.destroy();
    }

    private MqttAndroidClient client() {
        // Reads TvBox's private services map and the RtmService's mClient field by reflection; the
        // service must already be running.
        ServiceController<?> service = ((Map<String, ServiceController<?>>) ReflectionHelpers.getField(box, "services"))
                .get(RtmService.class.getName());
        return ReflectionHelpers.getField(service.get(), "mClient");
    }

    private MainActivity home() throws Exception {
        box = new TvBox();
        // Boots straight into the home with Type 1 and waits up to 3 s for the user-center bar.
        box.boot(new Intent(app, MainActivity.class).putExtra("Type", 1));
        box.waitFor("User Center", 3000);
        return (MainActivity) box.top();
    }

    /** A splash whose answers reach the main looper no sooner than ms after its requests start. */
    private WelcomeAppActivity splashAnsweredAfter(long ms) throws Exception {
        String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Denied at first, so setup() shows the permission prompt.
        shadowOf(app).denyPermissions(storage);
        WelcomeAppActivity splash = Robolectric.buildActivity(WelcomeAppActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities(); // the permission prompt
        shadowOf(app).grantPermissions(storage);
        // Request code 401 with a grant starts the splash's requests.
        splash.onRequestPermissionsResult(401, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // A real sleep, since the backend answers on other threads; idling the looper afterwards
        // delivers what has arrived.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return splash;
    }

    /** Index of the first event from index from on with this status (and topic), letting the box run. */
    private int await(RtmType status, String topic, int from) throws Exception {
        // 50 rounds of wait 1, then an AssertionError naming the status and topic.
        for (int n = 0; n < 50; n++) {
            // Holds the lock that onRtm takes, so the lists do not grow during a scan.
            synchronized (this) {
                for (int i = from; i < events.size(); i++) {
                    RtmMessage m = events.get(i);
                    if (m.getStatus() == status && (topic == null || topic.equals(m.getTopic()))) return i;
                }
            }
            // Lets the app run outside the lock, so onRtm can add events.
            box.send("wait 1");
        }
        throw new AssertionError("no " + status + " " + topic);
    }

    private HomePageInfo.HomeListInfo card(String name) {
        // Searches the cached home JSON through pages, rows and cards, and returns the first card
        // whose name matches exactly.
        HomeResp home = JsonUtils.parseObject(new OttDataManager(app).getHomeCache(), HomeResp.class);
        for (HomePageInfo page : home.getPages().getPageitem()) {
            for (HomePageInfo.HomeListItem row : page.getWeblist()) {
                for (HomePageInfo.HomeListInfo card : row.getCards()) if (card.getName().equals(name)) return card;
            }
        }
        throw new AssertionError(name);
    }

    /** A datacenter POST as the phone makes it; its data, or "error: " and the message. */
    private String phone(String url, String... params) throws Exception {
        Map<String, String> p = new HashMap<>();
        // params alternate name and value; an odd count throws at the last name.
        for (int i = 0; i < params.length; i += 2) p.put(params[i], params[i + 1]);
        String[] got = {null};
        new HttpUtils(app).post(url, p, into(got));
        return answer(got);
    }

    private String get(String url) throws Exception {
        String[] got = {null};
        new HttpUtils(app).get(url, new HashMap<>(), into(got));
        return answer(got);
    }

    private HttpJOCallback into(String[] got) {
        // A one-element array gives the anonymous callback a slot to write to, and answer() reads
        // that slot.
        return new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp response) {
                got[0] = response.getData();
            }

            @Override
            public void onError(String errorTip) {
                got[0] = "error: " + errorTip;
            }
        };
    }

    private String answer(String[] got) throws Exception {
        // Polls for up to 5 s of wall time; on timeout got[0] is still null, and that null is
        // returned.
        for (long end = System.currentTimeMillis() + 5000; got[0] == null && System.currentTimeMillis() < end; ) {
            // With a booted box, the box runs the loop; otherwise the test sleeps and runs the
            // main looper itself.
            if (box != null) box.send("wait 1");
            else {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        }
        return got[0];
    }
}
