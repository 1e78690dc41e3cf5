/*
 * Static string helpers: a blank check, a toString that maps null to "", and a join of a
 * collection with a separator.
 */
package yao.config.tool;

import java.util.Collection;

public class Utils {
    private static final ToStringHandler defaultToStringHandler = new ToStringHandler();

    public static boolean isNullORTrimEmpty(String s) {
        // A string of only whitespace counts as empty, just like null.
        if (s == null || s.trim().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public static String toString(Object o) {
        return o == null ? "" : o.toString();
    }

    public static String linkString(Collection<?> objs, String splitStr) {
        return linkString(objs, splitStr, defaultToStringHandler);
    }

    /**
     * Returns null for a null collection and "" for an empty one, and puts the separator only
     * between items. The default handler turns a null element into null, which StringBuffer
     * appends as the text "null": the list [a, null, b] joined with "," gives "a,null,b". This
     * differs from toString above, which gives "".
     */
    public static String linkString(Collection<?> objs, String splitStr,
            ToStringHandler h) {
        if (objs == null)
            return null;
        StringBuffer sb = new StringBuffer();
        boolean first = true;
        for (Object s : objs) {
            if (first) {
                first = false;
            } else {
                sb.append(splitStr);
            }
            sb.append(h.toString(s));
        }
        return sb.toString();
    }

    public static class ToStringHandler {
        public String toString(Object o) {
            if (o == null)
                return null;
            else
                return o.toString();
        }
    }
}
