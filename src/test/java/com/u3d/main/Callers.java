/*
 * Drives the SDK from outside by reflection, printing a "> ..." line for each call and then
 * letting the host's settle() run the main looper so what follows gets printed. xgame and h5 look
 * up a method by name, turn the text arguments into int, float or String, and invoke it. call and
 * parameters are the dispatch and arity helpers the start example uses. open reads one command's
 * words from a list, opens the matching screen or flow directly, and returns the index of its last
 * word so the caller can carry on after it. Two static fields carry state between calls: page (the
 * loaded H5 page, reused while it belongs to the current game activity) and scanned (the last scan
 * outcome).
 */
package com.u3d.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.LanvaVia.Game.JavaCSharpBridge;
import com.LanvaVia.Game.XGame;
import com.fendatro.hotfix.HotFixService;
import com.fendatro.oaid.OaidUtil;
import com.fendatro.oaid.OaidUtilsTest;
import com.fendatro.sdk.login.view.LoginDialog_tencent;
import com.fendatro.sdk.scan.ScanCodeManage;
import com.fendatro.sdk.utils.cloudgame.CloudGameUtil;
import com.fendatro.sdk.webview.H5Webview;
import com.fendatro.sdk.webview.js.WebJs;
import com.fendatro.view.TitleView;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.welrinex.permission.NbxPermissionUtils;
import com.welrinex.permission.NbxStyle;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * The callers outside the SDK, for the start example and the tests: Unity calling XGame through
 * JavaCSharpBridge, the H5 game's page calling its bridge, and a host or caller opening a screen nothing
 * in the project opens (the permission flows, the developer screens, the tencent login set, scan login,
 * TitleView, cloud game, hot fix, OAID).
 */
public class Callers {

