package com.fendatro.start;

import com.u3d.main.Callers;
import com.u3d.main.UnityHost;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The start example: the game under Robolectric (the host) with the stand-in platform server up
 * ({@link UnityHost}). It launches GameMainActivity and plays the Unity engine's part: initGame(1),
 * loginGame(), then the calls given on the command line (a call that takes text is followed by it, e.g.
 * {@code payGame <json>}), and the player's part where the command line gives it: {@code tap <id name>},
 * {@code type <id name> <text>}, {@code back}, {@code wait <seconds>}, {@code drag <id name> <dx> <dy>}; and the game's own calls of the SDK's API,
 * {@code api <method> [texts]} (e.g. {@code api getUid}, {@code api setFloatViewVisible false}); {@code showAdwards} is the game's
 * call of the ad module, {@code WzAdwords.getInstance().showAdwards(activity, callback)}, whose callbacks
 * are printed. Each window, toast, activity and request is printed as it comes; the Unity stand-in prints
 * each UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final String CALLS = "start.calls";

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
        UnityHost host = UnityHost.launch();
        List<String> calls = new ArrayList<>(Arrays.asList("initGame", "1", "loginGame"));
        String given = System.getProperty(CALLS, "");
        if (!given.isEmpty()) {
            calls.addAll(Arrays.asList(given.split("\u0001")));
        }
        try {
            for (int i = 0; i < calls.size() && host.exited == null; i++) {
                String name = calls.get(i);
                if (name.equals("tap")) {
                    host.tap(calls.get(++i));
                } else if (name.equals("type")) {
                    host.type(calls.get(++i), calls.get(++i));
                } else if (name.equals("back")) {
                    host.back();
                } else if (name.equals("showAdwards")) {
                    host.showAdwards();
                } else if (name.equals("drag")) {
                    host.drag(calls.get(++i), Integer.parseInt(calls.get(++i)), Integer.parseInt(calls.get(++i)));
                } else if (name.equals("wait")) {
                    host.pass(Integer.parseInt(calls.get(++i)));
                } else if (name.equals("api") && UnityHost.apiParameters(calls.get(i + 1)) >= 0) {
                    int n = UnityHost.apiParameters(calls.get(++i));
                    host.api(calls.get(i), calls.subList(i + 1, Math.min(i + 1 + n, calls.size())).toArray(new String[0]));
                    i += n;
                } else if (name.equals("xgame") || name.equals("h5")) {
                    String method = calls.get(++i);
                    int n = Math.max(Callers.parameters(name, method), 0);
                    Callers.call(host, name, method, calls.subList(i + 1, Math.min(i + 1 + n, calls.size())).toArray(new String[0]));
                    i += n;
                } else if (name.equals("open")) {
                    i = Callers.open(host, calls, i + 1);
                } else if (UnityHost.parameters(name) < 0) {
                    System.out.println("> no such call: " + name);
                    break;
                } else {
                    int n = UnityHost.parameters(name);
                    host.call(name, calls.subList(i + 1, Math.min(i + 1 + n, calls.size())).toArray(new String[0]));
                    i += n;
                }
            }
        } catch (NoSuchElementException e) {
            System.out.println("> " + e.getMessage());
        } catch (Exception e) {
            System.out.println("> the game crashed: " + e);
        }
        host.stop();
    }
}
