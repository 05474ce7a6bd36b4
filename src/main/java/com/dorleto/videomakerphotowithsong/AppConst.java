/*
 * Central table of constants shared across the app: storage paths for temporary and output media,
 * asset URIs, bundle and shared-preference keys, server-relative paths, date patterns,
 * photo-selection limits and the permission list. Most paths are built by string joining from a
 * few roots (TEMP_FOLDER, ROOT_FOLDER, EXTERNAL_TEMP_FOLDER, ASSETS), so changing a root moves
 * every path derived from it. All fields are static and initialized when the class is first
 * loaded. HEIGHT_IMAGE and WIDTH_IMAGE are the only non-final values, so any code that writes them
 * changes what every reader sees.
 */
package com.dorleto.videomakerphotowithsong;

import android.Manifest;
import android.os.Environment;

import java.util.Arrays;
import java.util.List;

public class AppConst {

    public static final String ANALYTICS_TRACKING_ID = "UA-00000000-0";

    public static final String DOT = ".";
    public static final String NO_MEDIA_NAME = ".nomedia";

    public static final boolean DEV_MODE = false;


    public static final int HOUR_EVERY_CHECK_OPEN_APP_INTERVAL = 24;//24 hours

    /**
     * Kept as a String rather than an int, so readers must parse it before doing arithmetic with
     * it.
     */
    public static final String DEFAULT_INTERVAL_IMAGE = "2";

    public static final String BUNDLE_KEY_HOME = "BACK_HOME";

    public static final String BUNDLE_KEY_LIST_IMG_PICK = "LIST_IMG_PICK";
    public static final String BUNDLE_KEY_VIDEO_URL = "VIDEO_URL";
    public static final String BUNDLE_KEY_VIDEO_OPEN_FROM_MY_VIDEO = "VIDEO_OPEN_FROM_MY_VIDEO";
    public static final String SHARE_PREFS_LAST_OPEN_APP = "LAST_OPEN_APP";


    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARE_PREFS_CACHE_NAVIGATE_APP = "CACHE_NAVIGATE_APP";

    public static final String SERVER_ENDPOINT = "https://203.0.113.10/";
    public static final String SHARF_RELOAD_NAVIGATE_AD = "RELOAD_NAVIGATE_AD";

    /**
     * Two spellings of the same folder name, one without a space and one with it.
     */
    public static final String MP3_ZING_FOLDER = "ZingMp3";
    public static final String MP3_ZING_FOLDER1 = "Zing MP3";


    /**
     * Resolved once, when AppConst is first loaded, from the external storage root reported by
     * Environment; it is private and used only to build OUT_EFFECT_TEMP_FOLDER and
     * OUT_OVERLAY_TEMP_FOLDER.
     */
    private static final String EXTERNAL_TEMP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoToVideoMakerPro/Temp/";
    /**
     * Ends with "/", so each TEMP_FOLDER + name constant below is a subfolder path such as
     * "mnt/sdcard/PhotoToVideoMakerPro/Temp/Image", which itself has no trailing slash.
     */
    public static final String TEMP_FOLDER = "mnt/sdcard/PhotoToVideoMakerPro/Temp/";
    /**
     * Ends with "/", so OUT_VIDEO_FOLDER becomes "mnt/sdcard/PhotoToVideoMakerPro/PhotoToVideo/",
     * the same text as PHOTO_TO_VIDEO_PATH.
     */
    public static final String ROOT_FOLDER = "mnt/sdcard/PhotoToVideoMakerPro/";

    /**
     * Names starting with a dot, like this one and AUDIO_LOOP_TEMP, VIDEO_TEMP_NAME and the other
     * dotted temp names below, are hidden files on the Linux file system Android uses.
     */
    public static final String EFFECT_LOOP_TEMP     = ".EffectLoop";
    public static final String EFFECT_DEFAULT_NAME  = "effect0.mp4";

    public static final int IGNORE_PERCENT_LOOP = 5;

    public static final String AUDIO_LOOP_TEMP = ".AudioLoop";
    public static final String AUDIO_COPY_TEMP = ".TempAudioCopy";
    /**
     * Has no trailing slash, so a file name joined to it needs a "/" before it.
     */
    public static final String OUT_VIDEO_TEMP_FOLDER = TEMP_FOLDER + "Video";

    public static final String VIDEO_TEMP_NAME = ".VideoTemp";

