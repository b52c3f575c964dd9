/*
 * Contract for feeding seed material into a given SecureRandom instance.
 */
package crypto.spec;

import java.security.SecureRandom;

public interface SecureRandomSeeder
{
    public void seed(SecureRandom paramSecureRandom);
}
