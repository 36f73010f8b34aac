/*
 * Hosts the hidden-file tabs in a ViewPager. TITLES sets both the tab count and each tab's title.
 * getItem maps position 0 to the photo fragment, 1 to video, and anything else to audio. The int
 * extra "type" picks which tab is shown first.
 */
package com.lanbetec.lock.lockgalleryapp.Lock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.audioFragment;
import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.photoFragment;
import com.lanbetec.lock.lockgalleryapp.Lock.Fragments.videoFragment;
import com.lanbetec.lock.lockgalleryapp.R;

/**
 * The three tabs of hidden files. The int extra "type" picks the tab it opens on: 0 photos,
 * 1 videos, 2 audio.
 */
public class MenuActivity extends AppCompatActivity {
    /**
     * Its length of 3 gives positions 0 to 2. That is why the default branch in getItem covers
     * position 2.
     */
    static final String[] TITLES = {"Photos", "Videos", "Audio"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for a position that has no fragment yet,
                // so each tab is created once per fragment manager.
                switch (position) {
                    case 0:
                        return new photoFragment();
                    case 1:
                        return new videoFragment();
                    default:
                        return new audioFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // ViewPager clamps an out-of-range index into 0..count-1. A missing extra opens Photos.
        pager.setCurrentItem(getIntent().getIntExtra("type", 0));
    }
}
