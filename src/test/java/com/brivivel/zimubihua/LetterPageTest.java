/*
 * Robolectric tests of the letter pages. The shown page plays its clip, its speaker GIF and its
 * sound while a neighbour stays paused; a tap on the speaker replays the sound; and the popup
 * swaps the clip resource. Helpers read the private fields mMovieResourceId, mPaused and mp by
 * reflection, so renaming those fields breaks these tests. Each test first gives every sound a 400
 * ms length through ShadowMediaPlayer, which needs media info for each data source.
 */
package com.brivivel.zimubihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LetterPageTest {
    /**
     * The length given to every sound; the speaker test idles twice this long so the sound has
     * finished.
     */
    static final int SOUND_MILLIS = 400;

    /** What a device's decoder tells MediaPlayer of each sound. */
    static void giveSoundsMediaInfo() {
        // MediaInfo takes a duration and a preparation delay: every data source plays for 400 ms
        // and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
    }

    @Before
    public void setUp() {
        giveSoundsMediaInfo();
    }

    /**
     * Builds the same tag FragmentPagerAdapter uses, so page 0 is found as android:switcher:<pager
     * id>:0; it gives null for a position that has no fragment.
     */
    static Fragment page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + position);
    }

    static int movieOf(Fragment page, int viewId) {
        return ReflectionHelpers.getField(page.getView().findViewById(viewId), "mMovieResourceId");
    }

    static boolean pausedOf(Fragment page, int viewId) {
        return ReflectionHelpers.getField(page.getView().findViewById(viewId), "mPaused");
    }

    static MediaPlayer soundOf(Fragment page) {
        return ReflectionHelpers.getField(page, "mp");
    }

    @Test
    public void shownPagePlaysItsLetterAndHiddenPageStartsNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the work posted to the main looper during setup, so the shown page has started
        // before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment a = page(activity, 0);
        assertEquals(R.raw.aclipgun, movieOf(a, R.id.gif1));
        assertFalse(pausedOf(a, R.id.gif1));
        assertEquals(R.raw.laba, movieOf(a, R.id.labagif));
        assertFalse(pausedOf(a, R.id.labagif));
        assertNotNull(((BitmapDrawable) ((ImageView) a.getView().findViewById(R.id.img_desc)).getDrawable()).getBitmap());
        assertTrue(soundOf(a).isPlaying());

        MediaPlayer soundOfA = soundOf(a);
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        // Jumps to the last letter; by the default offscreen limit of one, the pager also keeps
        // position 24 alive.
        pager.setCurrentItem(25, false);
        shadowOf(Looper.getMainLooper()).idle();
        // END means page A's player was released when it left view, not merely paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(soundOfA).getState());

        Fragment z = page(activity, 25);
        assertEquals(R.raw.zclipgun, movieOf(z, R.id.gif1));
        assertFalse(pausedOf(z, R.id.gif1));
        assertTrue(soundOf(z).isPlaying());
        Fragment y = page(activity, 24);
        assertEquals(R.raw.yclipgun, movieOf(y, R.id.gif1));
        // The offscreen neighbour has loaded its clip but keeps it paused and its sound silent.
        assertTrue(pausedOf(y, R.id.gif1));
        assertFalse(soundOf(y).isPlaying());
    }

    @Test
    public void speakerTapReplaysSoundAndCompletionPausesSpeaker() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Idles 800 ms, twice the sound's length, so A's sound completes, and the test then checks
        // that the speaker GIF is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SOUND_MILLIS * 2));
        Fragment a = page(activity, 0);
        assertFalse(soundOf(a).isPlaying());
        assertTrue(pausedOf(a, R.id.labagif));

        // rl_labagif is the clickable container around the speaker GIF.
        a.getView().findViewById(R.id.rl_labagif).performClick();

        assertTrue(soundOf(a).isPlaying());
        assertFalse(pausedOf(a, R.id.labagif));
    }

    /**
     * Opens the menu popup and taps one of its rows, then checks the popup closed; the latest
     * popup window is the one showClipModePopup just showed.
     */
    private static void chooseClipMode(MainActivity activity, int buttonId) {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupSwitchesShownPageBetweenHandwritingAndGunClips() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        chooseClipMode(activity, R.id.rl_shouxie);
        assertEquals(R.raw.aclipnormal, movieOf(page(activity, 0), R.id.gif1));
        // Close keeps the stored mode, so the clip stays the handwriting one.
        chooseClipMode(activity, R.id.rl_close);
        assertEquals(R.raw.aclipnormal, movieOf(page(activity, 0), R.id.gif1));
        chooseClipMode(activity, R.id.rl_muke);
        assertEquals(R.raw.aclipgun, movieOf(page(activity, 0), R.id.gif1));
    }
}
