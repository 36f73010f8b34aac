/*
 * Runs the hide flow through MainActivityGalleryLocker on Robolectric external storage. The
 * storage holds two images, a thumbnail inside a dot-folder, an mp3 and an mp4. The tests check
 * which files the scan lists and that checked files move into the hidden folder. They also check
 * that each moved file is recorded in the four TinyDB lists and that the menu reopens on the
 * matching tab. One test sees Unhide undo a record, one sees that an empty selection changes
 * nothing, and one sees that a name already hidden is left alone.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.photoFragment;
import com.lanbetec.lock.lockgalleryapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Hiding files through MainActivityGalleryLocker, from a tab's Add and back with Unhide. */
@RunWith(RobolectricTestRunner.class)
public class HideTest {
    File storage, camera, pictures;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work inline, so the tabs finish loading inside each test.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        storage = Environment.getExternalStorageDirectory();
        camera = new File(storage, "DCIM");
        pictures = new File(storage, "Pictures");
        TabsTest.write(new File(camera, "a.jpg"));
        TabsTest.write(new File(pictures, "b.png"));
        // This file sits in a dot-folder, so the scan must skip it. That is why the images count
        // is 2.
        TabsTest.write(new File(pictures, ".thumbnails/t.jpg"));
        TabsTest.write(new File(storage, "Music/s.mp3"));
        TabsTest.write(new File(storage, "Movies/v.mp4"));
    }

    @Test
    public void hidesTheCheckedImagesAndUnhideBringsOneBack() {
        photoFragment photos = Screens.tab(TabsTest.menu(0), photoFragment.class);
        photos.getView().findViewById(R.id.btnAdd).performClick();
        MainActivityGalleryLocker locker = Screens.follow(photos.getActivity(), MainActivityGalleryLocker.class);
        ListView list = (ListView) locker.findViewById(R.id.list);
        // Only DCIM/a.jpg and Pictures/b.png count as images here.
        assertEquals(2, list.getCount());
        // In a multiple-choice list each item click toggles that row, so rows 0 and 1 end up
        // checked.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        Screens.tap(locker, R.id.btnHide);
        // hide finishes the locker once it has started the menu.
        assertTrue(locker.isFinishing());

        // peek leaves the intent queued, so Screens.follow can still take it below.
        Intent reopened = shadowOf(locker).peekNextStartedActivity();
        assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MenuActivity menu = Screens.follow(locker, MenuActivity.class);
        // The "images" kind maps to tab 0.
        assertEquals(0, menu.getIntent().getIntExtra("type", -1));
        File hidden = SaveToStorageUtil.getRealFolderFile();
        assertFalse(new File(camera, "a.jpg").exists());
        assertFalse(new File(pictures, "b.png").exists());
        assertTrue(new File(hidden, "a.jpg").exists() && new File(hidden, "b.png").exists());
        TinyDB db = new TinyDB(locker);
        assertEquals(2, db.getListString("filename").size());
        // listFiles order is not specified, so the test finds a.jpg's index by name rather than
        // assuming row 0.
        int a = db.getListString("filename").indexOf("a.jpg");
        // The same index in the parallel lists holds a.jpg's original folder and the hidden
        // folder.
        assertEquals(camera.getAbsolutePath(), db.getListString("initalpath").get(a));
        assertEquals(hidden.getAbsolutePath(), db.getListString("finalpath").get(a));
        // One true flag was appended for each moved file.
        assertEquals(Arrays.asList(true, true), db.getListBoolean("filehide"));

        photos = Screens.tab(menu, photoFragment.class);
        assertEquals(2, Screens.grid(photos).getAdapter().getCount());
        // Grid order is not fixed either, so the test picks whichever cell shows a.jpg.
        int position = TabsTest.nameAt(photos, 0).equals("a.jpg") ? 0 : 1;
        Screens.tapCell(photos, position, R.id.btnUnhide);
        assertTrue(new File(camera, "a.jpg").exists());
        assertFalse(new File(hidden, "a.jpg").exists());
        // Unhiding a.jpg removes its entry from every list, which leaves one name and one flag.
        assertEquals(Arrays.asList("b.png"), db.getListString("filename"));
        assertEquals(Arrays.asList(true), db.getListBoolean("filehide"));
    }

    @Test
    public void hideWithNothingCheckedMovesNothing() {
        // Started directly with "video", so only Movies/v.mp4 is listed.
        MainActivityGalleryLocker locker = Robolectric.buildActivity(MainActivityGalleryLocker.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityGalleryLocker.class).putExtra("type", "video")).setup().get();
        assertEquals(1, ((ListView) locker.findViewById(R.id.list)).getCount());
        Screens.tap(locker, R.id.btnHide);
        assertEquals("Please Select Files To Hide", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(storage, "Movies/v.mp4").exists());
        // With nothing checked, no activity is started.
        assertNull(shadowOf(locker).getNextStartedActivity());
        assertTrue(new TinyDB(locker).getListString("filename").isEmpty());
    }

    @Test
    public void aNameAlreadyHiddenIsNotOverwritten() throws Exception {
        // Puts an a.jpg in the hidden folder, recorded as coming from Pictures, so that DCIM/a.jpg
        // collides with it.
        TabsTest.hide("a.jpg", "a.jpg", pictures);
        MainActivityGalleryLocker locker = Robolectric.buildActivity(MainActivityGalleryLocker.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityGalleryLocker.class).putExtra("type", "images")).setup().get();
        ListView list = (ListView) locker.findViewById(R.id.list);
        // Checks every listed row, a.jpg included.
        for (int i = 0; i < list.getCount(); i++) {
            list.performItemClick(null, i, i);
        }
        Screens.tap(locker, R.id.btnHide);
        // The colliding DCIM/a.jpg stays where it was.
        assertTrue(new File(camera, "a.jpg").exists());
        assertTrue(new File(SaveToStorageUtil.getRealFolderFile(), "b.png").exists());
        // The seeded record comes first, then b.png. No second a.jpg record is added.
        assertEquals(Arrays.asList("a.jpg", "b.png"), new TinyDB(locker).getListString("filename"));
        // Both recorded origins are Pictures: one from the seeded record, one from b.png.
        assertEquals(Arrays.asList(pictures.getAbsolutePath(), pictures.getAbsolutePath()), new TinyDB(locker).getListString("initalpath"));
    }
}
