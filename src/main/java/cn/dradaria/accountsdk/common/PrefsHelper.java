/*
 * Wraps one SharedPreferences file, opened in the constructor, with typed getters and putters.
 * Each getter without a default delegates to its WithDefault form with false, 0, "" or null. Each
 * putter opens a new Editor, applies one change and calls commit, so every call is its own
 * synchronous write. Outside the constructors, a null prefs makes every getter return its default,
 * getAll return null and every writer do nothing.
 */
package cn.dradaria.accountsdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;
import java.util.Set;

public class PrefsHelper {
	private SharedPreferences prefs;

	public PrefsHelper(Context context, String name) {
		// Opens the file in Context.MODE_PRIVATE.
		this(context, name, Context.MODE_PRIVATE);
	}

	public PrefsHelper(Context context, String name, int mode) {
		prefs = context.getSharedPreferences(name, mode);
	}

	private Editor getEditor() {
		// Returns null only when prefs is null, and every writer checks for that and skips the
		// write.
		return prefs == null ? null : prefs.edit();
	}

	public void clear() {
		Editor editor = getEditor();
		if (editor == null) {
			return;
		}
		editor.clear();
		// commit writes synchronously, and its boolean result is not passed on, so callers cannot
		// tell whether the write succeeded.
		editor.commit();
	}

	public Map<String, ?> getAll() {
		// Returns null when prefs is null, otherwise whatever SharedPreferences.getAll returns.
		return prefs == null ? null : prefs.getAll();
	}

	public boolean getBoolean(String key) {
		return getBooleanWithDefault(key, false);
	}

	public boolean getBooleanWithDefault(String key, boolean defaultValue) {
		return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
	}

	public float getFloat(String key) {
		return getFloatWithDefault(key, 0);
	}

	public float getFloatWithDefault(String key, float defaultValue) {
		return prefs == null ? defaultValue : prefs.getFloat(key, defaultValue);
	}

	public int getInt(String key) {
		return getIntWithDefault(key, 0);
	}

	public int getIntWithDefault(String key, int defaultValue) {
		return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
	}

	public long getLong(String key) {
		return getLongWithDefault(key, 0);
	}

	public long getLongWithDefault(String key, long defaultValue) {
		return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
	}

	public Set<String> getStringSet(String key) {
		// Defaults to null, unlike getString, which defaults to "".
		return getStringSetWithDefault(key, null);
	}

	public Set<String> getStringSetWithDefault(String key, Set<String> defValues) {
		return prefs == null ? defValues : prefs.getStringSet(key, defValues);
	}

	public String getString(String key) {
		// An absent key reads as "", so callers cannot tell an absent key from a stored empty
		// string.
		return getStringWithDefault(key, "");
	}

	public String getStringWithDefault(String key, String defaultValue) {
		return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
	}

	public void putFloat(String key, float value) {
		Editor editor = getEditor();
		if (editor == null) {
			return;
		}
		editor.putFloat(key, value);
		editor.commit();
	}

	public void putInt(String key, int value) {
		Editor editor = getEditor();
		if (editor == null) {
			return;
		}
		editor.putInt(key, value);
		editor.commit();
	}

	public void putLong(String key, long value) {
		Editor editor = getEditor();
		if (editor == null) {
			return;
		}
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Each call is one commit, so storing several keys this way means several separate disk
	 * writes.
	 */
	public void putString(String key, String value) {
		Editor editor = getEditor();
		if (editor == null) {
			return;
		}
		editor.putString(key, value);
		editor.commit();
	}

	public void putStringSet(String key, Set<String> values) {
		Editor editor = getEditor();
		if (editor == null) {
			return;
		}
		editor.putStringSet(key, values);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		Editor editor = getEditor();
		if (editor == null) {
			return;
		}
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Removing a key that is absent still commits an empty change.
	 */
	public void remove(String key) {
		Editor editor = getEditor();
		if (editor == null) {
			return;
		}
		editor.remove(key);
		editor.commit();
	}
}
