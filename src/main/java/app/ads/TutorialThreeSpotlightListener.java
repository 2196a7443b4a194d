package app.ads;

import com.takusemba.spotlight.OnSpotlightListener;

/**
 * Sequence listener set by TutorialThreeAction. Only onEnded() acts, switching the views to mode 4.
 */
public final class TutorialThreeSpotlightListener implements OnSpotlightListener {
    public final TutorialThreeAction host;

    @Override
    public void onEnded() {
        this.host.activity.updateViewsForMode(4);
    }

    @Override
    public void onStarted() {
    }

    public TutorialThreeSpotlightListener(TutorialThreeAction tutorialThreeAction) {
        this.host = tutorialThreeAction;
    }
}
