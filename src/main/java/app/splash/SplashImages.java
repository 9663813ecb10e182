/*
 * Carries out a choice from a dialog about the music app's splash images, which are the plain
 * files in its Ad folder. Choice 0 picks an image, copies it into a private last_splash file, then
 * copies that file over each splash file; choice 1 deletes the splash files; any other choice
 * reuses last_splash. Each path ends in a toast.
 */
package app.splash;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import app.permission.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The music app's splash images: 0 replaces them with a picked image, 1 deletes them so the
 * music app fetches its own, 2 replaces them with the image picked last time.
 */
public final class SplashImages {

    public static void onActionPicked(ComponentActivity activity, DialogInterface dialog, int which) {
        // listFiles gives null for a missing or unreadable folder, and the filter drops
        // subfolders, so only plain files are ever overwritten or deleted.
        File[] splash = new File(Environment.getExternalStorageDirectory(), "netease/cloudmusic/Ad").listFiles(File::isFile);
        File last = new File(activity.getFilesDir(), "last_splash");
        if (splash == null || splash.length == 0) {
            toast(activity, "没有找到网易云音乐的启动图");
        } else if (which == 0) {
            // Registering under a registry key, rather than with registerForActivityResult, lets
            // this launch after the activity has started. The image goes into last_splash first so
            // that choice 2 can repeat it later.
            activity.getActivityResultRegistry().register("splash", new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null && copy(activity, uri, last)) {
                    replace(activity, last, splash);
                }
            }).launch("image/*");
        } else if (which == 1) {
            for (File file : splash) {
                file.delete();
            }
            toast(activity, "已恢复默认启动图");
        } else if (!last.isFile()) {
            toast(activity, "还没有替换过启动图");
        } else {
            replace(activity, last, splash);
        }
    }

    /**
     * Stops at the first failed copy and skips the success toast, which leaves earlier files
     * replaced and later ones as they were.
     */
    private static void replace(Activity activity, File image, File[] splash) {
        for (File file : splash) {
            if (!copy(activity, Uri.fromFile(image), file)) {
                return;
            }
        }
        toast(activity, "启动图已替换");
    }

    private static boolean copy(Activity activity, Uri from, File to) {
        try (InputStream in = activity.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            PathUtil.copy(in, out);
            return true;
        } catch (IOException e) {
            toast(activity, "替换失败");
            return false;
        }
    }

    private static void toast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
