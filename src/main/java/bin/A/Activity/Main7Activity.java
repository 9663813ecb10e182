/*
 * Finds the first http or https link in the pasted text on the UI thread, then downloads that page
 * on a worker thread and scans it for the first address ending in .mp4. The address, or a failure
 * toast, is posted back with runOnUiThread.
 */
package bin.A.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the first link out of a pasted share text, fetches its page and shows the video's
 * address, the page's first link to an .mp4 file.
 */
public class Main7Activity extends AppCompatActivity {

    public static final Pattern LINK = Pattern.compile("https?://[^\\s\"'<>]+");

    public static final Pattern VIDEO = Pattern.compile("https?://[^\\s\"'<>]+?\\.mp4");

    public EditText input;

    public TextView result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("粘贴分享链接");
        Button parse = new Button(this);
        parse.setText("解析");
        result = new TextView(this);
        result.setTextIsSelectable(true);
        layout.addView(input);
        layout.addView(parse);
        layout.addView(result);
        setContentView(layout);
        parse.setOnClickListener(view -> {
            Matcher link = LINK.matcher(input.getText());
            if (link.find()) {
                parse(link.group());
            } else {
                Toast.makeText(this, "请粘贴含链接的分享文字", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void parse(String link) {
        new Thread(() -> {
            String video = null;
            try (InputStream in = new URL(link).openStream()) {
                // A horizon of 0 lets the scan read the whole page; no match returns null.
                video = new Scanner(in, "UTF-8").findWithinHorizon(VIDEO, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String address = video;
            runOnUiThread(() -> {
                if (address == null) {
                    Toast.makeText(this, "解析失败", Toast.LENGTH_SHORT).show();
                } else {
                    result.setText(address);
                }
            });
        }).start();
    }
}
