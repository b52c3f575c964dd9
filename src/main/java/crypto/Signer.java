package crypto;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;

/**
 * The methods have the same signatures as java.security.Signature's, so an implementation can
 * forward each call to a Signature. getPrivateKey and isValid are the only additions.
 */
public interface Signer {
    void initSign(PrivateKey akp) throws InvalidKeyException;

    void initSign(PrivateKey akp, SecureRandom random) throws InvalidKeyException;

    void update(byte[] buf) throws SignatureException;

    void update(ByteBuffer buffer) throws SignatureException;

    void update(byte[] buf, int off, int len) throws SignatureException;

    void update(byte b) throws SignatureException;

    byte[] sign() throws SignatureException;

    int sign(byte[] buf, int offset, int len) throws SignatureException;

    void initVerify(PublicKey apk) throws InvalidKeyException;

    void initVerify(Certificate c) throws InvalidKeyException;

    boolean verify(byte[] buf) throws SignatureException;

    boolean verify(byte[] buf, int offset, int len) throws SignatureException;

    String getAlgorithm();

    PrivateKey getPrivateKey();

    boolean isValid();
}
