/*
 * Name/value pair for one PEM header line, with equality and hashing that treat null fields as
 * ordinary values, so two headers are equal when each field is equal or null in both.
 */
package pem;

public class Header2
{
    private String  name;
    private String  value;

    public Header2(
            String  name,
            String  value)
    {
        this.name = name;
        this.value = value;
    }

    private int hashValue(String s)
    {
        // Null hashes to 1 instead of throwing, keeping hashCode consistent with the null-tolerant
        // equals.
        return s == null ? 1 : s.hashCode();
    }

    private boolean equalStrings(String s1, String s2)
    {
        if (s1 == s2)
        {
            return true;
        }

        if (s1 == null || s2 == null)
        {
            return false;
        }

        return s1.equals(s2);

    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof Header2))
        {
            return false;
        }

        Header2 other = (Header2)o;

        return other == this
                || (
                equalStrings(this.name, other.name)
                        && equalStrings(this.value, other.value));
    }

    public int hashCode()
    {
        // Example: with both fields null the hash is 1 + 1 * 31 = 32; swapping name and value
        // usually changes the hash because only the value is multiplied.
        return hashValue(this.name) + hashValue(this.value) * 31;
    }
}
