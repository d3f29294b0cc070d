/*
 * Groups fixed int constants into static nested classes, one per category, so code names them by
 * class and letter. Every field is a static final int with a literal value, which makes it a
 * compile-time constant that Java copies into each class using it; a changed value only takes
 * effect once those classes are recompiled. Within each group values rise in declaration order,
 * and the ranges of different groups never overlap.
 */
package app.res;

/**
 * Across groups the ranges ascend in the order AttrIds, ColorIds, DimenIds, DrawableIds, IdIds,
 * LayoutIds, MenuIds, StringIds, StyleIds, which differs from declaration order; the largest
 * value, StyleIds e at 2131821224, stays below Integer.MAX_VALUE, 2147483647.
 */
public final class AppResources {


    /**
     * 43 constants, a through z then A through Q, in ascending order.
     */
    public static final class StringIds {

        /**
         * Values are not consecutive, so none can be computed from its position: h is 2131755065
         * but the next one, i, is 2131755071, six higher.
         */
        public static final int a = 2131755058;
        public static final int b = 2131755059;
        public static final int c = 2131755060;
        public static final int d = 2131755061;
        public static final int e = 2131755062;
        public static final int f = 2131755063;
        public static final int g = 2131755064;
        public static final int h = 2131755065;
        public static final int i = 2131755071;
        public static final int j = 2131755105;
        public static final int k = 2131755150;
        public static final int l = 2131755168;
        public static final int m = 2131755169;
        public static final int n = 2131755170;
        public static final int o = 2131755171;
        public static final int p = 2131755172;
        public static final int q = 2131755173;
        public static final int r = 2131755174;
        public static final int s = 2131755175;
        public static final int t = 2131755176;
        public static final int u = 2131755177;
        public static final int v = 2131755178;
        public static final int w = 2131755180;
        public static final int x = 2131755196;
        public static final int y = 2131755236;
        public static final int z = 2131755240;
        public static final int A = 2131755242;
        public static final int B = 2131755247;
        /**
         * Gaps vary widely; B is 2131755247 while C is 44 higher at 2131755291.
         */
        public static final int C = 2131755291;
        public static final int D = 2131755292;
        public static final int E = 2131755295;
        public static final int F = 2131755296;
        public static final int G = 2131755432;
        public static final int H = 2131755433;
        public static final int I = 2131755454;
        public static final int J = 2131755478;
        public static final int K = 2131755488;
        public static final int L = 2131755539;
        public static final int M = 2131755551;
        public static final int N = 2131755563;
        public static final int O = 2131755565;
        public static final int P = 2131755620;
        public static final int Q = 2131755669;


        /* Named entries used by the island classes, from the app's R. */
        public static final int headsetText = island.R.string.island_headset_text;
        public static final int chargingText = island.R.string.island_charging;
        public static final int notChargingText = island.R.string.island_not_charging;
    }

    /**
     * Nine constants; a stands alone, then b to e form one run of consecutive values and f to i
     * another.
     */
    public static final class DimenIds {
        public static final int a = 2131099746;
        public static final int b = 2131099801;
        public static final int c = 2131099802;
        public static final int d = 2131099803;
        public static final int e = 2131099804;
        /**
         * The step from e at 2131099804 to f at 2131100477 is 673, the largest in this group.
         */
        public static final int f = 2131100477;
        public static final int g = 2131100478;
        public static final int h = 2131100479;
        public static final int i = 2131100480;


    }

    /**
     * 21 constants, a to u, ascending; q to r jumps 209, from 2131165461 to 2131165670.
     */
    public static final class DrawableIds {
        public static final int a = 2131165303;
        public static final int b = 2131165304;
        public static final int c = 2131165361;
        public static final int d = 2131165366;
        public static final int e = 2131165374;
        public static final int f = 2131165377;
        public static final int g = 2131165407;
        public static final int h = 2131165416;
        public static final int i = 2131165422;
        public static final int j = 2131165423;
        public static final int k = 2131165425;
        public static final int l = 2131165433;
        public static final int m = 2131165440;
        public static final int n = 2131165445;
        public static final int o = 2131165457;
        public static final int p = 2131165460;
        public static final int q = 2131165461;
        public static final int r = 2131165670;
        public static final int s = 2131165673;
        public static final int t = 2131165675;
        public static final int u = 2131165677;


        /* Named entries used by the island classes, from the app's R. */
        public static final int headsetIcon = island.R.drawable.ic_island_headset;
        public static final int chargeIcon = island.R.drawable.ic_island_charge;
    }

