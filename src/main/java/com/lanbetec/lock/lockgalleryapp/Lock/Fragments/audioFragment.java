/*
 * A fragment that lists one kind of file (fixed to audio here through type) from the folder given
 * by SaveToStorageUtil.getRealFolderFile() in a grid, and lets the user open or restore the
 * selected file. MyGalleryAsy clears the three path lists, refills the one matching type on a
 * background thread, then builds a new WorkAdapter over it. Tapping a cell toggles the button
 * panel and records position, which both the view and unhide buttons read afterwards. unHide finds
 * the file's name in four index-aligned lists kept in TinyDB, moves the file back to its recorded
 * original folder, drops the matching entries, saves the lists and reloads the grid.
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

public class audioFragment extends Fragment {
	private DisplayImageOptions options;
	/**
	 * Image paths for the "image" type; filled by readImage and read by the adapter, ImageDetail
	 * and unHide.
	 */
	private ArrayList<String> photo;
	private GridView gridView;
	/**
	 * Static, so every instance of this fragment shares the same list; it is replaced on each
	 * onCreateView and reloaded from TinyDB in unHide, and stays index-aligned with
	 * initial_pathlist, final_pathlist and boolean_list.
	 */
	public static ArrayList<String> filename_list;
	public static ArrayList<String> initial_pathlist;
	public static ArrayList<String> final_pathlist;
	public static ArrayList<Boolean> boolean_list;
	LinearLayout buttonPanel;
	ImageView btnUnhide;
	private AdView adview;
	InterstitialAd mInterstitialAd;
	ImageView btnView;
	/**
	 * Grid index of the last tapped cell; 0 until a cell is tapped, and shared by the view and
	 * unhide buttons.
	 */
	int position;
	/**
	 * type picks which list is read, shown and acted on; pickerType is passed to the picker screen
	 * as the "type" extra.
	 */
	String type, pickerType;
	TextView tv;
	/**
	 * Display names indexed by adapter position, filled by readAudio or readVideo so that
	 * fileName[i] names the i-th entry of the matching path list.
	 */
	String[] fileName = new String[100];
	public String[] videoFileList;
	public String[] audioFileList;
	File nomediaFile, nomediaFolder;
	TinyDB tinyDB;
	String NOMEDIA = ".nomedia";
	MediaScanner mediaScanner;
	public ArrayList<String> audio_arraylist, video_arraylist;
	String filePath;
	private String[] imageFileList;
	private LinearLayout adLayout;

	/**
	 * Creates the path lists up front so the adapter and the clear calls in MyGalleryAsy never
	 * meet a null list.
	 */
	public audioFragment() {
		audio_arraylist = new ArrayList<>();
		video_arraylist = new ArrayList<>();
		photo = new ArrayList<String>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_audio, container, false);
		// Initializes the shared ImageLoader with defaults each time the view is built; the image
		// branch of WorkAdapter depends on this having run.
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getActivity());
		ImageLoader.getInstance().init(config);
		btnUnhide = view.findViewById(R.id.btnUnhide);
		// Restores the file at the last tapped position, then hides the panel again.
		btnUnhide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unHide();
				buttonPanel.setVisibility(View.INVISIBLE);
			}
		});
		btnView = view.findViewById(R.id.btnView);
		// Opens the tapped entry: images go to ImageDetail with the whole list and index, while
		// video and audio are handed to a chooser as a URI with a wildcard MIME type.
		btnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type.equalsIgnoreCase("image")) {
					filePath = photo.get(position);
					startActivity(new Intent(getActivity(), ImageDetail.class).putExtra("path",filePath).putStringArrayListExtra("photo", photo).putExtra("pos", position));
				}
				if (type.equalsIgnoreCase("video")) {
					filePath = video_arraylist.get(position);
					Intent intent = new Intent(
							android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(filePath),
							"video/*");
					startActivity(Intent.createChooser(intent,
							"Complete action using"));
				}
				if (type.equalsIgnoreCase("audio")) {
					filePath = audio_arraylist.get(position);
					Intent intent = new Intent(
							android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(filePath),
							"audio/*");
					startActivity(Intent.createChooser(intent,
							"Complete action using"));
				}
			}
		});
		tv = view.findViewById(R.id.tvnophoto);
		adLayout = view.findViewById(R.id.adLayout);
		// type must be set before MyGalleryAsy runs at the end of this method, because
		// doInBackground and the adapter read it.
		type = "audio";
		pickerType = "audio";
		ImageView btnAdd = view.findViewById(R.id.btnAdd);
		// Passes pickerType so that the picker screen adds files of the same kind.
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), pickerType, Toast.LENGTH_SHORT)
						.show();
				startActivity(new Intent(getActivity(),MainActivityGalleryLocker.class).putExtra("type", pickerType));
			}
		});
		// Fresh empty lists for the shared statics; unHide replaces them with the stored copies
		// before use.
		filename_list = new ArrayList<String>();
		initial_pathlist = new ArrayList<String>();
		final_pathlist = new ArrayList<String>();
		boolean_list = new ArrayList<Boolean>();
		buttonPanel = view.findViewById(R.id.buttonPane2);
		tinyDB = new TinyDB(getActivity());
		
		gridView = view.findViewById(R.id.gridView);
		// A tap toggles the panel, so tapping the same cell twice hides it again; the index is
		// stored whether the panel opens or closes.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (buttonPanel.getVisibility() == View.VISIBLE) {
					buttonPanel.setVisibility(View.INVISIBLE);
				} else {
					buttonPanel.setVisibility(View.VISIBLE);
				}
				buttonPanel.bringToFront();
				audioFragment.this.position = position;
			}
		});
		
		// First load of the grid; the same task is run again after each unhide.
		new MyGalleryAsy().execute();
		
		return view;
	}
	
	/**
	 * Builds a default ad request and loads it into mInterstitialAd.
	 */
	private void requestNewInterstitial()
	{
		  AdRequest adRequest = new AdRequest.Builder()
		  .build();
    mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * The three branches are the same except for which list supplies the tapped path; only the
	 * branch matching type runs.
	 */
	public void unHide() {
		filename_list.clear();
		initial_pathlist.clear();
		final_pathlist.clear();
		boolean_list.clear();
		// Reloads the four lists from TinyDB; they must stay the same length, because each match
		// is looked up and removed by one shared index.
		filename_list = tinyDB.getListString("filename");
		initial_pathlist = tinyDB.getListString("initalpath");
		final_pathlist = tinyDB.getListString("finalpath");
		boolean_list = tinyDB.getListBoolean("filehide");
		if (type.equalsIgnoreCase("image")) {
			filePath = photo.get(position);
			File f = new File(filePath);
			// getName() holds no "/", so indexOf gives -1 and the substring starts at 0; for
			// example "song.mp3" stays "song.mp3".
			String name = f.getName().substring(f.getName().indexOf("/")+1);//Title of the file//
			for (int i = 0; i < filename_list.size(); i++) {
				if (filename_list.get(i).equalsIgnoreCase(name)) {
					String initialPath = initial_pathlist.get(i);
					String finalPath = final_pathlist.get(i);
					// Arguments run from the hidden folder to the original one: the file is copied
					// from finalPath/name into initialPath/name.
					moveFile(finalPath, name, initialPath, getActivity());
					// If the file is still in the hidden folder the move failed, so its entries
					// are kept for a later try.
					if (new File(finalPath + "/" + name).exists()) {
						continue;
					}
					// The same index is removed from all four lists to keep them aligned.
					boolean_list.remove(i);
					initial_pathlist.remove(i);
					final_pathlist.remove(i);
					filename_list.remove(i);
					// Steps back so the entry that shifted into index i is checked next; with
					// three entries and a match at 1, the loop goes on at 1, which now holds the
					// former third entry.
					i--;
				}
			}
			// Writes the trimmed lists back so the restored file is no longer recorded as hidden.
			tinyDB.putListString("filename", filename_list);
			tinyDB.putListString("initalpath", initial_pathlist);
			tinyDB.putListString("finalpath", final_pathlist);
			tinyDB.putListBoolean("filehide", boolean_list);
			// Reloads the grid so the restored file drops out of it.
			new MyGalleryAsy().execute();
		}
		// Same steps as the image branch, with the path taken from audio_arraylist.
		if (type.equalsIgnoreCase("audio")) {
			filePath = audio_arraylist.get(position);
			File f = new File(filePath);
			String name = f.getName().substring(f.getName().indexOf("/")+1);//Title of the file//
			for (int i = 0; i < filename_list.size(); i++) {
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
		// Same steps as the image branch, with the path taken from video_arraylist.
		if (type.equalsIgnoreCase("video")) {
			filePath = video_arraylist.get(position);
			File f = new File(filePath);
			String name = f.getName().substring(f.getName().indexOf("/")+1);//Title of the file//
			for (int i = 0; i < filename_list.size(); i++) {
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
	 * Moves by copying in 1 KB chunks and then deleting the source. Any exception is only logged;
	 * the source is deleted only after a complete copy, so the caller tells a failed move by the
	 * source still being there.
	 */
	private void moveFile(String inputPath, String inputFile, String outputPath,
			final Context context) {

		InputStream in = null;
		OutputStream out = null;
		try {
			// create output directory if it doesn't exist
			File dir = new File(outputPath);
			// Makes the target folder, including missing parents, so opening the output stream
			// does not fail on a removed original folder.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			in = new FileInputStream(inputPath + "/" + inputFile);
			out = new FileOutputStream(outputPath+"/"+inputFile);
			
			// Each read may return fewer than 1024 bytes, so only the first read bytes are
			// written.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Each stream is set to null once closed so the finally block does not close it again.
			in.close();
			in = null;
			// write the output file
			out.flush();
			out.close();
			out = null;
			File file = new File(inputPath + "/" + inputFile);
			
			// Asks the media scanner to index the new copy; the result is only logged.
			MediaScannerConnection.scanFile(context, 
		            new String[] { new File(outputPath+"/"+inputFile).toString() }, null, 
		            new MediaScannerConnection.OnScanCompletedListener() { 
		                public void onScanCompleted(String path, Uri uri) { 
		                    Log.i("ExternalStorage", "Scanned " + path + ":"); 
		                    Log.i("ExternalStorage", "-> uri=" + uri); 
		                }
					});
			
			
			// Also rescans the old location, which is about to be deleted.
			MediaScannerConnection.scanFile(context, 
		            new String[] {file.toString() }, null, 
		            new MediaScannerConnection.OnScanCompletedListener() { 
		                public void onScanCompleted(String path, Uri uri) { 
		                    Log.i("ExternalStorage", "Scanned " + path + ":"); 
		                    Log.i("ExternalStorage", "-> uri=" + uri); 
		                }
					});
			
			ContentResolver resolver = getActivity().getContentResolver();
			// delete the original file
			new File(inputPath+"/"+inputFile).delete();
			// Removes the MediaStore row for the old path so the deleted file no longer appears in
			// media queries.
			deleteFileFromMediaStore(resolver, file);
			
		} catch (FileNotFoundException fnfe1) {
			Log.e("tag", fnfe1.getMessage());
		} catch (Exception e) {
			Log.e("tag", e.toString());
		} finally {
			// Closes whatever an exception left open; a failure while closing is ignored.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}

	}

	/**
	 * Deletes MediaStore rows whose DATA column equals the file's canonical path, falling back to
	 * the absolute path when getCanonicalPath throws. If nothing was deleted and the absolute path
	 * differs, as it can when the path goes through a symbolic link, it tries once more with the
	 * absolute path.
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
	            MediaStore.Files.FileColumns.DATA + "=?", new String[] {canonicalPath});
	    if (result == 0) {
	        final String absolutePath = file.getAbsolutePath();
	        if (!absolutePath.equals(canonicalPath)) {
	            contentResolver.delete(uri,
	                    MediaStore.Files.FileColumns.DATA + "=?", new String[] {absolutePath});
	        }
	    }
	}
	/**
	 * Lists the folder, keeping audio entries in audio_arraylist as file URI strings and their
	 * names in fileName. Any exception is swallowed, leaving whatever was added before it.
	 */
	public void readAudio() {
		try {
			File folderPath = SaveToStorageUtil.getRealFolderFile();
			if (!folderPath.exists()) {
				folderPath.mkdirs();
			}
			String path = Uri.fromFile(folderPath).toString() + "/";

			if (folderPath.isDirectory()) {
				audioFileList = folderPath.list();
				if (audioFileList != null) {
					// Sized to the whole folder, so slots past the last audio file stay null.
					fileName = new String[audioFileList.length];
					// j counts only matched files, keeping fileName aligned with audio_arraylist:
					// for a folder of a.mp3, b.jpg, c.ogg, both hold a.mp3 then c.ogg, and
					// fileName[2] stays null.
					for (int i = 0, j = 0; i < audioFileList.length; i++) {
						File mFile = new File(path + audioFileList[i]);
						if (isAudio(mFile)) {
							audio_arraylist.add(path + audioFileList[i]);
							fileName[j++] = mFile.getName().substring(
									mFile.getName().indexOf("/")+1);
						}
					}
				} else {
					if (audioFileList.length == 0)
						tv.setVisibility(View.VISIBLE);
				}
			} else {
				tv.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same steps as readAudio, filtered with isVideo into video_arraylist.
	 */
	public void readVideo() {
		try {

			File folderPath = SaveToStorageUtil.getRealFolderFile();
			if (!folderPath.exists()) {
				folderPath.mkdirs();
			}
			String path = Uri.fromFile(folderPath).toString() + "/";

			if (folderPath.isDirectory()) {
				videoFileList = folderPath.list();
				if (videoFileList != null) {
					fileName = new String[videoFileList.length];
					for (int i = 0, j = 0; i < videoFileList.length; i++) {
						File mFile = new File(path + videoFileList[i]);
						if (isVideo(mFile)) {
							video_arraylist.add(path + videoFileList[i]);
							fileName[j++] = mFile.getName().substring(
									mFile.getName().indexOf("/")+1);
						}
					}
				} else {
					if (videoFileList.length == 0)
						tv.setVisibility(View.VISIBLE);
				}
			} else {
				tv.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same folder scan as readAudio, keeping jpg, jpeg and png entries in photo; fileName is not
	 * touched.
	 */
	private void readImage() {
		try {
			File folderPath =  SaveToStorageUtil.getRealFolderFile();
			if (!folderPath.exists()) {
				folderPath.mkdirs();
			}
			String path = Uri.fromFile(folderPath).toString() + "/";
			if (folderPath.isDirectory()) {
				imageFileList = folderPath.list();
				if (imageFileList != null) {
					for (int i = 0; i < imageFileList.length; i++) {
						File mFile = new File(path + imageFileList[i]);
						if (checkextension(mFile)) {
							photo.add(path + imageFileList[i]);
						}
					}
				} else {
					if (imageFileList.length == 0)
						tv.setVisibility(View.VISIBLE);
				}
			} else {
				tv.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * True only for the MEDIA_MOUNTED state, so storage mounted read-only counts as absent.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * The extension is taken after the last dot, e.g. "a.jpg" and "a.b.jpg" both give "jpg".
	 */
	public boolean checkextension(File mFile) {
		// With no dot in the name, lastIndexOf gives -1 and the whole name is compared, so a file
		// named just "png" passes.
		boolean check = false;
		String fileName = mFile.getName().substring(
				mFile.getName().lastIndexOf(".") + 1);
		if (fileName.equalsIgnoreCase("jpg")
				|| fileName.equalsIgnoreCase("png")
				|| fileName.equalsIgnoreCase("jpeg") ) {
			check = true;
		} else {
			check = false;
		}
		return check;
	}

	/**
	 * Same last-dot rule as checkextension; "3gp" counts as audio here and also as video in
	 * isVideo.
	 */
	public boolean isAudio(File mFile) {
		// Matching ignores case, so "Song.MP3" passes.
		boolean check = false;
		String fileName = mFile.getName().substring(
				mFile.getName().lastIndexOf(".") + 1);
		if (fileName.equalsIgnoreCase("mp3")
				|| fileName.equalsIgnoreCase("ogg")
				|| fileName.equalsIgnoreCase("m4a")
				|| fileName.equalsIgnoreCase("amr")
				|| fileName.equalsIgnoreCase("3gp")
				|| fileName.equalsIgnoreCase("wav")
				|| fileName.equalsIgnoreCase("PCM")
				|| fileName.equalsIgnoreCase("wma")
				|| fileName.equalsIgnoreCase("mpc")
				|| fileName.equalsIgnoreCase("3gp")) {
			check = true;
		} else {
			check = false;
		}
		return check;
	}

	/**
	 * Same last-dot rule as checkextension.
	 */
	public boolean isVideo(File mFile) {
		// Matching ignores case, so "clip.MP4" passes.
		boolean check = false;
		String fileName = mFile.getName().substring(
				mFile.getName().lastIndexOf(".") + 1);
		if (fileName.equalsIgnoreCase("mp4")
				|| fileName.equalsIgnoreCase("3gp")
				|| fileName.equalsIgnoreCase("webm")
				|| fileName.equalsIgnoreCase("mkv")
				|| fileName.equalsIgnoreCase("avi")
				|| fileName.equalsIgnoreCase("flv")
				|| fileName.equalsIgnoreCase("mov")
				|| fileName.equalsIgnoreCase("asf")
				|| fileName.equalsIgnoreCase("wmv")
				|| fileName.equalsIgnoreCase("vob")) {
			check = true;
		} else {
			check = false;
		}
		return check;
	}
	/**
	 * True while the active network is connected or still connecting; false when there is no
	 * active network.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	/**
	 * Returns the MediaStore.Images.Media.DATA column of the first row, or the URI's own path when
	 * the query gives no cursor.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = getActivity().getContentResolver().query(contentUri,
				null, null, null, null);
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			cursor.moveToFirst();
			String value = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			return value;
		}
	}
	public void viewMedia() {
	}

	/**
	 * Must run on the main thread: it shows a dialog before and fills the grid after the
	 * background folder scan.
	 */
	public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// An indeterminate dialog with an empty title stays up until onPostExecute dismisses
			// it.
			dialog = ProgressDialog.show(getActivity(), "", "Loading ...", true);
			dialog.show();
			// Detaches the adapter so the grid does not read the lists while the background thread
			// clears and refills them.
			gridView.setAdapter(null);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// All three lists are cleared whatever type is, so entries never build up across
			// reloads.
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
			// Stops when the fragment is no longer attached, since the adapter needs an activity
			// context.
			if (getActivity() == null) {
				return;
			}
			dialog.dismiss();
			WorkAdapter adapter = new WorkAdapter(getActivity());
			adapter.notifyDataSetChanged();
			gridView.setAdapter(adapter);
			// The empty-state text follows the final count, whichever list was read.
			tv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Count, item and cell all come from the list matching type; any type other than image or
	 * video falls through to the audio list.
	 */
	public class WorkAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		WorkAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			int size = 0;
			if (type.equalsIgnoreCase("image")) {
				size = photo.size();
			} else if (type.equalsIgnoreCase("video")) {
				size = video_arraylist.size();
			} else
				size = audio_arraylist.size();
			return size;
		}

		@Override
		public Object getItem(int position) {
			String imageName = null;
			if (type.equalsIgnoreCase("image")) {
				imageName = photo.get(position);
			} else if (type.equalsIgnoreCase("video")) {
				imageName = video_arraylist.get(position);
			} else
				imageName = audio_arraylist.get(position);
			return imageName;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Cells are reused: the holder is built once per inflated view and kept in its tag.
			final ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.item_grid_image, parent, false);
				holder = new ViewHolder();
				holder.textView = view.findViewById(R.id.text);
				holder.imageView = view.findViewById(R.id.image);
				holder.progressBar = view.findViewById(R.id.progress);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Audio cells show a fixed icon and their name from fileName, so fileName must line up
			// with audio_arraylist.
			if (type.equals("audio")) {
				holder.imageView.setImageResource(R.drawable.btnaudeo);
				holder.textView.setText(fileName[position]);
				holder.progressBar.setVisibility(View.GONE);
			}
			if (type.equals("video")) {
				holder.imageView.setImageResource(R.drawable.btnvideo);
				holder.textView.setText(fileName[position]);
				holder.progressBar.setVisibility(View.GONE);
			}
			if (type.equalsIgnoreCase("image")) {
				// Thumbnails are loaded asynchronously into the cell's image view, which drops a load
				// once the cell is recycled, and the progress bar is shown while loading.
				ImageSize targetSize = new ImageSize(150, 150); // result
																// Bitmap will be
																// fit to this
																// size
				ImageLoader.getInstance().displayImage(photo.get(position), new ImageViewAware(holder.imageView),
						options, targetSize, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								holder.progressBar.setProgress(0);
								holder.progressBar.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								holder.progressBar.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								holder.progressBar.setVisibility(View.GONE);
								holder.imageView.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						}, new ImageLoadingProgressListener() {
							@Override
							public void onProgressUpdate(String imageUri,
									View view, int current, int total) {
								// Percent loaded, e.g. 512 of 2048 bytes gives 25.
								holder.progressBar.setProgress(Math
										.round(100.0f * current / total));
							}
						});
			}
			return view;
		}
	}

	/**
	 * Caches a cell's child views so findViewById runs only when the cell is first inflated.
	 */
	static class ViewHolder {
		TextView textView;
		ImageView imageView;
		ProgressBar progressBar;
	}
}
