/*
 * Deprecated constants naming three SDK version strings, listed newest first.
 */
package cn.dradaria.nbaccount;

@Deprecated
public class SdkVersion {
    public static final String VERSION_2_0_0 = "2.0.0";

    public static final String VERSION_1_1_0 = "1.1.0";

    public static final String VERSION_1_0_3 = "1.0.3";
}
