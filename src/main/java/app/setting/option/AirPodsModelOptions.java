/*
 * Maps the headset model chosen in settings, an int id read from AppSettings.getAirpodsTypeId(),
 * to what the app needs: a selectable list of ids and labels, a display name, an icon index, and
 * yes/no capability checks. One lazily created instance comes from getInstance(). buildItems feeds
 * the inherited getLabel lookup, while each query method reads the stored id again on every call
 * and keeps no state beyond the fixed name strings. Real AirPods, high-imitation AirPods and Beats
 * ids share one int space, so a duplicate value among ids used as case labels would stop
 * getCurrentModelName and getModelIconIndex from compiling.
 */
package app.setting.option;

import android.content.Context;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import java.util.ArrayList;

import app.fenrilix.core.AppSettings;

public class AirPodsModelOptions extends OptionSource {
    /**
     * Holds the single instance once getInstance() has run; it stays null until then.
     */
    public static AirPodsModelOptions instance;
    
    /**
     * Zero is the automatic choice; AUTO below has the same value, and isAutoModel compares the
     * stored id against it.
     */
    public static final int DEFAULT_ID = 0;
    
    // 真实耳机模型
    public static final int AIRPODS_1_ID = 1;
    public static final int AIRPODS_2_ID = 2;
    /**
     * Ids are not in model or list order, e.g. AIRPODS_3 is 17 while AIRPODS_PRO is 3, so their
     * numeric order says nothing about model family; the code here only tests ids for equality.
     */
    public static final int AIRPODS_3 = 17;
    public static final int AIRPODS_PRO_ID = 3;
    public static final int AIRPODS_PRO_2 = 21;
    // 高仿耳机model
    public static final int HIGH_IMITATION_AIRPODS = 5;
    public static final int HIGH_IMITATION_AIRPODS_3 = 19;
    public static final int HIGH_IMITATION_AIRPODS_PRO = 7;
    public static final int HIGH_IMITATION_AIRPODS_PRO_2 = 22;
    public static final int BEATS_SOLO3 = 8;
    public static final int BEATS_SOLO_PRO = 14;
    public static final int BEATS_X = 9;
    public static final int BEATS_STUDIO3 = 10;
    public static final int BEATS_STUDIO_BUDS = 18;
    public static final int BEATS_FLEX = 15;
    public static final int BEATS_FIT_PRO = 20;
    public static final int POWERBEATS3 = 12;
    public static final int POWERBEATS4 = 13;
    public static final int POWERBEATS_PRO = 11;
    
    // 真实耳机
    public static final int AIRPODS_1 = AIRPODS_1_ID;
    public static final int AIRPODS_2 = AIRPODS_2_ID;
    public static final int AIRPODS_PRO = AIRPODS_PRO_ID;
    /**
     * AIRPODS_MAX (16) has no *_ID twin and is the only AirPods model with its own branch in
     * getCurrentModelName.
     */
    public static final int AIRPODS_MAX = 16;
    public static final int AUTO = DEFAULT_ID;
    
    // 高仿耳机
    public static final int HIGH_IMITATION_AIRPODS_ICON = HIGH_IMITATION_AIRPODS;

    /**
     * Used only as an icon index, returned for BEATS_SOLO3; no list item or query method here uses
     * 6 as a model id.
     */
    public static final int BEATS_SOLO3_ICON = 6;
    
    /**
     * Creates the instance on first call; the second null check inside the class lock stops a
     * thread that waited on the lock from building another one.
     */
    public static AirPodsModelOptions getInstance() {
        if (instance == null) {
            synchronized (AirPodsModelOptions.class) {
                if (instance == null) {
                    instance = new AirPodsModelOptions();
                }
            }
        }
        return instance;
    }
    
