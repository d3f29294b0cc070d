/*
 * Hosts one tuning panel per island preset in a swipeable tab pager and passes the panels'
 * parameter edits to the island manager. initView gets the manager singleton and calls setupTabs,
 * which reads the preset list twice, once for titles and once for panels, so page i, tab i and
 * preset i line up. Selecting a page asks the manager to show that preset. Panel edits arrive
 * through onParamChanged and are forwarded only for the visible page. The host activity must
 * implement SettingListener, which receives the close button.
 */
package com.mivorio.zentenix.view.setting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import island.transition.listener.LazyFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.mivorio.zentenix.bean.DIParams;
import com.mivorio.zentenix.view.setting.DISettingRange;

import java.util.ArrayList;
import java.util.List;

import listener.ParamsChangeListener;
import listener.SettingListener;

import island.window.ZenteNixManager;

import island.preset.IslandPreset;

import com.orhanobut.logger.Logger;

import res.R;

import app.util.DisplayUtils;

public class DISettingFragment extends LazyFragment implements ParamsChangeListener {

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    public SettingListener listener;
    public ZenteNixManager presenter;
    /**
     * Filled by setupTabs. PageAdapter hands out these same instances rather than creating pages
     * itself.
     */
    public List<LazyFragment> fragments = new ArrayList<>();
    public List<String> tabTitles;

    public static DISettingFragment newInstance() {
        DISettingFragment fragment = new DISettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onParamChanged(int index, DIParams params) {
        // All panels stay created, so edits tagged with any index other than the visible page are
        // dropped here and do not change that preset.
        if (index != viewPager.getCurrentItem()) {
            return;
        }
        presenter.updatePreset(index, params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_di_setting;
    }

    @Override
    public void initView() {
        Logger.d("lightLoad");
        presenter = ZenteNixManager.getInstance();
        setupTabs();
    }

    @Override
    public void loadData() {

    }


    public final List<LazyFragment> createFragments() {
        List<LazyFragment> list = new ArrayList<>();
        List<IslandPreset> presets = presenter.getPresets();
        for (IslandPreset preset : presets) {
            // Each panel gets a range built freshly for it, plus its own preset's parameters and
            // config.
            list.add(DISettingPanelFragment.newInstance(buildRange(), preset.getParams(), preset.getConfig()));
        }
        return list;
    }

    public final int getScreenWidth() {
        return DisplayUtils.pxToDp(getContext(), DisplayUtils.getDisplayMetrics(getActivity()).widthPixels);
    }

    /**
     * Min is the full screen width in dp and max is one third of the screen height in dp, using
     * integer division. A 392 by 872 dp screen gives min 392 and max 290.
     */
    public final DISettingRange buildRange() {
        int w = getScreenWidth();
        int h = DisplayUtils.pxToDp(getContext(), DisplayUtils.getDisplayMetrics(getActivity()).heightPixels) / 3;
        DISettingRange range = new DISettingRange();
        range.setMin(w);
        range.setMax(h);
        return range;
    }

    public int getCurrentPage() {
        // Returns page 0 when the pager is not bound, either before view binding or after it is
        // cleared.
        if (viewPager == null) return 0;
        return viewPager.getCurrentItem();
    }

    public final List<String> buildTitles() {
        List<String> titles = new ArrayList<>();
        List<IslandPreset> presets = presenter.getPresets();
        for (IslandPreset preset : presets) {
            titles.add(preset.getTitle());
        }
        return titles;
    }

    public final void setupTabs() {
        tabTitles = buildTitles();
        fragments = createFragments();

        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }
        viewPager.setAdapter(new PageAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the island showing the preset whose panel is on screen; the manager is
                // indexed by page position.
                presenter.showPreset(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tabs are rebuilt from the adapter's page titles. Passing false skips automatic
        // refresh when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, false);

        // A limit equal to the page count keeps every panel created while swiping. ViewPager
        // raises values below 1 to 1.
        viewPager.setOffscreenPageLimit(tabTitles.size());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast: attaching to an activity that does not implement SettingListener throws.
        if (context instanceof SettingListener) {
            listener = (SettingListener) context;
        } else {
            throw new IllegalArgumentException("must implements IDISettingView");
        }
    }

    @OnClick({R.id.btn_close})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            listener.onClose();
        }
    }


    public class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        // Returns the page fragment at the given position
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

}
