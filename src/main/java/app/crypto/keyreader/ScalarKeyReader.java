/*
 * Reads a key as an unsigned big-endian integer whose byte length is fixed by the domain
 * parameters, and wraps it with those parameters.
 */
package app.crypto.keyreader;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import org.bouncycastle.crypto.KeyParser;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.q_2;
import org.bouncycastle.crypto.params.s_2;

import streams.StreamUtils;

public class ScalarKeyReader implements KeyParser
{
    private q_2 domainParams;

    public ScalarKeyReader(q_2 keyParams)
    {
        domainParams = keyParams;
    }

    @Override
    public AsymmetricKeyParameter readKey(InputStream inStream)
        throws IOException
    {
        // The bit length of domainParams.f() is rounded up to whole bytes, so both 2048 bits and
        // 2047 bits give 256 bytes.
        int encodingLength = (domainParams.f().bitLength() + 7) / 8;
        byte[] encoding = new byte[encodingLength];

        StreamUtils.readFully(inStream, encoding, 0, encoding.length);

        // Signum 1 reads the bytes as non-negative, so a set top bit does not produce a negative
        // value.
        return new s_2(new BigInteger(1, encoding), domainParams);
    }
}