    @Override
    public ArrayList<SelectItem> buildItems(Context context) {
        // Items are added in display order: automatic first, then real AirPods, then
        // high-imitation AirPods, then Beats; getLabel scans in this order and returns the first
        // id match.
        ArrayList<SelectItem> list = new ArrayList<>();
        
        // 自动
        SelectItem auto = new SelectItem(AUTO, context.getString(R.string.auto));
        list.add(auto);
        
        // 真实 Apple 耳机
        SelectItem airPods1 = new SelectItem(AIRPODS_1, airPodsName + " 1");
        list.add(airPods1);
        
        SelectItem airPods2 = new SelectItem(AIRPODS_2, airPodsName + " 2");
        list.add(airPods2);

        SelectItem airPods3 = new SelectItem(AIRPODS_3, airPodsName + " 3");
        list.add(airPods3);

        SelectItem airPodsPro = new SelectItem(AIRPODS_PRO, airPodsName + " Pro");
        list.add(airPodsPro);

        // AirPods labels are airPodsName plus a suffix, e.g. AIRPODS_PRO_2 (21) becomes "AirPods
        // Pro 2", which is fuller than the plain "AirPods" getCurrentModelName gives for the same
        // id.
        SelectItem airPodsPro2 = new SelectItem(AIRPODS_PRO_2, airPodsName + " Pro 2");
        list.add(airPodsPro2);

        SelectItem airPodsMax = new SelectItem(AIRPODS_MAX, airPodsName + " Max");
        list.add(airPodsMax);

        // 高仿耳机
        SelectItem highImitationAirPods = new SelectItem(HIGH_IMITATION_AIRPODS,
                context.getString(R.string.high_imitation_airPods));
        // High-imitation titles come from string resources and follow the context's locale, while
        // the AirPods and Beats titles are fixed strings in every language.
        list.add(highImitationAirPods);

        SelectItem highImitationAirPods3 = new SelectItem(HIGH_IMITATION_AIRPODS_3,
                context.getString(R.string.high_imitation_airPods_3));
        list.add(highImitationAirPods3);
        
        SelectItem highImitationAirPodsPro = new SelectItem(HIGH_IMITATION_AIRPODS_PRO,
                context.getString(R.string.high_imitation_airPods_pro));
        list.add(highImitationAirPodsPro);

        SelectItem highImitationAirPodsPro2 = new SelectItem(HIGH_IMITATION_AIRPODS_PRO_2,
                context.getString(R.string.high_imitation_airPods_pro_2));
        list.add(highImitationAirPodsPro2);

        // Beats items use the same name fields that getCurrentModelName returns, so for each Beats
        // model the list title and the current name match.
        SelectItem beatsSolo3 = new SelectItem(BEATS_SOLO3, beatsSolo3Name);
        list.add(beatsSolo3);

        SelectItem beatsSoloPro = new SelectItem(BEATS_SOLO_PRO, beatsSoloProName);
        list.add(beatsSoloPro);

        SelectItem beatsX = new SelectItem(BEATS_X, beatsXName);
        list.add(beatsX);

        SelectItem beatsFitPro = new SelectItem(BEATS_FIT_PRO, beatsFitProName);
        list.add(beatsFitPro);

        SelectItem beatsFlex = new SelectItem(BEATS_FLEX, beatsFlexName);
        list.add(beatsFlex);

        SelectItem beatsStudio3 = new SelectItem(BEATS_STUDIO3, beatsStudio3Name);
        list.add(beatsStudio3);

        SelectItem beatsStudioBuds = new SelectItem(BEATS_STUDIO_BUDS, beatsStudioBudsName);
        list.add(beatsStudioBuds);

        SelectItem powerbeats3 = new SelectItem(POWERBEATS3, powerbeats3Name);
        list.add(powerbeats3);

        SelectItem powerbeats4 = new SelectItem(POWERBEATS4, powerbeats4Name);
        list.add(powerbeats4);

        SelectItem powerbeatsPro = new SelectItem(POWERBEATS_PRO, powerbeatsProName);
        list.add(powerbeatsPro);

        return list;
    }

