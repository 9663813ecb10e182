package app.permission;

import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PathUtil {

    /** The folder that saved files go into, one level below the external storage root. */
    public static String getSavePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/nil";
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
