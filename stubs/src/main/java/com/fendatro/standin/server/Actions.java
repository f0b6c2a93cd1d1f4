package com.fendatro.standin.server;

/**
 * Stand-in for the platform server: one area's actions (init, login, pay ...). Each area is one class
 * that registers its actions with {@link StandInServer#on} and keeps its own state; the server installs
 * every area listed in {@code StandInServer.areas()}.
 */
public interface Actions {

    void install(StandInServer server);
}
