package fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the settings screen's pages (and of the guide's steps): a fragment with its inflated
 * root view.
 */
public class BaseFragment extends Fragment {
    public View rootView;
}
