/*
 * Shows the system wallpaper as the screen background and saves it as a PNG file on a long press.
 * The press starts a SaveFileThread, and a SaveResultHandler then closes the progress dialog and
 * reports the result, using either the per-save snackbar or the failure snackbar. The static
 * accessors give those helpers the activity's handler, bytes, saved path and snackbar. On API 23
 * and above, onCreate checks storage write permission and sends the user to the app settings page
 * if it is missing.
 */
package bin.A.Activity;

import app.permission.PathUtil;
import app.wallpaper.SaveFileThread;
import app.wallpaper.SaveResultHandler;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import bin.A.R;

import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Main10Activity extends AppCompatActivity {
  //静态访问方法
  public static Handler getHandler(Main10Activity activity) {
    return activity.handler;
  }

  /**
   * Encodes again on every call by drawing the current wallpaper, so it needs wallpaper to be set
   * by onCreate first.
   */
  public static byte[] getWallpaperPng(Main10Activity activity) {
    return activity.encodeWallpaperPng();
  }

  public static byte[] getWallpaperBytes(Main10Activity activity) {
    return activity.wallpaperBytes;
  }

  public static String getSavedPath(Main10Activity activity) {
    return activity.savedPath;
  }

  public static Snackbar getSnackbar(Main10Activity activity) {
    return activity.snackbar;
  }

  /**
   * Returns the array it just stored, so a caller can assign and use it in one expression.
   */
  public static byte[] setWallpaperBytes(Main10Activity activity, byte[] bytes) {
    return activity.wallpaperBytes = bytes;
  }

  public Handler handler;

  public byte[] wallpaperBytes;

  public Drawable wallpaper;

  public RelativeLayout rootLayout;

  public String savedPath;

  public String[] permissions;

  public int permissionResult;

  public Snackbar snackbar;

  //显示权限提示并跳转主动权限申请界面
  public final void showPermissionDialog() {
    new AlertDialog.Builder(this).setMessage("将壁纸保存到本地需要读写存储空间权限，请前往设置")
        .setTitle("提示")
        .setCancelable(false)

                                 //跳转到系统应用详情页面授权
                                 .setPositiveButton("设置",(dialogInterface,which)->{
                                   Intent intent = new Intent();
                                   intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                   intent.setData(Uri.fromParts("package",getPackageName(),null));
                                   // The value 123 must match the check in onActivityResult, or
                                   // returning from settings will not recheck the permission.
                                   startActivityForResult(intent,123);
                                 })

                                 .setNegativeButton(android.R.string.no,(dialogInterface,which)->finish())
        .create().show();
  }

  @Override
  public void onActivityResult(int requestCode,int resultCode,Intent data) {
    super.onActivityResult(requestCode,resultCode,data);
    if(requestCode == 123) {
      // permissions is only filled in onCreate's API 23 branch, and this dialog is only opened
      // from there, so index 0 exists here.
      permissionResult = ContextCompat.checkSelfPermission(this,permissions[0]);
      // Any result but PERMISSION_GRANTED reopens the dialog, so it repeats
      // until access is granted or the user declines and the activity finishes.
      if(permissionResult != PackageManager.PERMISSION_GRANTED)//拒绝授权
      {
        showPermissionDialog();
      }
      else {
        Snackbar.make(rootLayout,"长按任意保存壁纸",Snackbar.LENGTH_SHORT).show();
      }
    }
  }

  @SuppressLint("HandlerLeak")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main10);
    ActionBar actionBar = getSupportActionBar();
    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    //拿到系统壁纸
    wallpaper = getWallpaper();
    rootLayout = findViewById(R.id.mainRelativeLayout1);
    rootLayout.setBackground(wallpaper);
    //得到保存路径的上一级路径
    String savePathPrefix = PathUtil.getSavePath();
    //创建文件目录
    new File(savePathPrefix).mkdir();

    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("请稍后...");
    progressDialog.setCancelable(false);
    final Snackbar failedSnackbar = Snackbar.make(rootLayout,"壁纸保存失败",
        Snackbar.LENGTH_SHORT);
    rootLayout.setOnLongClickListener((view)->{
      //保存路径
      savedPath = savePathPrefix+"/"+System.currentTimeMillis()+".png";
      //通知保存壁纸的状态
      snackbar = Snackbar.make(rootLayout,"壁纸已保存至:"+savedPath,
          Snackbar.LENGTH_SHORT);
      snackbar.setAction("",(v)->{});
      snackbar.setActionTextColor(Color.GREEN);
      progressDialog.show();//先显示弹窗
      //启动线程，开始保存壁纸
      new SaveFileThread(this).start();
      // Returning false leaves the long press unconsumed, so other click handling on the layout
      // can still run.
      return false;
    });//长按保存

    //创建自定义消息Handler
    handler = new SaveResultHandler(this,progressDialog,failedSnackbar);

    // Below API 23 no check runs, permissions stays null, and no hint snackbar is shown.
    if(Build.VERSION.SDK_INT >= 23)
    {
      permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
      //判断是否需要动态权限申请
      permissionResult = ContextCompat.checkSelfPermission(this,permissions[0]);
      if(permissionResult != PackageManager.PERMISSION_GRANTED)//拒绝授权
      {
        showPermissionDialog();
      }
      else {
        Snackbar.make(rootLayout,"长按任意保存壁纸",Snackbar.LENGTH_SHORT).show();
      }
    }
  }

  public final byte[] encodeWallpaperPng() {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes of zero or
    // less.
    int width = wallpaper.getIntrinsicWidth();
    int height = wallpaper.getIntrinsicHeight();
    // RGB_565 stores 16 bits per pixel with no alpha. The quality of 100 makes no difference
    // because PNG is lossless.
    Bitmap.Config   config = Bitmap.Config.RGB_565;
    Bitmap          bitmap = Bitmap.createBitmap(width,height,config);
    Canvas          canvas = new Canvas(bitmap);
    // Bounds must match the bitmap, or the drawable would draw at its old bounds rather than fill
    // the canvas.
    wallpaper.setBounds(0,0,width,height);
    wallpaper.draw(canvas);
    bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
    return stream.toByteArray();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar's up arrow closes this screen instead of going to a parent activity.
    if(item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
