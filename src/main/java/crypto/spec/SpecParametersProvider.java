/*
 * Contract that returns the CurveSpec describing the parameters an object uses.
 */
package crypto.spec;

public abstract interface SpecParametersProvider
{
  public abstract CurveSpec getParameters();
}
