/*
 * Builds the mine page from three lists. The account and general rows come from list classes that
 * take their RecyclerViews; the feedback and about rows are built here into a SettingsPage. The
 * refresh methods let the host redraw only the lists whose state changed. reload redraws account
 * and general but leaves the fixed about rows alone.
 */
package fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.protocol.ProtocolActivity;

import java.util.ArrayList;
import java.util.List;

import contact.ContactDialog;
import settingitem.SettingItem;
import settingitem.SettingsPage;
import settings.items.AccountSettingList;
import settings.items.GeneralSettingList;

/**
 * The mine page: account, general settings, then feedback and about.
 */
public class ModeFragment extends BaseFragment {
    public AccountSettingList accountList;
    public GeneralSettingList generalList;
    public SettingsPage aboutPage;

    public static ModeFragment newInstance() {
        return new ModeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_mode, container, false);
        accountList = new AccountSettingList(getActivity(), rootView.findViewById(R.id.rv_account_setting));
        generalList = new GeneralSettingList(getActivity(), rootView.findViewById(R.id.rv_general_setting), this);
        // Unlike the other two lists, this RecyclerView is wired up here: layout manager, page and
        // items.
        RecyclerView aboutRv = rootView.findViewById(R.id.rv_about_setting);
        aboutRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        aboutPage = new SettingsPage(getActivity());
        aboutPage.setItems(buildAboutItems());
        aboutRv.setAdapter(aboutPage);
        return rootView;
    }

    /**
     * Returns a new list on each call. getResources needs the fragment to be attached, so call
     * this only from onCreateView or later.
     */
    public final List<SettingItem> buildAboutItems() {
        Resources resources = getResources();
        List<SettingItem> list = new ArrayList<>();
        list.add(new SettingItem(resources.getString(R.string.feedback), null, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                // Feedback shows the contact dialog over the host activity.
                new ContactDialog().showContactDialog(getActivity());
            }
        });
        SettingItem aboutItem = new SettingItem(resources.getString(R.string.about), null, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                startActivity(new Intent(getActivity(), ProtocolActivity.class));
                // The transition must be set right after startActivity so it applies to that
                // launch.
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
            }
        };
        // The last row hides its divider so the list ends without a trailing line.
        aboutItem.setShowDivider(false);
        list.add(aboutItem);
        return list;
    }

    /**
     * The general rows depend on permissions and the model.
     */
    public void refreshSettings() {
        // generalList exists only after onCreateView, so this and the other refresh methods must
        // not run before the view is built.
        generalList.refreshList();
    }

    /**
     * The account or unlock state changed.
     */
    public void refreshState() {
        accountList.refreshList();
    }

    public void reload() {
        accountList.refreshList();
        generalList.refreshList();
    }
}
