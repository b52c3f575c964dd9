/*
 * Contract that exposes a parameter set together with its name, OID string and description.
 */
package crypto.spec;

import org.bouncycastle.jce.spec.p_2;

public abstract interface CurveSpec
{
  public abstract p_2 getDomainParameters();

  public abstract String getName();

  public abstract String getOid();

  public abstract String getDescription();
}
