/*
 * Runs the app under Robolectric against the stub server and holds the host helpers the other
 * tests share. A session starts the server, calls startTask to route outside hosts, reset the
 * screen list, install providers, set the running task and connect Wi-Fi, then opens the launcher
 * activity with open and lets follow move through the screens it starts, answering dialogs, until
 * things settle. The screens list, filled by open, is the shared state that close and leaveApp
 * walk. The other helpers read or drive the view tree, and the waits are built on idle.
 */
package com.zenbefen.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * The start command (README): starts the stand-in server, boots the app under Robolectric from the
 * manifest's launcher activity, follows the screens it opens until the main frame, opens the module
 * named by -Dmodule=SIGN if one is given, prints the texts on the screen and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from -Dapp.server; requests to the outside hosts are routed to it by
        // startTask below.
        StubServer server = StubServer.start(AppHost.serverPort(), new File("stubs/server/store"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            AppHost.startTask(launch);
            Activity screen = AppHost.follow(open(launch), 40000);
            // -Dmodule is optional; when it is absent or empty, the main frame is the screen
            // reported.
            String module = System.getProperty("module");
            if (module != null && !module.isEmpty()) {
                // a module whose entry is a url (an activity's) opens as the 服务 tab opens it, the others as the main frame does
                String url = "";
                // Scans every module in the configured module_list without stopping early, so the
                // last entry with this id and a non-null outlink decides the url.
                for (com.zenbefen.android.factory.bean.ModuleBean m : com.zenbefen.android.factory.util.json.JsonUtil.parseModuleList(
                        new org.json.JSONArray(com.zenbefen.android.factory.util.ConfigureUtils.config_map.get("module_list")))) {
                    if (module.equals(m.getModule_id()) && m.getOutlink() != null) {
                        url = m.getOutlink();
                    }
                }
                if (url.isEmpty()) {
                    com.zenbefen.android.factory.util.Go2Util.startModule(screen, module, null);
                } else {
                    com.zenbefen.android.factory.util.Go2Util.goTo(screen, com.zenbefen.android.factory.util.Go2Util.join(module, "", null), url, "", null);
                }
                // Follows whatever screen the module started, for at most ten seconds.
                screen = AppHost.follow(screen, 10000);
            }
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : AppHost.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            // Relative to the working directory; screenshot creates target if it is missing.
            File png = new File("target/screenshot.png");
            AppHost.screenshot(screen, png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Loads the activity class named by the intent's explicit component, so an intent without a
     * component can't be opened here. The controller is added to screens before setup, which
     * creates, starts and resumes the screen and makes it visible, so close and leaveApp later
     * find it.
     */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        AppHost.screens.add(controller);
        return controller.setup().get();
    }

    /** Runs the app as its host would: the main looper, the screens it starts, what it shows. */
    public static final class AppHost {

        /** A device lists the task the launcher starts among its running tasks; so does this host. */
        public static void startTask(Intent launch) {
            // Routing comes first, before app code can open a connection; after the first call it
            // returns at once.
            routeOutsideHosts();
            // Clearing drops the controllers of an earlier session, so leaveApp and close act only
            // on this session's screens.
            screens.clear();
            installProviders();
            Context app = RuntimeEnvironment.getApplication();
            // One task whose base and top are the launcher component, holding one activity,
            // becomes the only running task the activity manager reports.
            android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
            task.baseActivity = launch.getComponent();
            task.topActivity = launch.getComponent();
            task.numActivities = 1;
            shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                    .setTasks(java.util.Collections.singletonList(task));
            connectWifi();
        }

        /** The fixed outside hosts the app's code names: QQ's open platform, the monitor's report, the ad statistics. */
        static final List<String> OUTSIDE_HOSTS = List.of("openmobile.qq.com", "graph.qq.com", "report.example", "stats.example");

        /**
         * Set at the start of the first routeOutsideHosts call, before the work, so every later
         * call returns at once, even when the first one threw.
         */
        private static boolean routed;

        /**
         * This device's network sends the outside hosts to the stand-in server (http, on -Dapp.server), https
         * or not: HttpURLConnection (the QQ SDK stand-in, HGQQLogin, ThirdPlatUtil) through a https URL
         * handler, the app's OkHttp client (HGLNet: the report, the ad statistics), which opens its own
         * sockets, through an interceptor. Other addresses go as before. Once per JVM (a URL handler
         * factory can be set only once).
         */
        static void routeOutsideHosts() {
            if (routed) return;
            routed = true;
            String server = System.getProperty("app.server");
            try {
                java.net.URL https = new java.net.URL("https://localhost/"); // made before the factory: keeps the JDK's https handler
                // The factory answers only https; returning null leaves every other protocol to
                // the JDK's default handlers.
                java.net.URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new java.net.URLStreamHandler() {
                    @Override
                    protected java.net.URLConnection openConnection(java.net.URL u) throws java.io.IOException {
                        // Building from the https context URL matters: a URL for any other host
                        // stays https, so the context's JDK handler opens it instead of recursing
                        // into this one. An outside host's URL becomes the server address plus
                        // u.getFile(), path and query kept, and opens through the default http
                        // handler.
                        return new java.net.URL(https, OUTSIDE_HOSTS.contains(u.getHost()) ? server + u.getFile() : u.toExternalForm()).openConnection();
                    }
                });
            } catch (java.net.MalformedURLException e) {
                throw new IllegalStateException(e);
            }
            // HttpUrl.get throws when -Dapp.server is not a valid http or https URL, so a bad
            // property fails here.
            okhttp3.HttpUrl to = okhttp3.HttpUrl.get(server);
            com.zenbefen.android.util.HGLNet net = com.zenbefen.android.util.HGLNet.getInstance();
            // newBuilder keeps the current client's settings and adds the interceptor; the HGLNet
            // instance's private client field is replaced by reflection, so its requests from now
            // on pass through the interceptor.
            org.robolectric.util.ReflectionHelpers.setField(net, "client", net.getClient().newBuilder().addInterceptor(chain -> {
                okhttp3.Request r = chain.request();
                // Only scheme, host and port change: a request to an outside host at /a?b=1, with
                // the server on http port 8080, goes to that server's port 8080 at /a?b=1.
                return chain.proceed(!OUTSIDE_HOSTS.contains(r.url().host()) ? r : r.newBuilder()
                        .url(r.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
            }).build());
        }

        /** A device starts the manifest's content providers with the app's process. */
        @SuppressWarnings("unchecked")
        static void installProviders() {
            Context app = RuntimeEnvironment.getApplication();
            try {
                // GET_PROVIDERS fills providers from the manifest; the array is null when none are
                // declared, hence the empty array below.
                android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                        android.content.pm.PackageManager.GET_PROVIDERS).providers;
                for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                    // Each provider class is instantiated and created with its ProviderInfo, which
                    // registers it under its authority for the app's content resolver.
                    Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(p.name)).create(p);
                }
            } catch (Exception e) {
                // Any missing class or package lookup error stops the session at startup.
                throw new IllegalStateException(e);
            }
        }

        /** A device's networks carry their type names ("WIFI"); this host is on a connected Wi-Fi. */
        public static void connectWifi() {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A connected, available Wi-Fi network with subtype 0.
            android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                    true, android.net.NetworkInfo.State.CONNECTED);
            shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
            // Registering it by type and making it active means both the per-type lookup and the
            // active-network query return Wi-Fi.
            shadowOf(cm).setActiveNetworkInfo(wifi);
            for (android.net.NetworkInfo info : cm.getAllNetworkInfo()) {
                // Every registered network gets its type name by reflection: WIFI for Wi-Fi,
                // MOBILE for any other type.
                org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName",
                        info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            }
        }

        /** Lets the app run for up to timeoutMs, opening each screen it starts; returns the last one. */
        /** Whether follow answers a dialog as a user going on would: its positive button, 暂不更新 on the update dialog. */
        public static boolean answerDialogs = true;

        /**
         * Takes the positive button of either AlertDialog class when it is shown; otherwise it
         * takes the first clickable text view labelled 确定, 同意, 知道了 or OK. Null when none exists.
         */
        public static View positiveButton(android.app.Dialog dialog) {
            View button = null;
            if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
            } else if (dialog instanceof android.app.AlertDialog) {
                button = ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
            }
            // a dialog of the app's own layout hides the default buttons: the user taps the one it shows
            return button != null && button.isShown() ? button
                    : find(dialog.getWindow().getDecorView(), java.util.Arrays.asList("确定", "同意", "知道了", "OK"));
        }

        /** The first clickable view under root whose text is one of the given ones. */
        public static View find(View root, List<String> labels) {
            // Pre-order and depth first, so a matching parent wins over its children; the text is
            // trimmed, and visibility is not checked here, unlike the other finders.
            if (root instanceof TextView && root.isClickable() && labels.contains(((TextView) root).getText().toString().trim())) {
                return root;
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    View v = find(((ViewGroup) root).getChildAt(i), labels);
                    if (v != null) return v;
                }
            }
            return null;
        }

        /**
         * Each round runs the main looper and takes the next started activity from the current
         * screen, or else from the application. It then opens that screen, answers a showing
         * dialog, or stops once nothing has happened for ten seconds. Returns the screen current
         * at the end, after at most timeoutMs of real time.
         */
        public static Activity follow(Activity current, long timeoutMs) throws Exception {
            long end = System.currentTimeMillis() + timeoutMs;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                // An implicit intent is resolved against the app's manifest; if nothing matches,
                // its component stays null and it is dropped, since getNextStartedActivity has
                // already taken it off the queue.
                if (next != null && next.getComponent() == null) {
                    android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                    if (target != null && target.activityInfo != null) {
                        next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                    }
                }
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (next != null && next.getComponent() != null) {
                    Activity previous = current;
                    current = open(next);
                    // The previous screen is closed only when it is finishing; a screen that stays
                    // under the new one keeps its state.
                    AppHost.close(previous);
                    // Each new screen or answered dialog restarts the ten-second quiet window.
                    quietSince = System.currentTimeMillis();
                } else if (dialog != null && dialog.isShowing() && answerDialogs) {
                    System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
                    View answer = positiveButton(dialog);
                    (answer != null ? answer : find(dialog.getWindow().getDecorView(), List.of("暂不更新"))).performClick();
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > 10000 && !current.isFinishing()) {
                    break;
                }
                // Each round advances the looper clock 100 ms and sleeps 50 ms, so work on other
                // threads gets real time to finish.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
            }
            return current;
        }

        /** The screens opened on this host, in order. */
        static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> screens = new ArrayList<>();

        /** A screen that finished is paused, stopped and destroyed, as on a device. */
        static void close(Activity activity) {
            // Matches by identity against every recorded controller; a screen that is not
            // finishing or is already destroyed is left alone.
            for (org.robolectric.android.controller.ActivityController<? extends Activity> c : screens) {
                if (c.get() == activity && activity.isFinishing() && !activity.isDestroyed()) {
                    c.pause().stop().destroy();
                }
            }
        }

        /** The user leaves the app: every screen still open is paused and stopped. */
        public static void leaveApp() {
            // Goes through the screens in the order they were opened, skipping destroyed ones;
            // each other screen gets pause, then stop.
            for (org.robolectric.android.controller.ActivityController<? extends Activity> c : screens) {
                if (!c.get().isDestroyed()) {
                    c.pause().stop();
                }
            }
        }

        /** Clicks the text view showing the text, or its nearest clickable parent. */
        public static void click(View root, String text) {
            // Starts from the visible text view with exactly that trimmed text and climbs parents
            // until it reaches a clickable view or the top of the tree.
            View v = find(root, text);
            while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performClick();
        }

        private static View find(View root, String text) {
            // A view that is not VISIBLE hides its whole subtree; the first match in pre-order
            // wins.
            if (root.getVisibility() != View.VISIBLE) return null;
            if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    View v = find(((ViewGroup) root).getChildAt(i), text);
                    if (v != null) return v;
                }
            }
            return null;
        }

        /** The texts of the visible text views under a view, in drawing order. */
        public static List<String> texts(View root) {
            List<String> out = new ArrayList<>();
            collect(root, out);
            return out;
        }

        private static void collect(View v, List<String> out) {
            // Pre-order walk: a view that is INVISIBLE or GONE is skipped with its children; texts
            // are trimmed and blank ones left out, so a view showing only spaces adds nothing.
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
            }
        }

        public static void screenshot(Activity activity, File png) throws Exception {
            View decor = activity.getWindow().getDecorView();
            // A decor view not yet laid out has zero size, so the bitmap falls back to 1080 by
            // 1920 pixels.
            int w = decor.getWidth() > 0 ? decor.getWidth() : 1080;
            int h = decor.getHeight() > 0 ? decor.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        /** Taps the cell showing the text of the innermost list or grid under root; false when none shows it. */
        public static boolean tapCell(View root, String text) {
            // Children are tried first, so a list nested in another list is tapped before the
            // outer one; an invisible view and everything under it are skipped.
            if (root.getVisibility() != View.VISIBLE) return false;
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    if (tapCell(((ViewGroup) root).getChildAt(i), text)) return true;
                }
            }
            if (root instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) root;
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(text)) {
                        // getPositionForView maps the on-screen child to its adapter position,
                        // which differs from i once the list has scrolled; the result is
                        // performItemClick's, true when an item click listener handled it.
                        int position = list.getPositionForView(list.getChildAt(i));
                        return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                    }
                }
            }
            return false;
        }

        /** The stand-in server on the port of -Dapp.server, answering from the store in stubs/. */
        public static StubServer startServer() throws java.io.IOException {
            // Routing is set first, so the app's requests to the outside hosts reach this server;
            // the store folder is relative to the working directory.
            routeOutsideHosts();
            return StubServer.start(serverPort(), new File("stubs/server/store"));
        }

        /** The port of -Dapp.server, or its scheme's default port when it names none. */
        public static int serverPort() throws java.io.IOException {
            URI address = URI.create(System.getProperty("app.server"));
            // A server on http port 8080 gives 8080; with no port, getDefaultPort gives 80 for
            // http and 443 for https. An unset property makes URI.create throw.
            return address.getPort() != -1 ? address.getPort() : address.toURL().getDefaultPort();
        }

        /** The stand-in server and the app's task, with the shipped config loaded as the welcome screen does. */
        public static StubServer startApp() throws Exception {
            StubServer server = startServer();
            Context app = RuntimeEnvironment.getApplication();
            startTask(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // Loads the shipped configuration the app's screens read, without going through the
            // welcome screen.
            com.zenbefen.android.factory.util.ConfigureUtils.init();
            // the welcome screen marks the process as started; without it every page takes it for killed and finishes
            com.zenbefen.android.factory.base.BaseApplication.flag = 0;
            return server;
        }

        /** The member signed in, as a login answer leaves the app (the stand-in knows the token). */
        public static void signIn(StubServer server, String memberId, String token, String nickName, String mobile) {
            com.google.gson.JsonObject t = new com.google.gson.JsonObject();
            t.addProperty("token", token);
            t.addProperty("member_id", memberId);
            // The server's store gets the token with its member id under member_tokens, so
            // requests carrying that token are matched to the member.
            server.store().add("member_tokens", t);
            com.zenbefen.android.factory.bean.UserBean user = new com.zenbefen.android.factory.bean.UserBean();
            user.setMember_id(memberId);
            user.setAccess_token(token);
            user.setNick_name(nickName);
            user.setMobile(mobile);
            // The user object carries only id, token, nickname and mobile; onUserLogin records it
            // as the signed-in member.
            com.zenbefen.android.factory.member.MemberManager.onUserLogin(RuntimeEnvironment.getApplication(), user);
        }

        /** Runs the main looper for ms (the answers of the stand-in come on real threads). */
        public static void idle(long ms) throws InterruptedException {
            long end = System.currentTimeMillis() + ms;
            // The do-while runs at least one round, even for 0 or a negative ms. Each round
            // advances the looper clock 100 ms and sleeps 50 ms, so idle(1000) does at most about
            // 20 rounds, up to about 2 s of looper time.
            do {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
            } while (System.currentTimeMillis() < end);
        }

        /** Runs the app until the condition holds, at most ms; whether it came. */
        public static boolean until(java.util.function.BooleanSupplier condition, long ms) throws InterruptedException {
            long end = System.currentTimeMillis() + ms;
            // The condition is checked before any idling, so one that already holds returns true
            // at once. The deadline is checked only while it is false, and the condition is
            // rechecked after each idle(100), so a true result that comes just after the deadline
            // still counts.
            while (!condition.getAsBoolean()) {
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                idle(100);
            }
            return true;
        }

        /** The texts the screen shows once it shows all of these (waiting up to ms for them to load). */
        public static List<String> waitFor(Activity a, long ms, String... texts) throws InterruptedException {
            View root = a.getWindow().getDecorView();
            // containsAll ignores order and repeats, so one shown text satisfies a label named
            // twice; the failure message lists the wanted and the shown texts.
            if (!until(() -> texts(root).containsAll(List.of(texts)), ms)) {
                throw new AssertionError("not shown: " + List.of(texts) + " in " + texts(root));
            }
            return texts(root);
        }

        /** The screen a screen started (after a tap), opened; waits up to ms for it. */
        public static Activity next(Activity from, long ms) throws Exception {
            // Unlike follow, it opens the first intent found without closing from, answers no
            // dialog, and ends with an AssertionError when no screen starts in time.
            long end = System.currentTimeMillis() + ms;
            while (System.currentTimeMillis() < end) {
                idle(100);
                Intent next = shadowOf(from).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next != null && next.getComponent() == null) {
                    android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                    next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                }
                if (next != null) {
                    return open(next);
                }
            }
            throw new AssertionError("no screen started from " + from);
        }

        /** The view of the screen with the id of that name. */
        public static View view(Activity a, String id) {
            return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        }

        /** The first visible view of the type under root. */
        public static <T> T find(View root, Class<T> type) {
            // Only the match itself must be VISIBLE: children of an invisible group are still
            // searched.
            if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) return type.cast(root);
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    T v = find(((ViewGroup) root).getChildAt(i), type);
                    if (v != null) return v;
                }
            }
            return null;
        }

        /** The texts of the visible text views of the screen, in drawing order. */
        public static List<String> texts(Activity a) {
            return texts(a.getWindow().getDecorView());
        }

        public static TextView textView(Activity a, String text) {
            // Searches the screen's whole view tree from its decor view.
            return textView(a.getWindow().getDecorView(), text);
        }

        /** The visible text view (or edit field by its hint) showing the text. */
        public static TextView textView(View root, String text) {
            if (root.getVisibility() != View.VISIBLE) return null;
            if (root instanceof TextView) {
                TextView t = (TextView) root;
                // An EditText matches when its hint equals the text exactly, without trimming; any
                // text view matches on its trimmed text. Invisible views and their children are
                // skipped.
                boolean hint = t instanceof android.widget.EditText && t.getHint() != null && text.equals(t.getHint().toString());
                if (hint || text.equals(t.getText().toString().trim())) return t;
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    TextView v = textView(((ViewGroup) root).getChildAt(i), text);
                    if (v != null) return v;
                }
            }
            return null;
        }

        /** The innermost list or grid cell (an AdapterView's child) holding the text. */
        public static View gridCell(View root, String text) {
            // Children are searched before this view, so the innermost AdapterView holding the
            // text wins; it returns that view's child that holds the text, not the text view
            // itself.
            if (!(root instanceof ViewGroup)) return null;
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = gridCell(g.getChildAt(i), text);
                if (v != null) return v;
            }
            if (root instanceof android.widget.AdapterView) {
                for (int i = 0; i < g.getChildCount(); i++) {
                    if (textView(g.getChildAt(i), text) != null) return g.getChildAt(i);
                }
            }
            return null;
        }

        /** The text of the latest toast (the first text of its own view where it has one). */
        public static String toast() {
            android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
            // Null when no toast was shown, and also when a custom view shows no text; otherwise
            // it returns the text the shadow recorded for the latest toast.
            if (t == null) return null;
            if (t.getView() != null) {
                List<String> texts = texts(t.getView());
                return texts.isEmpty() ? null : texts.get(0);
            }
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
    }
}