    /**
     * Instance fields, not static ones, set during construction, so they are filled before
     * buildItems or getCurrentModelName can run on the instance.
     */
    public final String airPodsName = "AirPods";
    public final String beatsSolo3Name = "Beats Solo³";
    public final String beatsXName = "Beats X";
    public final String beatsFlexName = "Beats Flex";
    public final String beatsStudio3Name = "Beats Studio³";
    public final String beatsStudioBudsName = "Beats Studio Buds";
    public final String beatsFitProName = "Beats Fit Pro";
    public final String powerbeatsProName = "Powerbeats Pro";
    public final String powerbeats3Name = "Powerbeats³";
    public final String powerbeats4Name = "Powerbeats⁴";
    public final String beatsSoloProName = "Beats Solo Pro";

    public String getCurrentModelName() {
        // The id is read fresh on each call, so a change saved in AppSettings shows on the next
        // call without any refresh of this object.
        int model = AppSettings.getInstance().getAirpodsTypeId();
        switch (model) {
            case BEATS_SOLO3:
                return beatsSolo3Name;
            case BEATS_SOLO_PRO:
                return beatsSoloProName;
            case BEATS_X:
                return beatsXName;
            case BEATS_FLEX:
                return beatsFlexName;
            case BEATS_FIT_PRO:
                return beatsFitProName;
            case BEATS_STUDIO_BUDS:
                return beatsStudioBudsName;
            case BEATS_STUDIO3:
                return beatsStudio3Name;
            case POWERBEATS_PRO:
                return powerbeatsProName;
            case POWERBEATS3:
                return powerbeats3Name;
            case POWERBEATS4:
                return powerbeats4Name;
            case AIRPODS_MAX:
                // Literal equal to airPodsName + " Max", the list title for id 16.
                return "AirPods Max";
            // All other AirPods variants, the automatic choice, all four imitation ids and any
            // unknown id fall through to "AirPods"; e.g. id 21 yields "AirPods" here but "AirPods
            // Pro 2" from getLabel.
            case AUTO:
            case AIRPODS_1:
            case AIRPODS_2:
            case AIRPODS_3:
            case AIRPODS_PRO:
            case AIRPODS_PRO_2:
            case HIGH_IMITATION_AIRPODS:
            case HIGH_IMITATION_AIRPODS_3:
            case HIGH_IMITATION_AIRPODS_PRO:
            case HIGH_IMITATION_AIRPODS_PRO_2:
            default:
                return airPodsName;
        }
    }

    /**
     * 当前耳机型号对应的图标序号
     */
    public int getModelIconIndex() {
        // Returns icon indexes, not model ids. A model and its high-imitation counterpart share
        // one index, e.g. both *_PRO_2 ids give 20. AIRPODS_1, HIGH_IMITATION_AIRPODS, AUTO and
        // unknown values reach the default, which returns AppSettings.getHeadsetTypeFlag() instead of a
        // fixed index.
        int model = AppSettings.getInstance().getAirpodsTypeId();
        switch (model) {
            case AIRPODS_2:
                return 15;
            case AIRPODS_PRO:
            case HIGH_IMITATION_AIRPODS_PRO:
                return 14;
            case BEATS_SOLO3:
                return BEATS_SOLO3_ICON;
            case BEATS_X:
                // BEATS_X (9) gets the fixed index 5, while the HIGH_IMITATION_AIRPODS model id,
                // which has the same value 5, goes to the default branch.
                return HIGH_IMITATION_AIRPODS_ICON;
            case BEATS_FLEX:
                return 16;
            case BEATS_FIT_PRO:
                return 18;
            case BEATS_STUDIO3:
                return 9;
            case BEATS_STUDIO_BUDS:
                return 17;
            case POWERBEATS3:
                return 3;
            case POWERBEATS4:
                return 13;
            case POWERBEATS_PRO:
                return 11;
            case BEATS_SOLO_PRO:
                return 12;
            case AIRPODS_MAX:
                return 10;
            case AIRPODS_3:
            case HIGH_IMITATION_AIRPODS_3:
                return 19;
            case AIRPODS_PRO_2:
            case HIGH_IMITATION_AIRPODS_PRO_2:
                return 20;
            default:
                return AppSettings.getInstance().getHeadsetTypeFlag();
        }
    }

