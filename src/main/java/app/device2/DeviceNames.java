/*
 * Collects fixed device name strings in one place. A few are public static constants that callers
 * read directly, and many are private constants reachable only through final getters on the single
 * INSTANCE. Each getter returns one literal unchanged, and no name is computed or compared here.
 * Several values differ from others only by letter case, a trailing underscore or an added suffix,
 * so code matching against them must pick both the right variant and the right kind of comparison.
 */
package app.device2;

import org.jetbrains.annotations.NotNull;

/**
 * The class is final and its constructor private, so INSTANCE is the only object of it and the
 * getters are reached as DeviceNames.INSTANCE.getX().
 */
public final class DeviceNames {
    /**
     * These public fields are constant variables, so the compiler copies their values into
     * callers; changing one also needs those callers recompiled.
     */
    @NotNull
    public static final String X5_LITE_NAME = "GameSir-X5 Lite";
    /**
     * X5_LITE_NAME is a leading substring of X5_LITE_S_NAME, so a startsWith test on the shorter
     * name also accepts the longer one.
     */
    @NotNull
    public static final String X5_LITE_S_NAME = "GameSir-X5 Lite_S";
    @NotNull
    public static final String X5_LITE_USB_DFU_NAME = "X5 LITE USB DFU";
    /**
     * X5_LITE_USB_DF_NAME is a prefix of X5_LITE_USB_DFU_NAME; equals tells them apart, a prefix
     * test does not.
     */
    @NotNull
    public static final String X5_LITE_USB_DF_NAME = "X5 LITE USB DF";
    @NotNull
    public static final String NOVA_PRO_NAME = "GameSir-Nova Pro";
    /**
     * NOVA_PRO_G_NAME is NOVA_PRO_NAME plus a suffix, with the same prefix caveat.
     */
    @NotNull
    public static final String NOVA_PRO_G_NAME = "GameSir-Nova Pro_G";
    /**
     * INSTANCE is built during class initialisation, which the JVM runs once, so it exists before
     * any getter call and needs no locking.
     */
    @NotNull
    public static final DeviceNames INSTANCE = new DeviceNames();

    @NotNull
    private static final String G5 = "Gamesir-G5";
    @NotNull
    private static final String G6 = "Gamesir-G6";
    /**
     * G6_A and G6_OTA both start with G6, so G6 is a prefix of each while equals keeps all three
     * apart.
     */
    @NotNull
    private static final String G6_A = "Gamesir-G6_A_";
    @NotNull
    private static final String G6_OTA = "Gamesir-G6_OTA";
    @NotNull
    private static final String X1 = "Gamesir-X1";
    /**
     * The three dock names each end in an underscore, and FPS_DOCK is not a prefix of FPS_DOCK1 or
     * FPS_DOCK2, because those put a digit where it has the underscore.
     */
    @NotNull
    private static final String FPS_DOCK = "FPS-DOCK_";
    @NotNull
    private static final String FPS_DOCK1 = "FPS-DOCK1_";
    @NotNull
    private static final String FPS_DOCK2 = "FPS-DOCK2_";
    @NotNull
    private static final String S2_DOCK = "S2-DOCK";
    @NotNull
    private static final String Z1 = "Gamesir-Z1";
    @NotNull
    private static final String Z2 = "Gamesir-Z2";
    @NotNull
    private static final String T6 = "Gamesir-T6";
    @NotNull
    private static final String VX = "Gamesir-VX";
    /**
     * VX_ is VX with a trailing underscore, so VX is a prefix of it.
     */
    @NotNull
    private static final String VX_ = "Gamesir-VX_";
    /**
     * Z3 and VX2 spell the leading word with a capital S, unlike Z1, Z2 and VX, so a
     * case-sensitive test on one spelling misses the other; for the same reason VX is not a prefix
     * of VX2.
     */
    @NotNull
    private static final String Z3 = "GameSir-Z3";
    @NotNull
    private static final String VX2 = "GameSir-VX2";
    /**
     * G4PRO is a prefix of G4PRO_OTA and of G4PRO_ declared below, and G4 is a prefix of all three
     * and of G4S.
     */
    @NotNull
    private static final String G4PRO = "Gamesir-G4pro";
    @NotNull
    private static final String G4PRO_OTA = "Gamesir-G4pro_OTA";
    /**
     * VX_BOX_ differs in letter case from VX_BOX, which is itself a prefix of VX_BOX_OTA; only a
     * case-insensitive prefix test links VX_BOX_ with them.
     */
    @NotNull
    private static final String VX_BOX_ = "Gamesir-vx box_";
    @NotNull
    private static final String VX_BOX_OTA = "GameSir-VX Box_OTA";
    @NotNull
    private static final String VX_AIMBOX = "GameSir VX AimBox";
    /**
     * VX_AIMBOX_ALT is the tail of VX_AIMBOX, so a contains or endsWith test on it also accepts
     * VX_AIMBOX, while equals and startsWith do not.
     */
    @NotNull
    private static final String VX_AIMBOX_ALT = "VX AimBox";
    /**
     * VX2_BOX is a prefix of VX2_BOX_ and VX2_BOX_OTA, and VX2 is a prefix of all three and of
     * VX2_UNDERSCORE.
     */
    @NotNull
    private static final String VX2_BOX_ = "GameSir-VX2 Box_";
    @NotNull
    private static final String VX2_BOX_OTA = "GameSir-VX2 Box_OTA";
    @NotNull
    private static final String G4PRO_ = "Gamesir-G4pro_";

