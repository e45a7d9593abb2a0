/*
 * Shows 26 letter pages in a ViewPager, one NewsFragment per letter from A to Z, and on each
 * onCreate starts a LoadingThread that checks the server for a newer app version. That thread
 * posts its result to a main-looper Handler, which opens a download dialog. The options menu opens
 * a bottom popup that stores a clip mode under ClipMode in the zimu preferences. It then replaces
 * the pager's adapter so the shown pages load the chosen clip.
 */
package com.brivivel.zimubihua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calvedor.fragment.NewsFragment;
import com.ralvenex.LoadingThread;
import com.ralvenex.UpdataInfo;

public class MainActivity extends FragmentActivity {
    /**
     * The pager's page count; getItem turns positions 0 to 25 into letters by offset from 'A'.
     */
    private static final int LETTER_COUNT = 26;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = findViewById(R.id.mViewPager);
        mViewPager.setAdapter(new LetterPagerAdapter());
        // Runs on every onCreate, so each creation of the activity, recreation included, starts
        // its own check.
        checkUpdate();
    }

    /** 检查新版本: LoadingThread answers 302 with the server's UpdataInfo, or 301. */
    private void checkUpdate() {
        String versionName;
        try {
            // The installed package's versionName is what LoadingThread compares with the
            // server's; the tests show an equal version gives no dialog.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package, so failing here stops the activity from
            // starting rather than checking with no version.
            throw new IllegalStateException(e);
        }
        LoadingThread thread = new LoadingThread(versionName);
        // Bound to the main looper, so showUpdate builds its dialog on the UI thread even though
        // LoadingThread sends from its own thread. It is set before start(), so the thread sees
        // it.
        thread._handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Other codes, such as 301 when no server answers, are dropped, so a failed check
                // shows nothing.
                if (msg.what == 302) {
                    showUpdate((UpdataInfo) msg.obj);
                }
            }
        };
        thread.start();
    }

    /**
     * The dialog has only a positive button; it stays cancellable by default, so back closes it
     * without downloading.
     */
    private void showUpdate(final UpdataInfo info) {
        new AlertDialog.Builder(this)
                .setTitle("New version " + info.getVersion())
                .setMessage(info.getDescription())
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uri.parse does no checking; startActivity throws
                        // ActivityNotFoundException if no installed app handles ACTION_VIEW for
                        // this URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // This menu item opens the clip-mode popup.
            showClipModePopup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** 选择枪模式(muke)或手写模式(shouxie), read by NewsFragment from "zimu". */
    private void showClipModePopup() {
        View menuView = getLayoutInflater().inflate(R.layout.share_popup_menu, null);
        // Built as focusable, so the popup takes key events such as back.
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rl_close matches neither id and only dismisses, leaving the stored mode and the
                // pages as they were; the tests show the page keeps aclipnormal after close.
                if (v.getId() == R.id.rl_muke) {
                    setClipMode("muke");
                } else if (v.getId() == R.id.rl_shouxie) {
                    setClipMode("shouxie");
                }
                popupWindow.dismiss();
            }
        };
        menuView.findViewById(R.id.rl_muke).setOnClickListener(listener);
        menuView.findViewById(R.id.rl_shouxie).setOnClickListener(listener);
        menuView.findViewById(R.id.rl_close).setOnClickListener(listener);
        // The pager serves only as the anchor for a window token; Gravity.BOTTOM with zero offsets
        // puts the popup at the bottom of the screen.
        popupWindow.showAtLocation(mViewPager, Gravity.BOTTOM, 0, 0);
    }

    private void setClipMode(String clipMode) {
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        getSharedPreferences("zimu", Context.MODE_PRIVATE).edit().putString("ClipMode", clipMode).commit();
        // A new adapter makes the pages' views anew, so they load the chosen clip.
        int currentItem = mViewPager.getCurrentItem();
        mViewPager.setAdapter(new LetterPagerAdapter());
        // Keeps the user on the same letter, with no scroll animation, after the adapter swap.
        mViewPager.setCurrentItem(currentItem, false);
    }

    /**
     * FragmentPagerAdapter files each fragment in the FragmentManager under the tag
     * android:switcher:<pager id>:<position>; tests find pages by that tag, and getItem runs only
     * for positions with no fragment yet.
     */
    private class LetterPagerAdapter extends FragmentPagerAdapter {
        LetterPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // The id is 1-based: position 0 gives id 1 and text "A", and position 25 gives id 26
            // and "Z".
            args.putInt("id", position + 1);
            args.putString("text", String.valueOf((char) ('A' + position)));
            NewsFragment fragment = new NewsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return LETTER_COUNT;
        }
    }
}
