// Stand-in for IndicatorSeekBar 2.x's com.warkiz.widget.OnSeekChangeListener (the library is not served).
package com.warkiz.widget;

public interface OnSeekChangeListener {
    /** Called on every change of the progress, by the user or by code (see SeekParams.fromUser). */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
