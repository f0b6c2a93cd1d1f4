package com.fendatro.standin.server;

/**
 * Stand-in for the platform server: one server action (a `do`/`op` value, or a path without one).
 * It reads the decoded request and answers with a reply.
 */
public interface Action {

    Reply handle(Request request) throws Exception;
}
