package app.ads;

import com.takusemba.spotlight.OnTargetListener;

/**
 * Target listener for the layout_tut3 step. Only onStarted() acts, switching to mode 2.
 */
public final class TutorialThreeTargetListener implements OnTargetListener {
    public final TutorialThreeAction host;

    @Override
    public void onEnded() {
    }

    @Override
    public void onStarted() {
        this.host.activity.updateViewsForMode(2);
    }

    public TutorialThreeTargetListener(TutorialThreeAction tutorialThreeAction) {
        this.host = tutorialThreeAction;
    }
}
