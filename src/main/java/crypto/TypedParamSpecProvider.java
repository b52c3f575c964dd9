package crypto;

import spec.BaseJoystickBinding;

/**
 * Its getParameterSpec clashes with ParamSpecProvider's unless one return type is a subtype of the
 * other.
 */
public interface TypedParamSpecProvider {
    BaseJoystickBinding getParameterSpec();
}
