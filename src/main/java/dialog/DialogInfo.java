/*
 * Holds the texts shown by DownloadController: the storage tip, the progress dialog, the dialog
 * shown after a successful save (the retry pair), the failure dialog and two button labels. Every
 * field starts null and can be set either directly, since all are public, or through the setters.
 */
package dialog;

public class DialogInfo {

    public String neutralButton;

    public String positiveButton;

    /**
     * Title of the dialog DownloadController shows after an image has been saved successfully, not
     * after a failure.
     */
    public String retryTitle;

    public String retryMessage;

    /**
     * Title shown once every URL has failed.
     */
    public String failTitle;

    public String failMessage;

    public String progressTitle;

    public String progressMessage;

    /**
     * Passed to the storage permission dialog before any download begins.
     */
    public String tip;

    public String getFailMessage() {
        return failMessage;
    }


    public String getFailTitle() {
        return failTitle;
    }


    public String getNeutralButton() {
        return neutralButton;
    }


    public String getPositiveButton() {
        return positiveButton;
    }


    public String getTip() {
        return tip;
    }


    public String getProgressMessage() {
        return progressMessage;
    }


    public String getProgressTitle() {
        return progressTitle;
    }


    public String getRetryMessage() {
        return retryMessage;
    }


    public String getRetryTitle() {
        return retryTitle;
    }


    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }


    public void setFailTitle(String failTitle) {
        this.failTitle = failTitle;
    }

    public void setNeutralButton(String neutralButton) {
        this.neutralButton = neutralButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }


    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }


    public void setProgressTitle(String progressTitle) {
        this.progressTitle = progressTitle;
    }


    public void setRetryMessage(String retryMessage) {
        this.retryMessage = retryMessage;
    }


    public void setRetryTitle(String retryTitle) {
        this.retryTitle = retryTitle;
    }
}