    @NotNull
    private static final String X2_TYPEC = "GameSir-X2 Type-C";
    /**
     * G8 is a prefix of G8_PLUS and G8_PLUS_G but not of G8_DFU, which begins with different text.
     */
    @NotNull
    private static final String G8 = "GameSir-G8";
    @NotNull
    private static final String G8_DFU = "G8 USB DFU";
    @NotNull
    private static final String GAMESIR_DFU = "GAMESIR DFU";
    /**
     * X2_DFU, X2_PD_DFU, X2_PRO_DFU and X2_PRO_PD_DFU share no leading text with X2_TYPEC or
     * X2_PRO_XBOX, so each needs its own comparison.
     */
    @NotNull
    private static final String X2_DFU = "X2 USB DFU";
    @NotNull
    private static final String X2_PD_DFU = "X2 PD DFU";
    @NotNull
    private static final String X3_TYPEC = "Gamesir-X3 Type-C";
    @NotNull
    private static final String X3_DFU = "X3 USB DFU";
    @NotNull
    private static final String X2_PRO_XBOX = "GameSir-X2 Pro-Xbox";
    @NotNull
    private static final String X2_PRO_DFU = "X2 PRO USB DFU";
    @NotNull
    private static final String X2_PRO_PD_DFU = "X2 PRO PD DFU";
    /**
     * X2S_TYPEC, X2S_BT and X2S_G spell the model with a lower-case s, while X2S_DFU uses upper
     * case.
     */
    @NotNull
    private static final String X2S_TYPEC = "GameSir-X2s Type-C";
    @NotNull
    private static final String X2S_DFU = "X2S USB DFU";
    @NotNull
    private static final String X2S_BT = "GameSir-X2s Bluetooth";
    @NotNull
    private static final String X2S_G = "GameSir-X2s_G";
    @NotNull
    private static final String G8_PLUS = "GameSir-G8+";
    @NotNull
    private static final String G8_PLUS_G = "GameSir-G8+_G";
    @NotNull
    private static final String TARANTULA_PRO = "GameSir-Tarantula Pro";
    /**
     * X2 is a prefix of X2_ and X2_OTA, but X2_G uses the capital-S spelling and so falls outside
     * a case-sensitive match on X2.
     */
    @NotNull
    private static final String X2_ = "Gamesir-X2_";
    @NotNull
    private static final String X2 = "Gamesir-X2";
    @NotNull
    private static final String X2_OTA = "Gamesir-X2_OTA";
    @NotNull
    private static final String X2_G = "GameSir-X2_G";
    @NotNull
    private static final String VX2_UNDERSCORE = "GameSir-VX2_";
    @NotNull
    private static final String VX_BOX = "GameSir-VX Box";
    @NotNull
    private static final String VX2_BOX = "GameSir-VX2 Box";

