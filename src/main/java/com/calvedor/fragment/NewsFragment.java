/*
 * Shows one page chosen by the "id" argument: a large animated clip, a description image and a
 * speaker animation, with a sound clip that plays only when the page is both built and visible.
 * onCreate maps the id to four raw resource ids, onCreateView builds and sizes the views from the
 * screen size and creates the player, and lazyLoad starts playback once isPrepared and isVisible
 * are both true. Visibility can be reported before or after the view exists, so each flag is set
 * by its own callback and both paths call lazyLoad. Hiding the page pauses and rewinds the sound,
 * and destroying the view releases the player.
 */
package com.calvedor.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivivel.zimubihua.R;
import com.calvedor.view.MyGifView;

import java.io.IOException;
import java.io.InputStream;

public class NewsFragment extends Fragment {
    private View view_content;
    private LinearLayout _ll_gif;
    private RelativeLayout _rl_imgdesc, _rl_labagif;
    private boolean isPrepared;//当前页面的视图是否已经在onCreateView中初始化
    private boolean isVisible;//当前的页面是否已经显示到了界面上
    private MyGifView gif1;
    private ImageView img_desc;
    private MyGifView labagif;

    int i_gif_gunResource, i_gif_shouxieResource, i_img_desc, i_mp3_soundResource;//gif,图片,声音资源
    /**
     * Set from the "id" argument; only values 1 to 26 select a resource set in the switch in
     * onCreate.
     */
    int channel_id;
    String text;
    /**
     * A new player is created by every onCreateView and released by onDestroyView, so it is null
     * before the first view is built.
     */
    private MediaPlayer mp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取实例化时传入的参数
        Bundle args = getArguments();
        // Without arguments the page gets empty text and id 0; text is used only in log lines.
        text = args != null ? args.getString("text") : "";
        channel_id = args != null ? args.getInt("id", 0) : 0;


