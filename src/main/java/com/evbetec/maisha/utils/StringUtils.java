/*
 * Static helpers that test strings against character-class regexes, strip whitespace and
 * capitalise the first character.
 */
package com.evbetec.maisha.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Returns true when every character lies in U+4E00–U+9FA5, including for the empty string; msg
     * must be non-null.
     */
    public static boolean isChinese(String msg) {
        // 判断汉字
        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]*$");
        Matcher matcher = pattern.matcher(msg);
        return matcher.matches();
    }

    /**
     * Matches either symbols, then letters, then slashes, then CJK characters in that order, or
     * word characters separated by up to four runs of the listed symbols, e.g. "ab!!cd"; the empty
     * middle alternative also accepts "".
     */
    public static boolean isExCharAndChinese(String msg) {
        //判断：特殊字符、大小写汉字、最多4个特殊字符
        Pattern pattern = Pattern.compile("^[!@#$%^&+\\-=.]*[a-zA-Z]*[/]*[\u4e00-\u9fa5]*||\\w*[!@#$%^&+\\-=.]*\\w*[!@#$%^&+\\-=.]*\\w*[!@#$%^&+\\-=.]*\\w*[!@#$%^&+\\-=.]*$");
        Matcher matcher = pattern.matcher(msg);
        return matcher.matches();
    }

    public static String clearSpace(String str) {
        // Removes every whitespace character, e.g. "a b\tc" becomes "abc".
        return str.replaceAll("\\s*", "");
    }

    /**
     * 把字符串的第一个字母装换成大写
     *
     * @param msg
     * @return
     */
    public static String toUpperCaseFirstOne(String msg) {
        // msg must be non-empty; a first character that is not a letter comes back unchanged, and
        // "hello" gives "Hello".
        if (Character.isUpperCase(msg.charAt(0)))
        {
            return msg;
        } else {
            return (new StringBuilder()).append(Character.toUpperCase(msg.charAt(0))).append(msg.substring(1)).toString();
        }
    }
}
