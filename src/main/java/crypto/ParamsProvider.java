package crypto;

import spec.BaseGyrosSettingsBinding;

/**
 * The single method returns the settings binding type imported from spec.
 */
public interface ParamsProvider {
    BaseGyrosSettingsBinding getParams();
}