        // Each id from 1 to 26 assigns a gun clip, a normal clip, a description image and a sound.
        // Any other id, including the default 0, matches no case and leaves all four fields at 0.
        switch (channel_id) {
            case 1:
                i_gif_gunResource = R.raw.aclipgun;
                i_gif_shouxieResource = R.raw.aclipnormal;
                i_img_desc = R.raw.a_desc;
                i_mp3_soundResource = R.raw.a;
                break;
            case 2:
                i_gif_gunResource = R.raw.bclipgun;
                i_gif_shouxieResource = R.raw.bclipnormal;
                i_img_desc = R.raw.b_desc;
                i_mp3_soundResource = R.raw.b;
                break;
            case 3:
                i_gif_gunResource = R.raw.cclipgun;
                i_gif_shouxieResource = R.raw.cclipnormal;
                i_img_desc = R.raw.c_desc;
                i_mp3_soundResource = R.raw.c;
                break;
            case 4:
                i_gif_gunResource = R.raw.dclipgun;
                i_gif_shouxieResource = R.raw.dclipnormal;
                i_img_desc = R.raw.d_desc;
                i_mp3_soundResource = R.raw.d;
                break;
            case 5:
                i_gif_gunResource = R.raw.eclipgun;
                i_gif_shouxieResource = R.raw.eclipnormal;
                i_img_desc = R.raw.e_desc;
                i_mp3_soundResource = R.raw.e;
                break;
            case 6:
                i_gif_gunResource = R.raw.fclipgun;
                i_gif_shouxieResource = R.raw.fclipnormal;
                i_img_desc = R.raw.f_desc;
                i_mp3_soundResource = R.raw.f;
                break;
            case 7:
                i_gif_gunResource = R.raw.gclipgun;
                i_gif_shouxieResource = R.raw.gclipnormal;
                i_img_desc = R.raw.g_desc;
                i_mp3_soundResource = R.raw.g;
                break;
            case 8:
                i_gif_gunResource = R.raw.hclipgun;
                i_gif_shouxieResource = R.raw.hclipnormal;
                i_img_desc = R.raw.h_desc;
                i_mp3_soundResource = R.raw.h;
                break;
            case 9:
                i_gif_gunResource = R.raw.iclipgun;
                i_gif_shouxieResource = R.raw.iclipnormal;
                i_img_desc = R.raw.i_desc;
                i_mp3_soundResource = R.raw.i;
                break;
            case 10:
                i_gif_gunResource = R.raw.jclipgun;
                i_gif_shouxieResource = R.raw.jclipnormal;
                i_img_desc = R.raw.j_desc;
                i_mp3_soundResource = R.raw.j;
                break;
            case 11:
                i_gif_gunResource = R.raw.kclipgun;
                i_gif_shouxieResource = R.raw.kclipnormal;
                i_img_desc = R.raw.k_desc;
                i_mp3_soundResource = R.raw.k;
                break;
            case 12:
                i_gif_gunResource = R.raw.lclipgun;
                i_gif_shouxieResource = R.raw.lclipnormal;
                i_img_desc = R.raw.l_desc;
                i_mp3_soundResource = R.raw.l;
                break;
            case 13:
                i_gif_gunResource = R.raw.mclipgun;
                i_gif_shouxieResource = R.raw.mclipnormal;
                i_img_desc = R.raw.m_desc;
                i_mp3_soundResource = R.raw.m;
                break;
            case 14:
                i_gif_gunResource = R.raw.nclipgun;
                i_gif_shouxieResource = R.raw.nclipnormal;
                i_img_desc = R.raw.n_desc;
                i_mp3_soundResource = R.raw.n;
                break;
            case 15:
                i_gif_gunResource = R.raw.oclipgun;
                i_gif_shouxieResource = R.raw.oclipnormal;
                i_img_desc = R.raw.o_desc;
                i_mp3_soundResource = R.raw.o;
                break;
            case 16:
                i_gif_gunResource = R.raw.pclipgun;
                i_gif_shouxieResource = R.raw.pclipnormal;
                i_img_desc = R.raw.p_desc;
                i_mp3_soundResource = R.raw.p;
                break;
            case 17:
                i_gif_gunResource = R.raw.qclipgun;
                i_gif_shouxieResource = R.raw.qclipnormal;
                i_img_desc = R.raw.q_desc;
                i_mp3_soundResource = R.raw.q;
                break;
            case 18:
                i_gif_gunResource = R.raw.rclipgun;
                i_gif_shouxieResource = R.raw.rclipnormal;
                i_img_desc = R.raw.r_desc;
                i_mp3_soundResource = R.raw.r;
                break;
            case 19:
                i_gif_gunResource = R.raw.sclipgun;
                i_gif_shouxieResource = R.raw.sclipnormal;
                i_img_desc = R.raw.s_desc;
                i_mp3_soundResource = R.raw.s;
                break;
            case 20:
                i_gif_gunResource = R.raw.tclipgun;
                i_gif_shouxieResource = R.raw.tclipnormal;
                i_img_desc = R.raw.t_desc;
                i_mp3_soundResource = R.raw.t;
                break;
            case 21:
                i_gif_gunResource = R.raw.uclipgun;
                i_gif_shouxieResource = R.raw.uclipnormal;
                i_img_desc = R.raw.u_desc;
                i_mp3_soundResource = R.raw.u;
                break;
            case 22:
                i_gif_gunResource = R.raw.vclipgun;
                i_gif_shouxieResource = R.raw.vclipnormal;
                i_img_desc = R.raw.v_desc;
                i_mp3_soundResource = R.raw.v;
                break;
            case 23:
                i_gif_gunResource = R.raw.wclipgun;
                i_gif_shouxieResource = R.raw.wclipnormal;
                i_img_desc = R.raw.w_desc;
                i_mp3_soundResource = R.raw.w;
                break;
            case 24:
                i_gif_gunResource = R.raw.xclipgun;
                i_gif_shouxieResource = R.raw.xclipnormal;
                i_img_desc = R.raw.x_desc;
                i_mp3_soundResource = R.raw.x;
                break;
            case 25:
                i_gif_gunResource = R.raw.yclipgun;
                i_gif_shouxieResource = R.raw.yclipnormal;
                i_img_desc = R.raw.y_desc;
                i_mp3_soundResource = R.raw.y;
                break;
            case 26:
                i_gif_gunResource = R.raw.zclipgun;
                i_gif_shouxieResource = R.raw.zclipnormal;
                i_img_desc = R.raw.z_desc;
                i_mp3_soundResource = R.raw.z;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh view tree is inflated on each call, and every view field below is rebound to it.
        view_content = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
        gif1 = view_content.findViewById(R.id.gif1);

        //根据sharedpreference中的状态判断现在展示的模式是枪模式还是手写模式
        SharedPreferences sp = getActivity().getSharedPreferences("zimu", Context.MODE_PRIVATE);
        // A missing "ClipMode" key defaults to "muke", so the gun clip is shown unless another
        // value was saved.
        if (sp.getString("ClipMode", "muke").equals("muke")) {
            gif1.setMovieResource(i_gif_gunResource);
        } else {
            gif1.setMovieResource(i_gif_shouxieResource);
        }

        // The clip stays paused until lazyLoad reloads it, so a page built ahead of time while off
        // screen shows no motion.
        gif1.setPaused(true);
        _ll_gif = view_content.findViewById(R.id.ll_gif);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;

        // Sizes are fractions of the screen: on a 1080x1920 display the clip panel is 960 high and
        // 540-36=504 wide, placed 306 from the left and 480 from the top.
        _ll_gif.getLayoutParams().height = height / 2;
        _ll_gif.getLayoutParams().width = width / 2 - width / 30;

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) _ll_gif.getLayoutParams();
        lp.setMargins(width / 4 + width / 30, height / 4, 0, 0);

