/*
 * Abstract supplier of game info, echo map bytes, node info and script bytes; it keeps the
 * AccelEnv it is given so subclasses can use it.
 */
package accel.data;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AccelDataProvider {
    public final AccelEnv env;
    public abstract GameInfo getGameInfo(Context context);

    public abstract byte[] getEchoMap();

    public abstract LogUtils.NodeInfo getNodeInfo();

    public abstract byte[] getScriptInfo();

    public AccelDataProvider(@NonNull AccelEnv env) {
        this.env = env;
    }
}
