package com.dorleto.videomakerphotowithsong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.SeekBar;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The video tools, each started from the menu's own button, on the tools_* fixtures. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clear() {
        // Storage is granted, as the menu asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConst.LIST_PERMISSION_REQUEST.toArray(new String[2]));
        for (String dir : new String[]{AppConst.TRIMED_VIDEO_PATH, AppConst.BOOMERANG_VIDEO_PATH}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        }
    }

    /** A copy of the fixture src/test/resources/name in the temp folder. */
    private File fixture(String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        if (!f.exists()) Files.copy(new File(System.getProperty("basedir"), "src/test/resources/" + name).toPath(), f.toPath());
        return f;
    }

    /** Builds the activity that the given one started last. */
    private static Activity next(Activity from) {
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
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(mime, request.getType());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(fixture(fixture))));
    }

    /** Clicks Save/Join and waits for VideoSavedActivity; returns its VIDEO_URL. */
    private static String saved(Activity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSavedActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("VIDEO_URL");
    }

    private static int count(String dir) {
        String[] files = new File(dir).list();
        return files == null ? 0 : files.length;
    }

    private static double seconds(Track t) {
        return (double) t.getDuration() / t.getTrackMetaData().getTimescale();
    }

    private Activity trimmer(int button) throws Exception {
        Activity pickVideo = fromMenu(button);
        pick(pickVideo, "video/*", "tools_av.mp4");
        Activity trimmer = next(pickVideo);
        ((SeekBar) trimmer.findViewById(R.id.sbStart)).setProgress(500);
        ((SeekBar) trimmer.findViewById(R.id.sbEnd)).setProgress(1500);
        return trimmer;
    }

    @Test
    public void trimCutsTheRangeWithBothTracks() throws Exception {
        String out = saved(trimmer(R.id.btnTrimVideo), R.id.btnSave);
        assertTrue(out.startsWith(AppConst.TRIMED_VIDEO_PATH));
        Movie movie = MovieCreator.build(out);
        assertEquals(2, movie.getTracks().size());
        for (Track t : movie.getTracks()) assertEquals(1.0, seconds(t), 0.05);
    }

    @Test
    public void boomerangPlaysTheCutForwardThenBackward() throws Exception {
        String out = saved(trimmer(R.id.btnBoomerang), R.id.btnSave);
        assertTrue(out.startsWith(AppConst.BOOMERANG_VIDEO_PATH));
        Movie movie = MovieCreator.build(out);
        assertEquals(1, movie.getTracks().size());
        assertEquals(2 * 10, movie.getTracks().get(0).getSamples().size());
    }

    @Test
    public void refusals() throws Exception {
        Intent intent = new Intent().putExtra(MenuActivity.EXTRA_VIDEO_PATH, fixture("tools_av.mp4").getPath());
        Activity trimmer = Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
        ((SeekBar) trimmer.findViewById(R.id.sbStart)).setProgress(1000);
        ((SeekBar) trimmer.findViewById(R.id.sbEnd)).setProgress(1000);
        trimmer.findViewById(R.id.btnSave).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(AppConst.TRIMED_VIDEO_PATH));
    }
}
