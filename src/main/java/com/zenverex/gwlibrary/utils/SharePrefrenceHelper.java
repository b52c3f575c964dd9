/*
 * Wraps one SharedPreferences file chosen by open() and offers typed getters and setters with
 * fixed defaults. put and get store any Serializable object as Base64 text of its Java
 * serialization in a string entry. open() must come before any other call, since every read and
 * write goes through the file it sets. Each write commits at once.
 */
package com.zenverex.gwlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharePrefrenceHelper {
	public static String SP_ENTRY = "Entry";

	private SharedPreferences prefrence;

	private Context context;

	public SharePrefrenceHelper(Context _context) {
		// Keeps the application context, so the helper does not hold on to an Activity passed in.
		context = _context.getApplicationContext();
	}

	/**
	 * Returns null for a missing key, since getString yields "" for it, and for any decode or
	 * deserialization failure, which is swallowed.
	 */
	public Object get(String key) {
		try {
			String _string = getString(key);
			if (TextUtils.isEmpty(_string)) {
				return null;
			}
			byte[] bytes = Base64.decode(_string, Base64.NO_WRAP);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			Object _object = ois.readObject();
			ois.close();
			return _object;
		} catch (Throwable e) {

		}
		return null;
	}

	public boolean getBoolean(String key) {
		// Missing keys read as false, 0 or "" in these getters, so a stored zero cannot be told
		// apart from an absent key.
		boolean value = prefrence.getBoolean(key, false);
		return value;
	}

	public float getFloat(String key) {
		float value = prefrence.getFloat(key, 0f);
		return value;
	}

	public int getInt(String key) {
		int value = prefrence.getInt(key, 0);
		return value;
	}

	public long getLong(String key) {
		long value = prefrence.getLong(key, 0l);
		return value;
	}

	public String getString(String key) {
		return prefrence.getString(key, "");
	}

	public SharePrefrenceHelper open(String _entry) {
		prefrence = context.getSharedPreferences(_entry, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		return this;
	}

	/**
	 * A null value is ignored and leaves any existing entry as it was; a value that cannot be
	 * serialized writes nothing and raises no error.
	 */
	public void put(String key, Object value) {
		if (value != null) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(value);
				oos.flush();
				oos.close();
				String _string = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
				putString(key, _string);
			} catch (Throwable e) {

			}
		}
	}

	public void putBoolean(String key, Boolean value) {
		Editor editor = prefrence.edit();
		// The Boolean is unboxed here, so a null value throws.
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void putFloat(String key, Float value) {
		Editor editor = prefrence.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public void putInt(String key, Integer value) {
		Editor editor = prefrence.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putLong(String key, Long value) {
		Editor editor = prefrence.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public void putString(String key, String value) {
		Editor editor = prefrence.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its success result is not used.
		editor.commit();
	}

	public void remove(String key) {
		Editor editor = prefrence.edit();
		editor.remove(key);
		editor.commit();
	}
}
