/*
 * Checks that View on the Photos tab opens ImageDetail at the tapped index, with the other photo
 * on the neighbouring page. Two solid-colour PNGs in the hidden folder let the test tell pages
 * apart by pixel colour. It needs that because grid order is not fixed, so the tapped name decides
 * which colour is expected.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.photoFragment;
import com.lanbetec.lock.lockgalleryapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/** The Photos tab's View opens ImageDetail on the tapped photo, its neighbour one swipe away. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailTest {

    /**
     * Writes an 8x8 square of one colour as a PNG. PNG is lossless, so the decoded pixel (0,0)
     * equals colour.
     */
    static void png(String name, int colour) throws Exception {
        File folder = SaveToStorageUtil.getRealFolderFile();
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The colour that the pager shows at the given offset from its current page, once loaded. */
    static int colourAt(ViewPager pager, int offset) {
        // The page at offset k starts k pager widths from the current scroll. For example, on item
        // 1 with no page margin, scrollX equals the width, so offset -1 gives left 0.
        int left = pager.getScrollX() + offset * pager.getWidth();
        // The image loader decodes off the main thread. The loop therefore idles the main looper
        // to deliver results, up to 100 times 50 ms apart, which is about 5 seconds.
        for (int wait = 0; wait < 100; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView page = (ImageView) pager.getChildAt(i);
                // A page counts only once its drawable is a bitmap. A page that exists but has not
                // loaded is waited on.
                if (page.getLeft() == left && page.getDrawable() instanceof BitmapDrawable) {
                    return ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0);
                }
            }
            SystemClock.sleep(50);
        }
        throw new AssertionError("no photo shown at offset " + offset);
    }

    @Test
    public void viewOpensTheTappedPhotoWithTheOtherOneSwipeAway() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        png("red.png", Color.RED);
        png("blue.png", Color.BLUE);
        photoFragment photos = Screens.tab(TabsTest.menu(0), photoFragment.class);
        // The name in cell 1 decides which colour the opened page must show.
        String second = TabsTest.nameAt(photos, 1);
        Screens.tapCell(photos, 1, R.id.btnView);

        ViewPager pager = (ViewPager) Screens.follow(photos.getActivity(), ImageDetail.class).findViewById(R.id.pager);
        // ImageDetail opened on "pos" 1, the tapped cell.
        assertEquals(1, pager.getCurrentItem());
        int shown = second.equals("red.png") ? Color.RED : Color.BLUE;
        assertEquals(shown, colourAt(pager, 0));
        // The other photo is one swipe back, at offset -1.
        assertEquals(shown == Color.RED ? Color.BLUE : Color.RED, colourAt(pager, -1));
    }
}
