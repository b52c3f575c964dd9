package crypto;

import spec.JsonParams;

/**
 * Declares the same no-argument getParameterSpec as TypedParamSpecProvider. A class can implement
 * both only if one return type is a subtype of the other.
 */
public interface ParamSpecProvider {
    JsonParams getParameterSpec();
}
