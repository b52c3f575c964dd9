/*
 * Four integer constants written in hex (257, 258, 260 and 262 in decimal), plus one string marker
 * value.
 */
package app.codes;

public class PortraitCodes {

    public static final int portraitCode257 = 0x101;
    public static final int portraitCode258 = 0x102;
    public static final int portraitCode260 = 0x104;
    public static final int portraitCode262 = 0x106;
    public static final String fromPortrait = "from_portrait";
}