    public static final String MEDIA_TEXT_TEMP = "MY_LIST.txt";
    public static final String VIDEO_WITH_EFFECT_TEMP = ".VideoEffectTemp";
    public static final String VIDEO_WITH_AUDIO_TEMP_NAME = ".VideoTempAudio";
    public static final String VIDEO_WITH_FILTER_TEMP = ".VideoFilterTemp";

    public static final String FILTER_TEMP_NAME = "Filter.png";

    /**
     * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException,
     * so code that needs to grow or shrink it must copy it first.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    );

    /**
     * EXTERNAL_TEMP_FOLDER ends with "/", giving an absolute path ending in "Temp/Effect".
     */
    public static final String OUT_EFFECT_TEMP_FOLDER = EXTERNAL_TEMP_FOLDER + "Effect";
    /**
     * Joined to the absolute EXTERNAL_TEMP_FOLDER, giving an absolute path ending in
     * "Temp/Overlay", unlike the TEMP_FOLDER-based folders.
     */
    public static final String OUT_OVERLAY_TEMP_FOLDER = EXTERNAL_TEMP_FOLDER + "Overlay";

    /**
     * URI prefix Android uses for files packaged in the app's assets folder; the FULL_ASSET_*
     * constants join it with "/" and a folder name.
     */
    private static final String ASSETS = "file:///android_asset";

    private static final String ASSET_FOLDER_EFFECT_NAME = "effect";
    /**
     * Relative to the assets root, with no ASSETS prefix, unlike the FULL_ASSET_* URIs below.
     */
    public static final String ASSET_FOLDER_EFFECT_VIDEO_NAME = "effect/video";
    public static final String ASSET_FOLDER_BORDER_NAME = "overlay_border";
    public static final String ASSET_OVERLAY_NAME = "overlay_video";

    public static final String ASSET_FILTER_NAME = "filter_video";
    public static final String ASSET_PREFIX_FILTER_NAME = "filter";

    public static final float DEFAULT_OPACITY = 0.6f;

    /**
     * A path with no scheme or host, so it is meant to be joined to a server base.
     */
    public static final String URL_STICKER = "App/PhotoEditor/Stickers/VideoMakerPhotoWithSong_VIDEO_STUDIO_Stickers.php";
    /**
     * "%20" is a URL-encoded space, so the value can go straight into a URL without further
     * encoding.
     */
    public static final String NAME_STORE = "Example%20Apps";

    private static final String FULL_ASSET_FOLDER_EFFECT_FOLDER = ASSETS + "/" + ASSET_FOLDER_EFFECT_NAME;
    public static final String FULL_ASSET_EFFECT0_THUMB = FULL_ASSET_FOLDER_EFFECT_FOLDER + "/thumb" + "/thumb0.png";
    /**
     * Resolves to the asset prefix followed by "/effect/video/effect0.mp4", the same folder as
     * ASSET_FOLDER_EFFECT_VIDEO_NAME and the same file name as EFFECT_DEFAULT_NAME.
     */
    public static final String FULL_ASSET_EFFECT0_VIDEO = FULL_ASSET_FOLDER_EFFECT_FOLDER + "/video" + "/effect0.mp4";

    public static final String FULL_ASSET_FOLDER_BORDER_NAME = ASSETS + "/" + ASSET_FOLDER_BORDER_NAME;
    public static final String FULL_ASSET_FOLDER_OVERLAY_NAME = ASSETS + "/" + ASSET_OVERLAY_NAME;
    public static final String FULL_ASSET_FOLDER_FILTER_NAME = ASSETS + "/" + ASSET_FILTER_NAME;

    /**
     * Alias of ASSET_FOLDER_BORDER_NAME, so themes and borders read the same asset folder.
     */
    public static final String FOLDER_THEME = ASSET_FOLDER_BORDER_NAME;

    public static final String FOLDER_FILTER = "https://203.0.113.10/App/VideoEditor/Filter/";


    public static final String MESSAGE_SHARE = "Photo create by: ";
    /**
     * Vietnamese text of MESSAGE_SHARE; both end with ": " so a name can be appended directly.
     */
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    /**
     * Includes the leading dot, so it is appended to a base name with no separator.
     */
    public static final String FORMAT_FILTER = ".png";


    // FOLDER of Temp
    public static final String OUT_IMAGE_TEMP_FOLDER = TEMP_FOLDER + "Image";