    /**
     * T6_DFU puts DFU before the model, so T6 is not a prefix of it.
     */
    @NotNull
    private static final String T6_DFU = "Gamesir-DFU-T6";
    /**
     * G3 is a prefix of G3S and T1 of T1S, while T4_MINI and T4PRO share only the text up to the
     * T4.
     */
    @NotNull
    private static final String G3 = "Gamesir-G3";
    @NotNull
    private static final String G3S = "Gamesir-G3s";
    @NotNull
    private static final String G4 = "Gamesir-G4";
    @NotNull
    private static final String G4S = "Gamesir-G4s";
    @NotNull
    private static final String T1 = "Gamesir-T1";
    @NotNull
    private static final String T4_MINI = "Gamesir-T4 Mini";
    @NotNull
    private static final String T4PRO = "Gamesir-T4pro";
    @NotNull
    private static final String T1S = "Gamesir-T1s";
    @NotNull
    private static final String T3S = "GameSir-T3s";
    /**
     * T3S_DASH is T3S with a trailing hyphen, so T3S is its prefix.
     */
    @NotNull
    private static final String T3S_DASH = "GameSir-T3s-";
    /**
     * CYCLONE is a prefix of CYCLONE_PRO.
     */
    @NotNull
    private static final String CYCLONE = "GameSir-Cyclone";
    @NotNull
    private static final String CYCLONE_PRO = "GameSir-Cyclone Pro";
    /**
     * X4A_XBOX writes the a in lower case and X4A_OTA in upper case, so neither starts with the
     * other.
     */
    @NotNull
    private static final String X4A_XBOX = "GameSir-X4a for Xbox";
    @NotNull
    private static final String X4_LILA = "GameSir-X4 Lila";
    @NotNull
    private static final String X4A_OTA = "GameSir-X4A_M_OTA";
    @NotNull
    private static final String X4_RYAN = "GameSir-X4 Ryan";

    @NotNull
    private static final String NOVA_LITE = "GameSir-Nova Lite";
    @NotNull
    private static final String NOVA_LITE_G = "GameSir-Nova Lite-G";
    /**
     * NOVA is a prefix of NOVA_LITE, NOVA_LITE_G, NOVA_G, NOVA_W and the public NOVA_PRO_NAME and
     * NOVA_PRO_G_NAME, so a startsWith test on it accepts all of them; NOVA_LITE is likewise a
     * prefix of NOVA_LITE_G.
     */
    @NotNull
    private static final String NOVA = "GameSir-Nova";
    @NotNull
    private static final String NOVA_G = "GameSir-Nova G";
    @NotNull
    private static final String NOVA_W = "GameSir-Nova W";
    /**
     * OTA_DEVICE is a prefix of OTA_DEVICE_L.
     */
    @NotNull
    private static final String OTA_DEVICE_L = "OTA Device-L";
    @NotNull
    private static final String OTA_DEVICE = "OTA Device";
    /**
     * X3_PRO and X3_OTA use the capital-S spelling while X3_TYPEC does not, and X3_DFU has
     * neither.
     */
    @NotNull
    private static final String X3_PRO = "GameSir-X3 Pro";
    @NotNull
    private static final String X3_OTA = "GameSir-X3 OTA";
    /**
     * LEADJOY_M1C and LEADJOY_DFU differ in letter case in their shared word.
     */
    @NotNull
    private static final String LEADJOY_M1C = "LeadJoy-M1C";
    @NotNull
    private static final String LEADJOY_DFU = "Leadjoy DFU";
    @NotNull
    private static final String DELUX_S2 = "DELUX-S2";
    @NotNull
    private static final String GS_B05 = "GS-B05";
    /**
     * GAMESIR is, case-sensitively, a prefix only of names spelt with a lower-case s, such as G5
     * or T6_DFU, and not of Z3 or GAMESIR_DFU.
     */
    @NotNull
    private static final String GAMESIR = "Gamesir";
    @NotNull
    private static final String SKY_001 = "SKY-001";

