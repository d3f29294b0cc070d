/*
 * A mutable set of share texts and images, filled through setters and read through its public
 * fields. ShareManager.share reads only message, subject and title; the other fields are simply
 * stored as set.
 */
package share;

import android.graphics.Bitmap;

/**
 * Texts of a share: the chooser title, the subject and the message placed before the shared
 * links.
 */
public class ShareConfig {
    public String appName;
    public Bitmap appIcon;
    public String subject;
    public String subjectExtra;
    /**
     * Passed as the chooser title to Intent.createChooser.
     */
    public String title;
    public Bitmap image;
    /**
     * Placed before the links; when null or empty it is left out, and the text then starts with
     * the first link.
     */
    public String message;
    public String cancelText;
    public String helpTitle;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectExtra(String subjectExtra) {
        this.subjectExtra = subjectExtra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setHelpTitle(String helpTitle) {
        this.helpTitle = helpTitle;
    }
}
