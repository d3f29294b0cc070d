package app.location3;

public interface LocationController {


    /**
     * start watch location changed
     */
    void startLocation();

    /**
     * Counterpart of startLocation; ends watching location changes.
     */
    void stop();

}
