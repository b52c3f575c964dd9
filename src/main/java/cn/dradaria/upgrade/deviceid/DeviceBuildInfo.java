/*
 * Builds a device string from manufacturer, model and serial, reading them through reflection so
 * that failures come back as null instead of exceptions. The serial comes from Build.getSerial,
 * with the "ro.serialno" system property as a fallback. The result is null unless all three parts
 * are non-empty. collectIds leaves the given lists untouched.
 */
package cn.dradaria.upgrade.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

public abstract class DeviceBuildInfo {

    private static ReflectionHelper2 reflector = new ReflectionHelper2();

    static String buildSerialInfo() {
        String manufacturerField = "MANUFACTURER";
        String modelField = "MODEL";
        String result = null;

        String manu = (String)reflector.getFieldValue(Build.class, Build.class, manufacturerField);
        String model = (String)reflector.getFieldValue(Build.class, Build.class, modelField);
        // getSerial is looked up with no parameters and invoked on the Build class object. If it
        // is absent or throws, the helper returns null and the property fallback runs.
        String serial = (String)reflector.invokeMethod(Build.class, Build.class, "getSerial", null, null);
        if(TextUtils.isEmpty(serial)) {
            final String prop = "ro.serialno";
            Class prop_cls = reflector.forName("android.os.SystemProperties");
            serial = (String)reflector.invokeMethod(prop_cls, prop_cls, "get", String.class, prop);
        }

        // The parts are concatenated without separators: "M", "X1" and "S9" give "MX1S9".
        if(!TextUtils.isEmpty(manu) && !TextUtils.isEmpty(model) && !TextUtils.isEmpty(serial))
            result = manu + model + serial;

        return result;
    }

    static void collectIds(Context context, ArrayList imeis, ArrayList meids) { }
}
