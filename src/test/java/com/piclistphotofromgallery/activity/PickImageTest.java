/*
 * Runs the photo-picking flow under Robolectric, from MenuActivity's button through
 * PickImageExtendsActivity to the start of VideoEditorActivity. photo() writes a half-red,
 * half-blue image of a given size and last-modified time to external storage, so both the grid
 * order and the image content can be checked. The first test taps photos in a set order, passes
 * the picker's result back to the menu by hand, then checks the path list given to the editor and
 * the square files in the temp folder. The second test checks the minimum and maximum limits
 * passed as extras.
 */
package com.piclistphotofromgallery.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;
import com.dorleto.videomakerphotowithsong.activity.MenuActivity;
import com.dorleto.videomakerphotowithsong.activity.VideoEditorActivity;
import com.dorleto.videomakerphotowithsong.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickImageTest {

    /** A photo in external storage: top half red, bottom half blue. */
    private static String photo(String name, int w, int h, long time) throws Exception {
        // The name is relative to external storage; its parent folders are created because some
        // names include folders.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Only rows 0 to h / 2 turn red, so red is on top and blue below.
        new Canvas(bitmap).drawRect(0, 0, w, h / 2, paint);
        FileOutputStream out = new FileOutputStream(file);
        // The format follows the extension: PNG is lossless, while JPEG at quality 95 keeps the
        // colours clear enough for the checks.
        bitmap.compress(name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // The time sets the grid order, which puts the newest file first.
        file.setLastModified(time);
        return file.getAbsolutePath();
    }

    @Test
    public void pickedPhotosReachTempImageAsUprightSquaresAndOpenTheEditor() throws Exception {
        // Cleared so the .ImageN files read below can only come from this run.
        String folder = "mnt/sdcard/PhotoToVideoMakerPro/Temp/Image/";
        AppUtils.deleteFolder(new File(folder));
        // Times grow 1000000, 2000000, 3000000 ms, so rot.jpg is newest; the shapes are portrait
        // 60x90, wide 160x90 and square 90x90.
        String png = photo("Pictures/old.png", 60, 90, 1000000);
        String wide = photo("DCIM/wide.jpg", 160, 90, 2000000);
        String rotated = photo("DCIM/Camera/rot.jpg", 90, 90, 3000000);
        // A non-image file in the same tree, which must not be counted among the three grid items.
        new File(Environment.getExternalStorageDirectory(), "DCIM/notes.txt").createNewFile();
        ExifInterface exif = new ExifInterface(rotated);
        // Only the EXIF tag says the square photo is turned; its pixels still have red on top.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btnPhotoToVideo).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(110, pick.requestCode);
        // The picker is built from the exact intent the menu started, so it sees the same extras.
        PickImageExtendsActivity picker = Robolectric.buildActivity(PickImageExtendsActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.pickGrid);
        assertEquals(3, grid.getCount());
        // Newest first: rotated, wide, png. Taps: png, wide, unpick wide, rotated, wide.
        for (int position : new int[]{2, 1, 1, 0, 1}) {
            grid.performItemClick(null, position, position);
        }
        // After the unpick and re-pick, three photos are chosen out of a limit of 60, in the order
        // png, rotated, wide.
        assertEquals("3/60", ((TextView) picker.findViewById(R.id.pickCount)).getText().toString());
        picker.findViewById(R.id.pickDone).performClick();
        // Robolectric does not route results between activities built separately, so the picker's
        // result is handed to the menu here.
        shadowOf(menu).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent editor = null;
        // Polls every 50 ms for up to 200 rounds, about ten seconds, idling the main looper each
        // time.
        for (int i = 0; i < 200 && editor == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            editor = shadowOf(menu).getNextStartedActivity();
        }
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The list follows tap order, not grid order: wide moved last after it was unpicked and
        // picked again.
        assertEquals(Arrays.asList(png, rotated, wide), editor.getStringArrayListExtra("LIST_IMG_PICK"));
        for (int i = 1; i <= 3; i++) {
            // Every output is WIDTH_IMAGE square, whatever the source shape.
            Bitmap out = BitmapFactory.decodeFile(folder + ".Image" + i + ".jpg");
            assertEquals(AppConst.WIDTH_IMAGE, out.getWidth());
            assertEquals(AppConst.WIDTH_IMAGE, out.getHeight());
        }
        // Red was on top: turned upright by 90 degrees it is on the right, blue on the left.
        Bitmap upright = BitmapFactory.decodeFile(folder + ".Image2.jpg");
        // A point a quarter in from the top-left lies in the left half, where blue must now be.
        int left = upright.getPixel(AppConst.WIDTH_IMAGE / 4, AppConst.WIDTH_IMAGE / 4);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
    }

    @Test
    public void pickerRefusesOverMaxAndDoneUnderMin() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Three 20x20 photos; the last written is newest and comes first in the grid.
            photo("DCIM/p" + i + ".jpg", 20, 20, 1000000 * (i + 1));
        }
        // Both limits are 2, so one pick is too few and three are too many.
        Intent intent = new Intent().putExtra("KEY_LIMIT_MAX_IMAGE", 2).putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        PickImageExtendsActivity picker = Robolectric.buildActivity(PickImageExtendsActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.pickGrid);
        grid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.pickDone).performClick();
        assertEquals("Pick at least 2 photos", ShadowToast.getTextOfLatestToast());
        // The refused Done leaves the picker open.
        assertFalse(picker.isFinishing());

        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        // The third pick is refused with a toast, and the count stays at the limit.
        assertEquals("You can pick at most 2 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", ((TextView) picker.findViewById(R.id.pickCount)).getText().toString());
        picker.findViewById(R.id.pickDone).performClick();
        // The accepted result holds the two picked paths under KEY_DATA_RESULT.
        assertEquals(2, shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT").size());
    }
}
