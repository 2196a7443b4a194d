/*
 * Click handler for the gotit button in the layout_tut3 overlay: it finishes the stored third
 * sequence if there is one, then sets tutorialShowing to FALSE.
 */
package app.ads;

import android.view.View;

import com.takusemba.spotlight.Spotlight;

public final class TutorialThreeGotItListener implements View.OnClickListener {
    public final TutorialThreeAction host;

    @Override
    public final void onClick(View view) {
        Spotlight thirdSequence = this.host.activity.tutorialSequenceThree;
        if (thirdSequence != null) {
            thirdSequence.finish();
        }
        this.host.activity.tutorialShowing = Boolean.FALSE;
    }

    public TutorialThreeGotItListener(TutorialThreeAction tutorialThreeAction) {
        this.host = tutorialThreeAction;
    }
}
