/*
 * Remuxes the first audio track of a picked video without decoding it: MediaExtractor reads the
 * compressed samples and MediaMuxer writes them, with their timestamps and flags, into an MPEG-4
 * file named by the current time in milliseconds. Each pick runs extract on its own thread, and
 * the outcome is shown as a long toast on the UI thread.
 */
package bin.A.Activity;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.PathUtil;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Copies the first audio track of a picked video, sample by sample, into an .m4a file in
 * PathUtil's folder.
 */
public class ProviderUi extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the activity starts, as the result API requires; a
        // cancelled pick gives a null uri and starts nothing.
        ActivityResultLauncher<String> picker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                new Thread(() -> extract(uri)).start();
            }
        });
        Button pick = new Button(this);
        pick.setText("选择视频");
        pick.setOnClickListener(view -> picker.launch("video/*"));
        setContentView(pick);
    }

    public final void extract(Uri video) {
        String text;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(this, video, null);
            int track = 0;
            // For tracks video/avc then audio/mp4a-latm, the loop stops with track 1; with no
            // audio track, track ends equal to the track count.
            while (track < extractor.getTrackCount() && !extractor.getTrackFormat(track).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                track++;
            }
            if (track == extractor.getTrackCount()) {
                text = "这个视频没有音轨";
            } else {
                File audio = new File(PathUtil.getSavePath(), System.currentTimeMillis() + ".m4a");
                audio.getParentFile().mkdirs();
                MediaMuxer muxer = new MediaMuxer(audio.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // addTrack has to come before start, and selectTrack makes the extractor return
                // only this track's samples.
                int output = muxer.addTrack(extractor.getTrackFormat(track));
                extractor.selectTrack(track);
                muxer.start();
                ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // readSampleData returns -1 after the last sample, which ends the loop; each
                // sample is read into the start of the reused 1 MiB buffer.
                while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                    info.presentationTimeUs = extractor.getSampleTime();
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(output, buffer, info);
                    extractor.advance();
                }
                muxer.stop();
                muxer.release();
                text = "音频已保存至:" + audio;
            }
        } catch (Exception e) {
            e.printStackTrace();
            text = "提取失败";
        } finally {
            // Runs on every path, including the no-audio and failure cases.
            extractor.release();
        }
        String message = text;
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }
}
