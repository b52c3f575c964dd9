/*
 * Inherits KeyboardSkin unchanged, so it reports the same button names.
 */
package skin;

public class ExtendedKeyboardSkin extends KeyboardSkin {
}
