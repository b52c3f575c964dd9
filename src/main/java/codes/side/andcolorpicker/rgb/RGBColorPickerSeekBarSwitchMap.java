/*
 * Holds lookup tables that turn RGBColorPickerSeekBar enum constants into dense case numbers for
 * switch statements. Each int array is indexed by a constant's ordinal() and filled once when the
 * class loads: four Mode tables map MODE_R, MODE_G and MODE_B to 1, 2 and 3, and two ColoringMode
 * tables map PURE_COLOR, PLAIN_COLOR and OUTPUT_COLOR to 1, 2 and 3. Tables of the same enum hold
 * identical contents and share no state beyond the enum they index.
 */
package codes.side.andcolorpicker.rgb;

public final class RGBColorPickerSeekBarSwitchMap {
    /**
     * Allocated at its declaration and sized from values().length, so every Mode ordinal is in
     * range; a constant not listed below reads 0, matching no case.
     */
    public static final int[] $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode = new int[RGBColorPickerSeekBar.Mode.values().length];
    public static final int[] $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$ColoringMode;
    public static final int[] $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$;
    public static final int[] $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$$;
    public static final int[] $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$$$;
    public static final int[] $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$ColoringMode$;

    static {
        RGBColorPickerSeekBar.Mode mode = RGBColorPickerSeekBar.Mode.MODE_R;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode[mode.ordinal()] = 1;
        RGBColorPickerSeekBar.Mode mode1 = RGBColorPickerSeekBar.Mode.MODE_G;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode[mode1.ordinal()] = 2;
        RGBColorPickerSeekBar.Mode mode2 = RGBColorPickerSeekBar.Mode.MODE_B;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode[mode2.ordinal()] = 3;
        // Numbers follow the order written here, not the enum's declaration order: if PLAIN_COLOR
        // were declared first, its ordinal would be 0 yet its entry would still be 2.
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$ColoringMode = new int[RGBColorPickerSeekBar.ColoringMode.values().length];
        RGBColorPickerSeekBar.ColoringMode mode3 = RGBColorPickerSeekBar.ColoringMode.PURE_COLOR;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$ColoringMode[mode3.ordinal()] = 1;
        RGBColorPickerSeekBar.ColoringMode mode4 = RGBColorPickerSeekBar.ColoringMode.PLAIN_COLOR;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$ColoringMode[mode4.ordinal()] = 2;
        RGBColorPickerSeekBar.ColoringMode mode5 = RGBColorPickerSeekBar.ColoringMode.OUTPUT_COLOR;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$ColoringMode[mode5.ordinal()] = 3;
        // Rebuilt with the same 1, 2, 3 numbering as the first Mode table, reusing the locals so
        // all copies index by the same ordinals.
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$ = new int[RGBColorPickerSeekBar.Mode.values().length];
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$[mode.ordinal()] = 1;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$[mode1.ordinal()] = 2;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$[mode2.ordinal()] = 3;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$$ = new int[RGBColorPickerSeekBar.Mode.values().length];
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$$[mode.ordinal()] = 1;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$$[mode1.ordinal()] = 2;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$$[mode2.ordinal()] = 3;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$$$ = new int[RGBColorPickerSeekBar.Mode.values().length];
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$$$[mode.ordinal()] = 1;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$$$[mode1.ordinal()] = 2;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$Mode$$$[mode2.ordinal()] = 3;
        // The second ColoringMode table repeats the first exactly, e.g. OUTPUT_COLOR reads 3 in
        // both.
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$ColoringMode$ = new int[RGBColorPickerSeekBar.ColoringMode.values().length];
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$ColoringMode$[mode3.ordinal()] = 1;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$ColoringMode$[mode4.ordinal()] = 2;
        $SwitchMap$codes$side$andcolorpicker$rgb$RGBColorPickerSeekBar$ColoringMode$[mode5.ordinal()] = 3;
    }
}
