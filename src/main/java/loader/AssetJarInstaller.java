package loader;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled jar into the app's private third_apk directory so PluginLoader can load
 * classes from it. Any failure is only printed, and the caller carries on.
 */
public class AssetJarInstaller {

    public static final String JAR_NAME = "xjServer.jar";
    public static final String DIR_NAME = "third_apk";
    
    public static void copyAssetJar(Context context) {
        AssetManager am = context.getAssets();
        System.currentTimeMillis();
        try {
            File dir = context.getDir(DIR_NAME, Context.MODE_PRIVATE);
            dir.mkdir();
            InputStream stream = am.open(JAR_NAME);
            File file = new File(dir, JAR_NAME);
            // The copy is skipped when the existing file's length equals available() on the asset
            // stream. A different jar of the same size is therefore never replaced.
            if (file.exists() && file.length() == stream.available()) {
                return ;
            }
            // FileOutputStream truncates any older or partial copy before the new bytes are
            // written.
            OutputStream output = new FileOutputStream(file);

            byte[] buffer = new byte[2048];
            int bytesRead = 0;
            while ((bytesRead = stream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            stream.close();
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
