/*
 * Runs the main menu screen: it sets up an AndEngine render surface in fixed portrait with a
 * camera sized to the display, and routes each menu action to a tool screen, usually after an
 * interstitial ad closes or fails to load. Picking images is the longest path: pickImage opens the
 * picker, onActivityResult receives the chosen paths, startScaleBitmap scales them on a background
 * task with a progress dialog, and gotoVideoEditor opens the editor. The picked paths live in
 * pathList and the running task in asyncTaskLoaderScaleBitmap, which onDestroy cancels.
 * onCreateEngineOptions also writes the screen size into ConfigScreen and the square output size
 * into AppConst, which the scaling step reads later.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.TrackActions;
import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.FirebaseConstants;
import com.dorleto.videomakerphotowithsong.R;
import com.dorleto.videomakerphotowithsong.utils.AppUtils;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import java.io.File;
import java.util.ArrayList;

import libs.andengine.ConfigScreen;

import life.knowledge4.videotrimmer.utils.FileUtils;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import cyretix.paradva.niknetwork.InterstialListner;
import cyretix.paradva.niknetwork.Interstial_admob;
import cyretix.paradva.niknetwork.Native;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;

public class MenuActivity extends BaseActivityAndengine implements
        OnCustomClickListener {
    /**
     * Public request code; it has the same value, 101, as REQUEST_STORAGE_READ_ACCESS_PERMISSION.
     */
    public static final int REQUEST_CODE_NEXT_MY_VIDEO = 101;

    private LinearLayout menuLayout;
    private RelativeLayout amNative;
    private LinearLayout frameContainerLayout;
    /**
     * Intent key under which startTrimActivity passes the file path resolved from the chosen video
     * URI.
     */
    static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

    /**
     * Set in onCreate to 50dp converted to pixels.
     */
    private float heightAdmob = 0;
    private LayoutInflater inflater;
    /**
     * Handle to the background scaling task, handed back through IGetAsyncTaskLoader, so onDestroy
     * can cancel it.
     */
    private AsyncTaskLoader asyncTaskLoaderScaleBitmap;
    /**
     * Image paths from the most recent picker result, also passed to the background scaling task
     * and the editor.
     */
    private ArrayList<String> pathList;
    private BottomSheetBehavior behavior;
    private FrameLayout frameLayout;
    private GestureDetector gestureDetector;

    /**
     * Handled in onRequestPermissionsResult, the only request code that switch reacts to.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Result code checked in onActivityResult for a picked video; REQUEST_PICK_IMG holds the same
     * value, 1001.
     */
    private static final int REQUEST_VIDEO_TRIMMER = 1001;
    private final int REQUEST_PICK_IMG = 1001;

    private static final String TAG = "MenuActivity";
    private Camera mCamera;

    private FirebaseUtils firebaseUtils;

    @Override
    protected void onSetContentView() {
        // The base call runs first and setContentView follows it; setRenderer then relies on
        // mEngine already existing when this runs.
        super.onSetContentView();
        setContentView(R.layout.activity_menu);
        inflater = getLayoutInflater();
        mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.rendersurfaceAndengine);
        // Binds the engine to the surface declared in activity_menu, so the AndEngine scene draws
        // inside this layout instead of taking the whole window.
        mRenderSurfaceView.setRenderer(mEngine, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind comes after super.onCreate, so it runs once onSetContentView has
        // inflated the layout and the views exist.
        ButterKnife.bind(this);
        firebaseUtils = FirebaseUtils.getInstance(this);

        MenuNative.handlerMenuNative(this);

        menuLayout = (LinearLayout) findViewById(R.id.layoutPhoto);

        amNative = (RelativeLayout) findViewById(R.id.amNative);
        // Loads a native ad into the amNative container.
        Native.Admob(this, amNative, true);
        frameContainerLayout = (LinearLayout) findViewById(R.id.frame_container);

        // Converts 50 density-independent pixels to physical pixels; at a density of 3.0 this
        // gives 150.
        heightAdmob = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        saveOpenApp();

        // request permission
        UtilLib.getInstance().requestAllPermission(this, AppConst.LIST_PERMISSION_REQUEST);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The flag defaults to false, so an intent without this extra skips the block.
            if (bundle.getBoolean("IS_SHOW_FULL_DIALOG_MY_ADS", false) == true) {
                Bundle bundleSend = new Bundle();
                bundleSend.putString("KEY_RELOAD", "VIDEO_MAKER_PHOTO_WITH_SONG_REQUEST_MORE_APP_FULL");
                bundleSend.putSerializable("DEFAULT_ID", FirebaseConstants.getDefaultValues());
            }
        }
    }


    private void requestPermission(@NonNull final String permission, final String rationale,
                                   final int requestCode) {
        // When Android reports that the user refused before, an explanation dialog is shown first,
        // and the request goes out only if the user taps ok. Tapping cancel just closes the dialog
        // and no request is made.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.permission_title_rationale));
            builder.setMessage(rationale);
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat
                            .requestPermissions(MenuActivity.this, new String[]{permission}, requestCode);
                }
            });
            builder.setNegativeButton("cancel", null);
            builder.show();
        } else {
            // On a first request, or when Android will not show a rationale, the system permission
            // prompt opens right away.
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }


    public void pickImage() {
        // The picker opens whether the ad is closed or fails. The install-click callback does
        // nothing, so no picker opens on that path.
        Interstial_admob.show(MenuActivity.this, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                Intent intent = new Intent(MenuActivity.this, PickImageExtendsActivity.class);
                intent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
                intent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);
                intent.putExtra("KEY_ACTION", 2);
                // Request code 110 is the one onActivityResult checks before reading
                // KEY_DATA_RESULT.
                startActivityForResult(intent, 110);
            }

            @Override
            public void onAdFailedClick() {
                Intent intent = new Intent(MenuActivity.this, PickImageExtendsActivity.class);
                intent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
                intent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);
                intent.putExtra("KEY_ACTION", 2);
                startActivityForResult(intent, 110);
            }

            @Override
            public void onAdInstallClick() {

            }
        });

    }




    @Override
    public EngineOptions onCreateEngineOptions() {
        // Asks for multi-touch before the touch options below read isMultiTouch.
        setMultiTouch(true);
        mHud = new HUD();
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        ConfigScreen.SCREENHEIGHT = display.getHeight();
        ConfigScreen.SCREENWIDTH = display.getWidth();
        // Both output image sides take the screen width, so scaled photos are square; a 1080x1920
        // display gives 1080x1080 images.
        AppConst.WIDTH_IMAGE = ConfigScreen.SCREENWIDTH;
        AppConst.HEIGHT_IMAGE = ConfigScreen.SCREENWIDTH;
        L.e("TAG", "ConfigScreen.SCREENWIDTH = " + ConfigScreen.SCREENWIDTH + " ConfigScreen.SCREENHEIGHT = " + ConfigScreen.SCREENHEIGHT);
        // The camera covers the whole display in pixels, and RatioResolutionPolicy keeps that
        // aspect ratio when the surface is fitted to the screen.
        mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH ,
                ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(
                ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;

		/* Create the engine options. */
        mEngineOptions = new EngineOptions(true,
                ConfigScreen.mScreenOrientation,
                ConfigScreen.mRatioResolutionPolicy, mCamera);
        mEngineOptions.getAudioOptions().setNeedsSound(true);
        mEngineOptions.getAudioOptions().setNeedsMusic(true);
        mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);
        // Multisampling smooths the edges of shapes drawn by the engine.
        mEngineOptions.getRenderOptions().setMultiSampling(true);
        return mEngineOptions;
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();

        // Binding on action down keeps sending move and up events to the area first touched, even
        // after the finger slides off it. The front-to-back order lets the topmost area get the
        // touch first.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();

        return mainScene;
    }

    @Override
    protected void onCreateResources() {
        super.onCreateResources();
    }


    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // The two id checks are independent ifs; a view id can match at most one of them.
        if (v.getId() == R.id.btnBack) {
            toggleSlideMenu();
        }
        if (v.getId() == R.id.btnHome) {
            // Passes AppConst.NAME_STORE to the store-listing helper.
            UtilLib.getInstance().nextMyListAppOnGooglePlay(this, AppConst.NAME_STORE);
        }
    }


    public void myVideos() {
        // Tracking is skipped if FirebaseUtils was not set up, which happens only when myVideos
        // runs before onCreate.
        if (firebaseUtils != null) {
            firebaseUtils.setAction(TrackActions.CLICK_VIDEO_GALLERY, null);
        }
        File file = new File(AppConst.PHOTO_TO_VIDEO_PATH);
        // A missing output folder is created for later saves, and the user gets the no-videos
        // message instead of an empty gallery.
        if (file.exists() == false) {
            file.mkdirs();
            T.show(getResources().getString(R.string.message_no_video_my_video));
            return;
        }
        // listFiles returns null when the path is not a readable directory. Both null and an empty
        // array mean there is nothing to show.
        if ((file.listFiles() == null) || (file.listFiles().length == 0)) {
            T.show(getResources().getString(R.string.message_no_video_my_video));
            return;
        }

        // This overload receives the target activity class; the ad helper is left to start
        // MyVideoActivity.
        Interstial_admob.show(MenuActivity.this, MyVideoActivity.class);
    }


    /**
     * Unlike the other tools, this opens TrimVideoActivity straight away without an interstitial
     * and marks it with type "trim". showTrimDialog has an empty body.
     */
    public void TrimVideo() {
        showTrimDialog();
        Intent intent = new Intent(MenuActivity.this, TrimVideoActivity.class);
        intent.putExtra("type", "trim");
        startActivity(intent);
    }

    /**
     * VideoToAudioActivity serves several tools; the "type" extra ("VtoO" here, "cng" and
     * "reverseVideo" below) selects the mode.
     */
    public void VideoToAudio() {
        Interstial_admob.show(MenuActivity.this, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                Intent intent = new Intent(MenuActivity.this, VideoToAudioActivity.class);
                intent.putExtra("type", "VtoO");
                startActivity(intent);

            }

            @Override
            public void onAdFailedClick() {
                Intent intent = new Intent(MenuActivity.this, VideoToAudioActivity.class);
                intent.putExtra("type", "VtoO");
                startActivity(intent);
            }

            @Override
            public void onAdInstallClick() {

            }
        });

    }

    public void ChangeAudio() {
        Interstial_admob.show(MenuActivity.this, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                Intent intent = new Intent(MenuActivity.this, VideoToAudioActivity.class);
                intent.putExtra("type", "cng");
                startActivity(intent);
            }

            @Override
            public void onAdFailedClick() {
                Intent intent = new Intent(MenuActivity.this, VideoToAudioActivity.class);
                intent.putExtra("type", "cng");
                startActivity(intent);
            }

            @Override
            public void onAdInstallClick() {

            }
        });
    }

    public void ReverseVideo() {
        Interstial_admob.show(MenuActivity.this, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                Intent intent = new Intent(MenuActivity.this, VideoToAudioActivity.class);
                intent.putExtra("type", "reverseVideo");
                startActivity(intent);
            }

            @Override
            public void onAdFailedClick() {
                Intent intent = new Intent(MenuActivity.this, VideoToAudioActivity.class);
                intent.putExtra("type", "reverseVideo");
                startActivity(intent);
            }

            @Override
            public void onAdInstallClick() {

            }
        });
    }

    /**
     * Shares TrimVideoActivity with TrimVideo but passes type "boomerang".
     */
    public void BoomerangVideo() {
        Interstial_admob.show(MenuActivity.this, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                Intent intent = new Intent(MenuActivity.this, TrimVideoActivity.class);
                intent.putExtra("type", "boomerang");
                startActivity(intent);
            }

            @Override
            public void onAdFailedClick() {
                Intent intent = new Intent(MenuActivity.this, TrimVideoActivity.class);
                intent.putExtra("type", "boomerang");
                startActivity(intent);
            }

            @Override
            public void onAdInstallClick() {

            }
        });
    }

    /**
     * Opens JoinVideoActivity with the same "type" extra value as BoomerangVideo.
     */
    public void JoinVideo() {
        Interstial_admob.show(MenuActivity.this, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                Intent intent = new Intent(MenuActivity.this, JoinVideoActivity.class);
                intent.putExtra("type", "boomerang");
                startActivity(intent);
            }

            @Override
            public void onAdFailedClick() {
                Intent intent = new Intent(MenuActivity.this, JoinVideoActivity.class);
                intent.putExtra("type", "boomerang");
                startActivity(intent);
            }

            @Override
            public void onAdInstallClick() {

            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 110 is the picker request from pickImage. A null or empty path list ends here
            // without starting the scaling task.
            if (requestCode == 110) {
                Bundle extras = data.getExtras();
                pathList = extras.getStringArrayList("KEY_DATA_RESULT");

                L.e(TAG, "---------->>>>>>LIST IMG: " + (pathList != null ? pathList.toString() : "ARR NULL"));
                if (pathList == null || pathList.isEmpty()) {
                    return;
                }
                startScaleBitmap(pathList);

            }
        }
        // Checked separately from the image branch; a picked video comes back as a content URI in
        // data.getData().
        if (resultCode == RESULT_OK && requestCode == REQUEST_VIDEO_TRIMMER) {
            final Uri selectedUri = data.getData();
            if (selectedUri != null) {
                startTrimActivity(selectedUri);
            } else {
                // A null URI means no video can be located, so the user sees a toast instead of
                // the trimmer.
                Toast.makeText(MenuActivity.this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void startTrimActivity(@NonNull final Uri uri) {
        Interstial_admob.show(MenuActivity.this, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                Intent intent = new Intent(MenuActivity.this, TrimmerActivity.class);
                // The URI is turned into a file path only after the ad callback fires, just before
                // TrimmerActivity is started.
                intent.putExtra(EXTRA_VIDEO_PATH, FileUtils.getPath(MenuActivity.this, uri));
                intent.putExtra("type", "");
                startActivity(intent);
            }

            @Override
            public void onAdFailedClick() {
                Intent intent = new Intent(MenuActivity.this, TrimmerActivity.class);
                intent.putExtra(EXTRA_VIDEO_PATH, FileUtils.getPath(MenuActivity.this, uri));
                intent.putExtra("type", "");
                startActivity(intent);
            }

            @Override
            public void onAdInstallClick() {

            }
        });
    }

    private void showTrimDialog() {

    }

    private void gotoVideoEditor(final ArrayList<String> pathList) {
        Interstial_admob.show(MenuActivity.this, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                Intent intent = new Intent(MenuActivity.this, VideoEditorActivity.class);
                // The editor receives the original picked paths; the scaled copies stay in
                // AppConst.OUT_IMAGE_TEMP_FOLDER under numbered names.
                intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, pathList);
                startActivity(intent);
            }

            @Override
            public void onAdFailedClick() {
                Intent intent = new Intent(MenuActivity.this, VideoEditorActivity.class);
                intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, pathList);
                startActivity(intent);
            }

            @Override
            public void onAdInstallClick() {

            }
        });
    }

    private void startScaleBitmap(final ArrayList<String> pathList) {
        // The progress dialog opened here is updated by scaleListBitmap and closed in onCompleted.
        UtilLib.getInstance().showLoadingProgress(this, "Generate Video");
        IDoBackGround iDoBackGround = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancel) {
                try {
                    scaleListBitmap(pathList, AppConst.WIDTH_IMAGE, AppConst.HEIGHT_IMAGE, AppConst.OUT_IMAGE_TEMP_FOLDER, AppConst.PREFIX_OUT_IMAGE);
                } catch (Exception e) {
                    L.e(TAG, "startScaleBitmap e = " + e.toString());
                    // An emptied list keeps onCompleted from opening the editor without images.
                    pathList.clear();
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoadingDownload();

                // Stops here when scaling threw and the list was cleared, so the editor is never
                // opened with no images.
                if ((pathList == null) || (pathList.isEmpty())) {
                    L.e(TAG, "pathList is NULL");
                    return;
                }

                // Both values of the index lead to the same gotoVideoEditor call with the same
                // list.
                int random = UtilLib.getInstance().getRandomIndex(0, 1);
                if (random == 0) {
                    gotoVideoEditor(pathList);
                } else {
                    gotoVideoEditor(pathList);
                }
            }
        };
        IGetAsyncTaskLoader iGetAsyncTaskLoader = new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                asyncTaskLoaderScaleBitmap = asyncTaskLoader;
            }
        };
        // The task runs onDoBackGround off the main thread, then onCompleted. The loader callback
        // stores the task so onDestroy can cancel it.
        UtilLib.getInstance().doBackGround(iDoBackGround, iGetAsyncTaskLoader);
    }


    private void scaleListBitmap(ArrayList<String> pathList,
                                 int widthImage, int heightImage, String folderRoot, String namefile) throws Exception, OutOfMemoryError {
        // An empty list throws before any file work; startScaleBitmap catches this and clears the
        // list.
        if (pathList.size() == 0)
            throw new Exception("pathList size != 0");
        final File pathDir = new File(folderRoot);
        // The output folder is deleted and recreated, so numbered images from an earlier run never
        // mix with this run.
        AppUtils.deleteFolder(pathDir);
        if (pathDir.isDirectory() == false)
            pathDir.mkdirs();
        Bitmap bitmap = null;
        int i = 0;
        // Kept as a float so the progress division below does not truncate to 0 for each image.
        float total = pathList.size();
        float c;
        while (i < total) {
            c = i;
            String path = pathList.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled=false decodes the file at its stored pixel size, with no screen-density
            // scaling.
            options.inScaled = false;
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
                bitmap = autoRotateBitmap(bitmap, path);
                bitmap = cropCenterBitmap(bitmap);
                // Each image passes through autoRotateBitmap and cropCenterBitmap, then is resized
                // to heightImage by widthImage, both equal to the screen width.
                bitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightImage, widthImage);
            } catch (OutOfMemoryError err) {
                L.e(TAG, "err = " +  err.getMessage());
                bitmap = null;
            }

            if (bitmap != null) {
                // File names count from 1, such as the prefix, then 1, then FORMAT_OUT_IMAGE for
                // the first image.
                AppUtils.saveBitmap(bitmap, folderRoot + "/"+ namefile + (i + 1) + AppConst.FORMAT_OUT_IMAGE);
            }
            // Progress uses the index from before the increment; with 4 images the dialog shows 0,
            // 25, 50 and 75.
            c = (c / total) * 100;
            UtilLib.getInstance().updateDialogProgress((int) c);
            i++;
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // When access is granted, the gallery check in myVideos runs again.
                if (UtilLib.getInstance().isPermissionAllow(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    myVideos();
                } else {
                    // When denied and Android still allows a rationale, the deny dialog offers
                    // another request with the same code. When it does not (the user chose not to
                    // be asked again), the app settings screen is opened instead.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        UtilLib.getInstance().showDenyDialog(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE_READ_ACCESS_PERMISSION, false);
                    } else {
                        UtilLib.getInstance().openAppSettings(this, true);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The confirm dialog cannot be cancelled by tapping outside, so the user has to answer Yes
        // or No. Only Yes finishes the activity.
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a scaling task that may still be running, so its onCompleted does not open the
        // editor after this activity is destroyed.
        if (asyncTaskLoaderScaleBitmap != null)
            asyncTaskLoaderScaleBitmap.cancel(true);
    }

    public void toggleSlideMenu() {
    }


    public void OpenAppStore() {
    }

    public void RateUs(){
        // Passes this app's package name to showDetailApp.
        UtilLib.getInstance().showDetailApp(this ,this.getPackageName());
    }


}
