/*
 * Adds nothing to DefaultSkin2; every lookup uses the inherited behaviour.
 */
package skin;

public class BareSkin extends DefaultSkin2 {
}
