/*
 * Converts emoji in text to and from a bracketed hex tag form, detects them, and checks names
 * against a character whitelist. The encoder writes "[$hex$]" for a surrogate pair whose code
 * point lies in 0x1D000–0x1F77F and "[$hex,20E3$]" for a char followed by U+20E3.
 * replaceTagsWithEmoji finds those tags by regex and decodes each through unicodeFromTag.
 * containsEmoji applies the encoder's two tests without building output.
 */
package cn.dradaria.neostore.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseJoystickBinding {
    /**
     * Whole-name whitelist of ASCII letters, digits, characters U+4E00–U+9FA5, underscore and
     * hyphen, at least two long.
     */
    private static final String NAME_PATTERN = "[a-zA-Z0-9\\u4e00-\\u9fa5_-]{2,}";

    public static boolean containsEmoji(String source) {
        int len = source.length();
        char[] chars = source.toCharArray();

        for (int i = 0; i < len; ++i) {
            String subSource = source.substring(i);
            char hs = chars[i];
            // UTF-16 decoding of a high surrogate and the next char; a code point in the range, or
            // any char followed by U+20E3, makes the result true.
            if (0xd800 <= hs && hs <= 0xdbff && subSource.length() > 1) {
                char ls = chars[i + 1];
                int uc = (hs - 0xd800) * 0x400 + (ls - 0xdc00) + 0x10000;
                if (0x1d000 <= uc && uc <= 0x1f77f) {
                    return true;
                }
            } else {
                if (subSource.length() > 1 && chars[i + 1] == 0x20e3) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String unicodeFromTag(final String tag) {
        StringBuilder sb = new StringBuilder();
        // Single-form tags are 8 or 9 chars ("[$" plus 4 or 5 hex plus "$]") and pair-form tags at
        // least 11, so length picks the branch. E.g. "[$31,20E3$]" yields '1' followed by U+20E3.
        if (tag.length() > 10) { // 两个码点组成的表情
            String unicode = tag.substring(2, tag.indexOf(","));
            int codePoint = Integer.parseInt(unicode, 16);
            char[] tmpChar = Character.toChars(codePoint);
            sb.append(tmpChar);
            // Takes the text between the comma and "$]", the second code point.
            String unicode2 = tag.substring(tag.indexOf(",") + 1, tag.indexOf("]") - 1);
            int codePoint2 = Integer.parseInt(unicode2, 16);
            char[] tmpChar2 = Character.toChars(codePoint2);
            sb.append(tmpChar2);
        } else { // 单个码点的表情
            String unicode2 = tag.substring(2, tag.indexOf("]") - 1);
            int codePoint2 = Integer.parseInt(unicode2, 16);
            char[] tmpChar2 = Character.toChars(codePoint2);
            sb.append(tmpChar2);
        }
        return sb.toString();
    }

    public static String replaceTagsWithEmoji(String source) {
        if (source == null) {
            return null;
        }
        String str = new String(source);
        String result = new String(source);
        // The first alternative matches one code point of 4-5 hex chars starting with a
        // digit. The second matches two to four hex digits followed by the keycap mark.
        String regex = "\\[\\$[0-9]{1}[A-Fa-f0-9]{3,4}\\$\\]|\\[\\$[0-9A-Fa-f]{2,4},20E3\\$\\]";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(str);
        List<String> match = new ArrayList<>();
        // Matches are collected first. String.replace then swaps every occurrence, so a repeated
        // tag is decoded on its first turn and later turns change nothing.
        while (matcher.find()) {
            match.add(matcher.group());
        }
        for (String m : match) {
            result = str.replace(m, unicodeFromTag(m));
            str = result;
        }
        return result;
    }

    public static String encodeEmojiToTags(String source) {
        int len = source.length();
        char[] chars = source.toCharArray();
        StringBuilder sbuilder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            boolean isEmoji = false;
            boolean is4byte = false;
            String subSource = source.substring(i);
            char hs = chars[i];
            char ls = 0;
            int uc = 0;
            // A supplementary emoji is tagged by its code point, and a keycap sequence by both
            // chars. E.g. "1" then U+20E3 becomes "[$31,20E3$]", which replaceTagsWithEmoji turns
            // back into the two chars.
            if (0xd800 <= hs && hs <= 0xdbff && subSource.length() > 1) {
                ls = chars[i + 1];
                uc = (hs - 0xd800) * 0x400 + (ls - 0xdc00) + 0x10000;
                if (0x1d000 <= uc && uc <= 0x1f77f) {
                    isEmoji = true;
                    is4byte = true;
                }
            } else {
                if (subSource.length() > 1 && chars[i + 1] == 0x20e3) {
                    isEmoji = true;
                    is4byte = false;
                    ls = chars[i + 1];
                    uc = ls;
                }
            }
            if (isEmoji) {
                if (is4byte) {
                    sbuilder.append(String.format("[$%s$]", Integer.toHexString(uc).toUpperCase()));
                } else {
                    sbuilder.append(String.format("[$%s,%s$]", Integer.toHexString(chars[i]).toUpperCase(), Integer.toHexString(uc).toUpperCase()));
                }
            } else {
                sbuilder.append(chars[i]);
            }
            // 表情占两个字符，额外跳过第二个
            if (isEmoji) {
                i++;
            }

        }
        return sbuilder.toString();
    }

    public static boolean isValidName(String name) {

        // matches() requires the whole string to fit the pattern, so "ab!" fails, and a single
        // character fails the minimum of two.
        Pattern pattern = Pattern.compile(NAME_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

}