    private DeviceNames() {}

    /**
     * Each getter is final and returns its field's literal directly, with no lookup or formatting.
     */
    @NotNull
    public final String getG5() {
        return G5;
    }

    @NotNull
    public final String getG6() {
        return G6;
    }

    @NotNull
    public final String getG6A() {
        return G6_A;
    }

    @NotNull
    public final String getG6Ota() {
        return G6_OTA;
    }

    @NotNull
    public final String getX1() {
        return X1;
    }

    @NotNull
    public final String getFpsDock() {
        return FPS_DOCK;
    }

    @NotNull
    public final String getFpsDock1() {
        return FPS_DOCK1;
    }

    @NotNull
    public final String getFpsDock2() {
        return FPS_DOCK2;
    }

    @NotNull
    public final String getS2Dock() {
        return S2_DOCK;
    }

    @NotNull
    public final String getZ1() {
        return Z1;
    }

    @NotNull
    public final String getZ2() {
        return Z2;
    }

    @NotNull
    public final String getT6() {
        return T6;
    }

    @NotNull
    public final String getVx() {
        return VX;
    }

    @NotNull
    public final String getVxUnderscore() {
        return VX_;
    }

    @NotNull
    public final String getZ3() {
        return Z3;
    }

    @NotNull
    public final String getVx2() {
        return VX2;
    }

    @NotNull
    public final String getG4Pro() {
        return G4PRO;
    }

    @NotNull
    public final String getG4ProOta() {
        return G4PRO_OTA;
    }

    /**
     * getVxBoxUnderscore returns the lower-case VX_BOX_, not VX_BOX with an underscore added;
     * getVxBox returns VX_BOX.
     */
    @NotNull
    public final String getVxBoxUnderscore() {
        return VX_BOX_;
    }

    @NotNull
    public final String getVxBoxOta() {
        return VX_BOX_OTA;
    }

    @NotNull
    public final String getVxAimbox() {
        return VX_AIMBOX;
    }

    /**
     * Returns the shorter VX_AIMBOX_ALT, the tail of the value getVxAimbox returns.
     */
    @NotNull
    public final String getVxAimboxAlt() {
        return VX_AIMBOX_ALT;
    }

    /**
     * getVx2Box returns VX2_BOX_, the variant with the trailing underscore; the one without it
     * comes from getVx2Box2.
     */
    @NotNull
    public final String getVx2Box() {
        return VX2_BOX_;
    }

    @NotNull
    public final String getVx2BoxOta() {
        return VX2_BOX_OTA;
    }

    /**
     * getG4ProAlt returns G4PRO_, with a trailing underscore; getG4Pro returns the name without
     * it.
     */
    @NotNull
    public final String getG4ProAlt() {
        return G4PRO_;
    }

    @NotNull
    public final String getX2TypeC() {
        return X2_TYPEC;
    }

    @NotNull
    public final String getG8() {
        return G8;
    }

    @NotNull
    public final String getG8Dfu() {
        return G8_DFU;
    }

    @NotNull
    public final String getGamesirDfu() {
        return GAMESIR_DFU;
    }

    @NotNull
    public final String getX2Dfu() {
        return X2_DFU;
    }

    @NotNull
    public final String getX2PdDfu() {
        return X2_PD_DFU;
    }

    @NotNull
    public final String getX3TypeC() {
        return X3_TYPEC;
    }

    @NotNull
    public final String getX3Dfu() {
        return X3_DFU;
    }

    @NotNull
    public final String getX2ProXbox() {
        return X2_PRO_XBOX;
    }

    @NotNull
    public final String getX2ProDfu() {
        return X2_PRO_DFU;
    }