        // Set before the other views and the player exist, but lazyLoad is only reached at the end
        // of this method, after all of them are assigned.
        isPrepared = true;

        //图片描述
        _rl_imgdesc = view_content.findViewById(R.id.rl_imgdesc);
        // On the same 1080x1920 display the description panel is 960 high and 1080/7=154 wide,
        // placed 72 from the left and 240 from the top.
        _rl_imgdesc.getLayoutParams().height = height / 2;
        _rl_imgdesc.getLayoutParams().width = width / 7;

        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) _rl_imgdesc.getLayoutParams();
        lp1.setMargins(width / 15, height / 8, 0, 0);

        img_desc = view_content.findViewById(R.id.img_desc);
        // The image is decoded again on every view creation from the raw resource chosen in
        // onCreate.
        img_desc.setImageBitmap(readBitMap(i_img_desc));
        _rl_labagif = view_content.findViewById(R.id.rl_labagif);
        labagif = view_content.findViewById(R.id.labagif);
        // The speaker area is a square sized by screen height: at 1920 high it is 192x192, and its
        // margins (306, 480-192=288) put it just above the clip panel's top-left corner.
        _rl_labagif.getLayoutParams().height = height / 10;
        _rl_labagif.getLayoutParams().width = height / 10;

        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) _rl_labagif.getLayoutParams();
        lp2.setMargins(width / 4 + width / 30, height / 4 - height / 10, 0, 0);


        labagif.setMovieResource(R.raw.laba);

        labagif.setPaused(true);
        // The matching release for this player happens in onDestroyView.
        mp = MediaPlayer.create(getActivity(), i_mp3_soundResource);
        // When the sound ends the speaker animation is paused again, so it moves only while sound
        // plays.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                labagif.setPaused(true);
            }
        });


        // Tapping the speaker restarts its animation and starts the sound. After a finished run,
        // start plays from the beginning; during playback it just keeps playing.
        _rl_labagif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labagif.reloadgif();
                mp.start();

            }
        });

        // This covers a page that was reported visible before its view was built.
        lazyLoad();

        return view_content;
    }

    /**
     * layout文件和数据加载完毕，同时标识显示
     */
    private void lazyLoad() {
        // Both flags are required: visibility can be reported before onCreateView, and a built
        // view may belong to a page that is off screen.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Both animations restart together with the sound; the completion listener later pauses
        // only the speaker.
        gif1.reloadgif();
        labagif.reloadgif();
        mp.start();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a new player with the next view; until then lazyLoad must not touch
        // this one.
        isPrepared = false;
        // Because isPrepared was cleared first, setUserVisibleHint will not call isPlaying on this
        // released player.
        mp.release();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page clears the flag and stops its sound and speaker. lazyLoad then returns
        // early, so nothing is reloaded or started.
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("testfragment", "visible----" + text);
        } else {
            isVisible = false;
            Log.i("testfragment", "unvisible----" + text);
            // isPrepared guards mp, which is null before the first view and released after
            // onDestroyView.
            if (isPrepared && mp.isPlaying()) {
                mp.pause();
                // Rewinding makes the next start from lazyLoad play the sound from its beginning.
                mp.seekTo(0);
                labagif.setPaused(true);
            }
        }
        // Called on both branches. When hidden it returns early; when visible and prepared it
        // restarts the page's playback.
        lazyLoad();
    }

    private Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();

        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves memory
        // but drops transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        // The stream is closed after decoding. A failure to close is only logged, and the decoded
        // bitmap is still returned.
        InputStream is = getActivity().getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
