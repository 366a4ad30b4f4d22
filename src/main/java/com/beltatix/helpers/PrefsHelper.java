package com.beltatix.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences helper class
 * Autocommit (saves immediately without need for commit)
 */
public class PrefsHelper {


    /**
     * One editor is shared by all methods, so values staged with the Tmp methods are written by
     * the next commit from any put, incrementInteger, saveAll or clearAll.
     */
    SharedPreferences settings;
    SharedPreferences.Editor settingsEditor;

    /**
     * Constructor
     *
     * @param context - Context in which this class is running
     */
    public PrefsHelper(Context context) {
        // Store name is the package name plus "_settings", private to this app.
        settings = context.getSharedPreferences(context.getPackageName()+"_settings",
                Context.MODE_PRIVATE);
        settingsEditor = settings.edit();

    }

    /**
     * Save float to shared preferences
     *
     * @param key - Key with which you will retrieve this float value
     * @param value - Value to be saved
     */
    public void putFloat(String key, float value) {
        settingsEditor.putFloat(key, value);
        settingsEditor.commit();
    }

    /**
     * Temporarily save float to shared preferences (without commit)
     *
     * @param key - Key with which you will retrieve this float value
     * @param value - Value to be saved
     */
    public void putFloatTmp(String key, float value) {
        settingsEditor.putFloat(key, value);
    }

    /**
     * Get float from shared preferences
     *
     * @param key - Key to retrieve value
     * @param defVal - Default value, if float has not yet been set
     */
    public float getFloat(String key, float defVal){
        return settings.getFloat(key, defVal);

    }


    /**
     * Save integer to shared preferences
     *
     * @param key - Key with which you will retrieve this integer value
     * @param value - Value to be saved
     */
    public void putInt(String key, int value) {
        settingsEditor.putInt(key, value);
        settingsEditor.commit();
    }

    /**
     * Temporarily save integer to shared preferences (without commit)
     *
     * @param key - Key with which you will retrieve this integer value
     * @param value - Value to be saved
     */
    public void putIntTmp(String key, int value) {
        settingsEditor.putInt(key, value);
    }

    /**
     * Get integer from shared preferences
     *
     * @param key - Key to retrieve value
     * @param defVal - Default value, if integer has not yet been set
     */
    public int getInt(String key, int defVal){
        return settings.getInt(key, defVal);

    }

    /**
     * Save boolean to shared preferences
     *
     * @param key - Key with which you will retrieve this boolean value
     * @param value - Value to be saved
     */
    public void putBoolean(String key, boolean value) {
        settingsEditor.putBoolean(key, value);
        settingsEditor.commit();
    }

    /**
     * Get boolean from shared preferences
     *
     * @param key - Key to retrieve value
     * @param defaultVal - Default value, if boolean has not yet been set
     */
    public boolean getBoolean(String key, boolean defaultVal){
        return settings.getBoolean(key, defaultVal);
    }

    /**
     * Save string to shared preferences
     *
     * @param key - Key with which you will retrieve this string value
     * @param value - Value to be saved
     */
    public void putString(String key, String value) {
        settingsEditor.putString(key, value);
        settingsEditor.commit();
    }

    /**
     * Get String from shared preferences
     *
     * @param key - Key to retrieve value
     * @param defaultVal - Default value, if String has not yet been set
     */
    public String getString(String key, String defaultVal){
        return settings.getString(key, defaultVal);

    }
    /**
     * Increment a stored integer in shared preferences
     *
     * @param integerKey - Key with which the integer is stored
     * @param initialValue - Value to be assigned if the stored value isn't found
     */
    public void incrementInteger (String integerKey, int initialValue) {
        // Reads the committed value, so a pending putIntTmp on this key is replaced. With no
        // stored value and initialValue 5, the stored result is 6; Integer.MAX_VALUE wraps to
        // Integer.MIN_VALUE.
        int integerFetch = settings.getInt(integerKey, initialValue);
        settingsEditor.putInt(integerKey, integerFetch + 1);
        settingsEditor.commit();
    }


    /**
     * Commit all pending changes
     */
    public void saveAll(){
        settingsEditor.commit();

    }

    /**
     * Clear all stored values
     */
    public void clearAll(){
        // The editor applies clear before its pending puts, so values staged with the Tmp methods
        // survive and are written by this commit.
        settingsEditor.clear();
        settingsEditor.commit();

    }


}
