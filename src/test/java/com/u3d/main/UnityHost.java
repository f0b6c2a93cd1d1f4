package com.u3d.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.app.Fragment;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendatro.SDKExtraCallback;
import com.fendatro.json.JsonUtils;
import com.fendatro.media.IWzAdwardCallback;
import com.fendatro.media.WzAdwords;
import com.fendatro.sdk.API;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.net.http.HttpConstant;
import com.fendatro.standin.server.StandInServer;
import com.unity3d.player.UnityPlayer;

import lifecycle.WzAdvertLifeCycle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.BooleanSupplier;

/**
 * The host's, Unity's and the player's part around GameMainActivity, for the start example and the
 * tests: the stand-in platform server up and named in the manifest meta-data, the launcher activity
 * under Robolectric, Unity's static calls, and a player who taps, types and presses back in the
 * top-most window. As Android would, it starts the app's activities that the game starts (and hands
 * their results back), and answers the system's permission requests (all allowed, or all refused).
 * Each window, toast and started activity is printed as it opens; the first-run agreement is accepted.
 */
public class UnityHost {

    public final StandInServer server;
    /** Every window as it was printed ("name [texts]"), oldest first: also those that closed on their own. */
    public final List<String> shown = new ArrayList<>();
    public final Application app;
    /** Whether the system's permission requests are allowed (else all refused). */
    public boolean allowPermissions = true;
    /** Whether the first-run agreement is accepted when it opens. */
    public boolean acceptAgreement = true;

    /** The status the game handed to System.exit, once it ended the process; else null. */
    public Integer exited;
    /** The calls the SDK made on the listeners handed to it by {@link #api}, as "Type.method(args)". */
    public final List<String> callbacks = new ArrayList<>();
    /** Every activity the game started, in order (the app's own and others'). */
    public final List<Intent> started = new ArrayList<>();
    /** The ad callbacks the game got from showAdwards, in order. */
    public final List<String> adCallbacks = new ArrayList<>();

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final Map<Long, Long> downloads = new HashMap<>();
    private final Map<Activity, Object[]> forResult = new IdentityHashMap<>();
    private final Map<View, String> windows = new IdentityHashMap<>();
    private int toasts;
    private int requests;

