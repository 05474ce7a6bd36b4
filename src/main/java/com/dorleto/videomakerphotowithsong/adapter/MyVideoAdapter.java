/*
 * Lists the audio or video files of one folder as RecyclerView rows, newest first, and handles
 * taps on each row. The constructor scans the folder once through setupData, which filters by
 * extension according to the tab name and then sorts. listFile is the shared state that
 * getItemCount and every bind read. Binding fills a row with the file's duration, name, date and
 * either a thumbnail or a music icon, and wires open, delete and share actions. Opening goes to
 * AudioSaveFragment for the "Video to Audio" tab and to VideoSavedActivity for any other tab;
 * deleting rescans the folder and then refreshes or closes the screen.
 */
package com.dorleto.videomakerphotowithsong.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.R;
import com.dorleto.videomakerphotowithsong.activity.MyVideoActivity;
import com.dorleto.videomakerphotowithsong.activity.VideoSavedActivity;
import com.dorleto.videomakerphotowithsong.fragment.AudioSaveFragment;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder> {
    private MyVideoActivity myVideoActivity;
    private Context mContext;
    private boolean isLoadBanner = false;
    private String keyManagerAd = "" + System.currentTimeMillis();
    /**
     * Rebuilt in place by setupData; the position given to onBindViewHolder indexes it directly,
     * so its order after sorting is the row order.
     */
    private ArrayList<File> listFile = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Compared exactly with "Video to Audio" in three places: the file filter, the row look and
     * the tap target.
     */
    private String tabName;
    private String rootFolder;
    private LinearLayout containerAd;
    private String pathVideo_str, pathVideo_str1;

    /**
     * Scans rootPath at once, so the list is already filled when the adapter is attached; the
     * activity serves as inflater source, context and host for the row actions.
     */
    public MyVideoAdapter(MyVideoActivity myVideoActivity, String rootPath, String tabName) {
        this.mLayoutInflater = LayoutInflater.from(myVideoActivity);
        this.myVideoActivity = myVideoActivity;
        this.mContext = myVideoActivity;
        rootFolder = rootPath;
        this.tabName = tabName;
        setupData();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bgClick)
        ImageView bgClick;
        @BindView(R.id.root_layout_ads)
        LinearLayout rootAds;
        @BindView(R.id.linear_my_video_native_ads)
        LinearLayout layoutAds;
        @BindView(R.id.text_save_video_duration)
        TextView txtDuration;
        @BindView(R.id.image_icon_duration)
        ImageView iconDuration;
        @BindView(R.id.text_save_video_name)
        TextView txtName;
        @BindView(R.id.text_save_video_date)
        TextView txtDate;
        @BindView(R.id.relative_video_thumb)
        RelativeLayout layoutThumbVideo;
        @BindView(R.id.image_icon_date)
        ImageView iconDate;
        @BindView(R.id.thumbVideo)
        ImageView thumbVideo;
        @BindView(R.id.linear_button_delete)
        LinearLayout layoutDelete;
        @BindView(R.id.text_video_share_now)
        TextView btnShare;
        @BindView(R.id.image_delete_video)
        ImageView btnDelete;
        @BindView(R.id.iconPlay)
        ImageView iconPlay;
        @BindView(R.id.layoutVideo)
        LinearLayout layoutVideo;

        /**
         * Sizes are scaled against a 720-pixel reference width. With a 1080-pixel screen the play
         * icon is 1080*54/720 = 81 px square, the date and duration icons 33 px, the delete button
         * 75 px and the share button 217 by 74 px, while the thumbnail box stays a fixed 80 dp.
         * The context must be an Activity because it is cast to one for ExtraUtils.getDisplayInfo.
         */
        ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo((Activity) context);
            int screenWidth = displayMetrics.widthPixels;
            int thumbSize = (int) ExtraUtils.convertDpToPixel(80, context);
            setSize(layoutThumbVideo, thumbSize, thumbSize);
            setSize(iconPlay, screenWidth * 54 / 720, screenWidth * 54 / 720);
            setSize(iconDate, screenWidth * 22 / 720, screenWidth * 22 / 720);
            setSize(iconDuration, screenWidth * 22 / 720, screenWidth * 22 / 720);
            setSize(btnDelete, screenWidth * 50 / 720, screenWidth * 50 / 720);
            // Integer division runs left to right: the width comes first, then width*50/145 keeps
            // about a 145:50 ratio, for example 217*50/145 = 74.
            setSize(btnShare, screenWidth * 145 / 720, screenWidth * 145 / 720 * 50 / 145);
        }

        /**
         * Changes the LayoutParams the inflater already gave the view instead of setting new ones,
         * so it relies on the view having params, which inflating with a parent provides.
         */
        private void setSize(View view, int width, int height) {
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = height;
        }
    }

    /**
     * Clears and refills listFile from the folder. Only the exact lower- or upper-case extension
     * matches, so a file named x.Mp4 is left out. Runs at construction and again after each
     * delete.
     */
    private void setupData() {
        File[] files = new File(rootFolder).listFiles();
        listFile.clear();
        if (tabName.equals("Video to Audio")) {
            for (final File v : files) {
                String name = v.getName();
                if (name.endsWith(".mp3") || name.endsWith(".MP3")) {
                    listFile.add(v);
                }
            }
        } else {
            for (final File v : files) {
                String name = v.getName();
                if (name.endsWith(".mp4") || name.endsWith(".MP4")) {
                    listFile.add(v);
                }

            }
        }
        // Sorting after every rescan keeps the row order by modification time.
        sortByDate();
    }

    private void sortByDate() {
        if (listFile == null || listFile.isEmpty()) {
            return;
        }
        // newest first
        Collections.sort(listFile, new Comparator<File>() {
            @Override
            public int compare(File file, File file1) {
                // Comparing with < and > instead of subtracting gives the right sign for any two
                // long timestamps; equal times return 0 and keep their relative order, since
                // Collections.sort is stable.
                long l1 = file.lastModified();
                long l2 = file1.lastModified();
                if (l1 < l2) {
                    return 1;
                } else if (l1 > l2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_my_video, viewGroup, false);
        // The activity, not the parent's context, is passed so that the ViewHolder can cast it to
        // Activity.
        return new ViewHolder(view, myVideoActivity);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Duration is read from the file's metadata every time a row is bound.
        String path = listFile.get(position).getAbsolutePath();
        long timeInMilliseconds;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            timeInMilliseconds = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
            MediaPlayer mp = MediaPlayer.create(myVideoActivity, Uri.fromFile(new File(path)));
            if (mp != null) {
                timeInMilliseconds = mp.getDuration();
                mp.release();
            } else {
                timeInMilliseconds = 0;
            }

        }
        // Worked example: 3,725,000 ms gives seconds 3725, minutes 62 and hours 1, then minutes 2.
        // The seconds line leaves 3725 - (3600 + 125/60*60) = 3725 - 3720 = 5, shown as 01:02:05.
        // Hours are not wrapped, so a 25-hour file shows 25.
        long seconds = timeInMilliseconds / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        seconds = seconds - (hours * 3600 + (seconds - hours * 3600) / 60 * 60);
        File file = new File(path);
        String title = file.getName();
        Date lastModDate = new Date(file.lastModified());
        // A Vietnamese device language picks FORMAT_DATE_VN and every other language uses
        // FORMAT_DATE_DEFAULT; month and day names follow the default locale.
        String lang = Locale.getDefault().getLanguage();
        String pattern = AppConst.FORMAT_DATE_VN;
        if (!lang.equals("vi")) {
            pattern = AppConst.FORMAT_DATE_DEFAULT;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

        // Audio rows show a music icon in place of a thumbnail and hide bgClick; video rows let
        // Glide decode a frame from the file path into thumbVideo.
        if (tabName.equals("Video to Audio")) {
            viewHolder.iconPlay.setVisibility(View.VISIBLE);
            viewHolder.bgClick.setVisibility(View.GONE);
            viewHolder.iconPlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_music_unselected));
        } else {
            viewHolder.iconPlay.setVisibility(View.VISIBLE);
            Glide.with(myVideoActivity).load(path).into(viewHolder.thumbVideo);
        }
        viewHolder.txtName.setText(title);
        viewHolder.txtDuration.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
        viewHolder.txtDate.setText(simpleDateFormat.format(lastModDate));
        pathVideo_str = path;
        // The position captured here picks the file when the row is tapped, so the tap opens
        // whatever listFile holds at that index at that moment.
        viewHolder.layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                L.e("onClickPath  " + listFile.get(position).getAbsolutePath());
                nextVideoSavedActivity(listFile.get(position).getAbsolutePath());

            }
        });


        // Deletion asks for confirmation first; the file deleted is the one built from this row's
        // path at bind time.
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(viewHolder.layoutDelete, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                new AlertDialog.Builder(v.getContext(), R.style.AppCompatAlertDialogStyle)
                        .setTitle("Delete")
                        .setMessage("Do you want to Delete")
                        .setIcon(R.drawable.icon_delete_video)
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // When delete returns false nothing else happens: no message and
                                // no rescan. On success the media scanner is told about the path
                                // so media listings drop it, and then the folder is read again.
                                if (file.delete()) {
                                    ExtraUtils.scanFile(myVideoActivity, file.getAbsolutePath());
                                    setupData();
                                    // An empty folder closes the screen instead of showing an
                                    // empty list.
                                    if (listFile.size() == 0) {
                                        myVideoActivity.finish();
                                        T.show(mContext.getResources().getString(R.string.message_no_video_my_video));
                                    } else {
                                        T.show(mContext.getResources().getString(R.string.message_delete_video_my_video));
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });

        pathVideo_str1 = path;
        // Shares the path of the row bound here.
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(viewHolder.btnShare, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                ExtraUtils.shareVideoViaIntent(mContext, path, true);
            }
        });

        if (position == 1) {
        }
    }

    @Override
    public int getItemCount() {
        return listFile.size();
    }

    /**
     * The "Video to Audio" tab stays inside MyVideoActivity: the fragment fills container2, which
     * is made visible first, and the transaction goes on the back stack so Back can pop it. The
     * keys path, bitrate and type are the ones AudioSaveFragment reads, and type "folder" makes
     * its back button return here through onBackPressed. The bitrate is a fixed label, not read
     * from the file.
     */
    private void nextVideoSavedActivity(String path) {
        if (tabName.equals("Video to Audio")) {
            MyVideoActivity.musicFragClick = true;
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            bundle.putString("bitrate", "256kb/s CBR");
            bundle.putString("type", "folder");
            Fragment audioSaveFragment = new AudioSaveFragment();
            audioSaveFragment.setArguments(bundle);
            myVideoActivity.findViewById(R.id.container2).setVisibility(View.VISIBLE);
            FragmentTransaction transaction = myVideoActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container2, audioSaveFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            // Other tabs open VideoSavedActivity with the path and flags marking that it was
            // opened from this list and not from home.
            Intent intent = new Intent(myVideoActivity, VideoSavedActivity.class);
            intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_URL, path);
            intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_OPEN_FROM_MY_VIDEO, true);
            intent.putExtra(AppConst.BUNDLE_KEY_HOME, false);
            myVideoActivity.startActivity(intent);
        }

    }
}
