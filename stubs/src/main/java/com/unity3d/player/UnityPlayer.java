package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player (not served). There is no engine to receive messages:
 * UnitySendMessage prints each message and records it in order, so a test or the start example
 * can read what the game would have received and clear the record.
 */
public class UnityPlayer {

    /**
     * The activity the game runs in; set by UnityPlayerActivity.onCreate.
     */
    public static Activity currentActivity;

    private static final List<Message> messages = new ArrayList<>();

    private UnityPlayer() {
    }

    /**
     * In Unity this calls method on the named GameObject with msg; here nothing is delivered, and
     * the call is only recorded under the list's lock and printed.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Message message = new Message(obj, method, msg);
        synchronized (messages) {
            messages.add(message);
        }
        System.out.println("UnitySendMessage " + message);
    }

    /**
     * The messages sent so far, oldest first (a copy).
     */
    public static List<Message> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public static void clearMessages() {
        synchronized (messages) {
            messages.clear();
        }
    }

    /**
     * One UnitySendMessage call: the game object, its method and the text handed to it.
     */
    public static class Message {
        public final String obj;
        public final String method;
        public final String msg;

        public Message(String obj, String method, String msg) {
            this.obj = obj;
            this.method = method;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return obj + "." + method + "(" + msg + ")";
        }
    }
}