    private UnityHost() throws IOException {
        server = StandInServer.start(HttpConstant.key);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("FENDATRO_DOMAIN", server.getUrl());
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("meta.")) {
                meta(name.substring(5), System.getProperty(name));
            }
        }
        // the device's model from -Ddevice.model (e.g. an emulator's), and mobile data on
        if (System.getProperty("device.model") != null) {
            ShadowBuild.setModel(System.getProperty("device.model"));
        }
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        // the system's download provider, behind DownloadManager
        shadowOf(app.getPackageManager()).addPackage("com.android.providers.downloads");
        // the installed version from -Dapp.versionCode, and -Dagreement=refuse for a player who refuses the agreement
        if (System.getProperty("app.versionCode") != null) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode =
                    Integer.parseInt(System.getProperty("app.versionCode"));
        }
        acceptAgreement = !"refuse".equals(System.getProperty("agreement"));
        UnityPlayer.clearMessages();
        newProcess();
        ShadowMediaPlayer.setMediaInfoProvider(UnityHost::media);
        // one shared storage, as a device has: its root and its public folders
        java.nio.file.Path storage = RuntimeEnvironment.getTempDirectory().createIfNotExists("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // System.exit ends the game's process: here it ends the run instead of the JVM
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new GameExit(status);
            }
        });
        activities.add(Robolectric.buildActivity(GameMainActivity.class).setup());
        System.out.println("> launched " + GameMainActivity.class.getName());
    }

    /**
     * Sets a manifest meta-data value ("true"/"false" as a boolean, digits as an int, as the manifest
     * gives them; null takes it out), as another build of the game would have it; the start example takes
     * them as system properties {@code -Dmeta.NAME=VALUE}.
     */
    public UnityHost meta(String name, String value) {
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        if (value == null) {
            metaData.remove(name);
        } else if ("true".equals(value) || "false".equals(value)) {
            metaData.putBoolean(name, Boolean.parseBoolean(value));
        } else if (value != null && value.matches("-?\\d{1,9}")) {
            metaData.putInt(name, Integer.parseInt(value));
        } else {
            metaData.putString(name, value);
        }
        return this;
    }

    /**
     * A launch is a new process: the ad module's singletons start over (Robolectric keeps the app's
     * classes, and so their statics, from one test to the next).
     */
    private static void newProcess() {
        String[][] statics = {
                {"com.fendatro.sdk.utils.AdvertInvokeUtils", "wzadwordsClass"},
                {"com.fendatro.media.WzAdwords", "mInstance"},
                {"com.fendatro.media.WzAdwords", "inited"},
                {"com.fendatro.advert.common.AdHolder", "mInstance"},
                {"com.fendatro.advert.core.OwnAdDispatcher", "instance"},
                {"com.fendatro.media.gromore.ChuanshanjiaDispatcher", "instance"},
                {"com.fendatro.media.tobid.ToBidDispatcher", "instance"},
                {"com.fendatro.media.topon.TopOnDispatcher", "instance"},
                {"com.fendatro.advert.download.AdvertDownloadImpl", "madvertdownloadimpl"},
        };
        try {
            for (String[] name : statics) {
                Field field = Class.forName(name[0]).getDeclaredField(name[1]);
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
            Field observers = WzAdvertLifeCycle.class.getDeclaredField("observers");
            observers.setAccessible(true);
            ((List<?>) observers.get(WzAdvertLifeCycle.provide())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server and launches GameMainActivity. */
    public static UnityHost launch() throws IOException {
        return new UnityHost();
    }

    /** initGame(1) through the agreement and permissions to initSuc, then loginGame(). */
    public UnityHost initAndLogin() throws Exception {
        call("initGame", "1");
        call("loginGame");
        return this;
    }

    /**
     * initAndLogin(), then the player logs in with this account on the login dialog's account page
     * (已有账号), the account made on the server first when it is new; returns once Unity has loginSuc.
     * E.g. {@code UnityHost.launch().loginAs("tester01", "abc12345")}.
     */
    public UnityHost loginAs(String name, String password) throws Exception {
        if (server.accounts.byName(name) == null) {
            server.accounts.create(name, password);
        }
        initAndLogin();
        view("fendatro_linearlayout_logincontrol");
        if (findView("fendatro_et_account_login_account") == null) {
            tap("fendatro_tv_registeraccount");
        }
        type("fendatro_et_account_login_account", name);
        type("fendatro_et_account_login_password", password);
        tap("fendatro_btn_login_account");
        until(() -> unity().stream().anyMatch(m -> m.startsWith("loginSuc(")));
        settle();
        return this;
    }

    public void stop() {
        System.setSecurityManager(null);
        for (ServiceController<? extends Service> controller : services) {
            controller.destroy();
        }
        // the float ball is a singleton that outlives the activity: take it down as the game's exit does
        FloatView.getInstance().onDestroyFloatView();
        for (int i = activities.size() - 1; i >= 0; i--) {
            try {
                activities.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        server.stop();
    }

    public GameMainActivity game() {
        return (GameMainActivity) activities.get(0).get();
    }

    /** The activity on top. */
    public Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    /** Unity's call of a static method of GameMainActivity; text is parsed for an int parameter. */
    public void call(String name, String... text) throws Exception {
        Method method = find(name);
        Object[] args = new Object[method.getParameterTypes().length];
        for (int i = 0; i < args.length; i++) {
            String value = i < text.length ? text[i] : "";
            args[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.valueOf(value) : value;
        }
        System.out.println("> " + name + "(" + String.join(", ", Arrays.copyOf(text, args.length)) + ")");
        try {
            method.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (!exit(e)) {
                throw (Exception) (e.getCause() instanceof Exception ? e.getCause() : e);
            }
        }
        if (name.equals("initGame") && allowPermissions) {
            until(() -> unity().contains("initSuc(initSuc)"));
        }
        settle();
    }

    /**
     * The game's call of API.getInstance().name(...): the game activity for an Activity, the texts in turn for
     * String, int and boolean, an empty Bundle, and for a listener one that prints each call. Prints what it returns.
     */
    public Object api(String name, String... text) throws Exception {
        Method method = apiMethod(name);
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0, t = 0; i < types.length; i++) {
            if (Activity.class.isAssignableFrom(types[i])) {
                args[i] = game();
            } else if (types[i] == Bundle.class) {
                args[i] = new Bundle();
            } else if (types[i] == SDKExtraCallback.class) {
                args[i] = new SDKExtraCallback() {
                    @Override
                    public void onBindPhone() {
                        callback("SDKExtraCallback.onBindPhone()");
                    }
                };
            } else if (types[i].isInterface()) {
                args[i] = Proxy.newProxyInstance(types[i].getClassLoader(), new Class<?>[]{types[i]}, (proxy, m, a) -> {
                    if (m.getDeclaringClass() == Object.class) {
                        return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? 0 : "listener";
                    }
                    callback(m.getDeclaringClass().getSimpleName() + "." + m.getName() + "(" + (a == null ? "" : JsonUtils.toJson(a)) + ")");
                    return null;
                });
            } else {
                String value = text[t++];
                args[i] = types[i] == int.class ? Integer.valueOf(value) : types[i] == boolean.class ? (Object) Boolean.valueOf(value) : value;
            }
        }
        System.out.println("> API." + name + "(" + String.join(", ", text) + ")");
        Object result = null;
        try {
            result = method.invoke(API.getInstance(), args);
        } catch (InvocationTargetException e) {
            if (!exit(e)) {
                throw (Exception) (e.getCause() instanceof Exception ? e.getCause() : e);
            }
        }
        if (method.getReturnType() != void.class) {
            System.out.println("API." + name + " returned " + (result == null || result instanceof String ? result : JsonUtils.toJson(result)));
        }
        settle();
        return result;
    }

    private void callback(String call) {
        System.out.println("callback: " + call);
        callbacks.add(call);
    }

    /** How many texts API's method of this name takes (see {@link #api}); -1 when there is none. */
    public static int apiParameters(String name) {
        Method method = apiMethod(name);
        if (method == null) {
            return -1;
        }
        int n = 0;
        for (Class<?> type : method.getParameterTypes()) {
            n += type == String.class || type == int.class || type == boolean.class ? 1 : 0;
        }
        return n;
    }

    private static Method apiMethod(String name) {
        for (Method method : API.class.getMethods()) {
            if (method.getName().equals(name) && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    /** System.exit as the game calls it: it ends the run. */
    public static class GameExit extends SecurityException {
        final int status;

        GameExit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /** Whether e comes from the game's System.exit; if so the game has ended, and this is printed. */
    private boolean exit(Throwable e) {
        while (e != null && !(e instanceof GameExit)) {
            e = e.getCause();
        }
        if (e != null && exited == null) {
            exited = ((GameExit) e).status;
            System.out.println("the game ends its process: System.exit(" + exited + ")");
        }
        return e != null;
    }

    /** Runs the main looper until done holds (at most 15 s), however long the wait on the server. */
    public boolean until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; exited == null && !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                if (!exit(e)) {
                    throw e;
                }
            }
            report();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** How many texts GameMainActivity's static call of this name takes; -1 when there is no such call. */
    public static int parameters(String name) {
        Method method = find(name);
        return method == null ? -1 : method.getParameterTypes().length;
    }

    private static Method find(String name) {
        for (Method method : GameMainActivity.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    /** The game's call of the ad module, {@code WzAdwords.getInstance().showAdwards(activity, callback)}. */
    public void showAdwards() throws InterruptedException {
        System.out.println("> WzAdwords.getInstance().showAdwards(activity, callback)");
        WzAdwords.getInstance().showAdwards(game(), new IWzAdwardCallback() {
            public void onShowSuccess() {
                adCallback("onShowSuccess()");
            }

            public void onShowError(int code, String msg) {
                adCallback("onShowError(" + code + ", " + msg + ")");
            }

            public void onRreward(boolean reward) {
                adCallback("onRreward(" + reward + ")");
            }
        });
        settle();
    }

    private void adCallback(String callback) {
        System.out.println("ad callback: " + callback);
        adCallbacks.add(callback);
    }

    /**
     * The player taps the view with this id name in the top-most window that shows one (waiting up to
     * 15 s for it), else the view that shows this text, else the list item of this text (a list's row,
     * shown or scrolled off, is tapped as its list's item).
     */
    public void tap(String idName) throws InterruptedException {
        System.out.println("user: taps " + idName);
        try {
            until(() -> findView(idName) != null || labelled(idName) != null || item(idName) != null);
            View view = findView(idName);
            if (view == null) {
                view = labelled(idName);
            }
            View row = view == null || !view.isClickable() ? view : null;
            while (row != null && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            AdapterView<?> list = view == null ? item(idName) : row != null && row.getParent() instanceof AdapterView ? (AdapterView<?>) row.getParent() : null;
            if (list != null) {
                int position = row != null ? list.getPositionForView(row) : items(list).indexOf(idName);
                list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position,
                        list.getItemIdAtPosition(position));
            } else if (view != null) {
                view.performClick();
            } else {
                throw new NoSuchElementException("no window shows a view " + idName);
            }
        } catch (RuntimeException e) {
            if (!exit(e)) {
                throw e;
            }
        }
        settle();
    }

    /** The player drags the view with this id name by (dx, dy) pixels and lets go; prints where its window then stands. */
    public void drag(String idName, int dx, int dy) throws InterruptedException {
        System.out.println("user: drags " + idName + " by (" + dx + ", " + dy + ")");
        View view = view(idName);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
        System.out.println("window: " + name(view.getRootView()) + " at " + position(idName));
    }

    /** Where the window that shows the view with this id name stands on the screen, as "(x, y)". */
    public String position(String idName) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view(idName).getRootView().getLayoutParams();
        return "(" + params.x + ", " + params.y + ")";
    }

    /** The player leaves the game for the home screen (it pauses and stops). */
    public void home() throws InterruptedException {
        System.out.println("user: goes to the home screen");
        activities.get(activities.size() - 1).pause().stop();
        settle();
    }

    /** The player comes back to the game (it restarts and resumes). */
    public void reopen() throws InterruptedException {
        System.out.println("user: comes back to the game");
        activities.get(activities.size() - 1).restart().resume();
        settle();
    }

    /** The system rebuilds the activity on top, as on a rotation, restoring its saved state. */
    public void recreate() throws InterruptedException {
        System.out.println("user: turns the phone");
        activities.get(activities.size() - 1).recreate();
        settle();
    }

    /** The shown view with this text in the top-most window that holds one, or null. */
    private View labelled(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = labelled(windows.get(i), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View labelled(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list in the top-most window that has an item of this text (shown or scrolled off), or null. */
    private AdapterView<?> item(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<AdapterView<?>> lists = new ArrayList<>();
            lists(windows.get(i), lists);
            for (AdapterView<?> list : lists) {
                if (items(list).contains(text)) {
                    return list;
                }
            }
        }
        return null;
    }

    private static List<String> items(AdapterView<?> list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    private static void lists(View view, List<AdapterView<?>> lists) {
        if (view instanceof AdapterView && view.isShown()) {
            lists.add((AdapterView<?>) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    /** The player types text into the view with this id name; "@code" types the last code the server sent to a phone. */
    public void type(String idName, String text) throws InterruptedException {
        if ("@code".equals(text)) {
            text = server.accounts.lastCode();
            System.out.println("user: reads the code " + text + " off the phone");
        }
        System.out.println("user: types " + text + " into " + idName);
        ((TextView) view(idName)).setText(text);
        settle();
    }

    /** The player presses the back key on the top-most window. */
    public void back() throws InterruptedException {
        System.out.println("user: presses back");
        View top = windows().get(windows().size() - 1);
        Object owner = owner(top);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        try {
            if (owner instanceof Dialog) {
                ((Dialog) owner).dispatchKeyEvent(down);
                ((Dialog) owner).dispatchKeyEvent(up);
            } else if (owner instanceof Activity) {
                ((Activity) owner).dispatchKeyEvent(down);
                ((Activity) owner).dispatchKeyEvent(up);
            } else {
                top.dispatchKeyEvent(down);
                top.dispatchKeyEvent(up);
            }
        } catch (RuntimeException e) {
            if (!exit(e)) {
                throw e;
            }
        }
        settle();
    }

    /**
     * Time goes on: the main looper's and the server's clocks move by this many seconds, running what falls due; timers on
     * threads of their own (java.util.Timer) get the same in real time, up to 5 s.
     */
    public void pass(int seconds) throws InterruptedException {
        System.out.println("user: waits " + seconds + " s");
        server.accounts.pass(seconds);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        long end = System.currentTimeMillis() + Math.min(seconds, 5) * 1000L;
        until(() -> System.currentTimeMillis() >= end);
        settle();
    }

    /** The shown view with this id name in the top-most window that holds one (waiting up to 15 s for it); throws if none does. */
    public View view(String idName) {
        View view = findView(idName);
        if (view == null) {
            try {
                until(() -> findView(idName) != null);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            view = findView(idName);
        }
        if (view == null) {
            throw new NoSuchElementException("no window shows a view " + idName);
        }
        return view;
    }

    /**
     * The shown view with this id name in the top-most window that holds one, else the shown view
     * that shows this text (a button the code makes without an id); or null.
     */
    public View findView(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && id != 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return labelled(idName);
    }

    /** The text of the view with this id name (see {@link #view}). */
    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The texts the top-most window shows. */
    public List<String> topTexts() {
        List<View> windows = windows();
        return texts(windows.get(windows.size() - 1));
    }

    /** The windows on screen, bottom first (activities, dialogs, pop-ups and views the code adds). */
    public List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.isShown()) {
                views.add(view);
            }
        }
        return views;
    }

    /** The messages Unity got so far, as "method(text)". */
    public List<String> unity() {
        List<String> list = new ArrayList<>();
        for (UnityPlayer.Message message : UnityPlayer.getMessages()) {
            list.add(message.method + "(" + message.msg + ")");
        }
        return list;
    }

    /** Runs the main looper until nothing new has happened for half a second (at most 15 s). */
    public void settle() throws InterruptedException {
        settle(() -> false);
    }

    /** Runs the main looper until done holds, or nothing new has happened for half a second. */
    public void settle(BooleanSupplier done) throws InterruptedException {
        long quiet = System.currentTimeMillis();
        long end = quiet + 15000;
        while (exited == null && !done.getAsBoolean() && System.currentTimeMillis() - quiet < 500 && System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                if (!exit(e)) {
                    throw e;
                }
                return;
            }
            if (report()) {
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /**
     * Prints what opened since the last look and does the host's part; returns whether anything happened
     * (a window, toast, activity, service, download or server request).
     */
    private boolean report() {
        boolean changed = false;
        for (View window : windows()) {
            String texts = texts(window).toString();
            if (!texts.equals(windows.put(window, texts))) {
                changed = true;
                System.out.println("window: " + name(window) + " " + texts);
                shown.add(name(window) + " " + texts);
                Object owner = owner(window);
                if (acceptAgreement && owner instanceof DialogFragment
                        && "TemporaryAgreementDialog".equals(((DialogFragment) owner).getTag())) {
                    acceptAgreement = false;
                    System.out.println("user: taps 同意 on the agreement (init waits for it)");
                    window.findViewById(app.getResources().getIdentifier("fendatro_tv_dialog_right", "id",
                            app.getPackageName())).performClick();
                }
            }
        }
        windows.keySet().retainAll(windows());
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            changed = true;
            String text = ShadowToast.getTextOfLatestToast();
            // a toast with a view of its own (the welcome toast) shows that view's texts
            System.out.println("toast: " + (text != null ? text.replace('\n', ' ')
                    : String.join(" ", texts(ShadowToast.getLatestToast().getView()))));
        }
        // every start is listed at the application; those for a result too (one list for all
        // activities: the one on top asked)
        List<Intent> handled = new ArrayList<>();
        Activity from = top();
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null) {
            changed = true;
            handled.add(started.intent);
            start(from, started.intent, started.requestCode);
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (!handled.remove(same(handled, intent))) {
                changed = true;
                start(null, intent, -1);
            }
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            changed = true;
            startService(service);
        }
        for (ServiceController<? extends Service> controller : new ArrayList<>(services)) {
            if (shadowOf(controller.get()).isStoppedBySelf()) {
                System.out.println("service stopped: " + controller.get().getClass().getName());
                services.remove(controller);
                controller.destroy();
            }
        }
        changed |= download();
        if (server.count() != requests) {
            requests = server.count();
            changed = true;
        }
        for (int i = activities.size() - 1; i > 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity.isFinishing()) {
                changed = true;
                finished(activities.remove(i), forResult.remove(activity));
            }
        }
        return changed;
    }

    private static Intent same(List<Intent> intents, Intent intent) {
        for (Intent other : intents) {
            if (other.filterEquals(intent) && String.valueOf(other.getExtras()).equals(String.valueOf(intent.getExtras()))) {
                return other;
            }
        }
        return null;
    }

    /** The system's part for a started activity: a permission request is answered, an app activity launched. */
    private void start(Activity from, Intent intent, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            System.out.println("user: " + (allowPermissions ? "allows " : "refuses ") + Arrays.toString(names));
            if (allowPermissions) {
                shadowOf(app).grantPermissions(names);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            shadowOf(from == null ? game() : from).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            return;
        }
        Class<? extends Activity> type = appClass(intent, Activity.class);
        started.add(intent);
        System.out.println("activity started: " + intent + (type == null ? " (not in this app)" : ""));
        if (type != null) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            surfaces(controller.get().getWindow().getDecorView());
            if (from != null && requestCode >= 0) {
                forResult.put(controller.get(), new Object[]{from, intent});
            }
        }
    }

    /** The window system's part: each SurfaceView of a new window gets its surface. */
    private static void surfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Android's media framework: a video file plays for the length its movie header (mvhd) gives. */
    private static ShadowMediaPlayer.MediaInfo media(DataSource source) {
        try {
            Field path = DataSource.class.getDeclaredField("dataSource");
            path.setAccessible(true);
            byte[] bytes = Files.readAllBytes(Paths.get((String) path.get(source)));
            ByteBuffer header = ByteBuffer.wrap(bytes);
            header.position(new String(bytes, StandardCharsets.ISO_8859_1).indexOf("mvhd") + 16);
            int timescale = header.getInt();
            return new ShadowMediaPlayer.MediaInfo((int) (header.getInt() * 1000L / timescale), 0);
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** The system's part for a started service of the app: it is created and given the start. */
    private void startService(Intent intent) {
        Class<? extends Service> type = appClass(intent, Service.class);
        System.out.println("service started: " + intent + (type == null ? " (not in this app)" : ""));
        if (type != null) {
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
            services.add(controller);
            controller.startCommand(0, services.size());
        }
    }

    /**
     * The system's DownloadManager: a new download stays pending, its size not yet known, for a second or
     * so; then it is fetched to its destination and its end is told as Android tells it. Returns whether
     * one is under way.
     */
    private boolean download() {
        ShadowDownloadManager shadow = Shadow.extract(app.getSystemService(Context.DOWNLOAD_SERVICE));
        Uri downloads = Uri.parse("content://downloads/my_downloads");
        boolean busy = false;
        for (long id = 0; id < shadow.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadow.getRequest(id));
            Long since = this.downloads.get(id);
            if (since == null) {
                this.downloads.put(id, System.currentTimeMillis());
                request.setStatus(DownloadManager.STATUS_PENDING);
                request.setTotalSize(-1);
                System.out.println("download pending: " + request.getUri());
                app.getContentResolver().notifyChange(downloads, null);
                busy = true;
            } else if (request.getStatus() == DownloadManager.STATUS_PENDING) {
                busy = true;
                if (System.currentTimeMillis() - since < 1500) {
                    continue;
                }
                File file = new File(request.getDestination().getPath());
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    request.setTotalSize(size);
                    request.setBytesSoFar(size);
                    request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                    System.out.println("download finished: " + file + " (" + size + " bytes)");
                } catch (IOException e) {
                    request.setStatus(DownloadManager.STATUS_FAILED);
                    System.out.println("download failed: " + e);
                }
                app.getContentResolver().notifyChange(downloads, null);
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
        }
        return busy;
    }

    private <T> Class<? extends T> appClass(Intent intent, Class<T> kind) {
        ComponentName component = intent.getComponent();
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            try {
                return Class.forName(component.getClassName()).asSubclass(kind);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /** An activity finished: it is taken down and its result handed to the activity that asked for it. */
    private void finished(ActivityController<? extends Activity> controller, Object[] caller) {
        Activity activity = controller.get();
        System.out.println("activity finished: " + activity.getClass().getName());
        controller.pause().stop().destroy();
        if (caller != null) {
            shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
    }

    /** The dialog, dialog fragment, pop-up or activity that a window belongs to, else the window's view. */
    private Object owner(View window) {
        for (ActivityController<? extends Activity> controller : activities) {
            Activity activity = controller.get();
            Fragment fragment = owner(activity.getFragmentManager().getFragments(), window);
            if (fragment != null) {
                return fragment;
            }
            if (activity.getWindow().getDecorView() == window) {
                return activity;
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().getDecorView() == window) {
                return dialog;
            }
        }
        PopupWindow popup = ((ShadowApplication) Shadow.extract(app)).getLatestPopupWindow();
        if (popup != null && popup.getContentView() != null && popup.getContentView().getRootView() == window) {
            return popup;
        }
        return window;
    }

    /** The dialog fragment among these, or among their children, whose window this is; or null. */
    private static Fragment owner(List<Fragment> fragments, View window) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().getWindow().getDecorView() == window) {
                return fragment;
            }
            Fragment child = fragment.getHost() == null ? null : owner(fragment.getChildFragmentManager().getFragments(), window);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private String name(View window) {
        Object owner = owner(window);
        if (owner instanceof DialogFragment) {
            return owner.getClass().getSimpleName() + " (" + ((DialogFragment) owner).getTag() + ")";
        }
        if (owner instanceof PopupWindow) {
            return owner.getClass().getName() + " " + ((PopupWindow) owner).getContentView().getClass().getSimpleName();
        }
        if (owner == window && window instanceof ViewGroup && ((ViewGroup) window).getChildCount() == 1) {
            return window.getClass().getSimpleName() + " " + ((ViewGroup) window).getChildAt(0).getClass().getName();
        }
        return owner.getClass().getName();
    }

    /** The texts a view shows (labels, buttons, typed text or else input hints), in layout order. */
    public static List<String> texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return Collections.emptyList();
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (view instanceof EditText && (text == null || text.length() == 0)) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString().replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
