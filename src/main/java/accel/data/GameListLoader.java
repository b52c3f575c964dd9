/*
 * Unzips the bundled default game list from GameListArchive.zipBytes once, when the class
 * initializes. If unzipping throws an IOException, the stack trace is printed and defaultGameList
 * stays null.
 */
package accel.data;

import androidx.annotation.Nullable;

import app.util2.Logger;
import app.util2.ServiceNames;
import accel.core.util.io.ResourceReader;

import java.io.IOException;

public class GameListLoader {

    public static byte[] defaultGameList = loadDefaultGameList();

    @Nullable
    private static byte[] loadDefaultGameList()
    {
        Logger.debug(ServiceNames.GAME, "unzip default game list");

        byte[] list = null;

        try
        {
            list = ResourceReader.unzip(GameListArchive.zipBytes);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return list;
    }

}
