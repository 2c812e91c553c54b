package com.evtaria.cjdzbreading.helper;

/**
 * Puts a text's words one space apart, so that splitting on " " gives the words.
 */
public class WordSplitter {

    public static String splitWords(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }
}
