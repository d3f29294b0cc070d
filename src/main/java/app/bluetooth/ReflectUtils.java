/*
 * Reflection helpers that look up a declared field or method, make it accessible, and return it.
 * They are used to call BluetoothAdapter.getBluetoothManager and a GATT server's getBluetoothGatt.
 * Lookups use getDeclaredField and getDeclaredMethod, so only members declared on that exact class
 * are found, not inherited ones, and a miss throws. isLocationModeOn reads the system location
 * mode and reports false instead of throwing.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils
{

	/**
	 * 返回类的、指定名称的字段（可访问的）
	 *
	 * @param clz       类的Class
	 * @param fieldName 字段名称
	 * @return Field
	 * @throws NoSuchFieldException
	 */
	public static Field getAccessibleField(Class<?> clz, String fieldName) throws NoSuchFieldException
	{
		Field field = clz.getDeclaredField(fieldName);
		field.setAccessible(true);
		return field;
	}

	public static Field getAccessibleFieldOf(Object o, String fieldName) throws NoSuchFieldException
	{
		// The lookup uses the object's runtime class, so a field declared only on a superclass
		// throws NoSuchFieldException.
		Field field = o.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		return field;
	}

	public static Method getAccessibleMethod(Class<?> clz, String methodName, Class<?>... params)
			throws NoSuchMethodException
	{
		Method method = clz.getDeclaredMethod(methodName, params);
		method.setAccessible(true);
		return method;
	}

	public static Method getAccessibleMethodOf(Object o, String methodName, Class<?>... params)
			throws NoSuchMethodException
	{
		Method method = o.getClass().getDeclaredMethod(methodName, params);
		method.setAccessible(true);
		return method;
	}

	@SuppressLint("PrivateApi")
	public static Object getGattOf(Object bluetoothGattServer)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		// The method is resolved on the server object's runtime class. Lookup and invocation
		// exceptions go to the caller.
		Method method = ReflectUtils.getAccessibleMethodOf(bluetoothGattServer, "getBluetoothGatt");
		return method.invoke(bluetoothGattServer);
	}

	@SuppressLint("PrivateApi")
	public static Object getBluetoothManager(BluetoothAdapter adapter)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
		Class<?> clazz = BluetoothAdapter.class;
		// The lookup is on BluetoothAdapter.class itself, not on adapter.getClass(), and the
		// method is then invoked on the given adapter.
		Method method = ReflectUtils.getAccessibleMethod(clazz, "getBluetoothManager");
		return method.invoke(adapter);
	}

	public static boolean isLocationModeOn(Context context)
	{
		boolean locationMode = false;
		try
		{
			// Any nonzero LOCATION_MODE counts as on. Any exception, such as a missing setting,
			// leaves the result false.
			locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
		}
		catch (Exception e)
		{
		}
		return locationMode;
	}

}
