package app.permission;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the screens that save files into PathUtil's folder.
 */
public class DownloadHandler extends AppCompatActivity {
}
