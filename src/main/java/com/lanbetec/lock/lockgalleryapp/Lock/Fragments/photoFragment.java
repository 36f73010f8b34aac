/*
 * Shows the media kept in the folder that SaveToStorageUtil returns as a grid, and lets the user
 * open an item or move it back to the folder it was hidden from. onCreateView wires the buttons
 * and starts MyGalleryAsy. MyGalleryAsy clears the path lists and, on a background thread, lists
 * the folder with readImage, readAudio or readVideo according to type. It then installs a new
 * WorkAdapter that reads those same lists. Tapping a cell toggles the button panel and stores its
 * index in position, which the view and unhide buttons read. unHide matches the selected file
 * against four parallel lists persisted in TinyDB, moves it with moveFile, drops its record and
 * starts a fresh load.
 */
package com.lanbetec.lock.lockgalleryapp.Lock.Fragments;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbetec.lock.lockgalleryapp.Lock.ImageDetail;
import com.lanbetec.lock.lockgalleryapp.Lock.MainActivityGalleryLocker;
import com.lanbetec.lock.lockgalleryapp.Lock.SaveToStorageUtil;
import com.lanbetec.lock.lockgalleryapp.Lock.TinyDB;
import com.lanbetec.lock.lockgalleryapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.yanzhenjie.mediascanner.MediaScanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressWarnings("deprecation")

public class photoFragment extends Fragment {

    File nomediaFile, nomediaFolder;


    InterstitialAd mInterstitialAd;
    private AdView adview;
    private LinearLayout adLayout;

    ImageView btnUnhide, btnView;

    /**
     * Shared static lists holding the hide records: original folder, hidden folder, file name and
     * a flag, kept parallel by index. onCreateView replaces them with empty lists, and unHide
     * swaps in the stored copies before using them.
     */
    public static ArrayList<String> initial_pathlist,
            final_pathlist;
    public static ArrayList<String> filename_list;
    public static ArrayList<Boolean> boolean_list;
    LinearLayout buttonPanel;
    String filePath;
    /**
     * Index of the last tapped grid cell, 0 until a cell is tapped. The view and unhide buttons
     * look it up in the list for the current type.
     */
    int position;
    /**
     * type picks which list a load fills and the adapter shows: "image", "audio" or "video". For
     * any other value no read method runs, and getCount and getItem fall back to the audio list.
     */
    String type, pickerType;
    TextView tv;
    MediaScanner mediaScanner;
    /**
     * Store for the hide records. unHide reads the four lists from it and writes them back after
     * removing entries.
     */
    TinyDB tinyDB;
    private DisplayImageOptions options;
    private String[] imageFileList;
    private ArrayList<String> photo = new ArrayList<String>();


    public String[] audioFileList;
    public ArrayList<String> audio_arraylist = new ArrayList<String>();
    public String[] videoFileList;
    public ArrayList<String> video_arraylist = new ArrayList<String>();

    /**
     * Display labels for the audio or video tab, in the same order as the matching path list, so
     * fileName[i] labels entry i. Each read sizes it to the folder's listing.
     */
    String[] fileName = new String[100];
    private GridView gridView;
    String NOMEDIA = ".nomedia";

