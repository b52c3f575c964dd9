package com.zenverex.module.operations.key;

/**
 * Where one pad key (or stick, or combination "a|b") touches the screen: a point (X, Y) and, for
 * sticks, the radius R the stick moves the touch within, and an action script. Built from a "setkey" config record:
 * code, x, y, radius. R -1 marks an entry that maps nothing.
 */
public class mappingParameters {
    public int KeyCode = -1;
    public String KeyMixStr = "";
    public long KeyBitValue;
    public int X;
    public int Y;
    public int R = -1;
    /** The action script set for this key (ConfigData.setActionScript). */
    public String Script = "";

    public mappingParameters() {
    }

    public mappingParameters(String[] fields) {
        String code = fields.length > 0 ? fields[0].trim() : "";
        if (code.contains("|")) {
            KeyMixStr = code;
        } else if (!code.isEmpty()) {
            KeyCode = Integer.parseInt(code);
            KeyBitValue = ConfigData.keycode2bitvalue(KeyCode);
        }
        X = fields.length > 1 ? Integer.parseInt(fields[1].trim()) : 0;
        Y = fields.length > 2 ? Integer.parseInt(fields[2].trim()) : 0;
        R = fields.length > 3 ? Integer.parseInt(fields[3].trim()) : 0;
    }
}
