/*
 * Wraps one private SharedPreferences file that keeps the signed-in user's profile, a login flag,
 * a notification registration id and several lists stored as strings, and launches the login,
 * splash or notification screens from that state. The constructor opens the file and one shared
 * Editor; every write method puts its keys and commits right away, and the readers return null,
 * false or a fixed default for absent keys. The login methods set the IsLoggedIn flag that
 * isLoggedIn and checkLogin read, while logoutUser and deleteSharedPrefences wipe the whole file.
 * convertJson turns the stored taluka list string into TalukaDetails objects with Gson, and the
 * result is kept in a field across calls.
 */
package com.drarolor.src.sessions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.drarolor.src.adi_demo.LoginRegisterActivity;
import com.drarolor.src.NotificationFCM;
import com.drarolor.src.SplashActivity;
import com.drarolor.src.model.TalukaDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class UserSessionManager {
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    /**
     * Receives the parsed taluka list each time getTalukaNameAndId finds a stored list; after that
     * call it refers to the same object as tqList.
     */
    ArrayList<TalukaDetails> talukaList = new ArrayList<>();
    /**
     * Holds the last list convertJson parsed successfully; it starts empty and is returned
     * whenever the input is null, empty or fails to parse.
     */
    ArrayList<TalukaDetails> tqList = new ArrayList<>();

    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Sharedpref file name
    private static final String PREF_NAME = "UserRegistration_city_new";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    // User name (make variable public to access from outside)
    public static final String KEY_NAME = "name";
    public static final String KEY_TOKEN = null;
    // Email address (make variable public to access from outside)
    public static final String KEY_EMAIL = "email";
    // Mobile number (make variable public to access from outside)
    public static final String KEY_MOBILE = "mobile";

    public static final String KEY_STATE = "state";
    public static final String KEY_STATE_ID = "state_id";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_DISTRICT_ID = "district_id";
    private static final String PREF_MENU = "menuList";
    public static final String KEY_MENU_ITEM = "menuitem";
    public static final String KEY_SUB_MENU_ITEM = "submenuitem";
    public static final String KEY_CCTV_UNAME = "cctvuname";
    public static final String KEY_CCTV_UPIN = "cctvupin";
    private static final String REG_ID = "RegId";

    // Constructor
    public UserSessionManager(Context context) {
        // The one Editor opened here is reused by every write method below except
        // deleteSharedPrefences, and each of them commits its own puts before returning.
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void deleteSharedPrefences(Context context) {
        // Opens the same file by name through the given context and clears it with a synchronous
        // commit, removing the login flag too, so isLoggedIn then returns false; unlike logoutUser
        // it starts no activity.
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        settings.edit().clear().commit();

    }

    //Create login session
    public void createLoginSession(String name, String email, String mobile, String state, String state_id, String district,
                                   String district_id) {
        // The flag and the seven profile values go into one commit, so readers see either the old
        // set or the new set together.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_STATE, state);
        editor.putString(KEY_STATE_ID, state_id);
        editor.putString(KEY_DISTRICT, district);
        editor.putString(KEY_DISTRICT_ID, district_id);
        // commit changes
        editor.commit();
    }

    /**
     * Each profile getter returns null when its key was never written or the file was cleared.
     */
    public String getName() {
        return pref.getString(KEY_NAME, null);
    }

    public String getEmail() {
        return pref.getString(KEY_EMAIL, null);
    }

    public String getMobile() {
        return pref.getString(KEY_MOBILE, null);
    }

    public String getDistrict() {
        return pref.getString(KEY_DISTRICT, null);
    }

    public String getDistrictId() {
        return pref.getString(KEY_DISTRICT_ID, null);
    }

    public String getState() {
        return pref.getString(KEY_STATE, null);
    }

    public String getStateId() {
        return pref.getString(KEY_STATE_ID, null);
    }


    //Create login session for city cctv
    public void createCCTVLoginSession(String mobile, String userPin) {
        // Sets the same IsLoggedIn flag as createLoginSession, so isLoggedIn cannot tell which
        // login path was used; the CCTV values use their own keys and leave the profile untouched.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_CCTV_UNAME, mobile);
        editor.putString(KEY_CCTV_UPIN, userPin);
        // commit changes
        editor.commit();
    }

    public void createNotificationSession(String regid) {
        // The stored id is what getUserNotificationId returns and what checkNotificationMessage
        // tests for non-null.
        editor.putString(REG_ID, regid);
        editor.commit();
    }

    public String getUserNotificationId() {
        return pref.getString(REG_ID, null);
    }

    /**
     * Check login method wil check user login status
     * Returns true if the user is not logged in
     * Else starts the splash screen and returns false
     */
    public boolean checkLogin() {
        // When the flag is absent or false, this returns true and starts nothing; when it is set,
        // it starts SplashActivity and returns false.
        if (!this.isLoggedIn()) {
            Intent i = new Intent(_context, LoginRegisterActivity.class);
            // Closing all the Activities from stack
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return true;
        } else {
            Intent i = new Intent(_context, SplashActivity.class);
            _context.startActivity(i);
            return false;
        }

    }


    public void checkNotificationMessage() {
        // NotificationFCM opens only when a registration id is stored; a null id means no activity
        // is started.
        if (this.getUserNotificationId() != null) {
            Intent i = new Intent(_context, NotificationFCM.class);
            // Closing all the Activities from stack
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting notification Activity
            _context.startActivity(i);
        }

    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        // Use hashmap to store user credentials
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));

        // user email id
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        // Every key is put even when its value is absent, so the map always has seven entries and
        // missing values come back as null values, not as missing keys.
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));
        user.put(KEY_STATE, pref.getString(KEY_STATE, null));
        user.put(KEY_STATE_ID, pref.getString(KEY_STATE_ID, null));
        user.put(KEY_DISTRICT, pref.getString(KEY_DISTRICT, null));
        user.put(KEY_DISTRICT_ID, pref.getString(KEY_DISTRICT_ID, null));

        // return user
        return user;
    }

    public String getUserName() {
        // Reads the mobile key, so it returns the same value as getMobile, not getName.
        return pref.getString(KEY_MOBILE, null);
    }

    //get token sttus
    public String getTokenStatus() {
        return pref.getString(KEY_TOKEN, null);
    }

    public void createTokenStatus(String status) {
        editor.putString(KEY_TOKEN, status);
        editor.commit();
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // The clear() above drops every key in the file once this commit runs, including REG_ID,
        // the token status and all stored lists, not only the login data.
        editor.commit();

        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, LoginRegisterActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TASK together with NEW_TASK empties the existing task, so the login screen becomes
        // its only activity and Back cannot return to signed-in screens.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }


    public void createMenuList(String menuList) {
        // Stored under KEY_MENU_ITEM and read back by menuItemDetail; each new call replaces the
        // previous string.
        editor.putString(KEY_MENU_ITEM, menuList);
        editor.commit();
    }

    public void createTrainNameList(String trainNameList) {
        // Train names and numbers live under the literal keys train_name and train_number, which
        // getTrainNamesList and getTrainNumbersList read back.
        editor.putString("train_name", trainNameList);
        editor.commit();
    }

    public String getTrainNamesList() {
        return pref.getString("train_name", null);
    }

    public void createTrainNumberList(String trainNumberList) {
        editor.putString("train_number", trainNumberList);
        editor.commit();
    }

    public String getTrainNumbersList() {
        return pref.getString("train_number", null);
    }


    public String menuItemDetail() {
        return pref.getString(KEY_MENU_ITEM, null);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void createSubMenuList(String submenu, String menuSubList) {
        // The caller picks the key, so a submenu value equal to another key in this file, such as
        // "name" or "TalukaList", overwrites that entry.
        editor.putString(submenu, menuSubList);
        editor.commit();
    }

    public String getSubMenuItemDetail(String submenu) {
        return pref.getString(submenu, null);
    }


    public void setTalukaList(String talukaList) {
        editor.putString("TalukaList", talukaList);
        editor.commit();
    }

    public String getTalukaList() {
        return pref.getString("TalukaList", null);
    }

    public void setVillageList(String villageList) {
        // A remove followed by a put on the same key in one editor leaves the new string stored
        // after the commit.
        editor.remove("VillageList");
        editor.putString("VillageList", villageList);
        editor.commit();
    }

    public String getVillageList() {
        return pref.getString("VillageList", null);
    }

    public void setMasterCatList(String masterList) {
        editor.remove("MasterCatList");
        editor.putString("MasterCatList", masterList);
        editor.commit();
    }

    public String getmasterCatList() {
        return pref.getString("MasterCatList", null);
    }

    public void setContractList(String contractList) {
        editor.remove("ContractList");
        editor.putString("ContractList", contractList);
        editor.commit();
    }

    public String getContractList() {
        return pref.getString("ContractList", null);
    }

    public void setSubMasterCatList(String submasterList) {
        editor.remove("SubMasterCatList");
        editor.putString("SubMasterCatList", submasterList);
        editor.commit();
    }

    public String getSubmasterCatList() {
        return pref.getString("SubMasterCatList", null);
    }

    public void setPackageList(String PackageList) {
        editor.remove("PackageList");
        editor.putString("PackageList", PackageList);
        editor.commit();
    }

    public String getPackageList() {
        return pref.getString("PackageList", null);
    }


    public void setTalukaNameAndId(String talukaNameAndId) {
        editor.putString("tqnameid", talukaNameAndId);
        editor.commit();
    }

    public String getTalukaNameAndId() {
        // Side effect: when a taluka list string is stored, it is parsed through convertJson into
        // talukaList before the stored name-and-id value is returned.
        String taluka = this.getTalukaList();
        if (taluka != null) {
            talukaList = this.convertJson(this.getTalukaList());
        }
        // Falls back to the fixed string "Null:3829" when tqnameid was never set; the parsed
        // taluka list does not affect the returned value.
        return pref.getString("tqnameid", "Null:" + 3829);
    }


    public void setStateList(String stateList) {
        editor.putString("StateList", stateList);
        editor.commit();
    }

    public String getStateList() {
        return pref.getString("StateList", null);
    }

    public void setDistrictList(String districtList) {
        editor.putString("DistrictList", districtList);
        editor.commit();
    }

    public String getDistrictList() {
        return pref.getString("DistrictList", null);
    }


    public ArrayList<TalukaDetails> convertJson(String productJSONStr) {
        // Null or empty input skips parsing, so the previous tqList is returned; for example,
        // convertJson("") on a fresh manager gives an empty list.
        if (productJSONStr != null && productJSONStr.length() > 0) {
            try {
                Gson gson = new Gson();
                // The TypeToken keeps the ArrayList<TalukaDetails> element type at runtime, so
                // Gson builds TalukaDetails objects instead of generic maps.
                Type listType = new TypeToken<ArrayList<TalukaDetails>>() {
                }.getType();
                // Replaces tqList only on success; text that does not parse leaves it as it was.
                tqList = gson.fromJson(productJSONStr, listType);
            } catch (IllegalStateException | JsonSyntaxException ex) {
                // Only the stack trace is printed; the caller still gets the earlier list and sees
                // no error.
                ex.printStackTrace();
            }
        }
        // Returns the field itself, not a copy, so a caller that adds to or clears the result
        // changes what later calls return.
        return tqList;
    }

}
