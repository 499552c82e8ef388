/*
 * Launches MainActivity through the full create, start and resume cycle. It then checks that the
 * fragment manager holds the images screen first and the videos screen second, and that both are
 * resumed.
 */
package com.example.videodownloader.tik.activity;

import static org.junit.Assert.assertTrue;

import com.example.videodownloader.tik.fragment.SavedImageFragment;
import com.example.videodownloader.tik.fragment.SavedVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import androidx.fragment.app.Fragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsBothScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getFragments lists the fragments in the order they were added, so the layout's order
        // decides which screen is at index 0 and which at index 1.
        List<Fragment> screens = activity.getSupportFragmentManager().getFragments();
        assertTrue(screens.get(0) instanceof SavedImageFragment && screens.get(0).isResumed());
        assertTrue(screens.get(1) instanceof SavedVideoFragment && screens.get(1).isResumed());
    }
}
