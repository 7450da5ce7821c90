/*
 * Declares two ways to turn a TimeSource into text, one with a pattern.
 */
package math.util;

public interface TextResolver {
    
    String resolve(TimeSource source, String pattern);
    String resolveText(TimeSource source);
}
