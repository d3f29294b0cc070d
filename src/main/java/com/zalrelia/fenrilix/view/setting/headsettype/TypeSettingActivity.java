/*
 * Screen for choosing a headset model from four tabbed pages: other, AirPods, Beats and older
 * models. setupTabs builds the tab titles from getTabInfos and the pages from getSections,
 * wrapping each section's item list in a HeadsetTypeFragment. It then selects the tab whose
 * section holds the type id stored in AppSettings. getPageTabs fills the shared sections list, so
 * it must run before getSelectedTabIndex, and setupTabs keeps that order. When a page reports a
 * choice through OnHeadsetTypeSelectedListener, the item is returned as a RESULT_OK result under
 * "h_t", and the activity finishes 250 ms later.
 */
package com.zalrelia.fenrilix.view.setting.headsettype;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;
import com.mivorio.baselib.customview.toolbar.CustomToolbar;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.fenrilix.core.AppSettings;

import typelist.HeadsetTypeFragment;
import typelist.OnHeadsetTypeSelectedListener;

import utils.ActivityUtils;

public class TypeSettingActivity extends BaseActivity implements OnHeadsetTypeSelectedListener {

    /**
     * Null until getPageTabs runs; getSelectedTabIndex reads it, and its index i is also the tab
     * index.
     */
    private List<SectionGroup> sections;

    /**
     * Display names used for the items in getBeatsItems; airPodsName is also a tab title.
     */
    private final String airPodsName = "AirPods";
    private final String beatsSolo3Name = "Beats Solo³";
    private final String beatsXName = "Beats X";
    private final String beatsFlexName = "Beats Flex";
    private final String beatsStudio3Name = "Beats Studio³";

    private final String beatsStudioBudsName = "Beats Studio Buds";

    private final String beatsFitProName = "Beats Fit Pro";
    private final String powerbeatsProName = "Powerbeats Pro";

    private final String powerbeats3Name = "Powerbeats³";

