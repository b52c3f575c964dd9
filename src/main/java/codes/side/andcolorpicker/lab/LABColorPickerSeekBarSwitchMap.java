/*
 * Holds lookup tables that turn LABColorPickerSeekBar enum constants into small case numbers, so a
 * switch can branch on a dense int instead of on the enum itself. Each array is indexed by a
 * constant's ordinal() and filled once when the class loads. The Mode tables map MODE_L, MODE_A
 * and MODE_B to 1, 2 and 3, while the ColoringMode tables set only OUTPUT_COLOR to 1. Tables of
 * the same enum hold identical contents, and reading them needs nothing beyond class loading.
 */
package codes.side.andcolorpicker.lab;

public final class LABColorPickerSeekBarSwitchMap {
    /**
     * Sized from values().length, so a constant added to Mode still gets a slot in range; its
     * entry stays 0 until listed here, and 0 matches no case.
     */
    public static final int[] $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode = new int[LABColorPickerSeekBar.Mode.values().length];
    public static final int[] $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode;
    public static final int[] $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode$;
    public static final int[] $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode$$;
    public static final int[] $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode$;
    public static final int[] $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode$$;
    public static final int[] $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode$$$;

    static {
        // The three Mode constants are held in locals so each later Mode table reuses the same
        // ordinals.
        LABColorPickerSeekBar.Mode mode = LABColorPickerSeekBar.Mode.MODE_L;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode[mode.ordinal()] = 1;
        LABColorPickerSeekBar.Mode mode1 = LABColorPickerSeekBar.Mode.MODE_A;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode[mode1.ordinal()] = 2;
        LABColorPickerSeekBar.Mode mode2 = LABColorPickerSeekBar.Mode.MODE_B;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode[mode2.ordinal()] = 3;
        // Only OUTPUT_COLOR is entered; every other ColoringMode ordinal reads 0, which a switch
        // treats as no matching case, sending it to default.
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode = new int[LABColorPickerSeekBar.ColoringMode.values().length];
        LABColorPickerSeekBar.ColoringMode mode3 = LABColorPickerSeekBar.ColoringMode.OUTPUT_COLOR;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode[mode3.ordinal()] = 1;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode$ = new int[LABColorPickerSeekBar.ColoringMode.values().length];
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode$[mode3.ordinal()] = 1;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode$$ = new int[LABColorPickerSeekBar.ColoringMode.values().length];
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode$$[mode3.ordinal()] = 1;
        // Repeats the first Mode table's numbering exactly, e.g. MODE_B at its ordinal reads 3
        // here as well.
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode$ = new int[LABColorPickerSeekBar.Mode.values().length];
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode$[mode.ordinal()] = 1;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode$[mode1.ordinal()] = 2;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode$[mode2.ordinal()] = 3;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode$$ = new int[LABColorPickerSeekBar.Mode.values().length];
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode$$[mode.ordinal()] = 1;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode$$[mode1.ordinal()] = 2;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$Mode$$[mode2.ordinal()] = 3;
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode$$$ = new int[LABColorPickerSeekBar.ColoringMode.values().length];
        $SwitchMap$codes$side$andcolorpicker$lab$LABColorPickerSeekBar$ColoringMode$$$[mode3.ordinal()] = 1;
    }
}
