/*
 * Holds process-wide static flags and small helpers shared across screens. The flags are plain
 * mutable statics, so a value set by one screen is seen by every other until the process ends. The
 * two preference helpers write and read strings in the app's default SharedPreferences under the
 * same tag.
 */
package com.valletia.cms.utlity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class Constant {

    public static boolean loadNewRegData = true;
    public static final String ENC_KEY = "0123456789abcdef";

    public static boolean callDashBoard = false;
    public static ArrayList<String> heading = new ArrayList<>();

    public static boolean callCNICExcise=true;
    public static boolean callDashBoardItems=true;

    public static void putDataSharedPreferences(String tag, String values, Context ctx) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(tag, values);
        // commit writes synchronously and returns only after the value is stored.
        editor.commit();
    }

    /**
     *
     * Getting data from shared prefernces
     */
    public static String getSharedPrefData(String tag, Context ctx) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        // A tag that was never stored returns an empty string, not null.
        return settings.getString(tag, "");
    }


    //method to validate CNIC or not
    public static boolean IsValidCNIC(String cNIC) {

        // Only the length is checked, so any 13-character string passes, digits or not. A null
        // argument throws.
        if (cNIC.length() == 13) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isDataProcessing = false;


}