    private final String powerbeats4Name = "Powerbeats⁴";
    private final String beatsSoloProName = "Beats Solo Pro";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_setting);
        initUi();
    }

    /**
     * 初始化控件
     */
    private void initUi() {
        ActivityUtils.initWindow(this);
        setupToolbar();
        setupTabs();
    }

    /**
     * 设置导航栏
     */
    private void setupToolbar() {
        final CustomToolbar toolbar = findViewById(R.id.id_toolbar);
        // The toolbar's left button closes the screen with the same animation pair as
        // BaseActivity.finishWithTransition.
        toolbar.setLeftClickListener(this::onBackClicked);
        TextView titleTv = toolbar.findViewById(R.id.tv_simple_setting_title);

        titleTv.setText(getString(R.string.headset_type_setting_open));
    }

    private void setupTabs() {
        TabLayout tabLayout = findViewById(R.id.tl_settings);
        ViewPager viewPager = findViewById(R.id.vp_settings);

        // The title list and the page list are matched only by position; both hold four entries in
        // the same order, so adding a section needs a tab at the same index.
        final List<TabInfo> tabInfos = getTabInfos();
        final List<HeadsetTypeFragment> pageTabInfos = getPageTabs();

        //添加Tab选项
        for (int i = 0; i < tabInfos.size(); i++) {
            //设置每个Tab的标题
            tabLayout.addTab(tabLayout.newTab().setText(TabInfo.getTabTitle(tabInfos.get(i))));

        }

        // ViewPager适配器
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return pageTabInfos.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pageTabInfos.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TabInfo.getTabTitle(tabInfos.get(position));
            }
        };
        viewPager.setAdapter(adapter);

        // With autoRefresh false, the tabs are not repopulated when the adapter's data set changes
        // later.
        tabLayout.setupWithViewPager(viewPager, false);
        // getSelectedTabIndex returns a value from 0 to 3, so getTabAt always finds a tab here.
        tabLayout.getTabAt(getSelectedTabIndex()).select();
    }

    /**
     * Linear search for the first section containing the stored id. For example, stored id 21
     * (AirPods Pro 2) is in section 1, so the AirPods tab is selected; id 6 appears in no list, so
     * the result falls back to 0, the first tab.
     */
    private int getSelectedTabIndex() {
        int selectedHeadsetTypeId = AppSettings.getInstance().getAirpodsTypeId();
        for (int i = 0; i < sections.size(); i++) {
            for (HeadsetTypeItem tmpHeadsetTypeItem : sections.get(i).sectionItems) {
                if (tmpHeadsetTypeItem.getId() == selectedHeadsetTypeId) {
                    return i;
                }
            }
        }
        return 0;
    }



    private void onBackClicked(View v) {
        finish();
        overridePendingTransition(R.anim.activity_exit_to_left_push, R.anim.activity_enter_from_right_stand_still);
    }

    private List<TabInfo> getTabInfos() {
        List<TabInfo> infos = new ArrayList<>();
        infos.add(new TabInfo(0, getString(R.string.other_headset_type)));
        infos.add(new TabInfo(1, airPodsName));
        infos.add(new TabInfo(2, "Beats"));
        infos.add(new TabInfo(3, getString(R.string.beats_old_model)));
        return infos;
    }

    /**
     * Side effect: assigns the sections field, which getSelectedTabIndex reads later.
     */
    private List<HeadsetTypeFragment> getPageTabs() {
        sections = getSections();
        List<HeadsetTypeFragment> tabInfos=new ArrayList<>();
        for (SectionGroup section : sections) {
            tabInfos.add(HeadsetTypeFragment.newInstance(section.sectionItems,section.sectionTitle));
        }
        return tabInfos;
    }




    /**
     * Groups one page's items with an optional title. The one-argument constructor leaves
     * sectionTitle null, and that null is what the AirPods and Beats pages receive in newInstance.
     */
    class SectionGroup{
        private ArrayList<HeadsetTypeItem> sectionItems ;
        private String sectionTitle;

        public SectionGroup(ArrayList<HeadsetTypeItem> sectionItems, String sectionTitle) {
            this.sectionItems = sectionItems;
            this.sectionTitle = sectionTitle;
        }

        public SectionGroup(ArrayList<HeadsetTypeItem> sectionItems) {
            this.sectionItems = sectionItems;
        }
    }

    /**
     * The order here must match getTabInfos, because page i is shown under tab i.
     */
    private List<SectionGroup> getSections(){
        List<SectionGroup> sections=new ArrayList<>();
        sections.add(new SectionGroup(getOtherItems(),getString(R.string.other)));
        sections.add(new SectionGroup(getAirPodsItems()));
        sections.add(new SectionGroup(getBeatsItems()));
        sections.add(new SectionGroup(getLegacyBeatsItems(),getString(R.string.old_model)));
        return sections;
    }


    /**
     * Id 0 is the "other" type.
     */
    private ArrayList<HeadsetTypeItem> getOtherItems() {
        ArrayList<HeadsetTypeItem> types = new ArrayList<>();
        types.add(new HeadsetTypeItem().setId(0).setName(getString(R.string.other_headset_type)).setDrawableId(R.drawable.setting_list_icon_other));
        return types;
    }

    /**
     * Items are listed in display order, not id order; the id is what getSelectedTabIndex compares
     * with the stored setting.
     */
    private ArrayList<HeadsetTypeItem> getBeatsItems() {
        ArrayList<HeadsetTypeItem> types = new ArrayList<>();
        types.add(new HeadsetTypeItem().setId(8).setName(beatsSolo3Name).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_solo3));
        types.add(new HeadsetTypeItem().setId(14).setName(beatsSoloProName).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_solo_pro));
        types.add(new HeadsetTypeItem().setId(9).setName(beatsXName).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_beatsx));
        types.add(new HeadsetTypeItem().setId(20).setName(beatsFitProName).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_beats_fit_pro));
        types.add(new HeadsetTypeItem().setId(15).setName(beatsFlexName).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_beats_flex));
        types.add(new HeadsetTypeItem().setId(10).setName(beatsStudio3Name).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_studio3));
        types.add(new HeadsetTypeItem().setId(18).setName(beatsStudioBudsName).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_studio_buds));
        types.add(new HeadsetTypeItem().setId(12).setName(powerbeats3Name).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_powerbeats3));
        types.add(new HeadsetTypeItem().setId(13).setName(powerbeats4Name).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_powerbeats4));
        types.add(new HeadsetTypeItem().setId(11).setName(powerbeatsProName).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_powerbeats_pro));
        return types;
    }

    /**
     * Several items share a drawable: ids 1 and 2 use head_airpods_1, and ids 25, 26 and 34 use
     * head_airpods_4.
     */
    private ArrayList<HeadsetTypeItem> getAirPodsItems() {
        ArrayList<HeadsetTypeItem> types = new ArrayList<>();
        types.add(new HeadsetTypeItem().setId(1).setName("AirPods 1").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_1));
        types.add(new HeadsetTypeItem().setId(2).setName("AirPods 2").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_1));
        types.add(new HeadsetTypeItem().setId(17).setName("AirPods 3").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_3));

        types.add(new HeadsetTypeItem().setId(25).setName("AirPods 4").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_4));
        types.add(new HeadsetTypeItem().setId(26).setName(getString(R.string.setting_headphone_type_airpod_4_anc)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_4));
        types.add(new HeadsetTypeItem().setId(34).setName("AirPods 5").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_4));

        types.add(new HeadsetTypeItem().setId(3).setName("AirPods Pro").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_pro));
        types.add(new HeadsetTypeItem().setId(21).setName("AirPods Pro 2").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_pro));
        types.add(new HeadsetTypeItem().setId(23).setName("AirPods Pro 2 (USB-C)").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_pro));
        types.add(new HeadsetTypeItem().setId(32).setName("AirPods Pro 3").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_pro_3));

        types.add(new HeadsetTypeItem().setId(16).setName("AirPods Max").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_max));
        types.add(new HeadsetTypeItem().setId(30).setName("AirPods Max (USB-C)").setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_max_usb_c));
        return types;
    }



    /**
     * These items reuse the AirPods drawables, and their names come from string resources.
     */
    private ArrayList<HeadsetTypeItem> getLegacyBeatsItems() {
        ArrayList<HeadsetTypeItem> types = new ArrayList<>();

        types.add(new HeadsetTypeItem().setId(5).setName(getString(R.string.setting_headphone_type_beats_solo)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_1));
        types.add(new HeadsetTypeItem().setId(19).setName(getString(R.string.setting_headphone_type_beats_solo_hd)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_3));
        types.add(new HeadsetTypeItem().setId(27).setName(getString(R.string.setting_headphone_type_beats_solo_buds)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_4));
        types.add(new HeadsetTypeItem().setId(28).setName(getString(R.string.setting_headphone_type_beats_solo_buds_beat_loop)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_4));

        types.add(new HeadsetTypeItem().setId(7).setName(getString(R.string.setting_headphone_type_beats_powerbeats_pro)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_pro));
        types.add(new HeadsetTypeItem().setId(22).setName(getString(R.string.setting_headphone_type_beats_powerbeats_pro_totally_wireless)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_pro));
        types.add(new HeadsetTypeItem().setId(24).setName(getString(R.string.setting_headphone_type_beats_solo_buds_a1001)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_pro));
        types.add(new HeadsetTypeItem().setId(33).setName(getString(R.string.setting_headphone_type_beats_solo_buds_a1003)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_pro_3));

        types.add(new HeadsetTypeItem().setId(29).setName(getString(R.string.setting_headphone_type_airpod_max_new_data)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_max));
        types.add(new HeadsetTypeItem().setId(31).setName(getString(R.string.setting_headphone_type_airpod_max_new_5c34_data)).setDrawableId(com.zalrelia.fenrilix.R.drawable.head_airpods_max_usb_c));

        return types;
    }



    /**
     * The chosen item goes into the result under the key "h_t" as a Parcelable, so the caller must
     * read it with that same key. The result is set before the delayed finish, so it is in place
     * when the activity closes.
     */
    @Override
    public void onHeadsetTypeSelected(HeadsetTypeItem item) {
        Logger.debug(item);

        Intent intent = new Intent();

        intent.putExtra("h_t", item);

        setResult(RESULT_OK, intent);

        finishDelayed();
    }

    private void finishDelayed() {
        // The no-argument Handler posts to the current thread's Looper, here the main thread, and
        // finish runs 250 ms after the selection.
        new Handler().postDelayed(this::finishActivity, 250);
    }

    private void finishActivity() {
        finish();
    }

    private class TabInfo {

        private int tabId;
        private String tabTitle;

        public TabInfo(int tabId, String tabTitle) {
            this.tabId = tabId;
            this.tabTitle = tabTitle;
        }

        /**
         * Static accessor that just returns the given TabInfo's title; it is used for both the tab
         * text and the adapter's page titles.
         */
        public static String getTabTitle(TabInfo tabInfo) {
            return tabInfo.tabTitle;
        }


    }
}
