/*
 * Tests the user center and login screens through a TvBox, and plays the phone's side with direct
 * HTTP calls to the backend's datacenter API. The backend prints the SMS codes it would send, so a
 * static tee on System.out copies every printed byte into backendLog, and smsCode reads the latest
 * code for a number from there. The account is checked through AccountManager, which reads the
 * app's stored state. The tee is set up before the first test and System.out is restored after the
 * last, while box.close() after each test shuts whatever screens are still open.
 */
package com.yz.newtvott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.entity.OttDataManager;
import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.DateTimeUtils;
import com.yz.newtvott.common.utils.EncryptionUtils;
import com.yz.newtvott.ui.detail.DetailOTTActivity;
import com.yz.newtvott.ui.myhistory.HistoryOTTActivity;
import com.yz.newtvott.ui.usercenter.LoginActivity;
import com.yz.newtvott.ui.usercenter.LoginDialogGroupActivity;
import com.yz.newtvott.ui.usercenter.UsercenterActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tvbox.TvBox;

/** User center and logins, and their rules. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35, qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {
    /**
     * Grows for the whole class and is never reset, so smsCode has to take the last code sent to a
     * number.
     */
    private static final ByteArrayOutputStream backendLog = new ByteArrayOutputStream();
    private static PrintStream realOut;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountManager account = new AccountManager(app);
    private final TvBox box = new TvBox();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.start();
        realOut = System.out;
        // Keeps what the backend prints, to read the SMS codes it "sends".
        System.setOut(new PrintStream(new FilterOutputStream(realOut) {
            @Override
            public void write(int b) throws IOException {
                super.write(b);
                backendLog.write(b);
            }
        }, true));
    }

    @AfterClass
    public static void restoreOut() {
        System.setOut(realOut);
    }

    /** Closes the screens left open, so none keeps listening in later tests. */
    @After
    public void closeApp() {
        box.close();
    }

    /** The phone's side: a datacenter API call with the phone's own access token. */
    private static JSONObject phone(String api, String form) throws IOException {
        // Signs the phone's app id, secret and device id with md5 for the token request.
        String sign = EncryptionUtils.md5("app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET&device_id=phone");
        // Fetches a new token on every call, with the request sent without an access-token header.
        String token = post("5c1b4228a7cd8", "app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET&device_id=phone&signature=" + sign, null)
                .getJSONObject("data").getString("access_token");
        return post(api, form, token);
    }

    private static JSONObject post(String api, String form, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.ott-service.example/api/" + api).openConnection();
        c.setDoOutput(true);
        // Token requests pass null and so carry no header.
        if (token != null) c.setRequestProperty("access-token", token);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // HttpURLConnection throws an IOException here on an error status, so a failed call ends
        // the test.
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** The phone scans a QR payload and authorizes mobile: the scan-code login API. */
    private static JSONObject scan(String payload, String mobile) throws IOException {
        // The payload is URL-encoded, because base64 text can hold +, / and =.
        return phone("5c3302f43302c", "code=" + URLEncoder.encode(payload, "UTF-8") + "&mobile=" + mobile).getJSONObject("data");
    }

    /** Boots the home and opens the user center from its bar. */
    private void userCenter() throws Exception {
        box.boot(new Intent(app, MainActivity.class).putExtra("Type", 1));
        // Waits until the bar has the focus; ok then opens the user center.
        box.waitFor("> [User Center] <", 5000);
        keys("ok");
    }

    /** From the login screen: account tab, phone number, Send code, the SMS code, Log in. */
    private void accountLogin(String mobile) throws Exception {
        keys("right", "down", "type " + mobile, "down", "right", "ok");
        // Resend in shows that a code was sent before smsCode reads it from backendLog.
        box.waitFor("Resend in", 3000);
        keys("down", "type " + smsCode(mobile), "down", "ok");
    }

    private void keys(String... lines) throws IOException {
        for (String l : lines) box.send(l);
    }

    private static String smsCode(String mobile) {
        // Matches every SMS line for this number and keeps the last one; code stays null if none
        // was sent.
        Matcher m = Pattern.compile("SMS to " + mobile + ": code (\\d{6})").matcher(backendLog.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    @Test
    public void userCenterShowsAccountAndHistoryAndLogsOut() throws Exception {
        String terNo = new AppUtils(app).getDeviceId();
        String payload = EncryptionUtils.encode64("{\"op_code\":4,\"ter_no\":\"" + terNo + "\"}");
        // Scans as the phone to get an account id and terminal before the TV boots.
        JSONObject login = scan(payload, "13909000011");
        int id = login.getIntValue("account_id");
        // Adds seven history entries, P001 to P007, through the phone's API.
        for (int i = 1; i <= 7; i++) {
            String h = "{\"title\":\"Show" + i + "\",\"cpCode\":\"CP01\",\"programCode\":\"P00" + i + "\"}";
            phone("5c1c9ce114fde", "account_id=" + id + "&program_id=P00" + i + "&history=" + URLEncoder.encode(h, "UTF-8"));
        }
        // Stores that login on the TV, as a scan seen by the app would.
        account.setAccountId(id);
        account.setTerId(login.getString("ter_id"));
        userCenter();
        String s = box.waitFor("More", 5000);
        assertTrue(s, s.contains("Account: 13909000011") && s.contains("No member card bound") && s.contains("> [Log out] <"));
        // Only the five latest, Show3 to Show7, are listed.
        assertTrue(s, s.contains("Show7") && s.contains("Show3") && !s.contains("Show2") && !s.contains("Show1"));

        // The first history item is the latest one, P007.
        keys("down", "ok");
        assertTrue(box.top() instanceof DetailOTTActivity);
        assertEquals("P007", box.top().getIntent().getStringExtra("programCode"));
        // Five rights from that item reach More.
        keys("back", "right", "right", "right", "right", "right");
        assertTrue(box.screen(), box.screen().contains("> [More] <"));
        keys("ok");
        assertTrue(box.top() instanceof HistoryOTTActivity);
        // wait 500 lets the user center come back before up moves the focus to Log out.
        keys("back", "wait 500", "up", "ok");
        box.waitFor("MainActivity", 3000);
        assertTrue(box.top() instanceof MainActivity);
        assertFalse(account.isLogin());
        // Logging out removes this terminal from the account's list.
        assertEquals("[]", phone("5c3d848915211", "account_id=" + id).getJSONObject("data").getString("terminals"));
        // Logged out, the TV listens on tvLogin + device id again: a new scan logs it in.
        scan(payload, "13909000011");
        assertTrue(box.waitFor("toast: Logged in", 5000).contains("toast: Logged in"));
        assertEquals(id, account.getAccountId());
    }

    @Test
    public void loginScreenTabsSwitchPages() throws Exception {
        userCenter();
        String s = box.screen();
        assertTrue(s, s.contains("Not logged in") && s.contains("> [Log in] <") && !s.contains("Log out"));
        keys("ok");
        s = box.screen();
        // The QR tab has the focus first, and the phone field is not shown.
        assertTrue(s, box.top() instanceof LoginDialogGroupActivity && s.contains("> [扫码登录] <") && s.contains("账号登录"));
        assertFalse(s, s.contains("Please enter your phone number"));
        keys("right");
        s = box.screen();
        assertTrue(s, s.contains("> [账号登录] <") && s.contains("(Please enter your phone number)"));
    }

    @Test
    public void qrLoginLogsTheTvIn() throws Exception {
        userCenter();
        keys("ok");
        // Takes the bitmap that the login page shows and copies its pixels row by row.
        Bitmap qr = ((BitmapDrawable) ((ImageView) box.top().findViewById(R.id.login_dialog_page_image)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // A generated, upright code: read as such (the finder search misses some codes with the icon in them)
        String payload = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text is base64 of JSON naming the op code, device, model, system and app
        // version.
        JSONObject json = JSON.parseObject(EncryptionUtils.decode64(payload));
        assertEquals(4, json.getIntValue("op_code"));
        assertEquals(new AppUtils(app).getDeviceId(), json.getString("ter_no"));
        assertEquals(Build.MODEL, json.getString("ter_name"));
        assertEquals(Build.VERSION.RELEASE, json.getString("sys_version"));
        assertEquals(new AppUtils(app).getAppVersionName(), json.getString("app_version"));

        JSONObject login = scan(payload, "13909000013");
        String s = box.waitFor("Account: 13909000013", 5000);
        assertTrue(s, s.contains("toast: Logged in") && s.contains("No member card bound"));
        // The TV stays on the user center, now logged in.
        assertTrue(box.top() instanceof UsercenterActivity);
        assertEquals(login.getIntValue("account_id"), account.getAccountId());
        assertEquals(login.getString("ter_id"), account.getTerId());
        // The TV now listens on accountId + id: a kick from the phone reaches it.
        phone("5c2f21cfbf460", "account_id=" + account.getAccountId() + "&ter_id=" + account.getTerId());
        box.waitFor("logged out from another device", 5000);
        assertFalse(account.isLogin());
    }

    @Test
    public void accountLoginOnAnotherOttServerReloadsHome() throws Exception {
        userCenter();
        // Opens the login screen and its account tab, then presses Send code with the number field
        // empty.
        keys("ok", "right", "down", "down", "right", "ok");
        assertTrue(box.screen().contains("toast: Please enter your phone number"));
        // Five digits are rejected before any code is sent.
        keys("left", "up", "type 12345", "down", "right", "ok");
        String s = box.screen();
        assertTrue(s, s.contains("toast: Please enter a valid phone number") && !s.contains("Resend"));
        keys("left", "up", "type 13800000004", "down", "right", "ok");
        assertTrue(box.waitFor("Resend in", 3000).contains("Resend in"));
        View etPhone = box.top().findViewById(R.id.et_phone), sendCode = box.top().findViewById(R.id.btn_sendcode);
        // While the count runs, the number field and the send button are both disabled.
        assertFalse(etPhone.isEnabled() || sendCode.isEnabled());
        // Log in with no SMS code shows a toast.
        keys("down", "down", "ok");
        assertTrue(box.screen().contains("toast: Please enter the SMS code"));
        // 60 s of looper time ends the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(etPhone.isEnabled() && sendCode.isEnabled() && box.screen().contains("Send code"));
        // Logs in while a new count runs: the home reloads and the count ends with the screen.
        keys("up", "ok");
        box.waitFor("Resend in", 3000);
        keys("down", "type " + smsCode("13800000004"), "down", "ok");
        s = box.waitFor("> [User Center] <", 5000);
        keys("wait 1500");
        assertTrue(s, box.top() instanceof MainActivity && s.contains("toast: Logged in"));
        // backendLog also holds the app's own output, and no line containing the app failed may
        // appear in it.
        assertFalse(backendLog.toString().contains("the app failed"));
        // The login stored the account's server, which differs from the one in use, so the home
        // reloaded.
        assertEquals("http://epg.example:9060", new OttDataManager(app).getOttServer());
        assertEquals(4, account.getAccountId());
        assertEquals("13800000004", account.getMobile());
        assertTrue(account.isBind() && !account.isExpired() && !account.getTerId().isEmpty());
    }

    @Test
    public void unboundAccountGetsCardBindingFirst() throws Exception {
        userCenter();
        keys("ok");
        accountLogin("13909000014");
        String s = box.waitFor("Bind card", 3000);
        // An unbound account gets the BindMCardFragment dialog instead of the user center.
        assertTrue(s, s.contains("dialog: BindMCardFragment") && s.contains("Bind card"));
        assertEquals("13909000014", account.getMobile());
        // Logged in, but still not bound.
        assertTrue(account.isLogin() && !account.isBind());
    }

    @Test
    public void boundAccountOnTheSameServerClosesTheLoginScreen() throws Exception {
        userCenter();
        keys("ok");
        accountLogin("13800000001");
        String s = box.waitFor("Account: 13800000001", 5000);
        // The member expiry is the account's millisecond time, formatted as yyyy/MM/dd.
        assertTrue(s, s.contains("toast: Logged in") && s.contains("Member until " + DateTimeUtils.longToString(1893456000000L, "yyyy/MM/dd")));
        assertTrue(box.top() instanceof UsercenterActivity);
        assertEquals(1, account.getAccountId());
    }

    @Test
    public void phoneLoginPageCountsDownAndCloses() throws Exception {
        // LoginActivity on its own, with no home under it.
        box.boot(new Intent(app, LoginActivity.class));
        // wait 0 lets it settle; this key path reaches Get code.
        keys("wait 0", "down", "down", "right", "ok");
        View getCode = box.top().findViewById(R.id.btn_sendcode);
        assertTrue(box.screen().contains("Resend in 59 s") && !getCode.isEnabled());
        // Log in with no code shows no toast, and the screen stays open.
        keys("down", "down", "down", "ok");
        String s = box.screen();
        assertTrue(s, s.contains("> [Log in] <") && !s.contains("toast") && box.top() instanceof LoginActivity);
        // The countdown's end state: unlocked with its label back, and the next count starts full.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        keys("up");
        assertTrue(box.screen().contains("> [Get code] <") && getCode.isEnabled());
        keys("ok");
        // The next count starts again from 59.
        assertTrue(box.screen().contains("Resend in 59 s"));
        // ok there closes the login screen, and nothing was under it.
        keys("up", "up", "up", "ok");
        assertEquals("", box.screen());
    }

    @Test
    public void accountManagerIsLoginByAccountIdAndClearLogsOut() {
        account.setMobile("13909000099");
        // A mobile alone is not a login; with an account id and bind set, it is.
        assertFalse(account.isLogin());
        account.setAccountId(7);
        account.setIsBind(true);
        assertTrue(account.isLogin());
        // clear also resets the mobile to empty and bind to false.
        account.clear();
        assertFalse(account.isLogin());
        assertEquals("", account.getMobile());
        assertFalse(account.isBind());
    }
}
