/*
 * Lists by name the picture files found directly in the device's public Pictures and DCIM folders,
 * and returns the tapped ones once their count reaches the requested number. Each tap appends to
 * mChosen, so a row tapped twice is returned twice.
 */
package com.taltevo.android.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * Chooses pictures on the device (Pictures and DCIM, PNG and JPEG), up to the extra
 * "img_request_num"; the result carries them as the Image list "files".
 */
public class ImageChooserActivity extends BaseFragmentActivity {
    private final ArrayList<Image> mChosen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, one tap is enough; with 3, the third tap finishes the screen.
        int max = getIntent().getIntExtra("img_request_num", 1);
        ArrayList<File> files = new ArrayList<>();
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            File[] found = Environment.getExternalStoragePublicDirectory(dir).listFiles(
                    (d, name) -> name.toLowerCase().matches(".*\\.(png|jpe?g)"));
            // listFiles gives null when a folder is missing or unreadable, which counts as no
            // files; subfolders are not searched.
            for (File file : found == null ? new File[0] : found) {
                files.add(file);
            }
        }
        ListView list = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Names are added in the same order as files, so a row's position indexes its file.
        for (File file : files) {
            adapter.add(file.getName());
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            mChosen.add(new Image(files.get(position).getAbsolutePath()));
            if (mChosen.size() >= max) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("files", mChosen));
                finish();
            }
        });
        setContentView(list);
    }
}
