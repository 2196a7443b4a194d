// Small working replacement for Spotlight 2.x's com.takusemba.spotlight.Target (Spotlight is not served):
// one step of a spotlight: where to point (anchor, window coordinates), the hole's shape, the overlay view.
package com.takusemba.spotlight;

import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.shape.Shape;

public final class Target {
    private final PointF anchor;
    private final Shape shape;
    private final View overlay;
    private final OnTargetListener listener;

    public Target(PointF anchor, Shape shape, View overlay, OnTargetListener listener) {
        this.anchor = anchor;
        this.shape = shape;
        this.overlay = overlay;
        this.listener = listener;
    }

    public PointF getAnchor() {
        return anchor;
    }

    public Shape getShape() {
        return shape;
    }

    public View getOverlay() {
        return overlay;
    }

    public OnTargetListener getListener() {
        return listener;
    }

    public static final class Builder {
        private PointF anchor = new PointF(0f, 0f);
        private Shape shape;
        private View overlay;
        private OnTargetListener listener;

        public Builder() {
        }

        /** Points at the centre of the view, taken from where it is laid out now. */
        public Builder setAnchor(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            return setAnchor(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
        }

        public Builder setAnchor(float x, float y) {
            return setAnchor(new PointF(x, y));
        }

        public Builder setAnchor(PointF anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setOnTargetListener(OnTargetListener listener) {
            this.listener = listener;
            return this;
        }

        public Target build() {
            return new Target(anchor, shape, overlay, listener);
        }
    }
}
