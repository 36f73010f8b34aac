/*
 * Shows the media files kept in the app's storage folder as a grid, lets the user open one in an
 * outside player, and moves a chosen file back to the folder it came from. onCreateView fixes the
 * media type to "video", wires the buttons and starts MyGalleryAsy. That task clears the path
 * lists, fills the one for the current type from the folder in the background, then hands a fresh
 * WorkAdapter to the grid. A grid tap records position, which btnView and unHide then read. unHide
 * finds the file's entry in the TinyDB lists, moves the file back, drops the entry, saves the
 * lists and reloads the grid.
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

/**
 * Fields here are shared between the click handlers, the adapter and the background loader, all of
 * which pick their list by reading type.
 */
public class videoFragment extends Fragment {

    private LinearLayout adLayout;
    private AdView adview;

    /**
     * Raw names from the folder listing, before readVideo filters them by extension.
     */
    public String[] videoFileList;
    InterstitialAd mInterstitialAd;
    /**
     * Index of the last tapped grid cell, used by the view and unhide buttons. It starts at 0, so
     * pressing those buttons before any tap acts on the first item.
     */
    int position=0;
    TinyDB tinyDB;
    ImageView btnUnhide;
    ImageView btnView;
    LinearLayout buttonPanel;
    /**
     * These four lists run in parallel: index i in each describes one hidden file (its name, its
     * original folder, its hidden folder and a flag). unHide replaces them with copies read from
     * TinyDB.
     */
    public static ArrayList<String> filename_list ;
    public static ArrayList<String> initial_pathlist ;
    public static ArrayList<String> final_pathlist ;

    String filePath;
    public static ArrayList<Boolean> boolean_list ;
    private DisplayImageOptions options;
    /**
     * Image paths, filled only when type is "image".
     */
    private ArrayList<String> photo = new ArrayList<String>();

    private String[] imageFileList;
    public String[] audioFileList;
    public ArrayList<String> audio_arraylist = new ArrayList<>();
    MediaScanner mediaScanner;
    public ArrayList<String> video_arraylist = new ArrayList<>();
    File nomediaFile, nomediaFolder;
    String NOMEDIA = ".nomedia";

