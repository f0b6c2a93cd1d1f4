package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's play options of a reward video (not served). The project
 * passes none (null), so it has no members.
 */
public class KsVideoPlayConfig {
}
