package app.ads;

/**
 * Target listener for the layout_tut3 step. Only b() acts, switching to mode 2.
 */
public final class TutorialThreeListener implements j.a.a.c {
    public final TutorialThreeAction host;

    @Override
    public void a() {
    }

    @Override
    public void b() {
        this.host.activity.updateViewsForMode(2);
    }

    public TutorialThreeListener(TutorialThreeAction tutorialThreeAction) {
        this.host = tutorialThreeAction;
    }
}
