package app.wallpaper;

import bin.A.Activity.Main10Activity;

import java.io.FileOutputStream;
import java.io.IOException;

/** Writes the screen's wallpaper as PNG to its saved path; tells its handler 1 if written, else 0. */
public class SaveFileThread extends Thread {

    private final Main10Activity activity;

    public SaveFileThread(Main10Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int what = 1;
        try (FileOutputStream out = new FileOutputStream(Main10Activity.getSavedPath(activity))) {
            out.write(Main10Activity.setWallpaperBytes(activity, Main10Activity.getWallpaperPng(activity)));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            what = 0;
        }
        Main10Activity.getHandler(activity).sendEmptyMessage(what);
    }
}
