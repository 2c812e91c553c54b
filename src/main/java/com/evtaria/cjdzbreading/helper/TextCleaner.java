package com.evtaria.cjdzbreading.helper;

/**
 * Tidies typed or given text for word-by-word comparison. Each character is replaced by at most
 * one character, so positions in the result are positions in the input.
 */
public class TextCleaner {

    public static String clean(String text) {
        if (text == null) {
            return "";
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (Character.isWhitespace(c) || Character.isSpaceChar(c)) {
                // Tabs, line breaks, no-break and full-width spaces all separate words.
                chars[i] = ' ';
            } else if (c == '\u2018' || c == '\u2019' || c == '\uFF07') {
                chars[i] = '\'';
            } else if (c == '\u201C' || c == '\u201D' || c == '\uFF02') {
                chars[i] = '"';
            } else if (c >= '\uFF01' && c <= '\uFF5E') {
                // Full-width letters, digits and signs become their ASCII forms.
                chars[i] = (char) (c - 0xFEE0);
            }
        }
        return new String(chars);
    }
}