    /**
     * The dot prefix makes output images hidden; with FORMAT_OUT_IMAGE a name looks like
     * ".Image1.jpg".
     */
    public static final String PREFIX_OUT_IMAGE = ".Image";
    public static final String FORMAT_OUT_IMAGE = ".jpg";



    /**
     * Resolves to "mnt/sdcard/PhotoToVideoMakerPro/Temp/.nomedia"; a .nomedia file tells Android's
     * media scanner to skip that folder, so temporary media stays out of gallery apps.
     */
    public static final String OUR_NO_MEDIA = TEMP_FOLDER + NO_MEDIA_NAME;

    public static final String FOLDER_SAVED_VIDEO = "PhotoToVideoMakerPro";


    public static final int TOOLBOX_COLUMNS_BORDER_COUNT = 6;
    public static final int TOOLBOX_COLUMNS_FILTER_COUNT = 6;
    public static final int TOOLBOX_COLUMNS_EFFECT_COUNT = 6;





    /**
     * SimpleDateFormat patterns: the default puts the year first, the Vietnamese one puts the day
     * first.
     */
    public static final String FORMAT_DATE_DEFAULT = "yyyy/MM/dd";
    public static final String FORMAT_DATE_VN = "dd/MM/yyyy";


    /**
     * "hh" is a 12-hour clock, so the "a" AM/PM marker is what separates morning and afternoon
     * names; a file made at 14:05:09 ends in "_02_05_09_PM", with the marker text depending on
     * locale.
     */
    public static final String OUT_VIDEO_NAME_FORMAT = "yyyy_MM_dd_hh_mm_ss_a";

    public static final String BEAUTY_MAKEUP = "photo.collageeh.frames";
    public static final String SHARE_PREFS_JSON_EFFECT = "JSON_EFFECT";
    public static final String TRIMED_VIDEO_PATH = "mnt/sdcard/PhotoToVideoMakerPro/TrimVideos/";
    public static final String VIDEO_TO_AUDIO_PATH = "mnt/sdcard/PhotoToVideoMakerPro/VideoToAudio/";
    public static final int DEFAULT_DURATION_SELECT_INDEX = 3;


    public static final String PACKAGE_NAME_CROP = "com.dorleto.photocrop";
    public static final int CURRENT_CROP_VERSION = 2;
    /**
     * Upper and lower photo counts for a selection, 60 and 3.
     */
    public static final int MAX_SIZE_SELECT_PHOTO = 60;
    public static final int MIN_SIZE_SELECT_PHOTO = 3;
    public static final int NUMBER_START_IMAGE = 1;
    public static final String ACTION_INTENT_FILTER_PHOTO_CROP = "com.dorleto.photocrop.COMPLETED";

    public static final String PHOTO_TO_VIDEO_PATH = "mnt/sdcard/PhotoToVideoMakerPro/PhotoToVideo/";
    public static final String CHANGED_AUDIO_PATH = "mnt/sdcard/PhotoToVideoMakerPro/ChangedAudio/";
    public static final String REVERSED_VIDEO_PATH = "mnt/sdcard/PhotoToVideoMakerPro/ReversedVideos/";
    public static final String JOINED_VIDEO_PATH = "mnt/sdcard/PhotoToVideoMakerPro/JoinedVideos/";
    /**
     * Non-final, unlike HEIGHT_VIDEO and WIDTH_VIDEO, so any code can change these at runtime;
     * both start at 720, the same as the video size.
     */
    public static int HEIGHT_IMAGE = 720;
    public static int WIDTH_IMAGE = 720;
    public static final int HEIGHT_VIDEO = 720;
    public static final int WIDTH_VIDEO = 720;
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    public static final String OUT_AUDIO_TEMP_FOLDER = TEMP_FOLDER + "Audio";
    public static final String OUT_BORDER_TEMP_FOLDER = TEMP_FOLDER + "Border";
    public static final String OUT_FILTER_TEMP_FOLDER = TEMP_FOLDER + "Filter";
    public static final String OUT_LOOP_MEDIA_TEMP_FOLDER = TEMP_FOLDER + "Loop";
    public static final String OUT_VIDEO_FOLDER = ROOT_FOLDER + "PhotoToVideo/";
    public static final String OUT_VIDEO_PREFIX = "Video_";
    public static final String EFFECT_NONE_NAME = "NONE";
    public static final int PUSH_NO_LONGER_USER_DAY = 3;
    public static final String BOOMERANG_VIDEO_PATH = "mnt/sdcard/PhotoToVideoMakerPro/Boomerang/";

}
