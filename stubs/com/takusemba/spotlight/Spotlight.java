// Small working replacement for Spotlight 2.x's com.takusemba.spotlight.Spotlight (Spotlight is not served).
// start() lays a full-screen view over the activity's content (android.R.id.content) dimmed with the background
// colour, with a hole of each target's shape at its anchor and the target's overlay view on top; next()/show(i)
// move between targets (calling their listeners), finish() takes it away. The duration and animation are kept,
// but every change happens at once.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Spotlight {
    private final ViewGroup container;
    private final SpotlightView spotlightView;
    private final List<Target> targets;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final OnSpotlightListener listener;

    private int currentIndex = -1;
    private boolean started;
    private boolean finished;

    private Spotlight(Builder builder) {
        this.container = builder.container;
        this.targets = builder.targets;
        this.duration = builder.duration;
        this.interpolator = builder.interpolator;
        this.listener = builder.listener;
        this.spotlightView = new SpotlightView(builder.activity, builder.backgroundColor);
    }

    /** Puts the spotlight over the activity and shows the first target. */
    public void start() {
        if (started || finished) {
            return;
        }
        started = true;
        container.addView(spotlightView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onStarted();
        }
        show(0);
    }

    /** Ends the current target and shows the one at index; an index past either end finishes the spotlight. */
    public void show(int index) {
        if (!started || finished) {
            return;
        }
        endCurrentTarget();
        // A target's onEnded may itself have finished the spotlight.
        if (finished) {
            return;
        }
        if (index < 0 || index >= targets.size()) {
            finish();
            return;
        }
        currentIndex = index;
        Target target = targets.get(index);
        spotlightView.setTarget(target);
        if (target.getListener() != null) {
            target.getListener().onStarted();
        }
    }

    public void next() {
        show(currentIndex + 1);
    }

    public void previous() {
        show(currentIndex - 1);
    }

    /** Ends the current target, takes the spotlight away and reports its end; later calls do nothing. */
    public void finish() {
        if (!started || finished) {
            return;
        }
        finished = true;
        endCurrentTarget();
        spotlightView.setTarget(null);
        container.removeView(spotlightView);
        if (listener != null) {
            listener.onEnded();
        }
    }

    private void endCurrentTarget() {
        if (currentIndex < 0) {
            return;
        }
        Target target = targets.get(currentIndex);
        currentIndex = -1;
        if (target.getListener() != null) {
            target.getListener().onEnded();
        }
    }

    /** The dimmed full-screen view; it takes every touch, so only its overlay views can be used. */
    private static final class SpotlightView extends FrameLayout {
        private final int backgroundColor;
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        private Target target;

        SpotlightView(Context context, int backgroundColor) {
            super(context);
            this.backgroundColor = backgroundColor;
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setClickable(true);
        }

        void setTarget(Target target) {
            this.target = target;
            removeAllViews();
            View overlay = target != null ? target.getOverlay() : null;
            if (overlay != null) {
                ViewParent parent = overlay.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(overlay);
                }
                addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int save = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
            canvas.drawColor(backgroundColor);
            if (target != null && target.getShape() != null) {
                getLocationInWindow(location);
                PointF anchor = target.getAnchor();
                PointF point = new PointF(anchor.x - location[0], anchor.y - location[1]);
                target.getShape().draw(canvas, point, 1f, holePaint);
            }
            canvas.restoreToCount(save);
            super.dispatchDraw(canvas);
        }
    }

    public static final class Builder {
        private static final long DEFAULT_DURATION = 1000L;
        private static final int DEFAULT_OVERLAY_COLOR = 0xB3000000;

        private final Activity activity;
        private ViewGroup container;
        private List<Target> targets = new ArrayList<>();
        private long duration = DEFAULT_DURATION;
        private TimeInterpolator interpolator = new DecelerateInterpolator(2f);
        private int backgroundColor = DEFAULT_OVERLAY_COLOR;
        private OnSpotlightListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(Target... targets) {
            return setTargets(Arrays.asList(targets));
        }

        public Builder setTargets(List<Target> targets) {
            this.targets = new ArrayList<>(targets);
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAnimation(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /** The dimming colour as a colour resource. */
        public Builder setBackgroundColorRes(int backgroundColorRes) {
            this.backgroundColor = ContextCompat.getColor(activity, backgroundColorRes);
            return this;
        }

        /** The dimming colour as a colour value. */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setOnSpotlightListener(OnSpotlightListener listener) {
            this.listener = listener;
            return this;
        }

        public Spotlight build() {
            container = activity.findViewById(android.R.id.content);
            return new Spotlight(this);
        }
    }
}
