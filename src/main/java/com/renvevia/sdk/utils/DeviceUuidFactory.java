/*
 * Gives a device UUID that stays fixed once it is stored in private SharedPreferences. On first
 * use it makes a name-based UUID from the ANDROID_ID setting, or a random one when that setting is
 * null or empty. It then commits the UUID, so later instances read the same value back.
 */
package com.renvevia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识，每次安装生成一次并保存在SharedPreferences中
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "renvevia_device_id";
	private static final String PREFS_DEVICE_ID = "device_id";

	private final UUID uuid;

	public DeviceUuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id != null) {
			uuid = UUID.fromString(id);
		} else {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidId != null && androidId.length() > 0) {
				uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
			} else {
				uuid = UUID.randomUUID();
			}
			prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