    @NotNull
    public final String getX2ProPdDfu() {
        return X2_PRO_PD_DFU;
    }

    @NotNull
    public final String getX2sTypeC() {
        return X2S_TYPEC;
    }

    @NotNull
    public final String getX2sDfu() {
        return X2S_DFU;
    }

    @NotNull
    public final String getX2sBt() {
        return X2S_BT;
    }

    @NotNull
    public final String getX2sG() {
        return X2S_G;
    }

    @NotNull
    public final String getG8Plus() {
        return G8_PLUS;
    }

    @NotNull
    public final String getG8PlusG() {
        return G8_PLUS_G;
    }

    @NotNull
    public final String getTarantulaPro() {
        return TARANTULA_PRO;
    }

    /**
     * The values of getX2Underscore and getX2 differ only by the trailing underscore.
     */
    @NotNull
    public final String getX2Underscore() {
        return X2_;
    }

    @NotNull
    public final String getX2() {
        return X2;
    }

    @NotNull
    public final String getX2Ota() {
        return X2_OTA;
    }

    @NotNull
    public final String getX2G() {
        return X2_G;
    }

    @NotNull
    public final String getVx2Underscore() {
        return VX2_UNDERSCORE;
    }

    @NotNull
    public final String getVxBox() {
        return VX_BOX;
    }

    @NotNull
    public final String getVx2Box2() {
        return VX2_BOX;
    }

    @NotNull
    public final String getT6Dfu() {
        return T6_DFU;
    }

    @NotNull
    public final String getG3() {
        return G3;
    }

    @NotNull
    public final String getG3s() {
        return G3S;
    }

    @NotNull
    public final String getG4() {
        return G4;
    }

    @NotNull
    public final String getG4s() {
        return G4S;
    }

    @NotNull
    public final String getT1() {
        return T1;
    }

    @NotNull
    public final String getT4Mini() {
        return T4_MINI;
    }

    @NotNull
    public final String getT4pro() {
        return T4PRO;
    }

    @NotNull
    public final String getT1s() {
        return T1S;
    }

    @NotNull
    public final String getT3s() {
        return T3S;
    }

    @NotNull
    public final String getT3sDash() {
        return T3S_DASH;
    }

    @NotNull
    public final String getCyclone() {
        return CYCLONE;
    }

    @NotNull
    public final String getCyclonePro() {
        return CYCLONE_PRO;
    }

    @NotNull
    public final String getX4aForXbox() {
        return X4A_XBOX;
    }

    @NotNull
    public final String getX4Lila() {
        return X4_LILA;
    }

    @NotNull
    public final String getX4aOta() {
        return X4A_OTA;
    }

    @NotNull
    public final String getX4Ryan() {
        return X4_RYAN;
    }

    @NotNull
    public final String getNovaLite() {
        return NOVA_LITE;
    }

    @NotNull
    public final String getNovaLiteG() {
        return NOVA_LITE_G;
    }

    @NotNull
    public final String getNova() {
        return NOVA;
    }

    @NotNull
    public final String getNovaG() {
        return NOVA_G;
    }

    @NotNull
    public final String getNovaW() {
        return NOVA_W;
    }

    @NotNull
    public final String getOtaDeviceL() {
        return OTA_DEVICE_L;
    }

    @NotNull
    public final String getOtaDevice() {
        return OTA_DEVICE;
    }

    @NotNull
    public final String getX3Pro() {
        return X3_PRO;
    }

    @NotNull
    public final String getX3Ota() {
        return X3_OTA;
    }

    @NotNull
    public final String getLeadjoyM1c() {
        return LEADJOY_M1C;
    }

    @NotNull
    public final String getLeadjoyDfu() {
        return LEADJOY_DFU;
    }

    @NotNull
    public final String getDeluxS2() {
        return DELUX_S2;
    }

    @NotNull
    public final String getGsB05() {
        return GS_B05;
    }

    @NotNull
    public final String getGamesir() {
        return GAMESIR;
    }

    @NotNull
    public final String getSky001() {
        return SKY_001;
    }
}
