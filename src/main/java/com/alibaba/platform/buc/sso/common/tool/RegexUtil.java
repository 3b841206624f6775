package com.alibaba.platform.buc.sso.common.tool;

import java.util.regex.Pattern;

/**
 * Compiles and matches lists of regular expressions.
 */
public class RegexUtil {

    /**
     * One Pattern an entry, compiled as given with no trimming. A malformed entry throws
     * PatternSyntaxException.
     */
    public static Pattern[] compilePatterns(String[] regexes) {
        Pattern[] patterns = new Pattern[regexes.length];
        for (int i = 0; i < regexes.length; i++) {
            patterns[i] = Pattern.compile(regexes[i]);
        }
        return patterns;
    }

    /**
     * True when any pattern matches the whole value.
     */
    public static boolean isMatched(Pattern[] patterns, String value) {
        for (Pattern pattern : patterns) {
            if (pattern.matcher(value).matches()) {
                return true;
            }
        }
        return false;
    }
}
