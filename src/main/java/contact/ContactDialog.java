/*
 * Shows a bottom sheet dialog with two contact options and a cancel button. Each option builds a
 * ContactBean from two LinkFacade values, opens ContactActivity with it, and then dismisses the
 * dialog.
 */
package contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.contact.bean.ContactBean;
import com.zalrelia.fenrilix.view.setting.contact.view.ContactActivity;

import app.weblinks.LinkFacade;

public class ContactDialog {

    /**
     * Content view inflated by the most recent showContactDialog call; each call replaces it.
     */
    public View dialogView;

    /**
     * The bean travels under the "contact" extra key, which the receiving activity has to read
     * with the same key.
     */
    public void startContactActivity(Context context, Class<? extends Activity> activity, ContactBean contact){
        Intent intent = new Intent(context, activity);
        intent.putExtra("contact", contact);
        context.startActivity(intent);
    }

    public void showContactDialog(Activity activity) {
        // Returns without showing anything when the activity is null, finishing or destroyed,
        // since a dialog cannot be attached to a window that is going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialogView = View.inflate(activity, R.layout.bottom_dialog, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);// 设置窗口弹出动画
        // The layout is set on the window after setContentView, so the sheet spans the full width
        // and sizes its height to its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Listeners are attached after show(); dialog.findViewById searches the content that
        // setContentView installed above.
        dialog.findViewById(R.id.tv_send_qq_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options pass getFeedbackErrorUrl as the second value; only the first value
                // differs between them.
                ContactBean contact = new ContactBean(
                        LinkFacade.getInstance().getFeedbackQqUrl(activity),
                        LinkFacade.getInstance().getFeedbackErrorUrl(activity));
                startContactActivity(activity, ContactActivity.class, contact);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_send_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactBean contact = new ContactBean(
                        LinkFacade.getInstance().getFeedbackEmailUrl(activity),
                        LinkFacade.getInstance().getFeedbackErrorUrl(activity));
                startContactActivity(activity, ContactActivity.class, contact);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
