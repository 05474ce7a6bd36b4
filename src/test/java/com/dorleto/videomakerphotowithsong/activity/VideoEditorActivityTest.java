/*
 * Drives VideoEditorActivity under Robolectric and checks the video it saves. open() writes one
 * solid-colour photo per argument into the temp image folder and starts the editor with a list of
 * picked paths of the same length. The tests pick a border, filter, effect and duration by view
 * tag, and one also picks a song. save() then presses save and returns the VIDEO_URL of the
 * started VideoSavedActivity. The saved file is read twice: with mp4parser for track count,
 * handler type and duration, and with JCodec for the decoded colour of single pixels.
 */
package com.dorleto.videomakerphotowithsong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;
import com.dorleto.videomakerphotowithsong.utils.AppUtils;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {
    private VideoEditorActivity activity;

    /** Opens the editor on photos written as MenuActivity writes them. */
    private View open(int... colors) {
        // Both folders are emptied first, so the editor sees only this test's photos and no
        // earlier video is left in the output folder.
        AppUtils.deleteFolder(new File(AppConst.OUT_IMAGE_TEMP_FOLDER));
        AppUtils.deleteFolder(new File(AppConst.OUT_VIDEO_FOLDER));
        ArrayList<String> picked = new ArrayList<String>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            // File names count from 1 (.Image1.jpg for i = 0), so the list position of each photo
            // matches its number.
            AppUtils.saveBitmap(photo, AppConst.OUT_IMAGE_TEMP_FOLDER + "/.Image" + (i + 1) + ".jpg");
            // These picked paths name no written file; only the files in the temp folder hold the
            // colours checked later.
            picked.add("/picked/photo" + i + ".jpg");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditorActivity.class);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before any click.
        activity = Robolectric.buildActivity(VideoEditorActivity.class, intent.putStringArrayListExtra("LIST_IMG_PICK", picked)).setup().get();
        return activity.getWindow().getDecorView();
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, so the next step sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves, waits for VideoSavedActivity and returns the video it was started with. */
    private String save() throws Exception {
        // Drops intents started earlier, so the loop below can only find one started after the
        // save click.
        shadowOf(activity).clearNextStartedActivities();
        click(activity.layoutButtonSave);
        Intent next = null;
        // Polls every 100 ms for at most 1200 rounds, about two minutes, idling the main looper
        // each round so work posted to it runs; if nothing starts, next stays null and the
        // assertion below fails with a NullPointerException.
        for (int i = 0; i < 1200 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(VideoSavedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("BACK_HOME", false));
        String url = next.getStringExtra("VIDEO_URL");
        // The path is the failure message; the prefix is a plain concatenation, so it matches only
        // if OUT_VIDEO_FOLDER ends with a separator.
        assertTrue(url, url.startsWith(AppConst.OUT_VIDEO_FOLDER + "Video_") && new File(url).exists());
        return url;
    }

    private static double seconds(Track track) {
        // Duration is counted in timescale units; the double cast avoids integer division, e.g.
        // 90000 units at timescale 30000 give 3.0 s.
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }

    /** The colour of the pixel (x, y) of a frame of the video. */
    private static int[] pixel(String url, int frame, int x, int y) throws Exception {
        // The frame is found by index and returned in its own colour space, which is then
        // converted to RGB below.
        Picture picture = FrameGrab.createFrameGrab(NIOUtils.readableChannel(new File(url))).seekToFramePrecise(frame).getNativeFrame();
        Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
        byte[] data = rgb.getPlaneData(0);
        // Plane 0 holds packed RGB, three bytes per pixel, row by row; at width 720, pixel (10,
        // 10) starts at (10 * 720 + 10) * 3 = 21630.
        int i = (y * picture.getWidth() + x) * 3;
        // JCodec keeps samples as signed bytes shifted down by 128, so adding 128 restores the 0
        // to 255 range.
        return new int[]{data[i] + 128, data[i + 1] + 128, data[i + 2] + 128};
    }

    @Test
    public void savesPhotosWithBorderFilterSongAndChosenDuration() throws Exception {
        View root = open(Color.RED, Color.GREEN, Color.BLUE);
        click(activity.buttonTheme);
        click(root.findViewWithTag("overlay_border/border0.png"));
        click(activity.buttonEditor);
        click(root.findViewWithTag("filter_video/filter1.png"));
        click(activity.buttonDuration);
        // Duration items are tagged with integers, not asset paths; with tag 1 the three photos
        // give the 3.0 s checked below.
        click(root.findViewWithTag(1));
        click(activity.buttonMusic);
        click(root.findViewById(R.id.text_audio_picked));
        // Tapping the song label starts a pick for result, whose intent is answered by hand two
        // lines down.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("audio/*", pick.intent.getType());
        // The song path is two folders above the working directory.
        File song = new File(System.getProperty("user.dir"), "../../src/test/data/editor_song.mp3");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        assertEquals("editor_song.mp3", ((TextView) root.findViewById(R.id.text_audio_picked)).getText().toString());

        Movie movie = MovieCreator.build(save());
        assertEquals(2, movie.getTracks().size());
        assertEquals("vide", movie.getTracks().get(0).getHandler());
        assertEquals(3.0, seconds(movie.getTracks().get(0)), 0.01);
        assertEquals("soun", movie.getTracks().get(1).getHandler());
        // The sound track must end with the video, within a looser 0.1 s than the video track's
        // 0.01 s.
        assertEquals(3.0, seconds(movie.getTracks().get(1)), 0.1);
    }

    @Test
    public void withoutSongSavesVideoOnlyAndDrawsEffectFilterAndBorderOverPhotos() throws Exception {
        View root = open(Color.BLUE, Color.BLUE);
        click(activity.buttonTheme);
        click(root.findViewWithTag("overlay_border/border0.png"));
        click(activity.buttonEditor);
        click(root.findViewWithTag("filter_video/filter0.png"));
        click(activity.buttonEffect);
        click(root.findViewWithTag("effect/video/effect0.mp4"));
        click(activity.buttonDuration);
        click(root.findViewWithTag(1));
        String url = save();
        Movie movie = MovieCreator.build(url);
        assertEquals(1, movie.getTracks().size());
        // Without a song only the video track is written, and two photos at the same duration
        // choice give 2.0 s.
        assertEquals(2.0, seconds(movie.getTracks().get(0)), 0.01);
        // second photo, after the 5-frame effect video has looped: blue photo, red effect and orange filter
        // at 60%, pink border
        int[] center = pixel(url, 7, 360, 360), corner = pixel(url, 7, 10, 10);
        // The bounds are loose because JPEG and video compression both shift colours; the values
        // go into the message to show what was decoded.
        assertTrue(center[0] + " " + center[1] + " " + center[2], center[0] > 100 && center[1] > 20 && center[2] > 40);
        assertTrue(corner[0] + " " + corner[2], corner[0] > 200 && corner[2] > 70);
    }
}
