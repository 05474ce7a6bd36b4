/*
 * Scans two storage folders recursively into photos, sorts them by modification time, and shows
 * them through an adapter whose cells draw a frame around any path in selected. The tap listener
 * and showCount keep selected, the count label and the grid in step. The Done button checks the
 * lower limit before handing the list back and finishing.
 */
package com.piclistphotofromgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorleto.videomakerphotowithsong.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mylibsutil.util.T;

/**
 * The gallery picker: the JPEG and PNG photos under DCIM and Pictures, newest first, in a grid.
 * Taps select or unselect in order; Done returns the paths under "KEY_DATA_RESULT".
 */
public class PickImageExtendsActivity extends AppCompatActivity {
    private final ArrayList<File> photos = new ArrayList<File>();
    /**
     * Paths in tap order, which is the order handed back; each path appears at most once.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private int maxImage;
    private int minImage;
    private TextView txtCount;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
        // Limits come from the caller's intent and default to 60 and 1 when absent.
        maxImage = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 60);
        minImage = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);
        txtCount = (TextView) findViewById(R.id.pickCount);

        File root = Environment.getExternalStorageDirectory();
        findPhotos(new File(root, "DCIM"));
        findPhotos(new File(root, "Pictures"));
        // Newest first by last-modified time; equal times keep their scan order because the sort
        // is stable.
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        // Square cells a third of the screen wide: on a 1080 px screen they are 360 px, with a 30
        // px frame when picked.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                // Items are absolute path strings, which is what the selection compares against.
                return photos.get(position).getAbsolutePath();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(PickImageExtendsActivity.this);
                    image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // A picked photo gets a thick light-blue frame.
                boolean picked = selected.contains(getItem(position));
                // Padding and background are set both ways because a recycled cell may still carry
                // an earlier frame.
                int pad = picked ? size / 12 : 0;
                image.setPadding(pad, pad, pad, pad);
                image.setBackgroundColor(picked ? 0xFF29B6F6 : 0);
                Glide.with(PickImageExtendsActivity.this).load(photos.get(position)).centerCrop().into(image);
                return image;
            }
        };
        GridView grid = (GridView) findViewById(R.id.pickGrid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = (String) adapter.getItem(position);
                // A tap on a picked photo unpicks it even at the limit, while a new pick past
                // maxImage is refused with a message and changes nothing.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxImage) {
                    T.show("You can pick at most " + maxImage + " photos");
                    return;
                } else {
                    selected.add(path);
                }
                showCount();
            }
        });
        findViewById(R.id.pickDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing Done below the minimum only shows a message and keeps the screen open.
                if (selected.size() < minImage) {
                    T.show("Pick at least " + minImage + " photos");
                    return;
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", selected));
                finish();
            }
        });
        showCount();
    }

    /**
     * Refreshes the n/max label and redraws the grid so the frames follow the selection.
     */
    private void showCount() {
        txtCount.setText(selected.size() + "/" + maxImage);
        adapter.notifyDataSetChanged();
    }

    /**
     * Depth-first walk in which unreadable or missing folders give a null list and are skipped.
     * Names are lowercased before the extension check, so .JPG counts too.
     */
    private void findPhotos(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findPhotos(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(file);
            }
        }
    }
}
