/*
 * Passes clicks on the first intro page to FragmentIntro01: action 0 to the expand handler and any
 * other value to the skip handler, each with the fragment and view.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

public final class IntroClickListener implements View.OnClickListener {

    public final FragmentIntro01 intro;
    public final int action;

    public IntroClickListener(FragmentIntro01 intro, int action) {
        this.intro = intro;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0 -> FragmentIntro01.onExpandClick(intro, view);
            default -> FragmentIntro01.onSkipIntroClick(intro, view);
        }
    }

}