    @Override
    @SuppressWarnings("deprecation")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo, container, false);

        // ImageLoader has to be initialised before the adapter calls displayImage, which happens
        // once the first background load finishes.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
        ImageLoader.getInstance().init(config);


        btnUnhide = v.findViewById(R.id.btnUnhide);
        // Unhides the file at position, then hides the panel, since the selection it acted on has
        // just been moved away.
        btnUnhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unHide();
                buttonPanel.setVisibility(View.INVISIBLE);
            }
        });
        btnView = v.findViewById(R.id.btnView);
        btnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("image")) {
                    filePath = photo.get(position);
                    startActivity(new Intent(getActivity(), ImageDetail.class).putExtra("path", filePath).putStringArrayListExtra("photo", photo).putExtra("pos", position));
                }
                if (type.equalsIgnoreCase("video")) {
                    filePath = video_arraylist.get(position);
                    Intent video = new Intent(Intent.ACTION_VIEW);
                    Uri videoURI = Uri.parse(filePath);
                    video.setDataAndType(videoURI, "video/*");
                    startActivity(Intent.createChooser(video, "Complete action using"));
                }
                if (type.equalsIgnoreCase("audio")) {
                    filePath = audio_arraylist.get(position);

                    Intent video = new Intent(Intent.ACTION_VIEW);
                    Uri videoURI = Uri.parse(filePath);
                    video.setDataAndType(videoURI, "audio/*");
                    startActivity(Intent.createChooser(video, "Complete action using"));
                }
            }
        });

        tv = v.findViewById(R.id.tvnophoto);

        this.adLayout = v.findViewById(R.id.adLayout);

        // This fragment always starts on images. pickerType is the plural form sent to the picker
        // activity as its "type" extra.
        type = "image";
        pickerType = "images";
        // The toast shows pickerType, the same value that is sent as the "type" extra.
        ImageView btnAdd = v.findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), pickerType, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), MainActivityGalleryLocker.class).putExtra("type", pickerType));
            }
        });

        // Fresh, empty lists each time the view is created. unHide replaces them with the TinyDB
        // copies before it reads them.
        filename_list = new ArrayList<>();
        initial_pathlist = new ArrayList<>();
        final_pathlist = new ArrayList<>();

        boolean_list = new ArrayList<>();
        buttonPanel = v.findViewById(R.id.buttonPane2);
        tinyDB = new TinyDB(getActivity());



        gridView = v.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap toggles the panel, so tapping the same cell twice hides it again. position
                // is updated on every tap either way.
                if (buttonPanel.getVisibility() == View.VISIBLE) {
                    buttonPanel.setVisibility(View.INVISIBLE);
                } else {
                    buttonPanel.setVisibility(View.VISIBLE);
                }
                buttonPanel.bringToFront();
                photoFragment.this.position = position;
            }
        });
        // The first load runs only after every view it uses is found, because onPreExecute and
        // onPostExecute touch gridView and tv.
        new MyGalleryAsy().execute();


        return v;
    }


    /**
     * Builds a default ad request and loads it into mInterstitialAd, which must be assigned before
     * this is called.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }



    /**
     * Reads the four hide lists from TinyDB and finds each record whose file name matches the
     * selected file. It moves each match back, removes the records whose hidden copy is gone,
     * writes all four lists back and reloads the grid. The three type branches differ only in
     * which list position is looked up in.
     */
    public void unHide() {

        // Clearing first also empties these list objects for anything still holding the old static
        // references. The next lines then point the fields at the stored lists.
        filename_list.clear();
        initial_pathlist.clear();
        final_pathlist.clear();
        boolean_list.clear();

        // The keys are used as they stand, and the same keys are written back at the end of each
        // branch.
        filename_list = tinyDB.getListString("filename");
        initial_pathlist = tinyDB.getListString("initalpath");
        final_pathlist = tinyDB.getListString("finalpath");
        boolean_list = tinyDB.getListBoolean("filehide");
        if (type.equalsIgnoreCase("image")) {
            filePath = photo.get(position);
            File file = new File(filePath);
            String name = file.getName().substring(file.getName().indexOf("/") + 1);


            // move the matching hidden file back to its original folder
            for (int i = 0; i < filename_list.size(); i++) {
                // Entries are matched by file name only, ignoring case. The name, original-folder,
                // hidden-folder and flag lists are parallel by index, so one entry is removed from
                // each at the same index.
                if (filename_list.get(i).equalsIgnoreCase(name)) {
                    String initialPath = initial_pathlist.get(i);
                    String finalPath = final_pathlist.get(i);

                    // The file is copied from its hidden folder (finalPath) back to the folder it
                    // came from (initialPath), and the hidden copy is then deleted. If that fails,
                    // the record stays.
                    moveFile(finalPath, name, initialPath, getActivity());
                    if (new File(finalPath + "/" + name).exists()) {
                        continue;
                    }

                    boolean_list.remove(i);
                    initial_pathlist.remove(i);
                    final_pathlist.remove(i);
                    filename_list.remove(i);
                    // Stepping i back after the removals keeps the next record from being skipped.
                    // With three records and a match at 1, i becomes 0, the loop raises it to 1,
                    // and that index now holds what was record 2.
                    i--;
                }

            }

            // Saved only after the loop, so all four lists are stored with the same removals
            // applied.
            tinyDB.putListString("filename", filename_list);
            tinyDB.putListString("initalpath", initial_pathlist);
            tinyDB.putListString("finalpath", final_pathlist);
            tinyDB.putListBoolean("filehide", boolean_list);

            // Reloads so the moved file drops out of the grid.
            new MyGalleryAsy().execute();

        }
        if (type.equalsIgnoreCase("audio")) {

            filePath = audio_arraylist.get(position);
            File file = new File(filePath);
            String name = file.getName().substring(file.getName().indexOf("/") + 1);


            // move the matching hidden file back to its original folder
            for (int i = 0; i < filename_list.size(); i++) {
                // Same matching, move and removal as the image branch, keyed on the selected audio
                // entry.
                if (filename_list.get(i).equalsIgnoreCase(name)) {
                    String initialPath = initial_pathlist.get(i);
                    String finalPath = final_pathlist.get(i);

                    moveFile(finalPath, name, initialPath, getActivity());
                    if (new File(finalPath + "/" + name).exists()) {
                        continue;
                    }

                    boolean_list.remove(i);
                    initial_pathlist.remove(i);
                    final_pathlist.remove(i);
                    filename_list.remove(i);
                    i--;
                }

            }

            tinyDB.putListString("filename", filename_list);
            tinyDB.putListString("initalpath", initial_pathlist);
            tinyDB.putListString("finalpath", final_pathlist);
            tinyDB.putListBoolean("filehide", boolean_list);

            new MyGalleryAsy().execute();

        }
        if (type.equalsIgnoreCase("video")) {
            filePath = video_arraylist.get(position);
            File file = new File(filePath);
            String name = file.getName().substring(file.getName().indexOf("/") + 1);


            // move the matching hidden file back to its original folder
            for (int i = 0; i < filename_list.size(); i++) {
                // Same matching, move and removal as the image branch, keyed on the selected video
                // entry.
                if (filename_list.get(i).equalsIgnoreCase(name)) {
                    String initialPath = initial_pathlist.get(i);
                    String finalPath = final_pathlist.get(i);

                    moveFile(finalPath, name, initialPath, getActivity());
                    if (new File(finalPath + "/" + name).exists()) {
                        continue;
                    }

                    boolean_list.remove(i);
                    initial_pathlist.remove(i);
                    final_pathlist.remove(i);
                    filename_list.remove(i);
                    i--;
                }

            }

            tinyDB.putListString("filename", filename_list);
            tinyDB.putListString("initalpath", initial_pathlist);
            tinyDB.putListString("finalpath", final_pathlist);
            tinyDB.putListBoolean("filehide", boolean_list);

            new MyGalleryAsy().execute();

        }


    }

    /**
     * Moves a file by copying it and then deleting the source. Unlike a rename, this also works
     * when the two folders are on different filesystems. If any step throws, the error is only
     * logged. The source is deleted only after the copy has been fully written, so a failed move
     * leaves it where it was.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath, Context context) {

        InputStream in = null;
        OutputStream out = null;
        try {

        	//create output directory if it doesn't exist
            File dir = new File (outputPath);
            // mkdirs also creates any missing parent folders. Its result is not checked, so a
            // failure only shows up when the output stream is opened, and that exception is logged
            // below.
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            

            in = new FileInputStream(inputPath + "/" + inputFile);        
            // FileOutputStream truncates an existing file, so a file of the same name already in
            // the output folder is overwritten.
            out = new FileOutputStream(outputPath + "/" + inputFile);

            // Copies in 1024-byte chunks. read returns -1 at end of file, and only the bytes
            // actually read are written, so a 2500-byte file goes out as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Each stream is set to null after closing, so the finally block does not close it a
            // second time.
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            File f = new File(inputPath + "/" + inputFile);
            // Both the new and the old path are handed to the media scanner so it updates its
            // index for each. The callbacks only log the scanned path and URI.
            MediaScannerConnection.scanFile(context,
                    new String[]{new File(outputPath + "/" + inputFile).toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            MediaScannerConnection.scanFile(context,
                    new String[]{f.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            ContentResolver contentResolver;
            // getActivity is used here rather than the context argument, so the fragment has to be
            // attached while this runs.
            contentResolver = getActivity().getContentResolver();


            // delete the original file
            new File(inputPath + "/" + inputFile).delete();
            // Also removes the source's row from the MediaStore directly, matched by its path.
            deleteFileFromMediaStore(contentResolver, f);



        } catch (FileNotFoundException fnfe1) {
            // Errors are only logged, so a caller detects a failed move by checking whether the
            // source file still exists, as unHide does.
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.toString());
        } finally {
            // Closes whichever stream is still open after an exception. Errors while closing are
            // ignored.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }

    }


    /**
     * Deletes rows in the external MediaStore files table whose DATA column equals the file's
     * path. The canonical path is tried first, or the absolute path if canonicalisation throws. If
     * no row matched and the absolute path differs, for example through a symbolic link, the
     * absolute path is tried too. Nothing on disk is touched.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }



    /**
     * Collects the audio files of the storage folder into audio_arraylist and their names into
     * fileName, in matching order. The folder is created when missing, and the empty-state text is
     * shown when it is not a directory. Exceptions are swallowed, keeping whatever was added
     * before the failure.
     */
    public void readAudio() {
        try {


            File real_file = SaveToStorageUtil.getRealFolderFile();
            if (!real_file.exists()) {
                real_file.mkdirs();
            }
            String path = Uri.fromFile(real_file).toString() + "/";
            if (real_file.isDirectory()) {
                int i = 0;
                int j = 0;
                audioFileList = real_file.list();
                if (audioFileList != null) {
                    // fileName gets one slot per listed entry, but only the first j are filled.
                    // Listing a.mp3, b.txt, c.ogg gives audio_arraylist a.mp3, c.ogg and fileName
                    // a.mp3, c.ogg, null.
                    fileName = new String[audioFileList.length];
                    for (i = 0; i < audioFileList.length; i++) {
                        File file = new File(path + audioFileList[i]);
                        if (isAudio(file)) {
                            audio_arraylist.add(path + audioFileList[i]);

                            String name = file.getName().substring(file.getName().indexOf("/") + 1);

                            fileName[j] = name;
                            j++;

                        }
                    }
                } else if (audioFileList.length == 0) {
                    tv.setVisibility(View.VISIBLE);
                }
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Works like readAudio but keeps files that pass isVideo, filling video_arraylist. fileName is
     * reallocated here too, so it labels whichever of audio or video was read last.
     */
    public void readVideo() {
        try {
            int j = 0;
            File real_file = SaveToStorageUtil.getRealFolderFile();
            if (!real_file.exists()) {
                real_file.mkdirs();
            }


            String path = Uri.fromFile(real_file).toString() + "/";
            if (real_file.isDirectory()) {
                int i = 0;
                videoFileList = real_file.list();
                if (videoFileList != null) {
                    fileName = new String[videoFileList.length];
                    for (i = 0; i < videoFileList.length; i++) {
                        File file = new File(path + videoFileList[i]);
                        if (isVideo(file)) {
                            video_arraylist.add(path + videoFileList[i]);

                            String name = file.getName().substring(file.getName().indexOf("/") + 1);
                            fileName[j] = name;
                            j++;

                        }
                    }
                } else if (videoFileList.length == 0) {
                    tv.setVisibility(View.VISIBLE);
                }
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Same folder listing as readAudio, keeping the names that pass checkextension in photo. No
     * labels are stored, because the adapter shows images by their content.
     */
    private void readImage() {
        try {
            File real_file = SaveToStorageUtil.getRealFolderFile();
            if (!real_file.exists()) {
                real_file.mkdirs();
            }
            String path = Uri.fromFile(real_file).toString() + "/";
            if (real_file.isDirectory()) {
                int i = 0;
                imageFileList = real_file.list();
                if (imageFileList != null) {
                    for (i = 0; i < imageFileList.length; i++) {
                        File file = new File(path + imageFileList[i]);
                        if (checkextension(file)) {
                            photo.add(path + imageFileList[i]);
                        }
                    }
                } else if (imageFileList.length == 0) {
                    tv.setVisibility(View.VISIBLE);
                }
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * True only when external storage is mounted read-write. Read-only media report
     * MEDIA_MOUNTED_READ_ONLY instead.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The extension is everything after the last dot, so "a.b.jpg" yields "jpg" and is
     * accepted. A name with no dot gives lastIndexOf -1 and substring(0), so the whole name is
     * compared, and a file named just "png" is accepted.
     */
    public boolean checkextension(File file) {
        String name = file.getName();
        String extention = name.substring(name.lastIndexOf(".") + 1);
        if (extention.equalsIgnoreCase("jpg") || extention.equalsIgnoreCase("png") || extention.equalsIgnoreCase("jpeg")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same last-dot rule as checkextension. The comparison ignores case, so "PCM" also
     * matches "pcm".
     */
    public boolean isAudio(File file) {
        String name = file.getName();
        String extention = name.substring(name.lastIndexOf(".") + 1);
        if (extention.equalsIgnoreCase("mp3") || extention.equalsIgnoreCase("ogg") || extention.equalsIgnoreCase("m4a") || extention.equalsIgnoreCase("amr") || extention.equalsIgnoreCase("3gp") || extention.equalsIgnoreCase("wav") || extention.equalsIgnoreCase("PCM") || extention.equalsIgnoreCase("wma") || extention.equalsIgnoreCase("mpc") || extention.equalsIgnoreCase("3gp")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same last-dot rule. 3gp is accepted here and by isAudio, so a .3gp file shows up in
     * both the audio and the video listing.
     */
    public boolean isVideo(File file) {
        String name = file.getName();
        String extention = name.substring(name.lastIndexOf(".") + 1);
        if (extention.equalsIgnoreCase("mp4") || extention.equalsIgnoreCase("3gp") || extention.equalsIgnoreCase("webm") || extention.equalsIgnoreCase("mkv") || extention.equalsIgnoreCase("avi") || extention.equalsIgnoreCase("flv") || extention.equalsIgnoreCase("mov") || extention.equalsIgnoreCase("asf") || extention.equalsIgnoreCase("wmv") || extention.equalsIgnoreCase("vob")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One load of the grid. The background step refills the list for the current type, and the
     * result step builds a new WorkAdapter over it. Each run opens its own progress dialog.
     */
    public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(), "", "Loading ...", true);
            dialog.show();
            // Detaching the adapter first keeps the grid from reading the lists while
            // doInBackground clears and refills them.
            gridView.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // All three lists are cleared, so after a load only the current type's list holds
            // entries.
            photo.clear();
            audio_arraylist.clear();
            video_arraylist.clear();
            if (type.equalsIgnoreCase("image")) {
                readImage();
            }
            if (type.equalsIgnoreCase("audio")) {
                readAudio();
            }
            if (type.equalsIgnoreCase("video")) {
                readVideo();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Once the fragment is detached there is no activity to build the adapter from, so the
            // result is dropped.
            if (getActivity() == null) {
                return;
            }
            dialog.dismiss();
            WorkAdapter adaptor = new WorkAdapter(getActivity());
            adaptor.notifyDataSetChanged();
            gridView.setAdapter(adaptor);
            // The empty-state text follows the adapter's count, replacing whatever visibility the
            // read methods set.
            tv.setVisibility(adaptor.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void viewMedia() {
    }

    /**
     * Child views of one grid cell, stored in the cell's tag so that a recycled cell skips the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView textView;
        ImageView imageView;
        ProgressBar progressBar;
    }

    /**
     * True when the active network is connected or connecting. False when there is no active
     * network at all.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolves a content URI to a file path from the DATA column of the first row its query
     * returns. When the query yields no cursor, it returns the URI's own path.
     */
    private String getRealPathFromURI(Uri contentUri) {

        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Reads the fragment's lists directly rather than copying them, so its counts follow those
     * lists. MyGalleryAsy builds a new one after each load.
     */
    public class WorkAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        WorkAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Any type other than image or video counts the audio list.
            if (type.equalsIgnoreCase("image")) {
                return photo.size();
            } else if (type.equalsIgnoreCase("video")) {
                return video_arraylist.size();
            } else {
                return audio_arraylist.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (type.equalsIgnoreCase("image")) {
                return photo.get(position);
            } else if (type.equalsIgnoreCase("video")) {
                return video_arraylist.get(position);
            } else {
                return audio_arraylist.get(position);
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup vg) {
            final ViewHolder holder;
            // A null view means a new cell is inflated and given a holder. Otherwise the recycled
            // cell's holder is reused.
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, vg, false);
                holder = new ViewHolder();

                holder.textView = view.findViewById(R.id.text);
                holder.imageView = view.findViewById(R.id.image);
                holder.progressBar = view.findViewById(R.id.progress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (type.equals("audio")) {
                holder.imageView.setImageResource(R.drawable.btnaudeo);
                // fileName[position] lines up with audio_arraylist because readAudio fills both in
                // the same order.
                holder.textView.setText(fileName[position]);

                holder.progressBar.setVisibility(View.GONE);
            }
            if (type.equals("video")) {
                holder.imageView.setImageResource(R.drawable.btnvideo);
                holder.textView.setText(fileName[position]);
                holder.progressBar.setVisibility(View.GONE);

            }


            if (type.equalsIgnoreCase("image")) {

                // The thumbnail is decoded for a 150 by 150 target rather than at full size.
                ImageSize targetSize = new ImageSize(150, 150);
                // The progress bar is shown when loading starts and hidden when it completes or
                // fails. On completion the bitmap is also set directly on this holder's image
                // view.
                ImageLoader.getInstance().displayImage(photo.get(position), new ImageViewAware(holder.imageView), options, targetSize, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.progressBar.setProgress(0);
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.imageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Progress is shown as a percentage. For example, 512 of 2048 bytes gives
                        // round(25.0) = 25.
                        holder.progressBar.setProgress(Math.round(100.0f * current / total));
                    }
                });
            }
            return view;
        }
    }



}
