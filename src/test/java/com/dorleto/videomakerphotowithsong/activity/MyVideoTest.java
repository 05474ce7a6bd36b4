/*
 * Each test starts from empty output folders and a fresh menu, and reaches My Videos only through
 * the menu button, whose intent builds MyVideoActivity. The save helper writes zero-filled files
 * with a chosen size and modification time. It also registers each path's duration with
 * ShadowMediaMetadataRetriever, and the list shows that duration. Rows are read by position from
 * the RecyclerView's laid-out children, so index 0 is the top row.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My Videos from the menu's button: the list, the audio screen and the empty-folder message. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoTest {
    private MenuActivity menu;

    @Before
    public void clearFolders() {
        // Files are deleted before their folder, because File.delete fails on a non-empty
        // directory. listFiles is null for a missing folder or a plain file, and the final delete
        // also removes a plain file left at the folder path.
        for (String dir : new String[]{AppConst.PHOTO_TO_VIDEO_PATH, AppConst.VIDEO_TO_AUDIO_PATH, AppConst.BOOMERANG_VIDEO_PATH}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
            new File(dir).delete();
        }
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Drops intents the menu started during setup, so clickMyVideos reads only the My Videos
        // one.
        shadowOf(menu).clearNextStartedActivities();
    }

    /**
     * bytes sets the file length and modified sets its timestamp, which orders the list.
     * durationMs is the string returned for the duration key, registered under the absolute path.
     */
    private static File save(String dir, String name, int bytes, long modified, String durationMs) throws Exception {
        File f = new File(dir, name).getAbsoluteFile();
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
        f.setLastModified(modified);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return f;
    }

    private Intent clickMyVideos() {
        menu.findViewById(R.id.btnMyVideos).performClick();
        ShadowLooper.idleMainLooper();
        // Null when the click started nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    private MyVideoActivity openMyVideos() {
        MyVideoActivity a = Robolectric.buildActivity(MyVideoActivity.class, clickMyVideos()).setup().get();
        // Runs tasks posted during setup before any rows are read.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static String row(MyVideoActivity a, int i) {
        View row = ((RecyclerView) a.findViewById(R.id.recycler_list_video_saved)).getChildAt(i);
        return text(row, R.id.text_save_video_name) + " " + text(row, R.id.text_save_video_duration);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View rowButton(MyVideoActivity a, int id) {
        // Looks up the button inside the first row only.
        return ((RecyclerView) a.findViewById(R.id.recycler_list_video_saved)).getChildAt(0).findViewById(id);
    }

    @Test
    public void listNewestFirstOpensAndDeletes() throws Exception {
        save(AppConst.PHOTO_TO_VIDEO_PATH, "old.mp4", 10, 1000000L, "5000");
        // Worked durations: 3725000 ms is 3725 s, or 1 h 2 min 5 s, shown as 01:02:05, and 5000 ms
        // shows as 00:00:05. The later timestamp puts new.mp4 on top.
        File newer = save(AppConst.PHOTO_TO_VIDEO_PATH, "new.mp4", 10, 2000000L, "3725000");
        MyVideoActivity a = openMyVideos();
        assertEquals("new.mp4 01:02:05", row(a, 0));
        assertEquals("old.mp4 00:00:05", row(a, 1));

        // a tab whose folder cannot be listed shows the empty layout
        File boomerang = new File(AppConst.BOOMERANG_VIDEO_PATH);
        // An empty plain file sits where the Boomerang folder would be, so listing it gives null;
        // it is removed once the tab has reacted.
        new FileOutputStream(boomerang).close();
        ((ViewGroup) a.findViewById(R.id.layout_tabs)).getChildAt(5).performClick();
        ShadowLooper.idleMainLooper();
        boomerang.delete();
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("Boomerang", text(a.getWindow().getDecorView(), R.id.empty_button));
        ((ViewGroup) a.findViewById(R.id.layout_tabs)).getChildAt(0).performClick();
        // Back to the first tab, so the two saved videos are listed again.
        ShadowLooper.idleMainLooper();

        // Tapping the first row sends its path as VIDEO_URL. The player screen built from that
        // intent must play the same path and share it through a chooser whose wrapped send intent
        // carries the file URI. It must also close on back without starting anything.
        rowButton(a, R.id.layoutVideo).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(newer.getPath(), play.getStringExtra("VIDEO_URL"));
        VideoSavedActivity saved = Robolectric.buildActivity(VideoSavedActivity.class, play).setup().get();
        assertEquals(newer.getPath(), shadowOf((VideoView) saved.findViewById(R.id.videoView)).getVideoPath());
        saved.findViewById(R.id.btnShare).performClick();
        Intent send = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(newer), send.getParcelableExtra(Intent.EXTRA_STREAM));
        saved.onBackPressed();
        assertTrue(saved.isFinishing());
        assertNull(shadowOf(saved).getNextStartedActivity());

        // A lone ACTION_UP is enough to start delete, as with a touch listener that acts on
        // release. The dialog's positive button then removes the file and its row and leaves
        // old.mp4 in place.
        rowButton(a, R.id.linear_button_delete).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(newer.exists());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_list_video_saved)).getChildCount());
        assertEquals("old.mp4 00:00:05", row(a, 0));
    }

    @Test
    public void audioScreenSharesAndBackReturnsToList() throws Exception {
        save(AppConst.PHOTO_TO_VIDEO_PATH, "v.mp4", 10, 1000L, "5000");
        // The 2048-byte MP3 is listed under the fourth tab. Its MediaExtractor track is registered
        // as stereo MPEG audio at 44100 Hz so the audio screen can read it.
        File mp3 = save(AppConst.VIDEO_TO_AUDIO_PATH, "song.mp3", 2048, 1000L, "4000");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mp3.getPath()),
                MediaFormat.createAudioFormat("audio/mpeg", 44100, 2), new byte[0]);
        MyVideoActivity a = openMyVideos();
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.layout_tabs);
        assertEquals("Video to Audio", ((TextView) tabs.getChildAt(3)).getText().toString());
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        AppOpsManager ops = (AppOpsManager) a.getSystemService(Context.APP_OPS_SERVICE);
        // Write-settings access is refused for this app at first, so the first ringtone attempt
        // below must fail.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ERRORED);
        rowButton(a, R.id.layoutVideo).performClick();
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView();
        // The name is expected with a leading slash, and 2048 bytes show as 2 kb next to the
        // bitrate text.
        assertEquals("/song.mp3", text(root, R.id.audio_name));
        assertEquals("2 kb | 256kb/s CBR", text(root, R.id.size));

        a.findViewById(R.id.share_layout).performClick();
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(mp3), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // set as ringtone, not allowed: sent to the settings screen, then allowed there and tapped again
        a.findViewById(R.id.set_as_layout).performClick();
        // While refused, the tap gives a failure toast and then the system page for granting
        // write-settings access. Once allowed, the second tap gives a success toast and makes this
        // file's URI the default ringtone.
        assertEquals("Set Ringtone Fail ", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), AppOpsManager.MODE_ALLOWED);
        a.findViewById(R.id.set_as_layout).performClick();
        assertEquals("Set Ringtone Successfully ", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.fromFile(mp3), RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE));

        // The screen's back button only closes the audio view: its views are gone, container2 is
        // hidden and the activity stays open. A system back afterwards finishes it.
        a.findViewById(R.id.btnBack).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(a.findViewById(R.id.audio_name));
        assertEquals(View.GONE, a.findViewById(R.id.container2).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noSavedVideoShowsMessageAndOpensNothing() {
        String message = menu.getString(R.string.message_no_video_my_video);
        // first with no folder, then with the folder present but empty
        for (int i = 1; i <= 2; i++) {
            // Toast counts add up over the loop, so each click must show exactly one toast, with
            // the no-video message, and start nothing.
            assertNull(clickMyVideos());
            assertEquals(i, ShadowToast.shownToastCount());
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
    }
}
