// Small working replacement for IndicatorSeekBar 2.x's com.warkiz.widget.IndicatorSeekBar (the library is not
// served): a FrameLayout holding a plain android.widget.SeekBar (its first child) over the range min..max in
// whole steps. Moving the inner SeekBar, by touch or by code, reports onSeeking with its fromUser flag; its
// tracking-touch events are passed on. The indicator text format is kept but no indicator bubble is drawn.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class IndicatorSeekBar extends FrameLayout {
    private final SeekBar seekBar;
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private String indicatorTextFormat = "${PROGRESS}";
    private OnSeekChangeListener listener;
    /** Set while this class moves the inner SeekBar itself, so that move is not reported twice. */
    private boolean settingInner;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        syncInner();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (settingInner) {
                    return;
                }
                progress = Math.min(max, min + value);
                notifySeeking(fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public float getMax() {
        return max;
    }

    /** Sets the upper end; a max below min is raised to min. The progress is kept within range. */
    public synchronized void setMax(float max) {
        this.max = Math.max(min, max);
        refresh();
    }

    public float getMin() {
        return min;
    }

    /** Sets the lower end; a min above max is lowered to max. The progress is kept within range. */
    public synchronized void setMin(float min) {
        this.min = Math.min(max, min);
        refresh();
    }

    /** The progress rounded to a whole number. */
    public int getProgress() {
        return Math.round(progress);
    }

    public synchronized float getProgressFloat() {
        return progress;
    }

    /** Sets the progress, kept within min..max, and reports it (fromUser false). */
    public synchronized void setProgress(float progress) {
        this.progress = clamp(progress);
        syncInner();
        notifySeeking(false);
    }

    public void setIndicatorTextFormat(String format) {
        this.indicatorTextFormat = format;
    }

    public String getIndicatorTextFormat() {
        return indicatorTextFormat;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    private void refresh() {
        float clamped = clamp(progress);
        boolean changed = clamped != progress;
        progress = clamped;
        syncInner();
        if (changed) {
            notifySeeking(false);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private void syncInner() {
        settingInner = true;
        try {
            seekBar.setMax((int) Math.ceil(max - min));
            seekBar.setProgress(Math.round(progress - min));
        } finally {
            settingInner = false;
        }
    }

    private void notifySeeking(boolean fromUser) {
        if (listener == null) {
            return;
        }
        SeekParams params = new SeekParams(this);
        params.progress = getProgress();
        params.progressFloat = progress;
        params.fromUser = fromUser;
        params.thumbPosition = Math.round(progress - min);
        listener.onSeeking(params);
    }
}
