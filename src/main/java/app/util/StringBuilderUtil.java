/*
 * Appends first, separator and second to the given builder and returns it for chaining.
 */
package app.util;

public class StringBuilderUtil {
    public static StringBuilder appendSeparated(StringBuilder stringBuilder, String first, char separator, String second){
        return stringBuilder.append(first).append(separator).append(second);
    }
}
