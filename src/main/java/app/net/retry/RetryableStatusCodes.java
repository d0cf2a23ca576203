/*
 * Holds a static set of seven HTTP status codes, built once by m.y0 when the class loads.
 */
package app.net.retry;

import java.util.Set;

import qa.m;

public final class RetryableStatusCodes implements g7.c_2 {
    public static final Set retryableStatusCodes = m.y0(new Integer[]{300, 301, 404, 405, 410, 414, 501});
}
