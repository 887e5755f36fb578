/*
 * Animates the splash's progress bar and percentage text from a java.util.Timer that ticks every
 * DELTA_TIME ms. beginProgress starts a slow climb while the game loads, and finalProgress
 * replaces it with a quick run to 100%. startTimer cancels any running timer first, so only one of
 * the two tasks drives the bar at a time. Each value is stored on the timer thread and pushed to
 * the views on the UI thread.
 */
package com.galderia.puzzle.bridge;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class SplashView {
    private static final String TAG = "SplashView";
    private final Activity context;

    public SplashView(Activity context) {
        this.context = context;
    }

    private View splash = null;
    private int progress = 5;
    private ProgressBar progressBar = null;
    private TextView textView = null;

    private static final int DELTA_TIME = 20;
    public static final int FINISH_DURATION = 100;

    public View getSplash() {
        return splash;
    }

    /**
     * Must be called before beginProgress. A missing id leaves its field null, and setProgress
     * then skips that view.
     */
    public void setSplash(View view) {
        this.splash = view;
        this.progressBar = view.findViewById(R.id.progressbar);
        this.textView = view.findViewById(R.id.text_progress);
    }

    /**
     * autoIncrease is a single TimerTask, and a TimerTask can be scheduled only once, so this can
     * run once per SplashView.
     */
    public void beginProgress() {
        startTimer(this.autoIncrease);
    }

    public void finalProgress() {
        // Continues from the last value set. If the auto-increase stopped at 80, offset is 20, and
        // ticks at 20, 40, 60, 80 and 100 ms give 84, 88, 92, 96 and 100; at 120 ms the value is
        // fixed at 100 and the timer is cancelled.
        final int begin = getProgress();
        Log.i(TAG, "finalProgress: " + begin);
        final int offset = 100 - begin;
        this.startTimer(new TimerTask() {
            int time = 0;

            @Override
            public void run() {
                time += DELTA_TIME;
                int progress =
                        (time > FINISH_DURATION ? 100 : begin + time * offset / FINISH_DURATION);
                setProgress(progress);
                if (time > FINISH_DURATION) {
                    cancelTimer();
                }
            }

        });
    }

    private Timer timer = null;
    private TimerTask autoIncrease = new TimerTask() {
        int time = 0;


        @Override
        public void run() {
            try {
                // Time advances before the value is computed, so the first tick, which runs at
                // once, already counts 20 ms. For example, at 1500 ms the bar shows 35%, at 6000
                // ms it shows 80%, and after 9000 ms it stays at 95%.
                time += DELTA_TIME;
                // 5% to 65% over the first 3s, then up to 95% by 9s
                int progress =
                        (time <= 3000 ? 5+60*time/3000 : (time <= 9000 ? 65+30*(time-3000)/6000 : 95));
                setProgress(progress);
                if ( time > 9000)
                {
                    cancelTimer();
                }

            } catch (Exception ex) {
                Log.e(TAG, "run: error", ex);
            }
        }
    };

    private void setProgress(int progress) {
        this.progress = progress;
        Log.i(TAG, "setProgress: " + progress);
        // Copied into finals for the runnable. The views are updated on the UI thread because the
        // timer thread must not touch them.
        final ProgressBar progressBar = this.progressBar;
        final TextView textView = this.textView;
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                if (textView != null) {
                    textView.setText(progress + "%");
                }
            }
        });
    }

    private int getProgress() {
        return this.progress;
    }

    private void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            // A cancelled Timer accepts no more tasks, so a fresh one replaces it; startTimer then
            // replaces that one in turn.
            this.timer = new Timer();
        }
    }

    private void startTimer(TimerTask run) {
        cancelTimer();

        this.timer = new Timer();
        // With no initial delay, the first tick runs right away.
        this.timer.scheduleAtFixedRate(run, 0, DELTA_TIME);
    }
}
