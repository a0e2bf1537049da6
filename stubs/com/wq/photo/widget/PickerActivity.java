// Stand-in for the photo picker library's picker screen: a plain ListView (built in code) of the
// image files in external storage (its top folder and, through all subfolders, Pictures and
// DCIM). A tap returns RESULT_OK with the chosen path in an ArrayList<String> under "data".
package com.wq.photo.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class PickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        File root = Environment.getExternalStorageDirectory();
        final ArrayList<String> paths = new ArrayList<>();
        addImages(root, false, paths);
        addImages(new File(root, Environment.DIRECTORY_PICTURES), true, paths);
        addImages(new File(root, Environment.DIRECTORY_DCIM), true, paths);

        FrameLayout layout = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView emptyView = new TextView(this);
        emptyView.setText("没有图片");
        layout.addView(listView);
        layout.addView(emptyView);
        listView.setEmptyView(emptyView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> picked = new ArrayList<>();
                picked.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PickConfig.EXTRA_STRING_ARRAYLIST, picked));
                finish();
            }
        });
        setContentView(layout);
    }

    private static void addImages(File dir, boolean deep, ArrayList<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                if (deep) {
                    addImages(file, true, paths);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
