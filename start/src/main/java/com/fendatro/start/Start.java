package com.fendatro.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatro.sdk.net.http.HttpConstant;
import com.fendatro.standin.server.StandInServer;
import com.u3d.main.GameMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start example: the game under Robolectric (the host) with the stand-in platform server up. It
 * launches GameMainActivity, plays the Unity engine's part (initGame, loginGame, then the calls given on
 * the command line, e.g. {@code accountCenter}, {@code payGame <json>}, {@code submitExtendData <json>},
 * {@code logoutGame}), runs the main looper between calls and prints each dialog, toast and activity
 * that opens; the Unity stand-in prints each UnitySendMessage. The user's part is played only where the
 * start waits on it: the first-run agreement is accepted and the system's permission requests allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String CALLS = "start.calls";

    private final Set<Object> seen = new HashSet<>();
    private int toasts;
    private GameMainActivity activity;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty(CALLS, String.join("\u0001", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(HttpConstant.key);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("FENDATRO_DOMAIN", server.getUrl());
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        System.out.println("> launched " + activity.getClass().getName());

        List<String> calls = new ArrayList<>(Arrays.asList("initGame", "1", "loginGame"));
        String given = System.getProperty(CALLS);
        if (!given.isEmpty()) {
            calls.addAll(Arrays.asList(given.split("\u0001")));
        }
        for (int i = 0; i < calls.size(); i++) {
            Method method = find(calls.get(i));
            if (method == null) {
                System.out.println("> no such call: " + calls.get(i));
                break;
            }
            Object arg = null;
            if (method.getParameterTypes().length == 1) {
                String text = i + 1 < calls.size() ? calls.get(++i) : "";
                arg = method.getParameterTypes()[0] == int.class ? (Object) Integer.valueOf(text) : text;
            }
            System.out.println("> " + method.getName() + "(" + (arg == null ? "" : arg) + ")");
            try {
                method.invoke(null, arg == null ? new Object[0] : new Object[]{arg});
                settle();
            } catch (InvocationTargetException | RuntimeException e) {
                System.out.println("> the game crashed: " + (e instanceof InvocationTargetException ? e.getCause() : e));
                break;
            }
        }
        server.stop();
    }

    private static Method find(String name) {
        for (Method method : GameMainActivity.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until nothing new has happened for a while (the server answers on OkHttp's
     * threads and the answers come back through the looper).
     */
    private void settle() throws InterruptedException {
        long quiet = System.currentTimeMillis();
        long end = quiet + 15000;
        while (System.currentTimeMillis() - quiet < 1000 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (report()) {
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
    }

    /**
     * Prints what opened since the last look; returns whether anything did.
     */
    private boolean report() {
        boolean changed = false;
        List<Fragment> fragments = activity.getFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment) {
                seen.add(((DialogFragment) fragment).getDialog());
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && seen.add(dialog)) {
                changed = true;
                System.out.println("dialog opened: " + dialog.getClass().getName() + " " + texts(dialog.getWindow().getDecorView()));
            }
        }
        for (Fragment fragment : fragments) {
            if (fragment.getView() != null && seen.add(fragment)) {
                changed = true;
                System.out.println("dialog opened: " + fragment.getClass().getSimpleName() + " (" + fragment.getTag() + ") " + texts(fragment.getView()));
                if ("TemporaryAgreementDialog".equals(fragment.getTag())) {
                    System.out.println("user: taps 同意 on the agreement (init waits for it)");
                    fragment.getView().findViewById(id("fendatro_tv_dialog_right")).performClick();
                }
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            changed = true;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast().replace('\n', ' '));
        }
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            changed = true;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                allow(activity, intent);
            } else {
                System.out.println("activity started: " + intent);
            }
        }
        return changed;
    }

    /**
     * The system's permission request, answered as the user would: allow all.
     */
    private static void allow(Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        System.out.println("user: allows " + Arrays.toString(names));
        shadowOf(activity.getApplication()).grantPermissions(names);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
    }

    /**
     * The texts a view shows (labels, buttons, input hints), in layout order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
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

    private int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
