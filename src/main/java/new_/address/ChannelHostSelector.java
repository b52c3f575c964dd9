/*
 * Overrides two codes before the country rules apply: "BY" gets the Russia hosts and "IN" the
 * global ones. Every other code goes to CountryHostSelector. The match is exact and relies on
 * upper-case input.
 */
package new_.address;

import androidx.annotation.NonNull;

class ChannelHostSelector extends CountryHostSelector {
    @Override
    @NonNull
    public HostConfig select(@NonNull String countryIso) {
        switch (countryIso) {
            case "BY": // ignore_hardcode_string
                return new HostConfig.RussiaHostConfig();
            case "IN": // ignore_hardcode_string
                return new HostConfig.GlobalHostConfig();
            default:
                return super.select(countryIso);
        }
    }
}
