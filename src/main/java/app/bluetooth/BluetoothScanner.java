/*
 * Polls the connected headset's battery level on a timer and hands it to HeadsetConnectionManager
 * as a pending HeadsetStatus. startScan can publish one record at once, then schedules buildRecord
 * every 8 seconds on a Timer thread. Timer results are posted through a Handler, so
 * onStatusChanged runs on the handler's looper thread. Polling stops by itself when no level can
 * be read, and nothing starts while the original-model option is set.
 */
package app.bluetooth;

import app.setting.option.AirPodsModelOptions;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.device.BluetoothHelper;
import app.headset.state.HeadsetStatus;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时读取当前耳机电量并上报状态的扫描器
 */
public class BluetoothScanner
{

	public final int scanType = 1;

	/**
	 * Used both as the first delay and as the repeat period, so the first timed read comes 8
	 * seconds after startScan.
	 */
	public static final int SCAN_INTERVAL_MS = 8 * 1000;

	public Context context;

	public Timer timer;

	public Handler handler;

	public BluetoothScanner(Context context)
	{
		this.context = context;
		// This also creates the first Timer, so stopScan has something to cancel even before any
		// scan has started.
		initHandler();
	}

	public final HeadsetStatus buildRecord()
	{
		BluetoothDevice device = HeadsetConnectionManager.getInstance().getDevice();
		// A negative level means no reading. The method then returns null, which both callers
		// treat as "stop".
		int batteryLevel = BluetoothHelper.readBatteryLevel(device);
		if (batteryLevel < 0)
		{
			return null;
		}
		HeadsetStatus ret = new HeadsetStatus();
		// 无法得到批分的左右电量，出于妥协，只能赋值一致的值
		ret.setLeftBattery(batteryLevel);
		ret.setRightBattery(batteryLevel);
		ret.setPending(true);
		AppSettings settings = AppSettings.getInstance();
		int typeId = settings.getAirpodsTypeId();
		// The stored type id picks the mode: 7 gives 14, 19 gives 19, 22 gives 20, and any other
		// id gives 15.
		switch (typeId)
		{
			case 7:
				ret.setMode(14);
				break;
			case 19:
				ret.setMode(19);
				break;
			case 22:
				ret.setMode(20);
				break;
			default:
				ret.setMode(15);
				break;
		}
		return ret;
	}

	public final void initHandler()
	{
		timer = new Timer();
		// The no-argument Handler binds to the looper of the thread that builds the scanner.
		handler = new Handler()
		{
			@Override
			public void handleMessage(@NonNull Message msg)
			{
				super.handleMessage(msg);
				// Only what == 1 messages carrying a HeadsetStatus are acted on, which matches
				// what the timer task sends.
				if (msg.what == 1)
				{
					if (msg.obj instanceof HeadsetStatus)
					{
						HeadsetConnectionManager.getInstance().onStatusChanged(context, (HeadsetStatus) msg.obj);
					}
				}
			}
		};
	}

	public boolean startScan(boolean withRecord)
	{
		boolean originalModel = AirPodsModelOptions.getInstance().isOriginalModel();
		if (originalModel)
			return false;
		boolean ret = false;
		if (withRecord)
		{
			HeadsetConnectionManager manager = HeadsetConnectionManager.getInstance();
			HeadsetStatus status = manager.getStatus();
			// A status that is still pending returns true at once, without publishing a new record
			// or scheduling the timer.
			if (status != null && status.isPending())
			{
				return true;
			}
			HeadsetStatus record = buildRecord();
			if (record == null)
				return false;
			manager.onStatusChanged(context, record);
			ret = true;
		}
		// A cancelled Timer cannot be scheduled again, so the old one is stopped and a fresh one
		// is created.
		stopScan();
		timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				HeadsetStatus record = buildRecord();

				if (record == null)
				{
					// This cancels the timer that runs this task, which ends polling until
					// startScan is called again.
					stopScan();
					return;
				}

				HeadsetStatus status = HeadsetConnectionManager.getInstance().getStatus();
				// A record is posted only when there is no status, the status has no battery data,
				// or it is still pending. A settled status that has battery data is left alone.
				if (status == null || !status.hasBatteryData() || status.isPending())
				{
					Message message = new Message();
					message.what = 1;
					message.obj = record;
					BluetoothScanner.this.handler.sendMessage(message);
				}
			}
		}, SCAN_INTERVAL_MS, SCAN_INTERVAL_MS);
		return ret;
	}

	public void stopScan()
	{
		timer.cancel();
	}
}
