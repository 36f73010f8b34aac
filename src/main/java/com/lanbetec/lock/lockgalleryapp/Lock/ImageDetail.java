/*
 * Shows the image URIs passed in the "photo" extra as full pages that the user swipes through, and
 * opens on the index passed in "pos". The pager asks the adapter for a page when it needs one. The
 * adapter then builds a fresh ImageView, has the image loader fill it, and attaches it to the
 * container. When the pager drops a page, the adapter removes that view again.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanbetec.lock.lockgalleryapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages through the hidden photos ("photo", file URIs), opened at the tapped one ("pos").
 */
public class ImageDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        // Declared final so the anonymous adapter can read it. Page count and page order both
        // follow this list.
        final ArrayList<String> photo = getIntent().getStringArrayListExtra("photo");
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photo.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough to match a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageDetail.this);
                // The loader fills the view asynchronously, so a page can appear empty until its
                // bitmap arrives.
                ImageLoader.getInstance().displayImage(photo.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter so the index falls within the page count. A missing "pos"
        // opens the first photo.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
