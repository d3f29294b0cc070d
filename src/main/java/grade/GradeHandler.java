package grade;

import android.app.Activity;

/**
 * What the rating dialog does with the user's answer.
 */
public interface GradeHandler {
    void onBadGrade(boolean notAgain);

    void onGoodGrade(Activity activity);
}