    /**
     * Five constants; a to d are consecutive and e sits 377 above d.
     */
    public static final class StyleIds {
        public static final int a = 2131820844;
        public static final int b = 2131820845;
        public static final int c = 2131820846;
        public static final int d = 2131820847;
        public static final int e = 2131821224;

    }

    /**
     * Twelve ascending constants, a to l; neighbours such as h and i differ by one while others
     * are far apart.
     */
    public static final class ColorIds {

        public static final int a = 2131034157;
        public static final int b = 2131034231;
        public static final int c = 2131034898;
        public static final int d = 2131034900;
        public static final int e = 2131034905;
        public static final int f = 2131034906;
        public static final int g = 2131034917;
        public static final int h = 2131034918;
        public static final int i = 2131034919;
        public static final int j = 2131034938;
        public static final int k = 2131034939;
        public static final int l = 2131034949;

    }

    /**
     * A single constant whose value lies between the IdIds and MenuIds ranges.
     */
    public static final class LayoutIds {
        public static final int a = 2131296261;


    }

    /**
     * 48 constants, a through z then A through V, the largest group here; k to s form a run of
     * nine consecutive values, 2131230978 to 2131230986.
     */
    public static final class IdIds {

        public static final int a = 2131230810;
        public static final int b = 2131230817;
        public static final int c = 2131230836;
        public static final int d = 2131230840;
        public static final int e = 2131230855;
        public static final int f = 2131230856;
        public static final int g = 2131230862;
        public static final int h = 2131230864;
        public static final int i = 2131230883;
        public static final int j = 2131230887;
        public static final int k = 2131230978;
        public static final int l = 2131230979;
        public static final int m = 2131230980;
        public static final int n = 2131230981;
        public static final int o = 2131230982;
        public static final int p = 2131230983;
        public static final int q = 2131230984;
        public static final int r = 2131230985;
        public static final int s = 2131230986;
        public static final int t = 2131230988;
        public static final int u = 2131230998;
        public static final int v = 2131231008;
        public static final int w = 2131231009;
        public static final int x = 2131231031;
        public static final int y = 2131231033;
        public static final int z = 2131231042;
        public static final int A = 2131231047;
        public static final int B = 2131231051;
        public static final int C = 2131231052;
        public static final int D = 2131231083;
        public static final int E = 2131231130;
        public static final int F = 2131231204;
        public static final int G = 2131231212;
        public static final int H = 2131231282;
        public static final int I = 2131231295;
        public static final int J = 2131231357;
        public static final int K = 2131231424;
        public static final int L = 2131231425;
        public static final int M = 2131231426;
        public static final int N = 2131231427;
        public static final int O = 2131231432;
        public static final int P = 2131231436;
        public static final int Q = 2131231437;
        public static final int R = 2131231446;
        public static final int S = 2131231467;
        public static final int T = 2131231471;
        public static final int U = 2131231510;
        public static final int V = 2131231521;



        /* Named entries used by the island classes, from the app's R. */
        public static final int icon = island.R.id.icon;
        public static final int label = island.R.id.label;
        public static final int batteryView = island.R.id.battery_view;
        public static final int fragmentContainer = island.R.id.fragment_container;
        public static final int actionButton = island.R.id.action_button;
    }

    /**
     * Eleven ascending constants, a to k; c and d differ by one, as do e, f and g.
     */
    public static final class MenuIds {

        public static final int a = 2131427356;
        public static final int b = 2131427360;
        public static final int c = 2131427408;
        public static final int d = 2131427409;
        public static final int e = 2131427411;
        public static final int f = 2131427412;
        public static final int g = 2131427413;
        public static final int h = 2131427434;
        public static final int i = 2131427439;
        public static final int j = 2131427440;
        public static final int k = 2131427515;



        /* Named entries used by the island classes, from the app's R. */
        public static final int batteryContent = island.R.layout.island_battery_content;
        public static final int settingActivity = island.R.layout.activity_di_setting;
    }

    /**
     * Five constants holding the smallest values in the file; b to e are consecutive and start 20
     * above a.
     */
    public static final class AttrIds {

        public static final int a = 2130771996;
        public static final int b = 2130772016;
        public static final int c = 2130772017;
        public static final int d = 2130772018;
        public static final int e = 2130772019;

        /* Named entries used by the island classes, from the app's R. */
        public static final int navEnter = island.R.anim.island_nav_enter;
        public static final int navExit = island.R.anim.island_nav_exit;
        public static final int settingEnter = island.R.anim.island_setting_enter;
        public static final int settingExit = island.R.anim.island_setting_exit;
    }

}
