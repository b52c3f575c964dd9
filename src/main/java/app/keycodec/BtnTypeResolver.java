package app.keycodec;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.model.BtnParams;

/**
 * The type byte of a button's wire entry: the code under which ConfigFactory.parse decodes the
 * payload that ConfigFactory.create builds for the same params. Shooting plans (13) and vibration
 * (70) are typed by their own entries.
 */
public class BtnTypeResolver {

    public static int resolve(BtnParams params) {
        int m = params.getM();
        if (!params.isMix()) {
            int code = Integer.valueOf(params.getCode());
            boolean firstPair = code == BtnKey.FIRST_LINEAR_KEY.getKeyCode() || code == BtnKey.SECOND_LINEAR_KEY.getKeyCode();
            boolean secondPair = code == BtnKey.THIRD_LINEAR_KEY.getKeyCode() || code == BtnKey.FOURTH_LINEAR_KEY.getKeyCode();
            if (firstPair || secondPair) {
                // Delay and step: 100-102 for the first two linear keys, 103-105 for the other
                // two. Tap: 106 and 107 by m.
                switch (m) {
                    case 0:
                    case 1:
                    case 2:
                        return (firstPair ? 100 : 103) + m;
                    case 3:
                        return 106;
                    case 4:
                        return 107;
                }
            } else if (code == BtnKey.MAX_STEP_KEY.getKeyCode()) {
                if (m == 0 || m == 2) {
                    return 50;
                }
            } else if (code == BtnKey.STEP_TAP_KEY.getKeyCode()) {
                if (m == 0 || m == 1) {
                    return 51;
                }
            }
        }
        switch (m) {
            case 8:
                return 2;
            case 7:
                return 3;
            case 4:
                return 4;
            case 1:
                return 5;
            case 2:
                return 6;
            case 5:
                return 7;
            case 6:
                return 8;
            case 3:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 14;
            default:
                return 1;
        }
    }
}
