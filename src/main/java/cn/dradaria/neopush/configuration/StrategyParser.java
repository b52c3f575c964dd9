/*
 * Turns one wakeup JSON object into a Strategy chosen by its type code, or into null.
 */
package cn.dradaria.neopush.configuration;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyParser {

    public static Strategy parseStrategy(JSONObject jsonObject) throws JSONException {
        Strategy strategy = null;
        // A switch_on other than 1, including a missing one, or a type other than 1, 2 or 3,
        // yields null. Type 1 is random, 2 is increasing and 3 is fixed.
        int switchOn = jsonObject.optInt("switch_on");
        if (switchOn == 1) {
            int strategyType = jsonObject.optInt("type");
            if (strategyType == 1) {
                strategy = RandomStrategy.parse(jsonObject);
            } else if (strategyType == 2) {
                strategy = IncreaseStrategy.parse(jsonObject);
            } else if (strategyType == 3) {
                strategy = AverageStrategy.parse(jsonObject);
            }
        }
        return strategy;
    }

}
