/*
 * Holds one app-store channel: its number, the name matched against the build channel, the store's
 * package, an optional brand id and an enabled flag.
 */
package app.market;

public class MarketChannel {

    public int id; //渠道编号
    public String name; // 渠道名称
    public String packageName; //渠道包名
    public int brandId; //品牌id
    /**
     * The MarketLauncher lookups read this flag and skip disabled channels;
     * MarketChannels.setEnabledChannels rewrites it.
     */
    public boolean enabled;

    /**
     * The shorter constructors chain down to the full one: a missing brand id becomes -1 and a
     * missing flag becomes true, so every new channel starts enabled.
     */
    public MarketChannel(int id, String name, String packageName) {
        this(id, name, packageName, -1);
    }

    public MarketChannel(int id, String name, String packageName, int brandId) {
        this(id, name, packageName, brandId, true);
    }

    public MarketChannel(int id, String name, String packageName, int brandId, boolean enabled) {
        super();
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.brandId = brandId;
        this.enabled = enabled;
    }

    /**
     * @return 渠道名称
     */
    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getBrandId() {
        return brandId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
