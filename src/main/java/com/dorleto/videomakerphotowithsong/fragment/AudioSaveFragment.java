/*
 * Shows one audio file named by its arguments, with its name, size and a bitrate label, and lets
 * the user open it in another app, share it, set it as the ringtone, go home or go back.
 * onCreateView reads the path, bitrate and type arguments and builds a file Uri that all three
 * file actions reuse. It then wires the buttons. Setting the ringtone first asks for the
 * write-settings grant and checks it on the same tap. Back hands control to the host through
 * onBackPressed when type is "folder"; otherwise it starts MenuActivity and finishes the host.
 */
package com.dorleto.videomakerphotowithsong.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaExtractor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorleto.videomakerphotowithsong.R;
import com.dorleto.videomakerphotowithsong.activity.MenuActivity;
import com.dorleto.videomakerphotowithsong.activity.MyVideoActivity;

import java.io.File;
import java.io.IOException;

public class AudioSaveFragment extends Fragment {
    private LinearLayout openWithLayout;
    private LinearLayout shareLayout;
    private LinearLayout setAsLayout;
    private TextView audioName;
    private TextView size;
    private String path = "";
    /**
     * song and uri stay null when the arguments carry no path.
     */
    private File song;
    private Uri uri;
    private String bitrate;
    private String type;
    /**
     * Refreshed on each ringtone tap, so it holds only the result of the last check.
     */
    private boolean settingsCanWrite = false;
    private TextView btnHome;
    private RelativeLayout rootTitleBar;
    private LinearLayout btnBack;
    private ImageView imageBack;
    private TextView textButtonBack;
    private TextView textActionBarTitle;
    private View line;


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before the listeners below are set, because it fills the view fields
        // they use.
        View v = inflater.inflate(R.layout.fragment_audio_save, container, false);
        initView(v);
        if (getArguments() != null) {
            path = getArguments().getString("path");
            bitrate = getArguments().getString("bitrate");
            type = getArguments().getString("type");

            if (path != null) {
                song = new File(path);
                uri = Uri.fromFile(song);
            }
        }
        // Opens the file and reads the format of track 0; the format is not kept, and an
        // IOException is only printed.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            extractor.getTrackFormat(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        extractor.release();

        // The substring starts at the last slash, so the slash stays in the name:
        // "/storage/music/a.mp3" shows as "/a.mp3".
        audioName.setText(path.substring(path.lastIndexOf("/")));

        // Size is cut down to whole kilobytes of 1024 bytes, so 5,000,000 bytes shows as 4882 kb,
        // followed by the bitrate argument.
        String sizeString = song.length() / 1024 + " kb | " + bitrate;
        size.setText(sizeString);

        openWithLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The same file Uri built from the path serves for viewing, sharing and the
                // ringtone.
                intent.setDataAndType(uri, "audio/*");
                startActivity(intent);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Sound File"));
            }
        });

        setAsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the permission request; the grant is read on each tap, as it may have
                // been given on the settings screen since the last one.
                requestWriteSettingsPermission(getActivity());
                settingsCanWrite = canWriteSettings(getActivity());
                if (settingsCanWrite) {
                    Log.e("AudioSaveFragment", "From :" + uri.getPath());
                    // This writes the default ringtone setting, which is why the write-settings
                    // grant is checked just above.
                    RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, uri);
                    Toast.makeText(getContext(), "Set Ringtone Successfully ", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getContext(), "Set Ringtone Fail ", Toast.LENGTH_SHORT).show();
                }

            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home starts MenuActivity and finishes the host activity; the extra carries an
                // empty string.
                Intent mainHomeIntent = new Intent(getContext(), MenuActivity.class);
                mainHomeIntent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", "");
                startActivity(mainHomeIntent);
                getActivity().finish();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyVideoAdapter passes "folder"; in that case MyVideoActivity.musicFragClick is
                // set again and the host activity handles Back.
                if (type.equals("folder")) {
                    MyVideoActivity.musicFragClick = true;
                    getActivity().onBackPressed();
                } else {
                    Intent i = new Intent(getContext(), MenuActivity.class);
                    i.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", "");
                    startActivity(i);
                    getActivity().finish();
                }
            }
        });

        return v;
    }

    /**
     * From API 23 writing system settings needs the separate "modify system settings" grant,
     * checked through Settings.System.canWrite; below that WRITE_SETTINGS is granted at install.
     */
    private static boolean canWriteSettings(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.System.canWrite(context);
        }
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_SETTINGS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing when the grant is already there. From API 23 it opens the system screen where
     * the user allows this package to modify settings; below that it goes through the runtime
     * permission request. Both paths use the same request code, and the result is not awaited
     * here, so the caller has to check the grant again.
     */
    public static void requestWriteSettingsPermission(Activity context) {
        if (!canWriteSettings(context)) {
            if (Build.VERSION.SDK_INT >= 23) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(intent, 7265);
            } else {
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.WRITE_SETTINGS},
                        7265);
            }
        }
    }

    /**
     * Looks up every view field from the inflated layout; the casts assume the layout's views have
     * these types.
     */
    private void initView(View v) {
        rootTitleBar = (RelativeLayout) v.findViewById(R.id.root_title_bar);
        btnBack = (LinearLayout) v.findViewById(R.id.btnBack);
        imageBack = (ImageView) v.findViewById(R.id.image_back);
        textButtonBack = (TextView) v.findViewById(R.id.text_button_back);
        textActionBarTitle = (TextView) v.findViewById(R.id.text_action_bar_title);
        btnHome = (TextView) v.findViewById(R.id.btnHome);
        line = v.findViewById(R.id.line);
        audioName = (TextView) v.findViewById(R.id.audio_name);
        size = (TextView) v.findViewById(R.id.size);
        openWithLayout = (LinearLayout) v.findViewById(R.id.open_with_layout);
        shareLayout = (LinearLayout) v.findViewById(R.id.share_layout);
        setAsLayout = (LinearLayout) v.findViewById(R.id.set_as_layout);
    }
}
