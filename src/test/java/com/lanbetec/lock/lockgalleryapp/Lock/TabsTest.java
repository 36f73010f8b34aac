/*
 * Tests the three tabs against files written straight into the hidden folder, with records
 * appended by hide() rather than by the locker. It covers listing by extension, the View intents,
 * and Unhide moving a file back and pruning all four TinyDB lists. It also covers case-insensitive
 * record lookup, records kept when a file cannot go back, more than a hundred files, destroying
 * the menu mid-load, and thumbnails in reused cells. Tab contents are found by name because grid
 * order is not fixed.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.audioFragment;
import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.photoFragment;
import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.videoFragment;
import com.lanbetec.lock.lockgalleryapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The menu's three tabs over files placed in the hidden folder and recorded as hidden. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    File camera;

    @Before
    public void setUp() {
        // Runs AsyncTask work inline, so tab loads finish within the test.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM");
    }

    /**
     * Writes the file's own name as its content, which lets a test prove a moved file is the same
     * one.
     */
    static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(file.getName().getBytes());
        }
    }

    /** Puts the file in the hidden folder and records it under the given name, as hidden from a folder. */
    static void hide(String name, String recordedName, File from) throws IOException {
        File folder = SaveToStorageUtil.getRealFolderFile();
        write(new File(folder, name));
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication());
        ArrayList<String> names = db.getListString("filename");
        ArrayList<String> initial = db.getListString("initalpath");
        ArrayList<String> hiddenIn = db.getListString("finalpath");
        ArrayList<Boolean> flags = db.getListBoolean("filehide");
        names.add(recordedName);
        initial.add(from.getAbsolutePath());
        hiddenIn.add(folder.getAbsolutePath());
        flags.add(true);
        db.putListString("filename", names);
        db.putListString("initalpath", initial);
        db.putListString("finalpath", hiddenIn);
        db.putListBoolean("filehide", flags);
    }

    static MenuActivity menu(int type) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("type", type)).setup().get();
        // Idles the looper so the tabs are attached and loaded before the menu is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    static String nameAt(Fragment tab, int position) {
        return Uri.parse((String) Screens.grid(tab).getAdapter().getItem(position)).getLastPathSegment();
    }

    /** Asserts that the tab's View offered a chooser for the tapped file with the given type. */
    static void assertChooser(Fragment tab, String name, String mimeType) {
        Intent chooser = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // View must wrap an ACTION_VIEW intent inside a chooser.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(mimeType, view.getType());
        assertEquals("file", view.getData().getScheme());
        // Compares the decoded path, so names containing spaces must survive the URI.
        assertEquals(new File(SaveToStorageUtil.getRealFolderFile(), name).getPath(), view.getData().getPath());
    }

    static void assertAddAsksFor(Fragment tab, String type) {
        tab.getView().findViewById(R.id.btnAdd).performClick();
        Intent add = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(MainActivityGalleryLocker.class.getName(), add.getComponent().getClassName());
        assertEquals(type, add.getStringExtra("type"));
    }

    @Test
    public void photosTabListsViewsUnhidesAndAdds() throws Exception {
        hide("a.jpg", "a.jpg", camera);
        hide("b.png", "b.png", camera);
        // The mp3 is not an image, so the Photos tab lists 2 files.
        hide("song.mp3", "song.mp3", camera);
        photoFragment photos = Screens.tab(menu(0), photoFragment.class);
        GridView grid = Screens.grid(photos);
        assertEquals(2, grid.getAdapter().getCount());
        String second = nameAt(photos, 1);

        Screens.tapCell(photos, 1, R.id.btnView);
        Intent detail = shadowOf(photos.getActivity()).getNextStartedActivity();
        assertEquals(ImageDetail.class.getName(), detail.getComponent().getClassName());
        // ImageDetail gets the tapped item as "path", all items as "photo", and the index as
        // "pos".
        assertEquals(grid.getAdapter().getItem(1), detail.getStringExtra("path"));
        assertEquals(2, detail.getStringArrayListExtra("photo").size());
        assertEquals(1, detail.getIntExtra("pos", -1));

        Screens.tapCell(photos, 1, R.id.btnUnhide);
        // The content equals the name, which shows this is the file that was hidden.
        assertEquals(second, new String(Files.readAllBytes(new File(camera, second).toPath())));
        assertFalse(new File(SaveToStorageUtil.getRealFolderFile(), second).exists());
        assertFalse(new TinyDB(photos.getActivity()).getListString("filename").contains(second));
        assertEquals(1, Screens.grid(photos).getAdapter().getCount());
        assertFalse(second.equals(nameAt(photos, 0)));
        // After Unhide, the tab hides its button pane again.
        assertEquals(View.INVISIBLE, photos.getView().findViewById(R.id.buttonPane2).getVisibility());

        assertAddAsksFor(photos, "images");
    }

    @Test
    public void videosTabNamesEachCellViewsUnhidesAndAdds() throws Exception {
        // A name with a space checks that the file URI decodes back to the real path.
        hide("my clip.mp4", "my clip.mp4", camera);
        hide("b.mkv", "b.mkv", camera);
        videoFragment videos = Screens.tab(menu(1), videoFragment.class);
        GridView grid = Screens.grid(videos);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            // Each cell's label is its file name.
            View cell = adapter.getView(i, null, grid);
            assertEquals(nameAt(videos, i), ((TextView) cell.findViewById(R.id.text)).getText().toString());
        }
        int clip = nameAt(videos, 0).equals("my clip.mp4") ? 0 : 1;
        Screens.tapCell(videos, clip, R.id.btnView);
        assertChooser(videos, "my clip.mp4", "video/*");

        Screens.tapCell(videos, clip, R.id.btnUnhide);
        assertTrue(new File(camera, "my clip.mp4").exists());
        assertEquals(1, Screens.grid(videos).getAdapter().getCount());
        // Unhide dropped one flag, which leaves one.
        assertEquals(Arrays.asList(true), new TinyDB(videos.getActivity()).getListBoolean("filehide"));

        assertAddAsksFor(videos, "video");
    }

    @Test
    public void audioTabListsViewsAndAdds() throws Exception {
        hide("song.mp3", "song.mp3", camera);
        // The mp4 is not audio, so the Audio tab lists 1 file.
        hide("a.mp4", "a.mp4", camera);
        audioFragment audio = Screens.tab(menu(2), audioFragment.class);
        assertEquals(1, Screens.grid(audio).getAdapter().getCount());
        Screens.tapCell(audio, 0, R.id.btnView);
        assertChooser(audio, "song.mp3", "audio/*");

        assertAddAsksFor(audio, "audio");
    }

    @Test
    public void theKindOfAFileIsTheNameAfterItsLastDot() {
        photoFragment photos = new photoFragment();
        videoFragment videos = new videoFragment();
        audioFragment audio = new audioFragment();
        // The kind is read from the text after the last dot, case-insensitively. A name with no
        // dot is read whole, so "png" counts as an image. "d.b.jpg" reads as jpg, "e.gif" is not
        // an image, "3gp" counts as both video and audio, and "webm" counts as video only.
        String[] names = {"a.jpg", "b.JPEG", "c.png", "png", "d.b.jpg", "e.gif", "f.mp4", "g.3gp", "h.MKV", "i.mp3", "j.wav", "k.x.mp3", "l.webm"};
        boolean[] image = new boolean[names.length];
        boolean[] video = new boolean[names.length];
        boolean[] sound = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            image[i] = photos.checkextension(new File(names[i]));
            video[i] = videos.isVideo(new File(names[i]));
            sound[i] = audio.isAudio(new File(names[i]));
        }
        assertArrayEquals(new boolean[]{true, true, true, true, true, false, false, false, false, false, false, false, false}, image);
        assertArrayEquals(new boolean[]{false, false, false, false, false, false, true, true, true, false, false, false, true}, video);
        assertArrayEquals(new boolean[]{false, false, false, false, false, false, false, true, false, true, true, true, false}, sound);
    }

    @Test
    public void unhideFindsTheRecordByNameIgnoringCaseAndLeavesUnrecordedFiles() throws Exception {
        File other = new File(Environment.getExternalStorageDirectory(), "Other");
        // Records, in order: x.jpg from Other, A.JPG from DCIM, a.jpg from Other. The test expects
        // a.jpg to return to DCIM and both a-records to go, leaving only x.jpg.
        hide("x.jpg", "x.jpg", other);
        hide("a.jpg", "A.JPG", camera);
        hide("a.jpg", "a.jpg", other);
        photoFragment photos = Screens.tab(menu(0), photoFragment.class);
        int a = nameAt(photos, 0).equals("a.jpg") ? 0 : 1;
        Screens.tapCell(photos, a, R.id.btnUnhide);
        assertTrue(new File(camera, "a.jpg").exists());
        TinyDB db = new TinyDB(photos.getActivity());
        assertEquals(Arrays.asList("x.jpg"), db.getListString("filename"));
        assertEquals(Arrays.asList(other.getAbsolutePath()), db.getListString("initalpath"));
        assertEquals(Arrays.asList(true), db.getListBoolean("filehide"));

        // A file in the folder with no record is listed, but Unhide leaves it in place and the
        // records unchanged.
        write(new File(SaveToStorageUtil.getRealFolderFile(), "loose.png"));
        photos = Screens.tab(menu(0), photoFragment.class);
        int loose = nameAt(photos, 0).equals("loose.png") ? 0 : 1;
        Screens.tapCell(photos, loose, R.id.btnUnhide);
        assertTrue(new File(SaveToStorageUtil.getRealFolderFile(), "loose.png").exists());
        assertEquals(Arrays.asList("x.jpg"), db.getListString("filename"));
    }

    @Test
    public void unhideKeepsTheRecordOfAFileThatCannotGoBack() throws Exception {
        // Makes DCIM a plain file, so the mp3 cannot be moved into it. Its record and grid cell
        // must then stay.
        write(camera);
        hide("song.mp3", "song.mp3", camera);
        audioFragment audio = Screens.tab(menu(2), audioFragment.class);
        Screens.tapCell(audio, 0, R.id.btnUnhide);
        assertTrue(new File(SaveToStorageUtil.getRealFolderFile(), "song.mp3").exists());
        assertEquals(Arrays.asList("song.mp3"), new TinyDB(audio.getActivity()).getListString("filename"));
        assertEquals(1, Screens.grid(audio).getAdapter().getCount());
    }

    @Test
    public void aTabListsMoreThanAHundredFiles() throws Exception {
        // Writes 102 files, more than 100.
        for (int i = 0; i < 102; i++) {
            write(new File(SaveToStorageUtil.getRealFolderFile(), i + ".mp3"));
        }
        audioFragment audio = Screens.tab(menu(2), audioFragment.class);
        GridView grid = Screens.grid(audio);
        assertEquals(102, grid.getAdapter().getCount());
        View last = grid.getAdapter().getView(101, null, grid);
        assertEquals(nameAt(audio, 101), ((TextView) last.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void leavingTheMenuWhileATabLoadsIsSafe() {
        ArrayList<Runnable> loads = new ArrayList<>();
        // Collects AsyncTask runnables instead of running them, so the loads run only after the
        // menu is destroyed. The test passes if nothing throws.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        menu.pause().stop().destroy();
        for (Runnable load : loads) {
            load.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecycledCellDropsTheThumbnailOfItsFormerPhoto() throws Exception {
        ImageDetailTest.png("red.png", Color.RED);
        ImageDetailTest.png("gone.png", Color.BLUE);
        photoFragment photos = Screens.tab(menu(0), photoFragment.class);
        int red = nameAt(photos, 0).equals("red.png") ? 0 : 1;
        // Deleted after listing, so the later load of gone.png fails.
        new File(SaveToStorageUtil.getRealFolderFile(), "gone.png").delete();
        GridView grid = Screens.grid(photos);
        View cell = grid.getAdapter().getView(red, null, grid);
        // Reuses red's cell as the convert view for gone.png. The red thumbnail must be cleared
        // even though the new load fails.
        grid.getAdapter().getView(1 - red, cell, grid);
        ImageView image = (ImageView) cell.findViewById(R.id.image);
        // Gives the loader about 2 seconds, idling the main looper, to show any stale bitmap.
        for (int wait = 0; wait < 40; wait++) {
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(image.getDrawable() instanceof BitmapDrawable);
    }
}
