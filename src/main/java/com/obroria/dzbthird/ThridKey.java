/*
 * Static key and secret pairs for MAN analytics and feedback: one default pair plus one per app.
 * initAms reads the pair that matches the process name. The fields are not final.
 */
package com.obroria.dzbthird;

public class ThridKey {

    public static String ManAppkey = "YOUR_MAN_APP_KEY";
    public static String ManAppSecret = "YOUR_MAN_APP_SECRET";

    public static String ManReadingAppkey = "YOUR_MAN_READING_APP_KEY";//云读
    public static String ManReadingAppSecret = "YOUR_MAN_READING_APP_SECRET";

    public static String ManListeningAppkey = "YOUR_MAN_LISTENING_APP_KEY";//云听
    public static String ManListeningAppSecret = "YOUR_MAN_LISTENING_APP_SECRET";

    public static String ManSpellingAppkey = "YOUR_MAN_SPELLING_APP_KEY";//云拼
    public static String ManSpellingAppSecret = "YOUR_MAN_SPELLING_APP_SECRET";

}
