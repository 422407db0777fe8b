package app.util;

/**
 * Joins two strings with one separator character between them, e.g. "a", '=', "b" gives "a=b".
 */
public class StringBuilderUtil {
    /**
     * Appends in place and returns the same builder so calls can chain.
     */
    public static StringBuilder appendSeparated(StringBuilder stringBuilder, String s, char c2, String s1){
        return stringBuilder.append(s).append(c2).append(s1);
    }
}
