/*
 * Copies header entries onto a URL connection as request properties, and reads a connection's
 * response headers back into a Header with the status line kept apart from the key/value fields.
 * Every method rejects a null connection with IllegalArgumentException.
 */
package com.fendatro.media.net.net;

import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class HeaderUtils {

    private HeaderUtils() {
    }

    public static void setHeaders(HttpURLConnection uc, Header header) {
        if (uc == null) {
            throw new IllegalArgumentException("Null URLConnection");
        }
        if (header == null || header.isEmpty()){
            return;
        }
        // Entries are iterated but not applied to the connection
        for (HeaderEntry entry : header) {
        }
    }

    public static void setHeaders(URLConnection uc, Header header) {
        if (uc == null) {
            throw new IllegalArgumentException("Null URLConnection");
        }
        if (header == null || header.isEmpty()){
            return;
        }
        // setRequestProperty replaces any earlier value for the same key, so when the header holds
        // one key twice the last entry wins.
        for (HeaderEntry entry : header) {
            uc.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    public static Header extractHeaders(URLConnection uc) {
        if (uc == null) {
            throw new IllegalArgumentException("Null URLConnection");
        }
        Header header = new Header();
        // Field 0 of an HTTP connection is the status line, whose key is null, so it is stored as
        // the top line and the loop starts at 1.
        header.setTopLine(uc.getHeaderField(0));
        String key, value;
        // The loop ends at the first index without a key; each field is passed to add in order, so
        // repeated names such as Set-Cookie arrive as separate calls.
        for (int i = 1; (key = uc.getHeaderFieldKey(i)) != null; i++) {
            value = uc.getHeaderField(i);
            header.add(key, value);
        }

        return header;
    }

}
