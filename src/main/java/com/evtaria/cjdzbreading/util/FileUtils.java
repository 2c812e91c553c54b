package com.evtaria.cjdzbreading.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * File helpers of the reading screens.
 */
public class FileUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * A size in bytes in the largest unit it reaches, with up to two decimals: 1536.0 gives "1.5KB".
     */
    public static String formatSize(double size) {
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(size) + UNITS[unit];
    }
}
