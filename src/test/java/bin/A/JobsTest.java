/*
 * Robolectric tests that drive the app from its main screen. Each test lays out the card list,
 * clicks a card, builds the screen from the started intent, then checks written files, toasts,
 * dialogs or snackbars. Work on background threads is awaited with idleUntil, which runs queued
 * main-looper tasks between checks. Inputs come from shadows and a loopback share server:
 * installed packages, media tracks and picked-file results.
 */
package bin.A;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.PathUtil;

import bin.A.Activity.AboutActivity;
import bin.A.Activity.Main;
import bin.A.Activity.Main10Activity;
import bin.A.Activity.Main7Activity;
import bin.A.Activity.ProviderUi;

import com.drakeet.about.Card;
import com.drakeet.about.Contributor;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import share.ShareServer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * JUnit builds a new test instance for each test, so every test starts from a freshly set-up
     * main screen.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    private final File cache = main.getCacheDir();

    private final File saveFolder = new File(PathUtil.getSavePath());

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper each round so
     * that runOnUiThread posts and handler messages run. It asserts the condition at the end, so a
     * timeout fails the test.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays the list out, clicks the card titled click and returns every card's title. */
    private static List<String> cards(RecyclerView list, String click) {
        // Nothing draws in a test, so measuring and laying out in a fixed 1080 by 4000 box makes
        // the RecyclerView create its children. Cards below that height would not be seen. A null
        // click matches no title and only reads the titles.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.okkk)).getText().toString());
            if (titles.get(i).equals(click)) {
                list.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return titles;
    }

    private <T extends Activity> T open(String title, Class<T> screen) {
        cards(main.findViewById(R.id.recyclerview), title);
        // The click only records the intent; the test checks the intent's target class and builds
        // that activity from the intent itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void pick(Activity activity, File file) {
        // Answers the intent that the screen launched for a result with RESULT_OK and a file Uri,
        // as if the user had picked that file.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void mainScreenShowsCardsAndTheirFallbacks() {
        RecyclerView list = main.findViewById(R.id.recyclerview);
        assertEquals(List.of("快手视频解析", "网易云音乐启动图替换", "提取APK", "获取当前壁纸", "LED字幕", "三星设备修改dpi",
                "视频提取音乐", "文件校验修改"), cards(list, null));
        assertEquals(0xff0a51b5, ((CardView) list.getChildAt(4)).getCardBackgroundColor().getDefaultColor());
        assertEquals(0xff757575, ((CardView) list.getChildAt(5)).getCardBackgroundColor().getDefaultColor());

        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException, as it would on a device; both clicks must then end in toasts.
        shadowOf(main.getApplication()).checkActivities(true);
        cards(list, "LED字幕");
        assertEquals("没有安装", ShadowToast.getTextOfLatestToast());
        cards(list, "三星设备修改dpi");
        assertEquals("不支持这个设备", ShadowToast.getTextOfLatestToast());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back has to close the drawer rather than finish the screen; back
        // finishes the activity only once the drawer is closed.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsOpensAboutPage() {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        assertEquals("About nil By Sam", about.getSloganTextView().getText().toString());
        assertEquals("v4.0", about.getVersionTextView().getText().toString());
        List<Object> items = about.getItems();
        assertEquals("nil", ((Card) items.get(1)).content);
        assertEquals("https://group.example/join", ((Contributor) items.get(3)).url);
        assertNull(((Contributor) items.get(items.size() - 1)).url);
        RecyclerView list = about.findViewById(com.drakeet.about.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        // Every item of the about page has to be laid out as its own child in the 8000-pixel-tall
        // list.
        assertEquals(items.size(), list.getChildCount());
    }

    @Test
    public void wallpaperIsSavedOnLongPressOnceStorageIsGranted() throws Exception {
        // Without the storage permission, the screen shows a dialog whose positive button opens
        // the app's details settings; coming back with RESULT_CANCELED has to show a new dialog.
        Main10Activity denied = open("获取当前壁纸", Main10Activity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(denied).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(denied).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Granted at application level, so the second screen skips the dialog; the 6 by 4 bitmap's
        // size is checked again in the saved PNG.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Main10Activity screen = open("获取当前壁纸", Main10Activity.class);
        screen.wallpaper = new BitmapDrawable(screen.getResources(), Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888));
        screen.rootLayout.performLongClick();
        // The save runs on SaveFileThread and reports through the handler, so the test polls until
        // the success snackbar is queued.
        idleUntil(() -> Main10Activity.getSnackbar(screen).isShownOrQueued());
        File saved = new File(Main10Activity.getSavedPath(screen));
        assertEquals(saveFolder, saved.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(6, png.getWidth());
        assertEquals(4, png.getHeight());
    }

    @Test
    public void splashActionsReplaceRepeatAndRestore() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "netease/cloudmusic/Ad");
        folder.mkdirs();
        File first = write(new File(folder, "1.jpg"), "old");
        File second = write(new File(folder, "2.jpg"), "old");

        // With no earlier pick, choice 2 leaves the files as they are. Choice 0 then copies the
        // picked image over both files, choice 2 gives the newly added 3.jpg that same image, and
        // choice 1 empties the folder.
        splash(2);
        assertEquals("old", read(first));
        splash(0);
        // The picker was launched through main's result registry, so main receives the picked
        // file.
        pick(main, write(new File(cache, "picked.png"), "picked"));
        assertEquals("picked", read(second));
        File third = write(new File(folder, "3.jpg"), "new");
        splash(2);
        assertEquals("picked", read(third));
        splash(1);
        assertEquals(0, folder.list().length);
    }

    private static File write(File file, String text) throws Exception {
        return Files.write(file.toPath(), text.getBytes()).toFile();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    private void splash(int which) {
        cards(main.findViewById(R.id.recyclerview), "网易云音乐启动图替换");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void apkOfTappedAppIsSaved() throws Exception {
        File apk = write(new File(cache, "alpha.apk"), "PK apk");
        // Alpha points at a real file in the cache and Beta at a path that does not exist, so the
        // same tap leads to success for one and the failure toast for the other.
        install("com.alpha", "Alpha", apk.getPath());
        install("com.beta", "Beta", "/missing/beta.apk");
        Main screen = open("提取APK", Main.class);
        // Main sets its RecyclerView as the whole content view, so it is the only child of
        // android.R.id.content.
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(cards(list, "Alpha").containsAll(List.of("Alpha", "Beta")));
        // The copy thread posts a toast whether or not the copy worked; the file content that
        // follows proves success.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("PK apk", read(new File(saveFolder, "com.alpha.apk")));
        cards(list, "Beta");
        idleUntil(() -> "APK保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void install(String name, String label, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = sourceDir;
        shadowOf(main.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareLinkIsParsedToVideoAddress() throws Exception {
        // Port 0 lets the system choose a free port; the base URL uses the port actually bound,
        // and the server is stopped in finally.
        HttpServer server = ShareServer.start(0);
        try {
            Main7Activity screen = open("快手视频解析", Main7Activity.class);
            View parse = ((ViewGroup) screen.result.getParent()).getChildAt(1);
            parse.performClick();
            assertEquals("请粘贴含链接的分享文字", ShadowToast.getTextOfLatestToast());
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The link is followed by a space and more words, which the link pattern must cut off;
            // /s/abc redirects to a page that names /media/abc.mp4.
            screen.input.setText("看这个视频 " + base + "/s/abc 复制打开");
            parse.performClick();
            idleUntil(() -> screen.result.length() > 0);
            assertEquals(base + "/media/abc.mp4", screen.result.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void audioTrackOfPickedVideoIsSaved() throws Exception {
        ProviderUi screen = open("视频提取音乐", ProviderUi.class);
        View button = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        File both = new File(cache, "both.mp4");
        File silent = new File(cache, "silent.mp4");
        // Each call adds one track to the data source for the file's Uri, so both has a video and
        // an audio track and silent has only video. The files themselves are never written,
        // because the shadow extractor serves the samples.
        track(both, "video/avc", "picture");
        track(both, "audio/mp4a-latm", "sound");
        track(silent, "video/avc", "picture");

        button.performClick();
        pick(screen, both);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        File[] saved = saveFolder.listFiles();
        // A single saved file holding only the audio track's sample bytes shows that the first
        // audio track was copied.
        assertEquals(1, saved.length);
        assertEquals("sound", read(saved[0]));

        button.performClick();
        pick(screen, silent);
        idleUntil(() -> "这个视频没有音轨".equals(ShadowToast.getTextOfLatestToast()));
        // Still one file: the video without sound adds nothing to the save folder.
        assertEquals(1, saveFolder.listFiles().length);
    }

    private void track(File video, String mime, String samples) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(main, Uri.fromFile(video)), format, samples.getBytes());
    }
}