    public boolean isAutoModel() {
        // True only for id 0; an unknown stored id is not treated as automatic.
        return AppSettings.getInstance().getAirpodsTypeId() == AUTO;
    }

    /**
     * 始终返回 true
     * @return 是否始终可用
     */
    public boolean isAlwaysEnabled() {
        // Does not read the model id, so the answer is the same for every model.
        return true;
    }

    /**
     * 判断当前耳机是否具备长按功能
     * @return 是否有长按功能
     */
    public boolean supportsPressActions() {
        int model = AppSettings.getInstance().getAirpodsTypeId();
        // Blocklist of eight ids: Beats Solo3, Solo Pro, X, Flex, Studio3, Powerbeats3,
        // Powerbeats4 and AirPods Max give false; everything else, including AUTO, the imitation
        // ids and unknown ids, gives true.
        return model != BEATS_SOLO3 && model != BEATS_SOLO_PRO && model != BEATS_X
            && model != BEATS_FLEX && model != BEATS_STUDIO3
            && model != POWERBEATS3 && model != POWERBEATS4
                && model != AIRPODS_MAX;
    }

    /**
     * 判断当前耳机是否具备老旧功能
     * @return 是否有老旧功能
     */
    public boolean hasLegacyFeatures() {
        int model = AppSettings.getInstance().getAirpodsTypeId();
        // Allowlist of eight ids: AirPods 1, 2, 3, Pro, Pro 2 and Max plus Beats Fit Pro and
        // Powerbeats Pro; AUTO, every imitation id, the other Beats ids and unknown ids give
        // false.
        return model == AIRPODS_1 || model == AIRPODS_2 || model == AIRPODS_3 || model == AIRPODS_PRO
            || model == AIRPODS_PRO_2 || model == AIRPODS_MAX || model == BEATS_FIT_PRO || model == POWERBEATS_PRO;
    }

    public boolean hasStemSensor() {
        int model = AppSettings.getInstance().getAirpodsTypeId();
        // Allowlist of 14 ids, every real model constant except AIRPODS_1 and AIRPODS_2; AUTO, the
        // four imitation ids and unknown ids give false.
        return model == AIRPODS_PRO || model == AIRPODS_PRO_2 || model == AIRPODS_MAX
                || model == AIRPODS_3 || model == BEATS_STUDIO_BUDS
                || model == BEATS_SOLO3 || model == BEATS_X || model == BEATS_FLEX || model == BEATS_STUDIO3
                || model == BEATS_FIT_PRO || model == POWERBEATS_PRO || model == POWERBEATS3
                || model == POWERBEATS4 || model == BEATS_SOLO_PRO;
    }

    public boolean supportsCustomSettings() {
        int model = AppSettings.getInstance().getAirpodsTypeId();
        // False only for AUTO and the four imitation ids; every other value, unknown ids included,
        // gives true, so it differs from isOriginalModel only for AUTO.
        return model != AUTO && model != HIGH_IMITATION_AIRPODS
                && model != HIGH_IMITATION_AIRPODS_PRO && model != HIGH_IMITATION_AIRPODS_PRO_2
                && model != HIGH_IMITATION_AIRPODS_3;
    }

    public boolean isImitationModel() {
        // Exact negation of isOriginalModel, so true only for the four high-imitation ids.
        return !isOriginalModel();
    }

    public boolean isOriginalModel() {
        int model = AppSettings.getInstance().getAirpodsTypeId();
        // AUTO and unknown ids count as original here, so a model that has not been chosen is not
        // treated as an imitation.
        return model != HIGH_IMITATION_AIRPODS && model != HIGH_IMITATION_AIRPODS_3
                && model != HIGH_IMITATION_AIRPODS_PRO && model != HIGH_IMITATION_AIRPODS_PRO_2;
    }
}
