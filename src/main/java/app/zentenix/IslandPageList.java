/*
 * Builds the island page presets (basic, headset, charge) with a title, stored params, a settings
 * config and content for each. It routes parameter edits back out. updateItem replaces a page's
 * params, pushes them to ZenteNixManager, then stores them in IslandConfig by page. Page positions
 * in the list equal the PAGE_* type values, because buildItems adds the pages in that order.
 */
package app.zentenix;

import android.content.Context;

import com.mivorio.zentenix.bean.DIParams;
import com.mivorio.zentenix.bean.DISettingConfig;
import com.mivorio.zentenix.view.content.charge.DIChargeContent;
import com.mivorio.zentenix.view.content.headset.DIHeadsetContent;

import island.R;
import island.config.IslandConfig;
import island.preset.IslandPreset;
import island.window.ZenteNixManager;

import java.util.ArrayList;
import java.util.List;

public class IslandPageList
{

	/**
	 * The type values double as list indices, and both updateItem and applyToService rely on that.
	 */
	public final int PAGE_BASIC = 0;

	public final int PAGE_HEADSET = 1;

	public final int PAGE_CHARGE = 2;

	public List<IslandPreset> items;

	public IslandPageList(Context context)
	{
		items = buildItems(context);
	}

	public final List<IslandPreset> buildItems(Context context)
	{
		List<IslandPreset> ret = new ArrayList<>();

		// 基础类
		IslandPreset basic = new IslandPreset();
		basic
				.setType(PAGE_BASIC)
				.setTitle(context.getString(R.string.island_basic))
				.setParams(IslandConfig.getInstance().getBasicParams())
				.setSettingConfig(buildBasicConfig())
				.setContent(null);

		// 耳机类
		IslandPreset headset = new IslandPreset();
		headset
				.setType(PAGE_HEADSET)
				.setTitle(context.getString(R.string.island_headset))
				.setParams(IslandConfig.getInstance().getHeadsetParams(context))
				.setSettingConfig(buildHeadsetConfig(context))
				.setContent(new DIHeadsetContent(context.getApplicationContext()));


		// 充电类
		IslandPreset charge = new IslandPreset();
		charge
				.setType(PAGE_CHARGE)
				.setTitle(context.getString(R.string.island_charge))
				.setParams(IslandConfig.getInstance().getChargeParams(context))
				.setSettingConfig(buildChargeConfig(context))
				.setContent(new DIChargeContent(context.getApplicationContext()));

		// This add order fixes positions 0, 1 and 2 to match PAGE_BASIC, PAGE_HEADSET and
		// PAGE_CHARGE.
		ret.add(basic);
		ret.add(headset);
		ret.add(charge);
		return ret;
	}

	public final DISettingConfig buildChargeConfig(Context context)
	{
		// The constructor argument equals the page type, here 2 for charge, as in the other two
		// builders.
		return new DISettingConfig(2)
				.setTitle(context.getString(R.string.island_charge_tips1))
				.setMessage(context.getString(R.string.island_charge_tips2));
	}

	public final DISettingConfig buildBasicConfig()
	{
		// The basic page has every option switched off.
		return new DISettingConfig(0)
				.setEnabled(false)
				.setShowClose(false)
				.setVibrate(false)
				.setSound(false)
				.setPersistent(false);
	}

	public final DISettingConfig buildHeadsetConfig(Context context)
	{
		return new DISettingConfig(1)
				.setTitle(context.getString(R.string.island_headset_tips1))
				.setMessage(context.getString(R.string.island_headset_tips2));
	}

	public IslandPreset getItem(int position)
	{
		if (position == 0)
			return items.get(1);
		return items.get(position);
	}

	public List<IslandPreset> getItems()
	{
		return items;
	}

	public void updateItem(int position, DIParams extraParams)
	{
		// An out-of-range position throws IndexOutOfBoundsException before anything is saved.
		IslandPreset item = items.get(position);
		item.setParams(extraParams);
		// The live manager is updated before the stored config.
		saveToDevice(position, extraParams);
		applyToService(position, extraParams);
	}

	public final void applyToService(int position, DIParams params)
	{
		// A position outside 0 to 2 leaves IslandConfig unchanged, because the switch has no
		// default.
		switch (position)
		{
			case PAGE_BASIC:
			{
				IslandConfig.getInstance().setBasicParams(params);
				break;
			}
			case PAGE_HEADSET:
			{
				IslandConfig.getInstance().setHeadsetParams(params);
				break;
			}
			case PAGE_CHARGE:
			{
				IslandConfig.getInstance().setChargeParams(params);
				break;
			}
		}
	}

	public void saveToDevice(int position, DIParams params)
	{
		ZenteNixManager islandManager = ZenteNixManager.getInstance();
		// Only the basic page sets compact params. The headset and charge pages both write the
		// expanded params, so the last one saved wins.
		if (position == 0)
		{
			// 基础类
			islandManager.setCompactParams(params);
			islandManager.switchToCompact();
		}
		else
		{
			islandManager.setExpandedParams(params);
			islandManager.switchToExpanded();
		}
	}
}
