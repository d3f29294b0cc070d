package grade;

import android.app.Activity;

import app.market.MarketLauncher;

/**
 * A good rating opens the app's page in the market; a bad one opens the feedback page.
 */
public class DefaultGradeHandler implements GradeHandler {

    @Override
    public void onBadGrade(boolean notAgain) {
        new FeedbackStarter().start();
    }

    @Override
    public void onGoodGrade(Activity activity) {
        new MarketLauncher().openOwnAppInMarket(activity);
    }
}
