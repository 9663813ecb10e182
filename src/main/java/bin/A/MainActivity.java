/*
 * Builds the home screen: a toolbar with a navigation drawer and a two-column staggered grid of
 * tool cards. Each card's label is matched in a click switch that starts an in-app activity, shows
 * an action dialog, or launches another app or settings screen. The `items` list is filled in
 * `onCreate` before the adapter is built from it, and the label read back from the card's view is
 * the only key for dispatch. The drawer and options menu only close the drawer or open the about
 * screen.
 */
package bin.A;

import app.splash.SplashImages;
import app.tools.model.ToolItem;
import app.tools.adapter.ToolAdapter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bin.A.Activity.AboutActivity;
import bin.A.Activity.Main;
import bin.A.Activity.Main10Activity;
import bin.A.Activity.Main7Activity;
import bin.A.Activity.ProviderUi;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Card data shared with the adapter, which receives this same list instance; it is filled once
     * in onCreate before the adapter is created.
     */
    public final List<ToolItem> items = new ArrayList<ToolItem>();

    /**
     * Resolves the theme's primary colour attribute and rebuilds it as a "#rrggbb" string,
     * dropping alpha.
     */
    public final String getPrimaryColorHex() {
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);

        // Each channel is 0..255, so its hex form has one or two digits.
        String rH = Integer.toHexString(Color.red(tv.data));
        String gH = Integer.toHexString(Color.green(tv.data));
        String bH = Integer.toHexString(Color.blue(tv.data));

        StringBuilder sb = new StringBuilder();
        sb.append("#");
        // A single digit is left-padded so every channel takes two characters, e.g. red 10 gives
        // "a", written as "0a".
        sb.append(rH.length() == 1 ? "0"+rH : rH);
        sb.append(gH.length() == 1 ? "0"+gH : gH);
        sb.append(bH.length() == 1 ? "0"+bH : bH);

        return sb.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(view -> {
        });
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The toggle links the toolbar's home button to the drawer, and syncState sets its icon to
        // match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // The first five cards are tinted with the theme's primary colour and the rest use a fixed
        // grey.
        items.add(new ToolItem("快手视频解析",getPrimaryColorHex()));
        items.add(new ToolItem("网易云音乐启动图替换",getPrimaryColorHex()));
        items.add(new ToolItem("提取APK",getPrimaryColorHex()));
        items.add(new ToolItem("获取当前壁纸",getPrimaryColorHex()));
        items.add(new ToolItem("LED字幕",getPrimaryColorHex()));
        items.add(new ToolItem("三星设备修改dpi","#757575"));
        items.add(new ToolItem("视频提取音乐","#757575"));
        items.add(new ToolItem("文件校验修改","#757575"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter wraps the list filled above, so cards appear in insertion order.
        ToolAdapter adapter = new ToolAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.onItemClick=(holder, view, position) -> {
            // The card's visible label, trimmed, is the dispatch key, so each case string must
            // equal an item label exactly; a label with no matching case does nothing.
            String title=((TextView)view.findViewById(R.id.okkk)).getText().toString().trim();

            switch (title){
                case "快手视频解析":
                    Intent videoIntent = new Intent(MainActivity.this, Main7Activity.class);
                    startActivity(videoIntent);
                    break;
                case "网易云音乐启动图替换":
                    // The dialog's item index is handed to SplashImages.onActionPicked together
                    // with the dialog, so the order of these three options matters.
                    final String[] actions = new String[]{
                            "替换启动界图片",
                            "恢复默认",
                            "一键替换上次图片"
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("操作");
                    builder.setItems(actions, (dialog, which) -> SplashImages.onActionPicked(MainActivity.this, dialog, which));
                    builder.create().show();
                    break;
                case "提取APK":
                    Intent apkIntent = new Intent(MainActivity.this, Main.class);
                    startActivity(apkIntent);
                    break;

                case "获取当前壁纸":
                    Intent wallpaperIntent = new Intent(MainActivity.this, Main10Activity.class);
                    startActivity(wallpaperIntent);
                    break;

                case "LED字幕":
                    // This tries to open the external LED app by package name; if launching it
                    // throws, the catch branch takes over.
                    try {
                        Intent ledIntent = getPackageManager().getLaunchIntentForPackage("nico.led");
                        startActivity(ledIntent);
                    } catch (Exception e) {

                        // Collects the package names of installed apps so the code can check
                        // whether the market app is present.
                        PackageManager packageManager = MainActivity.this.getPackageManager();
                        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
                        List<String> pName = new ArrayList<>();
                        if (pinfo != null) {
                            int size = pinfo.size();
                            for (int i = 0; i < size; i++) {
                                pName.add(pinfo.get(i).packageName);
                            }
                        }
if(pName.contains("com.coolapk.market")){//检查是否安装酷安
    try {
    if (!TextUtils.isEmpty("nico.led")) {
        // Builds a market details URI for the LED app, and setPackage routes the view intent to
        // the market app only.
        Uri uri = Uri.parse("market://details?id=" + "nico.led");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!TextUtils.isEmpty("com.coolapk.market")) {
            intent.setPackage("com.coolapk.market");//应用市场包名
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    } catch (Exception e1) {
        e1.printStackTrace();
    }
}
                        // This toast is shown on every pass through the catch branch, after any
                        // market attempt.
                        Toast.makeText(MainActivity.this, "没有安装", Toast.LENGTH_LONG).show();
                    }
                    break;

                case "三星设备修改dpi":
                    //三星特供
                    Intent intent = null;
                    // Each candidate package is tried with the same display-scaling activity
                    // class.
                    String[] packages = {"com.android.settings","android.settings.SETTINGS"};
                    for (String packageName : packages) {
                        intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // An explicit component is set, so the start fails with an exception when
                        // that class does not exist on the device.
                        intent.setClassName(packageName,"com.android.settings.DisplayScalingActivity");
                        try {
                            startActivity(intent);
                            // The first start that succeeds leaves the click handler at once,
                            // skipping the fallback toast.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached only when every candidate threw.
                    Toast.makeText(MainActivity.this, "不支持这个设备", Toast.LENGTH_SHORT).show();
                    break;

                case "远程Ftp传送文件":
                    Intent intent2 = new Intent(MainActivity.this, Main10Activity.class);
                    startActivity(intent2);
                    break;
                case "视频提取音乐":
                    Intent intent3 = new Intent(MainActivity.this, ProviderUi.class);
                    startActivity(intent3);
                    break;
            }

        };
        findViewById(R.id.up_1).setOnClickListener(view -> {

        });
    }


    /**
     * Any drawer item just closes the drawer; returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back first closes an open drawer, and only leaves the activity when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inflates the toolbar menu; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The settings item opens the about screen; any other item is passed to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
