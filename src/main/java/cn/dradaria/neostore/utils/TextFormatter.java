package cn.dradaria.neostore.utils;

/**
 * Text received from the store server, made ready to show.
 */
public class TextFormatter {

    /** Null becomes ""; otherwise the text without leading and trailing blanks. */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }
}
