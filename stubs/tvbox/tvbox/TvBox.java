// Stand-in for the TV box device: Android's part that Robolectric leaves out (launcher, back stack and launch
// modes, started services, the permission prompt, a real-time clock and alarms, the remote and the screen).
// Run by stubs/tvbox.sh with JUnitCore; it is not a test.
package tvbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvBox {
    private static final int W = 1920, H = 1080, SETTLE_MS = 300;
    private static final int RESUMED = 0, PAUSED = 1, STOPPED = 2;
    private static final Map<String, Integer> KEYS = new HashMap<>();

    static {
        KEYS.put("up", KeyEvent.KEYCODE_DPAD_UP);
        KEYS.put("down", KeyEvent.KEYCODE_DPAD_DOWN);
        KEYS.put("left", KeyEvent.KEYCODE_DPAD_LEFT);
        KEYS.put("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        KEYS.put("ok", KeyEvent.KEYCODE_DPAD_CENTER);
        KEYS.put("back", KeyEvent.KEYCODE_BACK);
        KEYS.put("menu", KeyEvent.KEYCODE_MENU);
        for (int d = 0; d <= 9; d++) KEYS.put(String.valueOf(d), KeyEvent.KEYCODE_0 + d);
    }

    /** An activity on the back stack; caller and requestCode are set when it was started for a result. */
    private static class Entry {
        ActivityController<? extends Activity> c;
        Activity caller;
        int requestCode;
        int state;
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<View> focusedOnce = Collections.newSetFromMap(new WeakHashMap<>());
    private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
    private PrintStream out = System.out; // tests drive the box through boot, send, screen and close
    private Application app;
    private ShadowActivity.PermissionsRequest asked, pending;
    private Activity asker;
    private long last;
    private RuntimeException failure; // the app's first crash, rethrown by send and close to the test that drove it
    private int startId, toastsSeen;

    @Test
    public void run() throws Exception {
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; ) input.add(l);
            } catch (IOException ignored) {
            }
            input.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        boot(null);
        while (true) {
            pass(SETTLE_MS);
            print();
            // The session ends once the last activity is gone, where a device would go back to its
            // home screen.
            if (stack.isEmpty()) {
                out.println("(the app has closed)");
                return;
            }
            String line = next().trim();
            if (line.equals("quit")) return;
            try {
                if (pending != null) answer(line);
                else command(line);
            } catch (RuntimeException | IOException e) {
                out.println("! " + e);
            }
        }
    }

    /** Starts the device and launches intent, or the launcher when it is null. */
    public void boot(Intent intent) throws ClassNotFoundException {
        app = RuntimeEnvironment.getApplication();
        // MqttService is created at boot and hands its binder to every bindService for it, whereas
        // Android creates a bound service only when a client first binds and destroys it after the
        // last one unbinds.
        ServiceController<MqttService> ms = Robolectric.buildService(MqttService.class).create();
        services.put(MqttService.class.getName(), ms);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                ms.get().onBind(new Intent()));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ShadowChoreographer.setPaused(true);
        start(intent != null ? intent : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        last = realMs();
    }

    /** Runs one line as typed on the remote (or a permission answer), then lets the device settle. */
    public void send(String line) throws IOException {
        if (pending != null) answer(line);
        else command(line);
        pass(SETTLE_MS);
        if (failure != null) throw failure;
    }

    /** The screen as print shows it, with the toasts since the last call. */
    public String screen() {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        PrintStream keep = out;
        out = new PrintStream(b, true);
        print();
        out = keep;
        return b.toString();
    }

    /** Turns the device off: closes every screen and stops every service, so none lives on into a later test. */
    public void close() {
        while (!stack.isEmpty()) close(stack.get(stack.size() - 1));
        for (ServiceController<? extends Service> s : services.values()) s.destroy();
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
        if (failure != null) throw failure;
    }

    /** Lets the device run until a screen holds text, for at most ms; returns the screens seen. */
    public String waitFor(String text, long ms) {
        String s = "";
        for (long end = realMs() + ms; realMs() < end && !s.contains(text); s += screen()) pass(100);
        pass(SETTLE_MS);
        return s;
    }

    private void command(String line) throws IOException {
        String[] p = line.split(" ", 2);
        String arg = p.length > 1 ? p[1] : "";
        if (p[0].equals("wait")) pass(Long.parseLong(arg.trim()));
        else if (p[0].equals("type")) type(arg);
        else if (p[0].equals("shot")) shot(arg.trim());
        else if (KEYS.containsKey(p[0])) key(KEYS.get(p[0]));
        else if (!line.isEmpty())
            out.println("? keys: up down left right ok back menu 0-9; type TEXT, shot FILE.png, wait MS, quit");
    }

    // ---- time: the main looper and alarms follow the wall clock ----

    private static long realMs() {
        return Instant.now().toEpochMilli();
    }

    /** Runs the device for ms of real time. */
    private void pass(long ms) {
        for (long end = realMs() + ms; realMs() < end; ) {
            tick();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Waits for the next input line while the device runs; asks when the top activity requests a permission. */
    private String next() throws InterruptedException {
        while (true) {
            boolean waiting = pending == null;
            tick();
            if (waiting && pending != null) print();
            String l = input.poll(10, TimeUnit.MILLISECONDS);
            if (l != null) return l;
        }
    }

    /**
     * The main looper advances by the wall-clock time since the previous tick, about every 10 ms
     * from pass or next, so messages and animations run in bursts rather than continuously as on a
     * device.
     */
    private void tick() {
        long now = realMs();
        long dt = Math.max(0, now - last);
        last = now;
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(dt));
            alarms();
            services();
            activities();
            if (!stack.isEmpty()) focus(topWindow());
            shadowOf(Looper.getMainLooper()).idle();
            if (pending == null && !stack.isEmpty()) {
                ShadowActivity.PermissionsRequest r = shadowOf(top()).getLastRequestedPermission();
                if (r != null && r != asked) {
                    asked = pending = r;
                    asker = top();
                }
            }
        } catch (RuntimeException | ClassNotFoundException e) {
            out.println("! the app failed:");
            e.printStackTrace(out);
            if (failure == null) failure = e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /**
     * A due alarm fires on the first tick at or after its trigger time, whereas Android may defer
     * inexact alarms and batch them.
     */
    private void alarms() {
        Set<AlarmManager> ams = new LinkedHashSet<>();
        ams.add((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ServiceController<? extends Service> s : services.values())
            ams.add((AlarmManager) s.get().getSystemService(Context.ALARM_SERVICE));
        for (AlarmManager am : ams) {
            ShadowAlarmManager sam = shadowOf(am);
            for (ShadowAlarmManager.ScheduledAlarm a : sam.getScheduledAlarms()) {
                boolean rtc = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP;
                if (a.getTriggerAtMs() <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime()))
                    sam.fireAlarm(a);
            }
        }
    }

    // ---- services: one instance per started service ----

    private void services() throws ClassNotFoundException {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            String cls = i.getComponent().getClassName();
            ServiceController<? extends Service> s = services.get(cls);
            if (s == null) {
                s = Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), i).create();
                services.put(cls, s);
            }
            // startId comes from one counter shared by all services, and flags are always 0,
            // whereas Android numbers each service's starts on their own from 1 and sets flags for
            // redelivered or retried starts.
            s.get().onStartCommand(i, 0, ++startId);
        }
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> s = services.remove(i.getComponent().getClassName());
            if (s != null) s.destroy();
        }
    }

    // ---- activities: back stack and launch modes ----

    public Activity top() {
        return stack.get(stack.size() - 1).c.get();
    }

    private void activities() throws ClassNotFoundException {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; )
            started.add(0, r);
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult r : started)
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())) start(r.intent, r.requestCode);
        for (Entry e : new ArrayList<>(stack)) if (e.c.get().isFinishing()) finish(e);
    }

    private void start(Intent intent, int requestCode) throws ClassNotFoundException {
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        if (ri == null) {
            out.println("! no activity for " + intent);
            return;
        }
        ActivityInfo info = ri.activityInfo;
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1), same = null;
        for (Entry e : stack)
            if (e.c.get().getClass().getName().equals(info.name) && !e.c.get().isFinishing()) same = e;
        // Only the manifest launch mode decides reuse; intent flags such as
        // FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP are never read, and singleInstance
        // shares this one stack like singleTask, whereas Android gives it a task of its own.
        boolean reuse = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP ? same == top
                : info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if (same != null && reuse) {
            if (same == top) {
                same.c.pause().newIntent(intent).resume();
                return;
            }
            down(top, PAUSED);
            for (int i = stack.size() - 1; stack.get(i) != same; i--) close(stack.get(i));
            same.c.newIntent(intent);
            show(same);
            return;
        }
        Entry e = new Entry();
        e.c = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent);
        if (requestCode >= 0 && top != null) {
            e.caller = top.c.get();
            e.requestCode = requestCode;
        }
        if (top != null) down(top, PAUSED);
        stack.add(e);
        e.c.setup();
        // The caller stays started only behind a floating window; Android also keeps it visible
        // behind a translucent activity, which here stops it.
        if (top != null && !e.c.get().getWindow().isFloating()) down(top, STOPPED);
    }

    private void finish(Entry e) {
        boolean wasTop = e == stack.get(stack.size() - 1);
        down(e, PAUSED);
        stack.remove(e);
        if (wasTop && !stack.isEmpty()) {
            ShadowActivity s = shadowOf(e.c.get());
            if (e.caller != null)
                shadowOf(e.caller).internalCallDispatchActivityResult(null, e.requestCode, s.getResultCode(), s.getResultIntent());
            show(stack.get(stack.size() - 1));
        }
        close(e);
    }

    private void close(Entry e) {
        stack.remove(e);
        down(e, STOPPED);
        e.c.destroy();
    }

    private void down(Entry e, int to) {
        if (e.state < PAUSED && to >= PAUSED) e.c.pause();
        if (e.state < STOPPED && to >= STOPPED) {
            e.c.stop();
            e.c.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
        e.state = Math.max(e.state, to);
    }

    private void show(Entry e) {
        if (e.state == STOPPED) e.c.restart();
        if (e.state != RESUMED) e.c.resume();
        e.c.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
        e.state = RESUMED;
    }

    // ---- permissions ----

    /** y grants; n denies (the app may ask again); never denies for good ("don't ask again"). */
    private void answer(String a) {
        // Android 11 and later turn a repeated denial into a permanent one by themselves; here
        // only never does that, and n lets the app ask again any number of times.
        if (!a.equals("y") && !a.equals("n") && !a.equals("never")) return;
        boolean y = a.equals("y");
        String[] perms = pending.requestedPermissions;
        int[] results = new int[perms.length];
        Arrays.fill(results, y ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (y) shadowOf(app).grantPermissions(perms);
        else shadowOf(app).denyPermissions(perms);
        for (String p : perms) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, a.equals("n"));
        int code = pending.requestCode;
        pending = null;
        asker.onRequestPermissionsResult(code, perms, results);
    }

    // ---- the remote ----

    /** The top activity's window and the windows shown above it (dialogs), bottom first. */
    private List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews(), l = new ArrayList<>();
        View decor = top().getWindow().getDecorView();
        for (int i = Math.max(0, all.indexOf(decor)); i < all.size(); i++) if (all.get(i).isShown()) l.add(all.get(i));
        if (l.isEmpty()) l.add(decor);
        return l;
    }

    /** The window that takes the keys: the newest of windows(). */
    private View topWindow() {
        List<View> ws = windows();
        return ws.get(ws.size() - 1);
    }

    /** As a TV box does, the newest window has the input focus as soon as it shows and is laid out. */
    private void focus(View w) {
        if (w.hasWindowFocus() || !w.isLaidOut()) return;
        for (View o : WindowManagerGlobal.getInstance().getWindowViews())
            if (o != w && o.hasWindowFocus())
                ((ShadowViewRootImpl) Shadow.extract(o.getViewRootImpl())).callWindowFocusChanged(false);
        ((ShadowViewRootImpl) Shadow.extract(w.getViewRootImpl())).callWindowFocusChanged(true);
        // A window leaves touch mode before its first layout, when a scrolling container (a dialog's buttonPanel)
        // sees no child on screen and keeps the focus itself; laid out, the focus goes on to its first child.
        View f = w.findFocus();
        if (focusedOnce.add(w) && f instanceof ViewGroup
                && ((ViewGroup) f).getDescendantFocusability() == ViewGroup.FOCUS_AFTER_DESCENDANTS)
            f.requestFocus(View.FOCUS_DOWN);
    }

    private void key(int code) {
        View w = topWindow();
        long t = SystemClock.uptimeMillis();
        w.getViewRootImpl().dispatchInputEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
        w.getViewRootImpl().dispatchInputEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
        tick();
    }

    private void type(String text) {
        // The field's text is replaced by one setText call, with no key events or input method, so
        // key listeners never see the typing, unlike text entered through an on-screen keyboard.
        View f = topWindow().findFocus();
        if (f instanceof EditText) {
            ((EditText) f).setText(text);
            ((EditText) f).setSelection(text.length());
        } else out.println("! no text field has the focus");
    }

    // ---- the screen ----

    private void print() {
        if (stack.isEmpty()) return;
        List<View> ws = windows();
        View decor = top().getWindow().getDecorView(), focus = ws.get(ws.size() - 1).findFocus();
        out.println("==== " + top().getClass().getSimpleName());
        for (View w : ws) {
            if (w != decor) out.println("---- dialog: " + dialogName(w));
            List<String> l = new ArrayList<>();
            texts(w, focus, l);
            for (String s : l) out.println("  " + s);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++)
            out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        if (pending != null)
            out.println("? " + asker.getClass().getSimpleName() + " asks for "
                    + String.join(", ", pending.requestedPermissions) + ". Allow? (y/n/never)");
        out.flush();
    }

    private void texts(View v, View focus, List<String> l) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v == focus) {
            List<String> in = new ArrayList<>();
            texts(v, null, in);
            CharSequence d = v.getContentDescription(); // a keyboard's selected key
            l.add("> [" + (!in.isEmpty() ? String.join(" | ", in) : d != null ? name(v).split(" ")[0] + ": " + d : name(v)) + "] <");
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString();
            if (v instanceof EditText) s = !s.isEmpty() || t.getHint() == null ? "\"" + s + "\"" : "(" + t.getHint() + ")";
            if (!s.trim().isEmpty()) l.add(s.replace('\n', ' ').trim());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), focus, l);
    }

    private static String name(View v) {
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId()) + " ";
        } catch (Resources.NotFoundException e) {
            id = "#" + v.getId() + " ";
        }
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return id + v.getClass().getSimpleName() + " at " + xy[0] + "," + xy[1];
    }

    private String dialogName(View w) {
        String f = top() instanceof FragmentActivity
                ? fragmentOf(((FragmentActivity) top()).getSupportFragmentManager().getFragments(), w) : null;
        if (f != null) return f;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.getWindow() != null && d.getWindow().peekDecorView() == w) return d.getClass().getSimpleName();
        return w.getClass().getSimpleName();
    }

    private static String fragmentOf(List<Fragment> fs, View w) {
        for (Fragment f : fs) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().getWindow().peekDecorView() == w)
                return f.getClass().getSimpleName();
            String s = f.isAdded() ? fragmentOf(f.getChildFragmentManager().getFragments(), w) : null;
            if (s != null) return s;
        }
        return null;
    }

    private void shot(String file) throws IOException {
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.BLACK);
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!w.isShown()) continue;
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
                c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            Rect r = new Rect();
            Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, W, H), lp.x, lp.y, r);
            c.save();
            c.translate(r.left, r.top);
            w.draw(c);
            c.restore();
        }
        try (FileOutputStream f = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        out.println("saved " + file);
    }
}
