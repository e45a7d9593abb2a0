package com.calvedor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放raw中的gif: plays a GIF resource with android.graphics.Movie, scaled into the view.
 */
public class MyGifView extends View {
    private static final int DEFAULT_MOVIE_DURATION = 1000;

    private int mMovieResourceId;
    private Movie mMovie;
    private long mMovieStart;
    private int mCurrentAnimationTime;
    private boolean mPaused;

    public MyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int movieResId) {
        mMovieResourceId = movieResId;
        // null when the data is no GIF that the platform can decode; the view then draws nothing
        mMovie = Movie.decodeStream(getResources().openRawResource(mMovieResourceId));
        invalidate();
    }

    /** Freezes the animation at its current frame, or resumes it from there. */
    public void setPaused(boolean paused) {
        mPaused = paused;
        if (!paused) {
            mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
        }
        invalidate();
    }

    /** Plays the animation again from its first frame. */
    public void reloadgif() {
        mCurrentAnimationTime = 0;
        setPaused(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        if (!mPaused) {
            int duration = mMovie.duration() > 0 ? mMovie.duration() : DEFAULT_MOVIE_DURATION;
            mCurrentAnimationTime = (int) ((SystemClock.uptimeMillis() - mMovieStart) % duration);
            postInvalidateOnAnimation();
        }
        mMovie.setTime(mCurrentAnimationTime);
        canvas.save();
        canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
    }
}
