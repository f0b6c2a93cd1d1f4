package com.u3d.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.LanvaVia.Game.JavaCSharpBridge;
import com.LanvaVia.Game.XGame;
import com.welrinex.permission.NbxPermissionUtils;
import com.welrinex.permission.NbxStyle;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/**
 * The callers that issue 16's parts have outside the SDK, for the start example and the tests: Unity
 * calling XGame through JavaCSharpBridge, and a host or caller opening a screen nothing in the
 * project opens.
 */
public class Callers {

    /**
     * Unity's call of XGame's method (the bridge's static one where it has one) after
     * JavaCSharpBridge.init(); text is parsed for int and float parameters.
     */
    public static void xgame(UnityHost host, String name, String... text) throws Exception {
        if (JavaCSharpBridge.xGame == null) {
            // the system's battery state, which a receiver for ACTION_BATTERY_CHANGED gets at once
            host.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra("level", 80).putExtra("scale", 100).putExtra("status", 2));
            // a device's shared storage has its camera folder
            new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        }
        XGame game = JavaCSharpBridge.init();
        Method method = find(name);
        Object[] args = new Object[method.getParameterTypes().length];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = method.getParameterTypes()[i];
            String value = i < text.length ? text[i] : "";
            args[i] = type == int.class ? Integer.valueOf(value) : type == float.class ? (Object) Float.valueOf(value) : value;
        }
        System.out.println("> xGame." + name + "(" + String.join(", ", Arrays.copyOf(text, args.length)) + ")");
        try {
            method.invoke(Modifier.isStatic(method.getModifiers()) ? null : game, args);
        } catch (InvocationTargetException e) {
            throw (Exception) (e.getCause() instanceof Exception ? e.getCause() : e);
        }
        host.settle();
        if (name.equals("setWindowBrightness")) {
            System.out.println("window: brightness " + com.unity3d.player.UnityPlayer.currentActivity.getWindow().getAttributes().screenBrightness);
        } else if (name.equals("download")) {
            DownloadManager downloads = (DownloadManager) host.app.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
            System.out.println("system: download queued " + shadowOf(request).getUri() + " -> " + shadowOf(request).getDestination());
        }
    }

    /**
     * A host or caller opens a screen: {@code open <activity class>} (the host starts it), {@code open
     * <dialog fragment class>} (a caller shows it on the game's activity), {@code open nbx
     * <NbxStyle> <asset file>} (a caller requests the file's permissions), {@code open protect} (a caller
     * shows the privacy dialog). Reads its words from calls at index i on; returns the index of its last.
     */
    public static int open(UnityHost host, List<String> calls, int i) throws Exception {
        String name = calls.get(i);
        System.out.println("> open " + name);
        Activity game = host.game();
        if (name.equals("nbx")) {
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
        } else if (DialogFragment.class.isAssignableFrom(Class.forName(name))) {
            // a caller shows a public screen on the game's activity, tagged with its simple name
            DialogFragment dialog = (DialogFragment) Class.forName(name).getDeclaredConstructor().newInstance();
            dialog.show(game.getFragmentManager(), dialog.getClass().getSimpleName());
        } else {
            host.app.startActivity(new Intent(host.app, Class.forName(name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        host.settle();
        return i;
    }

    /** How many texts XGame's call of this name takes; -1 when there is no such call. */
    public static int xgameParameters(String name) {
        Method method = find(name);
        return method == null ? -1 : method.getParameterTypes().length;
    }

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