    /**
     * type selects which list is filled and shown; pickerType is passed to the picker activity as
     * its "type" extra.
     */
    String type, pickerType;
    TextView tv;
    private GridView gridView;
    /**
     * Grid labels for video or audio. readVideo and readAudio reallocate it to one slot per listed
     * file.
     */
    String[] fileName = new String[100];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video, container, false);
        // The shared ImageLoader is initialised here, before any displayImage call that the
        // adapter makes for image cells.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
        ImageLoader.getInstance().init(config);

        btnUnhide = v.findViewById(R.id.btnUnhide);
        btnUnhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The move runs first; the button panel is then hidden because the selected item
                // may no longer exist.
                unHide();
                buttonPanel.setVisibility(View.INVISIBLE);
            }
        });

        btnView = v.findViewById(R.id.btnView);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The branch is chosen by type. This fragment sets type to "video" before any
                // click can happen, so the video branch is the one reached.
                if (type.equalsIgnoreCase("image")) {

                    // The whole photo list and the index go to ImageDetail, so the detail screen
                    // can page through the other images.
                    filePath = photo.get(position);

                    startActivity(new Intent(getActivity(), ImageDetail.class).putExtra("path", filePath).putStringArrayListExtra("photo", photo).putExtra("pos", position));
                }

                if (type.equalsIgnoreCase("video")) {

                    filePath = video_arraylist.get(position);
                    Intent videoIntent = new Intent(android.content.Intent.ACTION_VIEW);

                    videoIntent.setDataAndType(Uri.parse(filePath), "video/*");
                    startActivity(Intent.createChooser(videoIntent, "Complete action using"));
                }

                if (type.equalsIgnoreCase("audio")) {

                    filePath = video_arraylist.get(position);
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(filePath), "audio/*");
                    startActivity(Intent.createChooser(i, "Complete action using"));
                }
            }
        });


        tv = v.findViewById(R.id.tvnophoto);
        adLayout = v.findViewById(R.id.adLayout);



        // Must be set before MyGalleryAsy runs, because doInBackground, getCount and getView all
        // branch on it.
        type = "video";
        pickerType = "video";

        ImageView btnAdd = v.findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(getActivity(), pickerType, Toast.LENGTH_SHORT).show();
                // The picker activity learns which kind of media to offer from the "type" extra.
                startActivity(new Intent(getActivity(), MainActivityGalleryLocker.class).putExtra("type", pickerType));
            }
        });

        // New empty lists each time the view is created; the static fields are then shared with
        // anything else that reads them.
        filename_list = new ArrayList<>();
        initial_pathlist = new ArrayList<>();
        final_pathlist = new ArrayList<>();
        boolean_list = new ArrayList<>();


        buttonPanel = v.findViewById(R.id.buttonPane2);


        tinyDB = new TinyDB(getActivity());


        gridView = v.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionnew,
                                    long id) {
                // Each tap toggles the panel. Tapping a second cell while the panel shows hides
                // it, but still moves position to that cell.
                if (buttonPanel.getVisibility() == View.VISIBLE) {
                    buttonPanel.setVisibility(View.INVISIBLE);
                } else {
                    buttonPanel.setVisibility(View.VISIBLE);
                }
                buttonPanel.bringToFront();

                // Stored for btnView and unHide, which run later from the panel's buttons.
                position=positionnew;
            }
        });

        // The first load runs as soon as the view exists; the grid stays without an adapter until
        // onPostExecute.
        new MyGalleryAsy().execute();

        return v;
    }


    /**
     * Loads a fresh ad into mInterstitialAd, which has to be assigned before this is called.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);

    }


    /**
     * The selected file is matched by name against the TinyDB "filename" list. Each match is moved
     * from its hidden folder (finalpath) back to its original folder (initalpath), and its entry
     * is dropped from all four lists only if the move worked. The lists are then saved and the
     * grid reloaded.
     */
    public void unHide() {


        // These clears act on the lists currently held; the next four lines replace them with
        // fresh lists read from TinyDB.
        filename_list.clear();
        initial_pathlist.clear();
        final_pathlist.clear();
        boolean_list.clear();

        filename_list = tinyDB.getListString("filename");
        // The key is spelled "initalpath" and must match the key used wherever these lists are
        // written.
        initial_pathlist = tinyDB.getListString("initalpath");
        final_pathlist = tinyDB.getListString("finalpath");
        boolean_list = tinyDB.getListBoolean("filehide");

        if (type.equalsIgnoreCase("image")) {
            filePath = photo.get(position);


            File file = new File(filePath);
            // File.getName never contains "/", so indexOf returns -1 and substring(0) keeps the
            // whole name. For example, ".../vault/clip.mp4" gives "clip.mp4".
            String name=(file.getName().substring(file.getName().indexOf("/") + 1));


            // The comparison ignores case, and the loop goes on after a match, so every entry with
            // this name is processed.
            for(int i=0;i<filename_list.size();i++)
                if(filename_list.get(i).equalsIgnoreCase(name)){
                    String initialPath=initial_pathlist.get(i);
                    String finalPath=final_pathlist.get(i);
                    // The hidden folder is the source and the original folder is the destination.
                    moveFile(finalPath,name,initialPath, getActivity());
                    // The source is deleted only after a full copy, so if it still exists the move
                    // failed. The entry is then kept, so the file stays listed as hidden.
                    if (new File(finalPath + "/" + name).exists()) {
                        continue;
                    }
                    boolean_list.remove(i);

                    initial_pathlist.remove(i);
                    final_pathlist.remove(i);
                    filename_list.remove(i);
                    // Removing index i shifts the later entries down, so i is stepped back to look
                    // at the entry that moved into slot i. For example, after removing at 2, the
                    // old index 3 is checked as 2.
                    i--;
                }
            // All four lists are written back together so they keep the same length and order.
            tinyDB.putListString("filename", filename_list);
            tinyDB.putListString("initalpath", initial_pathlist);
            tinyDB.putListString("finalpath", final_pathlist);
            tinyDB.putListBoolean("filehide", boolean_list);
            // Reloads the grid so the moved file disappears from it.
            new MyGalleryAsy().execute();
        }

        if (type.equalsIgnoreCase("audio")) {
            // Same steps as the image branch, but the path comes from audio_arraylist.
            filePath = audio_arraylist.get(position);


            File file = new File(filePath);
            String name=(file.getName().substring(file.getName().indexOf("/") + 1));


            for(int i=0;i<filename_list.size();i++)
                if(filename_list.get(i).equalsIgnoreCase(name)){
                    String initialPath=initial_pathlist.get(i);
                    String finalPath=final_pathlist.get(i);
                    moveFile(finalPath,name,initialPath, getActivity());
                    if (new File(finalPath + "/" + name).exists()) {
                        continue;
                    }
                    boolean_list.remove(i);

                    initial_pathlist.remove(i);
                    final_pathlist.remove(i);
                    filename_list.remove(i);
                    i--;
                }
            tinyDB.putListString("filename", filename_list);
            tinyDB.putListString("initalpath", initial_pathlist);
            tinyDB.putListString("finalpath", final_pathlist);
            tinyDB.putListBoolean("filehide", boolean_list);
            new MyGalleryAsy().execute();
        }

        if (type.equalsIgnoreCase("video")) {
            // This is the branch this fragment reaches, since type is "video"; position indexes
            // video_arraylist in grid order.
            filePath = video_arraylist.get(position);


            File file = new File(filePath);
            String name=(file.getName().substring(file.getName().indexOf("/") + 1));


            for(int i=0;i<filename_list.size();i++)
                if(filename_list.get(i).equalsIgnoreCase(name)){
                    String initialPath=initial_pathlist.get(i);
                    String finalPath=final_pathlist.get(i);
                    moveFile(finalPath,name,initialPath, getActivity());
                    if (new File(finalPath + "/" + name).exists()) {
                        continue;
                    }
                    boolean_list.remove(i);

                    initial_pathlist.remove(i);
                    final_pathlist.remove(i);
                    filename_list.remove(i);
                    i--;
                }
            tinyDB.putListString("filename", filename_list);
            tinyDB.putListString("initalpath", initial_pathlist);
            tinyDB.putListString("finalpath", final_pathlist);
            tinyDB.putListBoolean("filehide", boolean_list);
            new MyGalleryAsy().execute();
        }
    }

    /**
     * Copies inputPath/inputFile to outputPath/inputFile, then deletes the source and its
     * MediaStore row. Missing destination folders are created. Every exception is logged and
     * swallowed; the source is deleted only after a complete copy, so callers tell a failed move by
     * the source still being there.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath, Context context)
    {

        InputStream in = null;
        OutputStream out = null;
        try {
            // The original folder may have been removed since the file was hidden, so it is
            // recreated before the copy.
            File dir = new File (outputPath);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            in = new FileInputStream(inputPath + "/" + inputFile);
            out = new FileOutputStream(outputPath + "/" + inputFile);
            File file = new File(outputPath + "/" + inputFile);



            // Copies in 1024-byte chunks, writing only the read bytes returned by each read, so
            // the last partial chunk is copied without extra bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);

            }
            // Streams are set to null after closing so the finally block does not close them
            // again.
            in.close();
            in = null;

            out.flush();
            out.close();
            out = null;


            // From here on, file points at the source path; it is used for the second scan and for
            // the MediaStore delete.
            file = new File(inputPath + "/" + inputFile);

            // Scans the new location so the media index lists the file there; the scans finish on
            // their own and only log their result.
            MediaScannerConnection.scanFile(context,
                    new String[] { new File(outputPath + "/" + inputFile).toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

            MediaScannerConnection.scanFile(context,
                    new String[] { file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

            // The resolver is fetched from the hosting activity, so this needs the fragment to be
            // attached.
            ContentResolver resolver = getActivity().getContentResolver();
            new File(inputPath + "/" + inputFile).delete();
            // Deletes the index row for the old path, so galleries stop showing the hidden copy.
            deleteFileFromMediaStore(resolver,file);

        }  catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        }  catch (Exception e) {
            Log.e("tag", e.toString());
        } finally {
            // Closes any stream left open when an exception skipped the normal close.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }
    /**
     * Deletes the MediaStore rows whose DATA column equals the file's canonical path. If none
     * match and the absolute path is spelled differently, for example through a symlinked folder,
     * it tries again with the absolute path. If the canonical path can't be resolved, the absolute
     * path is used for the first try.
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
                MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
            }
        }
    }


    public void viewMedia() {


    }

    public void readAudio() {

        try {
            File f = SaveToStorageUtil.getRealFolderFile();
            if (!f.exists()) {
                f.mkdirs();
            }
            // This prefix makes each stored entry a URI string. A File built from it still ends in
            // the entry's name, so the extension test still works.
            String path = Uri.fromFile(f).toString() + "/";

            if (f.isDirectory()) {
                audioFileList = f.list();
                int l = 0;
                if (audioFileList != null) {
                    fileName = new String[audioFileList.length];
                    for (int i = 0; i < audioFileList.length; i++) {

                        File file = new File(path + audioFileList[i]);
                        if (isAudio(file)) {
                            audio_arraylist.add(path + audioFileList[i]);
                            // fileName has a slot per listed file, and l counts only matching
                            // files, so fileName[k] names the k-th entry of audio_arraylist.
                            fileName[l]=file.getName().substring(file.getName().indexOf("/") + 1);
                            l++;
                        }

                    }
                } else if (audioFileList.length == 0) {
                    tv.setVisibility(View.VISIBLE);
                }

            } else {
                // The path exists but is not a folder, so nothing can be listed and the empty
                // label is shown.
                tv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as readAudio, but keeps video entries in video_arraylist and their labels in fileName,
     * which the grid reads by position.
     */
    public void readVideo() {


        try {
            File f = SaveToStorageUtil.getRealFolderFile();
            if (!f.exists()) {
                f.mkdirs();
            }
            String path = Uri.fromFile(f).toString() + "/";


            if (f.isDirectory()) {
                videoFileList = f.list();
                int l=0;
                if (videoFileList != null) {
                    fileName = new String[videoFileList.length];
                    for (int i = 0; i < videoFileList.length; i++) {

                        File file = new File(path + videoFileList[i]);
                        if (isVideo(file)) {
                            video_arraylist.add(path + videoFileList[i]);
                            // fileName has a slot per listed file, and l counts only matching
                            // files, so fileName[k] names the k-th entry of video_arraylist.
                            fileName[l]=file.getName().substring(file.getName().indexOf("/") + 1);
                            l++;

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
     * Same folder scan, keeping image entries in photo; there are no labels because image cells
     * show the picture itself.
     */
    private void readImage() {
        try {
            File f = SaveToStorageUtil.getRealFolderFile();
            if (!f.exists()) {
                f.mkdirs();
            }
            String path = Uri.fromFile(f).toString() + "/";

            if (f.isDirectory()) {
                imageFileList = f.list();
                if (imageFileList != null) {
                    for (int i = 0; i < imageFileList.length; i++) {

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
     * True only in the MEDIA_MOUNTED state, so read-only or removed storage both count as absent.
     */
    public static boolean isSdPresent() {

        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }


    /**
     * Used by readImage: jpg, png and jpeg pass, with case ignored.
     */
    public boolean checkextension(File f) {

        // The extension is everything after the last dot, so "a.b.jpg" gives "jpg". A name with
        // no dot is compared whole.
        String extension = (f.getName().substring(f.getName().lastIndexOf(".") + 1));
        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpeg"))
            return true;
        return false;

    }

    /**
     * Used by readAudio; case is ignored, so "SONG.MP3" passes.
     */
    public boolean isAudio(File f) {

        // Same last-dot rule as checkextension: "song.live.mp3" gives "mp3".
        String extension = (f.getName().substring(f.getName().lastIndexOf(".") + 1));
        if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("ogg") || extension.equalsIgnoreCase("m4a") || extension.equalsIgnoreCase("amr")
                || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("wav") || extension.equalsIgnoreCase("PCM") || extension.equalsIgnoreCase("wma")
                || extension.equalsIgnoreCase("mpc") || extension.equalsIgnoreCase("3gp"))
            return true;
        return false;

    }

    /**
     * Used by readVideo; case is ignored, so "CLIP.MKV" passes.
     */
    public boolean isVideo(File f) {

        // Same last-dot rule as checkextension: "clip.final.mp4" gives "mp4".
        String extension = (f.getName().substring(f.getName().lastIndexOf(".") + 1));
        if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("webm") || extension.equalsIgnoreCase("mkv")
                || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("asf")
                || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("vob"))
            return true;
        return false;

    }

    /**
     * A null active network means no connection; otherwise a connecting network also counts as
     * online.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * If the resolver returns no cursor, the URI's own path is used. Otherwise the DATA column of
     * the first row is returned.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }


    /**
     * Holds a cell's views in the view's tag, so recycled cells skip findViewById.
     */
    static class ViewHolder {


        ImageView imageView;
        TextView textView;


        ProgressBar progressBar;
    }

    /**
     * Reads whichever list matches type at the time of each call, so it only reflects a reload
     * once onPostExecute sets a new adapter.
     */
    public class WorkAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        WorkAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Any type other than "image" or "video" falls through to the audio list.
            if(type.equalsIgnoreCase("image"))
                return photo.size();
            else if(type.equalsIgnoreCase("video"))
                return video_arraylist.size();
            else
                return audio_arraylist.size();
        }

        @Override
        public Object getItem(int position) {
            if(type.equalsIgnoreCase("image"))
                return photo.get(position);
            else if(type.equalsIgnoreCase("video"))
                return video_arraylist.get(position);
            else
                return audio_arraylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A cell is inflated only when the grid has none to recycle; otherwise its stored
            // holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();

                holder.textView = convertView.findViewById(R.id.text);
                holder.imageView = convertView.findViewById(R.id.image);

                holder.progressBar = convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (type.equals("audio")) {
                holder.imageView.setImageResource(R.drawable.btnaudeo);
                // fileName[position] matches the list entry at the same position, because
                // readAudio and readVideo fill both in the same order.
                holder.textView.setText(fileName[position]);
                holder.progressBar.setVisibility(View.GONE);
            }

            if (type.equals("video")) {
                holder.imageView.setImageResource(R.drawable.btnvideo);
                holder.textView.setText(fileName[position]);
                holder.progressBar.setVisibility(View.GONE);
            }
            if (type.equalsIgnoreCase("image")) {
                // Images are decoded to about 150 by 150 pixels for the thumbnail instead of their
                // full size.
                ImageSize targetSize = new ImageSize(150, 150);
                ImageLoader.getInstance().displayImage(photo.get(position), new ImageViewAware(holder.imageView), options, targetSize, new ImageLoadingListener() {


                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The bar is reset because the holder may still show the progress of the
                        // image it held before.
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
                        // Converts to a percentage: 512 of 2048 bytes gives round(25.0) = 25.
                        holder.progressBar.setProgress(Math.round(100.0f * current / total));
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Reload pipeline: the dialog and the grid are cleared on the UI thread, the list for the
     * current type is filled in the background, and the adapter is set afterwards.
     */
    public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;


        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(getActivity(), "", "Loading ...", true); //shows dialog and true means its indeterminent
            dialog.show();
            // The grid is detached first, so it does not read the lists while doInBackground
            // clears and refills them.
            gridView.setAdapter(null);

        }

        @Override
        protected Void doInBackground(Void... params) {


                // All three lists are cleared so a reload does not append duplicates to the
                // previous results.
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
            // If the fragment is no longer attached there is no context for the adapter, so
            // nothing more is done.
            if (getActivity() == null) {
                return;
            }
            dialog.dismiss();
            WorkAdapter adap = new WorkAdapter(getActivity());
            adap.notifyDataSetChanged();
            gridView.setAdapter(adap);
            // The empty label follows the final count, overriding whatever the read methods set.
            tv.setVisibility(adap.getCount() == 0 ? View.VISIBLE : View.GONE);

        }


    }
}
