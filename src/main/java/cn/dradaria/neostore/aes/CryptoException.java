/*
 * Unchecked wrapper that lets the cipher classes rethrow checked JCE exceptions without declaring
 * them; its constructors mirror RuntimeException's.
 */
package cn.dradaria.neostore.aes;

public class CryptoException extends RuntimeException {
  private static final long serialVersionUID = -5356341184035030569L;

  public CryptoException() {
    super();
  }

  public CryptoException(Throwable e) {
    super(e);
  }

  public CryptoException(String message, Throwable e) {
    super(message, e);
  }

  public CryptoException(String message) {
    super(message);
  }
}