    /**
     * Unity's call of XGame's method (the bridge's static one where it has one) after
     * JavaCSharpBridge.init(); text is parsed for int and float parameters.
     */
    public static void xgame(UnityHost host, String name, String... text) throws Exception {
        // A null xGame means the bridge has not been initialised in this JVM. The sticky battery
        // intent and the DCIM folder are therefore put in place first, before init(), so that
        // anything init sets up finds them already there.
        if (JavaCSharpBridge.xGame == null) {
            // the system's battery state, which a receiver for ACTION_BATTERY_CHANGED gets at once
            host.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra("level", 80).putExtra("scale", 100).putExtra("status", 2));
            // a device's shared storage has its camera folder
            new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        }
        XGame game = JavaCSharpBridge.init();
        // find prefers JavaCSharpBridge's static method of that name over XGame's instance method,
        // so a name both define always goes through the bridge.
        Method method = find(name);
        if (method == null) {
            System.out.println("> no such XGame call: " + name);
            return;
        }
        // A static method is invoked with a null target; an instance method is invoked on the
        // XGame that init() returned.
        invoke("xGame", Modifier.isStatic(method.getModifiers()) ? null : game, method, text);
        host.settle();
        if (name.equals("setWindowBrightness")) {
            System.out.println("window: brightness " + com.unity3d.player.UnityPlayer.currentActivity.getWindow().getAttributes().screenBrightness);
        } else if (name.equals("download")) {
            DownloadManager downloads = (DownloadManager) host.app.getSystemService(Context.DOWNLOAD_SERVICE);
            // The shadow lists every queued request, and the last one is the download this call
            // just queued; the host's download() later moves it from pending to finished.
            DownloadManager.Request request = shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
            System.out.println("system: download queued " + shadowOf(request).getUri() + " -> " + shadowOf(request).getDestination());
        }
    }

    /** The page's JavaScript of the H5 game (made by {@link #h5}); the WebView here runs no script. */
    public static H5Webview page;

    /**
     * The H5 game's page calling h5And, the bridge H5Webview gives it (only its @JavascriptInterface
     * methods, as a WebView exposes). The first call has a caller put an H5Webview in the game's window
     * and load the game. Each script the SDK runs back in the page is printed.
     */
    public static void h5(UnityHost host, String name, String... text) throws Exception {
        // A new UnityHost launches a new game activity, so a page whose context is an earlier
        // activity is replaced rather than reused; the page is added over the game's content at
        // full size.
        if (page == null || page.getContext() != host.game()) {
            page = new H5Webview(host.game());
            host.game().addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.loadUrl(host.server.getUrl() + "/h5/game.html");
            System.out.println("h5: loads " + page.getUrl());
        }
        // The shadow WebView keeps each object added with addJavascriptInterface under its name;
        // the page's scripts reach the SDK through the one named h5And.
        Object bridge = shadowOf(page).getJavascriptInterface("h5And");
        Method method = h5Method(name);
        if (method == null) {
            System.out.println("h5: TypeError: h5And." + name + " is not a function");
            return;
        }
        // The last loaded URL is taken before and after the call; a different URL afterwards means
        // the SDK loaded something into the page during the call, and that URL is printed.
        String loaded = shadowOf(page).getLastLoadedUrl();
        invoke("h5And", bridge, method, text);
        host.settle();
        if (!shadowOf(page).getLastLoadedUrl().equals(loaded)) {
            System.out.println("h5: runs " + shadowOf(page).getLastLoadedUrl());
        }
    }

    private static Method h5Method(String name) {
        for (Method method : WebJs.class.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                return method;
            }
        }
        return null;
    }

    /** Unity's xgame or the H5 page's h5 call, as the start example takes them. */
    public static void call(UnityHost host, String target, String name, String... text) throws Exception {
        if (target.equals("h5")) {
            h5(host, name, text);
        } else {
            xgame(host, name, text);
        }
    }

    /** How many texts that call takes (0 for an unknown one). */
    public static int parameters(String target, String name) {
        // Unknown names give 0 rather than -1, so the start example passes no texts for them and
        // the later call prints the missing-call message.
        Method method = target.equals("h5") ? h5Method(name) : find(name);
        return method == null ? 0 : method.getParameterTypes().length;
    }

    /**
     * Converts each text by the parameter's type: int and float are parsed, anything else is
     * passed as the String itself. Extra texts are ignored.
     */
    private static void invoke(String label, Object target, Method method, String... text) throws Exception {
        Object[] args = new Object[method.getParameterTypes().length];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = method.getParameterTypes()[i];
            // A missing text becomes "", which Integer.valueOf and Float.valueOf reject with a
            // NumberFormatException, so a numeric parameter needs its text.
            String value = i < text.length ? text[i] : "";
            args[i] = type == int.class ? Integer.valueOf(value) : type == float.class ? (Object) Float.valueOf(value) : value;
        }
        // Arrays.copyOf trims the texts to the parameter count, or pads them with nulls. For
        // example, two texts for a one-parameter method print only the first.
        System.out.println("> " + label + "." + method.getName() + "(" + String.join(", ", Arrays.copyOf(text, args.length)) + ")");
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The target's own exception is rethrown so a failing SDK call shows its real cause. A
            // cause that is not an Exception, such as an Error, keeps the reflective wrapper.
            throw (Exception) (e.getCause() instanceof Exception ? e.getCause() : e);
        }
    }

    /**
     * A host or caller opens a screen: {@code open <activity class>} (the host starts it), {@code open
     * <dialog fragment class>} (a caller shows it on the game's activity), {@code open nbx
     * <NbxStyle> <asset file>} (a caller requests the file's permissions), {@code open protect} (a caller
     * shows the privacy dialog). Reads its words from calls at index i on; returns the index of its last.
     */
    public static int open(UnityHost host, List<String> calls, int i) throws Exception {
        // i points at the screen's name. Keyword forms consume the following words with ++i, so
        // calls ["nbx", style, file] starting at i return i + 2, while a plain class name returns
        // i unchanged.
        String name = calls.get(i);
        System.out.println("> open " + name);
        Activity game = host.game();
        if (name.equals("nbx")) {
            // NbxStyle.valueOf throws IllegalArgumentException for a word that is not one of its
            // constants.
            NbxStyle style = NbxStyle.valueOf(calls.get(++i));
            NbxPermissionUtils.getInstance().requestPermission(game, calls.get(++i), true, style,
                    () -> System.out.println("nbx: onRequestPermissionCallback"));
        } else if (name.equals("protect")) {
            NbxPermissionUtils.getInstance().showProtectView(game, "用户协议与隐私政策",
                    "请阅读《用户服务协议》和《用户隐私协议》", host.server.getUrl() + "/sdk/agreement.php?id=1",
                    host.server.getUrl() + "/sdk/agreement.php?id=2", new NbxPermissionUtils.OnProtectedUserListener() {
                        @Override
                        public void onProtected() {
                            System.out.println("nbx: onProtected");
                        }
                    });
        } else if (name.equals("kwad")) {
            // the developer-tools module's host: a FragmentActivity showing one of its screens
            FragmentActivity tools = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // This FragmentActivity is built apart from the host and never added to its activity
            // list, so top() never returns it and stop() does not take it down. commitNow attaches
            // the fragment before open settles.
            tools.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    (Fragment) Class.forName("com.kwad.devTools.fragment." + calls.get(++i)).newInstance()).commitNow();
        } else if (name.equals("cloud")) {
            // a cloud-game host: init, its local scene, login, a payment and the device info
            CloudGameUtil cloud = CloudGameUtil.getInstance();
            System.out.println("cloud: isCloudGame " + cloud.isCloudGame(game));
            // Each callback is a printing proxy, so every answer the cloud-game module gives
            // appears as a "cloud:" line in call order.
            cloud.init(host.app, printing(CloudGameUtil.ICloudInitCallback.class));
            cloud.initLocalScene(printing(CloudGameUtil.ICloudInitLocalCallback.class));
            cloud.login(printing(CloudGameUtil.ICloudLoginCallback.class));
            cloud.pay("order-1", 600, "gem60", "60钻石", printing(CloudGameUtil.ICloudPayCallback.class));
            // settle lets the queued init, login and pay answers arrive before the device info is
            // read.
            host.settle();
            System.out.println("cloud: getDeviceInfo " + cloud.getDeviceInfo());
        } else if (name.equals("hotfix")) {
            // the game tells the hot-fix module the player accepted the privacy policy
            HotFixService.getInstance().setPrivacyChecked(game);
        } else if (name.equals("oaid")) {
            // The two ids come back through callbacks, printed with quotes so an empty id is still
            // visible.
            new OaidUtil(oaid -> System.out.println("oaid: OaidUtil done \"" + oaid + "\"")).getOaid(game);
            OaidUtilsTest.getInstance().initOaid(host.app);
            OaidUtilsTest.getInstance().getOaid(game, oaid -> System.out.println("oaid: OaidUtilsTest \"" + oaid + "\""));
            // pass(3) moves the looper and server clocks three seconds and waits three real
            // seconds, giving callbacks on timers or threads time to report.
            host.pass(3);
        } else if (name.equals("tencent")) {
            new LoginDialog_tencent().show(game.getFragmentManager(), "logindialog");
        } else if (name.equals("title")) {
            new TitleDialog().show(game.getFragmentManager(), "title");
        } else if (name.equals("scan")) {
            scan(host, calls.get(++i));
        } else if (DialogFragment.class.isAssignableFrom(Class.forName(name))) {
            // a caller shows a public screen on the game's activity, tagged with its simple name
            DialogFragment dialog = (DialogFragment) Class.forName(name).getDeclaredConstructor().newInstance();
            dialog.show(game.getFragmentManager(), dialog.getClass().getSimpleName());
        } else {
            // The activity is started from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK; the host's report() then builds it if it belongs to this
            // app.
            host.app.startActivity(new Intent(host.app, Class.forName(name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // One settle covers every branch, so windows, started activities and requests that the
        // open caused are printed before the index is returned.
        host.settle();
        return i;
    }

    /**
     * A caller's dialog whose layout holds a TitleView (the attributes as its XML would give them): the
     * left button dismisses it (setDimsiss), the right one reports the close.
     */
    public static class TitleDialog extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = inflater.getContext();
            // Robolectric's attribute set stands in for the layout XML; each attribute id is
            // resolved at run time by its name in this package's resources.
            TitleView title = new TitleView(context, Robolectric.buildAttributeSet()
                    .addAttribute(attr(context, "banner_title"), "账号设置")
                    .addAttribute(attr(context, "banner_testsize"), "18")
                    .addAttribute(attr(context, "banner_textcolor"), "#FF1E88E5")
                    .addAttribute(attr(context, "banner_isshowleft"), "true")
                    .addAttribute(attr(context, "banner_isshowright"), "true").build());
            title.setDimsiss(this);
            title.setRightCloseCallback(() -> System.out.println("title: onClose"));
            return title;
        }

        /**
         * getIdentifier returns 0 for an attribute name the resources do not define.
         */
        private static int attr(Context context, String name) {
            return context.getResources().getIdentifier(name, "attr", context.getPackageName());
        }
    }

    /** A callback that prints each call it gets. */
    @SuppressWarnings("unchecked")
    private static <T> T printing(Class<T> type) {
        // Every method of the interface, Object's included, prints and returns null, which is what
        // the void callbacks this is used for expect.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            System.out.println("cloud: " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            return null;
        });
    }

    /** What the last scan's callback reported (null: it was not called). */
    public static Boolean scanned;

    /**
     * Scan to log in, the caller's part: ScanCodeManage.scan opens the scanner; the camera reads the QR
     * code that another screen shows (code "new": one the server issues to that screen as it would,
     * "back": the player backs out of the scanner), the scanner hands it back and the caller's onActivityResult passes it on.
     */
    private static void scan(UnityHost host, String code) throws Exception {
        if (code.equals("new")) {
            // setDoOutput(true) makes the connection send the form body as a POST, as another
            // screen asking the server for a login code would.
            java.net.HttpURLConnection other = (java.net.HttpURLConnection) new java.net.URL(host.server.getUrl() + "/sdk/index.php").openConnection();
            other.setDoOutput(true);
            other.getOutputStream().write("do=getLoginCode".getBytes());
            // The code is read from the response's info.code, so the scan below reads the same
            // code the server issued.
            code = new org.json.JSONObject(new String(other.getInputStream().readAllBytes())).getJSONObject("info").getString("code");
            System.out.println("other screen: shows the QR code " + code);
        }
        // Reset before each scan, so null afterwards means onFinish was not called for this scan.
        scanned = null;
        ScanCodeManage manage = new ScanCodeManage();
        // scan starts the scanner activity; settle lets the host's report() build it, so top() is
        // the scanner from here on.
        manage.scan(host.game());
        host.settle();
        boolean back = code.equals("back");
        // The result intent has the shape the ZXing scanner returns: its scan action with the text
        // under RESULT. Backing out gives no intent and RESULT_CANCELED.
        Intent result = back ? null : new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, code);
        int resultCode = back ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        System.out.println(back ? "user: backs out of the scanner" : "camera: reads " + code);
        // The result is set on the scanner and the scanner finishes; the next settle takes it down
        // and hands the result to the activity that started it.
        host.top().setResult(resultCode, result);
        host.top().finish();
        host.settle();
        // The caller's onActivityResult is played directly with IntentIntegrator's request code;
        // the lambda stores the outcome in scanned as it prints it.
        manage.onActivityResult(host.game(), IntentIntegrator.REQUEST_CODE, resultCode, result,
                success -> System.out.println("scan: onFinish " + (scanned = success)));
    }

    /**
     * The bridge's static methods are searched first and then XGame's instance methods, so a
     * bridge static shadows an XGame method of the same name; with overloads, the first one
     * getMethods lists wins.
     */
    private static Method find(String name) {
        for (Method method : JavaCSharpBridge.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        for (Method method : XGame.class.getMethods()) {
            if (method.getName().equals(name) && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }
}
