/*
 * Inflates the page layout and hands its recent-apps RecyclerView to a RecentSettingList. The list
 * object is kept so reload can ask it to refresh.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalrelia.fenrilix.R;

import settings.items.RecentSettingList;

/**
 * The personalise page: theme, popup style, recent-apps and data-filter rows.
 */
public class SoundFragment extends BaseFragment {
    public RecentSettingList recentList;

    public static SoundFragment newInstance() {
        return new SoundFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_sound, container, false);
        // Built anew on each view creation, so it always points at the current root view.
        recentList = new RecentSettingList(getActivity(), rootView.findViewById(R.id.rv_recent_setting));
        return rootView;
    }

    /**
     * recentList is null until onCreateView has run.
     */
    public void reload() {
        recentList.refreshList();
    }
}
