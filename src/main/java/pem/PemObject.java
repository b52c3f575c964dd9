/*
 * Holds one PEM block as a type label, a read-only header list and raw content bytes; PemReader
 * produces it, and PemWriter writes it through generate, which returns the object itself.
 */
package pem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.util.io.pem.PemGenerationException;

public class PemObject
        implements PemObjectGenerator
{
    private static final List EMPTY_HEADERS = Collections.unmodifiableList(new ArrayList());
    private String type;
    private List headers;
    private byte[] content;

    public PemObject(String type, byte[] content)
    {
        this(type, EMPTY_HEADERS, content);
    }

    public PemObject(String type, List headers, byte[] content)
    {
        this.type = type;
        // The view wraps the caller's list without copying, so later changes to that list still
        // show here; content is kept as the same array.
        this.headers = Collections.unmodifiableList(headers);
        this.content = content;
    }

    public PemObject generate()
            throws PemGenerationException
    {
        return this;
    }

    public byte[] getContent()
    {
        return content;
    }

    public List getHeaders()
    {
        return headers;
    }

    public String getType()
    {
        return type;
    }
}
