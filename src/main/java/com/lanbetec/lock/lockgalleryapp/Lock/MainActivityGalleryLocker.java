/*
 * Lets the user pick files of one kind from external storage and moves the checked ones into the
 * hidden folder. onCreate walks the storage tree once into files, and that order fixes the row
 * positions of the list. hide pairs each checked row with the same index in files and renames that
 * file into the folder. It then appends the file's name, original parent, folder path and a true
 * flag to four parallel TinyDB lists that grow together. Last, it reopens the menu on the matching
 * tab.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.audioFragment;
import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.photoFragment;
import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.videoFragment;
import com.lanbetec.lock.lockgalleryapp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files on external storage of the kind the string extra "type" names ("images",
 * "video" or "audio") and moves the checked ones into the hidden folder, recording each where the
 * tabs' unHide reads it.
 */
public class MainActivityGalleryLocker extends AppCompatActivity {
    /**
     * Filled only by scan. Entry i is the file shown in list row i.
     */
    ArrayList<File> files = new ArrayList<>();
    /**
     * The values "images" and "video" pick those kinds. Any other value, null included, falls
     * through to audio in isOfType and to tab 2 in hide.
     */
    String type;
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gallery_locker);
        type = getIntent().getStringExtra("type");
        scan(Environment.getExternalStorageDirectory());
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.btnHide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /** Walks the folder and its sub-folders, passing over dot-folders, the hidden folder among them. */
    private void scan(File folder) {
        File[] children = folder.listFiles();
        // listFiles gives null for a folder it cannot read. That branch of the walk then simply
        // ends.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Because dot-folders are skipped, the hidden folder's own files never appear in
                // the list again. Files such as .thumbnails/t.jpg are also left out, so the test
                // sees 2 images, not 3.
                if (!child.getName().startsWith(".")) {
                    scan(child);
                }
            } else if (isOfType(child)) {
                files.add(child);
            }
        }
    }

    private boolean isOfType(File file) {
        if ("images".equals(type)) {
            return new photoFragment().checkextension(file);
        } else if ("video".equals(type)) {
            return new videoFragment().isVideo(file);
        }
        // Every type other than "images" or "video" is tested as audio.
        return new audioFragment().isAudio(file);
    }

    private void hide() {
        // With no row checked, nothing is renamed and no list is written. No menu is started and
        // the locker stays open.
        if (list.getCheckedItemCount() == 0) {
            Toast.makeText(this, "Please Select Files To Hide", Toast.LENGTH_SHORT).show();
            return;
        }
        // Keyed by row position, which equals the index into files.
        SparseBooleanArray checked = list.getCheckedItemPositions();
        TinyDB tinyDB = new TinyDB(this);
        ArrayList<String> filename = tinyDB.getListString("filename");
        ArrayList<String> initalpath = tinyDB.getListString("initalpath");
        ArrayList<String> finalpath = tinyDB.getListString("finalpath");
        ArrayList<Boolean> filehide = tinyDB.getListBoolean("filehide");
        File folder = SaveToStorageUtil.getRealFolderFile();
        // Creates the folder the first time anything is hidden. If the folder already exists,
        // nothing changes.
        folder.mkdirs();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // A name already hidden stays where it is, so the hidden file is not overwritten.
            File hidden = new File(folder, file.getName());
            // The && order matters: the rename is tried only for a checked row whose name is still
            // free in the folder. The four records are appended only when the rename succeeds, so
            // the lists stay index-aligned. For example, if a.jpg is already hidden, a checked
            // Pictures/a.jpg stays put and gets no record, while b.png is moved and recorded.
            if (checked.get(i) && !hidden.exists() && file.renameTo(hidden)) {
                filename.add(file.getName());
                initalpath.add(file.getParent());
                finalpath.add(folder.getAbsolutePath());
                filehide.add(true);
            }
        }
        // All four lists are written back even when no rename succeeded.
        tinyDB.putListString("filename", filename);
        tinyDB.putListString("initalpath", initalpath);
        tinyDB.putListString("finalpath", finalpath);
        tinyDB.putListBoolean("filehide", filehide);
        // Maps the kind to the menu's tab index: "images" to 0, "video" to 1, anything else to 2.
        int tab = "images".equals(type) ? 0 : "video".equals(type) ? 1 : 2;
        // CLEAR_TOP brings back a MenuActivity already in the task and drops what sits above it.
        // finish() then closes the locker.
        startActivity(new Intent(this, MenuActivity.class).putExtra("type", tab).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
