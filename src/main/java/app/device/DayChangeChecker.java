/*
 * Reports whether the day of year differs from the one stored in AppPreferences and stores
 * today's, so only the first call each day returns true.
 */
package app.device;

import app.fenrilix.core.AppPreferences;

import java.util.Calendar;

public class DayChangeChecker {

    public static boolean isNewDay() {
        boolean isNewDay = false;

        AppPreferences pref = AppPreferences.getInstance();
        int lastDay = pref.getLastAutoQueryVerDay();

        Calendar cal = Calendar.getInstance();
        int curDay = cal.get(Calendar.DAY_OF_YEAR);
        // Only the day of year is compared, so a stored 5 matches day 5 of any later year.
        if (curDay != lastDay) {
            isNewDay = true;
            pref.setLastAutoQueryVerDay(curDay);
        }

        return isNewDay;
    }
}
