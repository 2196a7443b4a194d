package app.ads;

/**
 * Sequence listener set by TutorialThreeAction. Only a() acts, switching the views to mode 4.
 */
public final class TutorialFourListener implements j.a.a.b {
    public final TutorialThreeAction host;

    @Override
    public void a() {
        this.host.activity.updateViewsForMode(4);
    }

    @Override
    public void b() {
    }

    public TutorialFourListener(TutorialThreeAction tutorialThreeAction) {
        this.host = tutorialThreeAction;
    }
}
