/*
 * Each tool runs end to end. The before hook grants the storage permissions and empties the output
 * folders, fromMenu opens a tool from a fresh menu, and pick answers the tool's picker request
 * with a copy of a fixture. The work runs on background threads, so idleUntil polls while idling
 * the main looper, and saved waits for the VideoSavedActivity start that carries the output path.
 * Outputs are parsed with mp4parser or decoded with jcodec to check track counts, durations,
 * sample counts, bytes and frame brightness. Refusals check the toast and that nothing was
 * written.
 */
package com.dorleto.videomakerphotowithsong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.SeekBar;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;
import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.EditListBox;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl;
import com.googlecode.mp4parser.util.Path;

import org.jcodec.api.FrameGrab;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/** The video tools, each started from the menu's own button, on the tools_* fixtures. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clear() {
        // Storage is granted, as the menu asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConst.LIST_PERMISSION_REQUEST.toArray(new String[2]));
        // Empties every tool's output folder but keeps the folders; a missing folder lists as null
        // and is skipped.
        for (String dir : new String[]{AppConst.TRIMED_VIDEO_PATH, AppConst.BOOMERANG_VIDEO_PATH, AppConst.VIDEO_TO_AUDIO_PATH,
                AppConst.CHANGED_AUDIO_PATH, AppConst.REVERSED_VIDEO_PATH, AppConst.JOINED_VIDEO_PATH}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        }
    }

    /** A copy of the fixture src/test/resources/name in the temp folder. */
    private File fixture(String name) throws Exception {
        // Each fixture is copied once per test into the temporary folder and reused if asked for
        // again. It is looked up under the basedir system property; when that is unset, Java
        // resolves the path against the working directory.
        File f = new File(tmp.getRoot(), name);
        if (!f.exists()) Files.copy(new File(System.getProperty("basedir"), "src/test/resources/" + name).toPath(), f.toPath());
        return f;
    }

    /** Builds the activity that the given one started last. */
    private static Activity next(Activity from) {
        // Pops the last started intent and builds the activity its component names; a class that
        // cannot be found fails the test as an AssertionError.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The tool that a menu button opens. */
    private static Activity fromMenu(int button) {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return next(menu);
    }

    private void pick(Activity activity, String mime, String fixture) throws Exception {
        // Checks the MIME type the tool asked for, then answers that exact request with RESULT_OK
        // and a file URI of the fixture copy.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(mime, request.getType());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(fixture(fixture))));
    }

    /** Waits for the background work, up to 15 s, while the main looper runs. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // At most 300 rounds of 50 ms, 15 s in all. On time-out it returns silently, and the
        // caller's assertions report the failure.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits for VideoSavedActivity; returns its VIDEO_URL. */
    private static String saved(final Activity activity) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so getNextStartedActivity below reads the same
                // one.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSavedActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("VIDEO_URL");
    }

    private static int count(String dir) {
        String[] files = new File(dir).list();
        return files == null ? 0 : files.length;
    }

    private static double seconds(Track t) {
        // Duration in timescale units divided by the timescale: 38400 units at 12800 per second is
        // 3 s.
        return (double) t.getDuration() / t.getTrackMetaData().getTimescale();
    }

    private static void waitToast() throws Exception {
        // Waits for a new toast, then demands exactly one more toast than before.
        final int before = ShadowToast.shownToastCount();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > before;
            }
        });
        assertEquals(before + 1, ShadowToast.shownToastCount());
    }

    private static double luma(File video, int frame) throws Exception {
        // Average brightness of one decoded frame: plane 0 is luma, and adding 128 maps each
        // signed byte from -128..127 to 0..255.
        byte[] y = FrameGrab.getFrameFromFile(video, frame).getPlaneData(0);
        double sum = 0;
        for (byte b : y) sum += b + 128;
        return sum / y.length;
    }

    /**
     * Picks the fixture on the picker the menu button opened, then sets the trimmer's start and
     * end seek bars, whose progress is in milliseconds.
     */
    private Activity trimmer(int button, String fixture, int startMs, int endMs) throws Exception {
        Activity pickVideo = fromMenu(button);
        pick(pickVideo, "video/*", fixture);
        Activity trimmer = next(pickVideo);
        ((SeekBar) trimmer.findViewById(R.id.sbStart)).setProgress(startMs);
        ((SeekBar) trimmer.findViewById(R.id.sbEnd)).setProgress(endMs);
        return trimmer;
    }

    @Test
    public void trimCutsTheRangeWithBothTracks() throws Exception {
        // tools_edit.mp4: 25 fps in 1/12800 units, key frames at 0, 1 and 2 s; the start is the one at 1 s.
        Activity trimmer = trimmer(R.id.btnTrimVideo, "tools_edit.mp4", 1000, 2500);
        trimmer.findViewById(R.id.btnSave).performClick();
        String out = saved(trimmer);
        assertTrue(out.startsWith(AppConst.TRIMED_VIDEO_PATH));
        Movie movie = MovieCreator.build(out);
        // Both tracks must last 2500 - 1000 = 1500 ms. At 25 fps that is 37.5 frames, so 38 video
        // samples. The first sample must equal source sample 25, the key frame at 1 s, byte for
        // byte.
        assertEquals(2, movie.getTracks().size());
        for (Track t : movie.getTracks()) assertEquals(1.5, seconds(t), 0.05);
        Track video = movie.getTracks().get(0);
        assertEquals(38, video.getSamples().size());
        Track source = MovieCreator.build(fixture("tools_edit.mp4").getPath()).getTracks().get(0);
        assertEquals(source.getSamples().get(25).asByteBuffer(), video.getSamples().get(0).asByteBuffer());
    }

    @Test
    public void boomerangPlaysTheCutForwardThenBackward() throws Exception {
        Activity trimmer = trimmer(R.id.btnBoomerang, "tools_av.mp4", 500, 1500);
        trimmer.findViewById(R.id.btnSave).performClick();
        String out = saved(trimmer);
        assertTrue(out.startsWith(AppConst.BOOMERANG_VIDEO_PATH));
        Movie movie = MovieCreator.build(out);
        // Only one track is written. The 500 to 1500 ms cut gives 10 frames, played once forward
        // and once backward, so 20 samples.
        assertEquals(1, movie.getTracks().size());
        assertEquals(2 * 10, movie.getTracks().get(0).getSamples().size());
    }

    @Test
    public void videoToAudioGivesA256kMp3OfTheVideosLength() throws Exception {
        // AAC sound, then MP3 sound.
        for (String video : new String[]{"tools_av.mp4", "tools_bframes.mp4"}) {
            // The before hook runs once per test, so the folders are emptied again before each
            // video.
            clear();
            videoToAudio(video);
        }
    }

    private void videoToAudio(String video) throws Exception {
        Activity tool = fromMenu(R.id.btnVideoToAudio);
        pick(tool, "video/*", video);
        // AudioSaveFragment reads the file with MediaExtractor, which knows only what is registered:
        // the file is registered as soon as it is opened, before the main looper lets the fragment in.
        for (int i = 0; i < 300 && count(AppConst.VIDEO_TO_AUDIO_PATH) == 0; i++) Thread.sleep(50);
        // The only file in the emptied folder is the new MP3.
        File mp3 = new File(AppConst.VIDEO_TO_AUDIO_PATH).listFiles()[0];
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mp3.getPath()), new MediaFormat(), new byte[0]);
        final FragmentManager fm = ((FragmentActivity) tool).getSupportFragmentManager();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fm.findFragmentById(android.R.id.content) != null;
            }
        });
        // The fragment gets the output path, a 256 kb/s CBR label and a type code as its
        // arguments.
        Bundle args = fm.findFragmentById(android.R.id.content).getArguments();
        assertEquals(mp3.getPath(), args.getString("path"));
        assertEquals("256kb/s CBR", args.getString("bitrate"));
        assertEquals("VtoO", args.getString("type"));
        double seconds = seconds(new MP3TrackImpl(new FileDataSourceImpl(mp3)));
        assertEquals(2.0, seconds, 0.15);
        // Bitrate from size: bytes * 8 divided by seconds. For example, 64000 bytes over 2 s gives
        // 256000 bits/s, which must be within 2000.
        assertEquals(256000, mp3.length() * 8 / seconds, 2000);
    }

    @Test
    public void changeAudioPutsTheSongUnderThePictureForTheVideosLength() throws Exception {
        // tools_edit.mp4 (3 s) has edit lists, as ffmpeg and cameras write them.
        Activity tool = fromMenu(R.id.btnChangeAudio);
        pick(tool, "video/*", "tools_edit.mp4");
        pick(tool, "audio/*", "tools_song.mp3");
        String out = saved(tool);
        assertTrue(out.startsWith(AppConst.CHANGED_AUDIO_PATH));
        Movie movie = MovieCreator.build(out);
        assertEquals(3.0, seconds(movie.getTracks().get(0)), 0.01);
        Track sound = movie.getTracks().get(1);
        // 1152 is the sample count of one MPEG-1 Layer III frame, so the sound track counts time
        // in audio samples. Both tracks must match the picture's 3 s.
        assertEquals(1152, sound.getSampleDurations()[0]);
        assertEquals(3.0, seconds(sound), 0.05);
        // What a player honours: the written track header (and any edit list) of the picture.
        IsoFile file = new IsoFile(out);
        // The movie header's timescale converts to seconds the first track's header duration, and
        // its first edit if an edit list exists; each must be 3 s.
        long timescale = file.getMovieBox().getMovieHeaderBox().getTimescale();
        TrackBox trak = file.getMovieBox().getBoxes(TrackBox.class).get(0);
        assertEquals(3.0, (double) trak.getTrackHeaderBox().getDuration() / timescale, 0.01);
        EditListBox edits = Path.getPath(trak, "edts/elst");
        if (edits != null) assertEquals(3.0, (double) edits.getEntries().get(0).getSegmentDuration() / timescale, 0.01);
        file.close();
    }

    @Test
    public void reverseVideoStartsWithTheLastFrame() throws Exception {
        // tools_bframes.mp4: B-frames, MP3 sound; the luma of the frame shown n-th is 16 + 4n (n from 0 to 49).
        Activity tool = fromMenu(R.id.btnReverseVideo);
        pick(tool, "video/*", "tools_bframes.mp4");
        File out = new File(saved(tool));
        assertTrue(out.getPath().startsWith(AppConst.REVERSED_VIDEO_PATH));
        // Output frame k must show source frame 49 - k. k = 0 gives 16 + 4 * 49 = 212, k = 21
        // gives 128 and k = 49 gives 16, each within 1.5.
        for (int k : new int[]{0, 21, 49}) assertEquals(16 + 4 * (49 - k), luma(out, k), 1.5);
    }

    @Test
    public void joinVideoLastsTheSum() throws Exception {
        Activity tool = fromMenu(R.id.btnJoinVideo);
        // Same size and codec setup; the bitrates (btrt, esds) differ from one clip to the next.
        for (String video : new String[]{"tools_edit.mp4", "tools_join.mp4", "tools_edit.mp4"}) {
            // Each Add opens a picker that pick answers; tools_edit.mp4 goes in twice.
            tool.findViewById(R.id.btnAdd).performClick();
            pick(tool, "video/*", video);
        }
        tool.findViewById(R.id.btnJoin).performClick();
        String out = saved(tool);
        assertTrue(out.startsWith(AppConst.JOINED_VIDEO_PATH));
        List<Track> tracks = MovieCreator.build(out).getTracks();
        assertEquals(2, tracks.size());
        // Both tracks must last 8 s: the two 3 s copies of tools_edit.mp4 leave 2 s for
        // tools_join.mp4.
        for (Track t : tracks) assertEquals(8.0, seconds(t), 0.1);
    }

    @Test
    public void refusals() throws Exception {
        // Trim: an end not after the start.
        Intent intent = new Intent().putExtra(MenuActivity.EXTRA_VIDEO_PATH, fixture("tools_av.mp4").getPath());
        // Built straight from the video-path extra, skipping the menu and the picker.
        Activity trimmer = Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
        ((SeekBar) trimmer.findViewById(R.id.sbStart)).setProgress(1000);
        ((SeekBar) trimmer.findViewById(R.id.sbEnd)).setProgress(1000);
        trimmer.findViewById(R.id.btnSave).performClick();
        assertEquals("The end must come after the start", ShadowToast.getTextOfLatestToast());
        // An equal start and end, both 1000 ms, are refused, and nothing is written.
        assertEquals(0, count(AppConst.TRIMED_VIDEO_PATH));
        // Join: fewer than two videos.
        Activity join = fromMenu(R.id.btnJoinVideo);
        join.findViewById(R.id.btnAdd).performClick();
        pick(join, "video/*", "tools_av.mp4");
        // A single video is refused at once, so the toast is read right after the click.
        join.findViewById(R.id.btnJoin).performClick();
        assertEquals("Pick at least two videos", ShadowToast.getTextOfLatestToast());
        // Join: another size; the same size with another codec setup (Baseline, High with B-frames); another AAC profile.
        String[][] pairs = {{"tools_av.mp4", "tools_other.mp4"}, {"tools_av.mp4", "tools_bframes.mp4"}, {"tools_edit.mp4", "tools_main.mp4"}};
        for (String[] pair : pairs) {
            join = fromMenu(R.id.btnJoinVideo);
            for (String video : pair) {
                join.findViewById(R.id.btnAdd).performClick();
                pick(join, "video/*", video);
            }
            join.findViewById(R.id.btnJoin).performClick();
            // These refusals arrive only after the clips are examined, so the test waits for the
            // toast.
            waitToast();
            assertEquals("These videos differ in size or format and cannot be joined", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused joins left a file.
        assertEquals(0, count(AppConst.JOINED_VIDEO_PATH));
        // Video to Audio: a video without sound.
        Activity toAudio = fromMenu(R.id.btnVideoToAudio);
        pick(toAudio, "video/*", "tools_mute.mp4");
        // A video without sound gives a toast and no MP3, and the tool closes.
        waitToast();
        assertEquals("This video has no sound", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(AppConst.VIDEO_TO_AUDIO_PATH));
        assertTrue(toAudio.isFinishing());
    }
}
