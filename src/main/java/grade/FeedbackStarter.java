/*
 * Starts ContactActivity with a ContactBean that holds the feedback e-mail and error links. It
 * uses the application context, so no activity is needed.
 */
package grade;

import android.content.Context;
import android.content.Intent;

import com.zalrelia.fenrilix.MyApplication;
import com.zalrelia.fenrilix.view.setting.contact.bean.ContactBean;
import com.zalrelia.fenrilix.view.setting.contact.view.ContactActivity;

import app.weblinks.LinkFacade;

/**
 * Opens the e-mail feedback page, the same page the contact sheet's e-mail choice opens.
 */
public class FeedbackStarter {

    public void start() {
        Context context = MyApplication.getInstance();
        ContactBean contact = new ContactBean(
                LinkFacade.getInstance().getFeedbackEmailUrl(context),
                LinkFacade.getInstance().getFeedbackErrorUrl(context));
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra("contact", contact);
        // The application context has no task of its own, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
