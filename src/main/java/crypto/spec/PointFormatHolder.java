/*
 * Contract for objects whose point format can be chosen by a string.
 */
package crypto.spec;

public interface PointFormatHolder
{
    public void setPointFormat(String paramString);
}
