/*
 * Lists the non-system installed apps as grey cards and copies a tapped app's APK on a new thread.
 * The apps list and the adapter's items are filled in the same loop, so a card's position is its
 * index in apps. The copy is named after the package, and its outcome is posted back as a toast.
 */
package bin.A.Activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.PathUtil;
import app.tools.adapter.ToolAdapter;
import app.tools.model.ToolItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that the user installed; a tap saves the app's APK into PathUtil's folder.
 */
public class Main extends AppCompatActivity {

    /**
     * Must stay in step with the card list, because apps.get(position) in the click handler relies
     * on equal order and length.
     */
    public final List<ApplicationInfo> apps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager packageManager = getPackageManager();
        List<ToolItem> items = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
                items.add(new ToolItem(info.loadLabel(packageManager).toString(), "#757575"));
            }
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ToolAdapter adapter = new ToolAdapter(items);
        adapter.onItemClick = (holder, view, position) -> save(apps.get(position));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    public final void save(ApplicationInfo info) {
        new Thread(() -> {
            File dir = new File(PathUtil.getSavePath());
            // If the folder can't be made, opening the output file below fails and the failure
            // toast shows.
            dir.mkdirs();
            File apk = new File(dir, info.packageName + ".apk");
            String text = "APK已保存至:" + apk;
            // sourceDir is the path of the app's base APK; a file saved earlier for the same
            // package is overwritten.
            try (InputStream in = new FileInputStream(info.sourceDir); OutputStream out = new FileOutputStream(apk)) {
                PathUtil.copy(in, out);
            } catch (IOException e) {
                text = "APK保存失败";
            }
            // An effectively final copy of text, which the UI-thread lambda can capture.
            String message = text;
            runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
