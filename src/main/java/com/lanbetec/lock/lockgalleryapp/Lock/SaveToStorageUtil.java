package com.lanbetec.lock.lockgalleryapp.Lock;

import android.os.Environment;

import java.io.File;

/**
 * Where hidden files are kept: a dot-folder on external storage, which media scanners and
 * galleries pass over.
 */
public class SaveToStorageUtil {

    public static File getRealFolderFile() {
        return new File(Environment.getExternalStorageDirectory(), ".lockgallery");
    }
}
