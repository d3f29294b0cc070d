/*
 * Tests strings for Chinese characters in three ways: by Unicode block, by the code range 0x4E00
 * to 0x9FBF, and by a regular expression over that same range. Each way has a "contains any" and
 * an "all characters" form, and all six return false for null while scanning strings one char at a
 * time.
 */
package app.device;

import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseText {

    /**
     * True only when the text has no char in 0x4E00 to 0x9FBF and no ASCII space; "abc" gives
     * true, while "a b" gives false. The text must not be null, since indexOf is then called on
     * it.
     */
    public static boolean isNonChineseWithoutSpaces(String text) {
        boolean flag = containsChinese(text) || text.indexOf(" ") != -1;

        return (!flag);
    }

    //方案 1：使用 CJK（中日韩）Unicode Block 判断
    public static boolean containsCjk(String str) {
        if (str == null) {
            return false;
        }

        for (char c : str.toCharArray()) {
            // The block test is wider than the code range because it also accepts CJK and general
            // punctuation and fullwidth forms, so "a—b" returns true because of the em dash.
            if (isCjkChar(c)) {
                return true; // 只要有一个字符是汉字，就返回 true
            }
        }
        return false;
    }

    //方案2：使用汉字编码区间 0x4E00-0x9FBF 判断
    public static boolean containsChinese(String str) {
        if (str == null) {
            return false;
        }

        for (char c : str.toCharArray()) {
            if (c >= 0x4E00 && c <= 0x9FBF) {
                return true;
            }
        }

        return false;
    }

    // # 方案3：正则表达式
    public static boolean containsChineseRegex(String str) {
        if (str == null) {
            return false;
        }

        // The pattern is compiled on every call, and find() succeeds on the first in-range char
        // anywhere in the string.
        String regex = "[\\u4E00-\\u9FBF]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    // 判断字符是否属于 CJK（中日韩）字符
    public static boolean isCjkChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        return (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C ||
                ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D ||
                ub == UnicodeBlock.GENERAL_PUNCTUATION ||
                ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }


    //    方案 1：使用 CJK Unicode Block
    static public boolean isAllCjk(String str) {
        if (str == null) {
            return false;
        }

        // An empty string has no failing char and so returns true here, as in isAllChineseChars,
        // whereas isAllChineseRegex returns false for it.
        for (char c : str.toCharArray()) {
            if (!isCjkChar(c)) {
                return false; // 只要有一个字符不是汉字，就返回 false
            }
        }
        return true;
    }

    // 方案2：使用汉字编码区间 0x4E00-0x9FBF 判断
    public static boolean isAllChineseChars(String str) {
        if (str == null) {
            return false;
        }

        for (char c : str.toCharArray()) {
            if (c < 0x4E00 || c > 0x9FBF) {
                return false;
            }
        }

        return true;
    }

    // # 方案3：正则表达式
    public static boolean isAllChineseRegex(String str) {
        if (str == null) {
            return false;
        }

        // matches() requires every char to be in range and, because of the plus, at least one
        // char.
        String regex = "[\\u4E00-\\u9FBF]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
