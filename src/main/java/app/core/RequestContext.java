/*
 * Pairs a tag kept separately per thread with one list shared across threads.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class RequestContext {
    public final ThreadLocal<String> currentTag = new ThreadLocal<>();
    public final List<Object> entries = new ArrayList<>();
}
