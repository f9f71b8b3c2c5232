/*
 * Collects shared string constants: absolute endpoint URLs, key names for extras and sessions,
 * placeholder labels for selection spinners, and attribute key names grouped under ad, customer
 * and transport comments. Every URL shares one host, port and service path and differs only in its
 * final segment. Classes that implement the interface, such as DealsAndOfferActivity, use these
 * names unqualified. One static list field is declared alongside them.
 */
package com.drarolor.src;

import com.drarolor.src.model.ListViewItem;

import java.util.ArrayList;

/**
 * Every field of an interface is implicitly public, static and final, so the modifiers written on
 * each line add nothing and no value here can be reassigned.
 */
public interface IConstants {
	/**
	 * The value differs from the constant name; matching uses the value, so the name is only a
	 * label for it.
	 */
	public static final String BUS_TIME_TABLE="BUS_ROUTE_MASTER";
	/**
	 * Each endpoint is a complete string with no shared base constant, so moving the service means
	 * editing every URL.
	 */
	public static final String STATE_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/state";
	public static final String DISTRICT_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/district";
	public static final String REGISTRATION_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/registration";
	public static final String NOTIFICATION_REGISTRATION_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/notfyregistration";

	/**
	 * REGISTRATION and REGISTRATION_WEB_SERVICE_URL point at different final segments, register
	 * and registration.
	 */
	public static final String LOGIN_VALIDATION="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/login";
	public static final String TEMP_LIST="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/menu2";
	public static final String REGISTRATION="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/register";
	public static final String MENU_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/menu";
	public static final String SUB_MENU_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/submenu";
	public static final String TALUKA_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/taluka";
	public static final String USER_CONTRACT_REGISTRATION_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/registerContract";
	public static final String CUSTOMER_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/customernew";
	/**
	 * Carries no query string, so any parameters have to be added by the caller.
	 */
	public static final String OFFERS_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/offers";
	public static final String AD_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/ad";
	public static final String MASTER_CAT_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/mastercat";
	public static final String SUB_MASTER_CAT_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/submastercat";
	public static final String GET_CONTRACT_IDS="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/contractids";
	/**
	 * The update endpoint and the fetch-for-update endpoint below sit apart from the create
	 * endpoint declared earlier.
	 */
	public static final String UPDATE_USER_CONTRACT_REGISTRATION_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/updateRegisterContract";
	public static final String GET_REGISTRAION_DETAILS_FO_UPDATE="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/userContractD";
	/**
	 * Two broadcast endpoints: one general, and one whose name and path both carry a Today suffix.
	 */
	public static final String GET_BROADCASTING_MSGS="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/broadcastMsg";
	public static final String GET_TODAYS_BROADCASTING_MSGS="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/broadcastMsgToday";
	public static final String PACKAGE_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/package";
	public static final String TRAIN_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/train";
	public static final String BUS_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/bus";
	/**
	 * The name says train name, but the path ends in station; go by the path when tracing
	 * requests.
	 */
	public static final String TRAIN_NAME_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/station";
	public static final String TRAIN_NUMBER_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/trainno";
	public static final String TRAIN_DETAILS_FROM_TO="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/trainbyft";
	public static final String TRAIN_INFO_BY_NUMBER="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/trainbynum";
	public static final String SPLASH_IMAGE="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/splashImage";
	public static final String TRAIN_DETAILS_NUMBER="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/trainditlbynum";
	public static final String VILLAGE_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/village";
	public static final String CCTV_AUTH_WEB_SERVICE_URL="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/wbcauth";
	/**
	 * Plain key strings, some with spaces, so they must be used exactly as written wherever they
	 * are stored or looked up.
	 */
	public static final String MOBILE_NO="Mobile No";
	/**
	 * The value's spelling differs from the constant name; keep the value unchanged, or lookups by
	 * it will not match data stored under it.
	 */
	public static final String TRAIN_DETAILS="tarinDetails";
	public static final String SUB_MAIN_MENU_ID="mainmenuid";
	public static final String SUB_MAIN_MENU_NAME="submenuname";//for SubMainMenu Name 
	public static final String MAIN_MENU="main_menu";//for Main Menu
	/**
	 * Two upload endpoints, ending in upload and upload1.
	 */
	public static final String UPLOAD_IMAGE="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/upload";
	public static final String UPLOAD_IMAGE1="https://smartcity-api.example:8080/pfinder_smart/rest/menuService/upload1";

	public static final String USER_ID="User_ID";
	public static final String KEY_ID="id";
	public static final String PASSWORD="Password";
	public static final String USER_NAME="User Name";
	/**
	 * Display labels for the first spinner entry; any comparison against a selection must use the
	 * exact text, dashes included.
	 */
	public static final String SPINNER_STATE_DEFAULT_MENU="---Select State---";
	public static final String SPINNER_DISTRICT_DEFAULT_MENU="---Select District---";
	//Public Ad attributes
	public static final String KEY_AD_ID_PK="ad_id_pk";
	/**
	 * Ad keys are lower-case except the value of KEY_AD_TYPE, which mixes case, and Java string
	 * comparison is case-sensitive.
	 */
	public static final String KEY_AD_TABLE="ad_table";
	public static final String KEY_AD_ID="ad_id";
	/**
	 * The value contains a space and repeats the constant's wording, unlike the key values around
	 * it.
	 */
	public static final String Implement_Funtion="Implement Funtion";
	public static final String KEY_AD_CONTRACT_ID="ad_contract_id";
	public static final String KEY_AD_PIC="ad_pic";
	public static final String KEY_AD_TYPE="ad_Type";
	//Public cust attributes
	public static final String KEY_CUST_UPDATE_STATUS="DB_UPDATE_STATUS";
	public static final String KEY_CUST_CONT_NAME="cust_contract_name";
	public static final String KEY_CUST_MSTR_ID="cust_mstr_id";
	public static final String KEY_CUST_TQ_ID="tq_id";
	public static final String KEY_CUST_LD="ld";
	public static final String KEY_CUST_LT="lt";
	public static final String KEY_CUST_NAME="cust_mstr_name";
	public static final String KEY_CUST_ADDRESS="cust_address";
	public static final String KEY_CUST_MOBILE="cust_contact_mb";
	public static final String KEY_CUST_MOBILE1="cust_contact_mb1";
	public static final String KEY_CUST_LAND_PH="cust_contact_ph";
	public static final String KEY_CUST_EMAIL="cust_email";
	public static final String KEY_CUST_WEB="cust_web_site";
	public static final String KEY_CUST_C_NAME="cust_c_name";
	public static final String KEY_CUST_SUB_CAT_ID="sub_cat_id";
	public static final String KEY_CUST_SUB_CAT_NAME="sub_cat_name";
	public static final String KEY_CUST_COMMENTS="cust_add_comments";
	public static final String KEY_CUST_CONT_ID="cust_contract_id";
	public static final String KEY_CUST_STATUS="cust_current_status";
	public static final String KEY_CUST_PIC="CUST_PIC";
	//Public transport attributes
	public static final String KEY_BUS_TIME = "BUS_TIME";
	public static final String KEY_BUS_R_TIME = "BUS_R_TIME";
	public static final String KEY_BUS_STOP_NAME_1 = "BUS_STOP_NAME_1";
	public static final String KEY_BUS_STOP_NAME_2 = "BUS_STOP_NAME_2";
	public static final String KEY_BUS_STOP_ROUTE_ID = "BUS_STOP_ROUTE_ID";
	public static final String KEY_BUS_TYPE = "BUS_TYPE";
	public static final String TRAIN_TIME_TABLE = "new_train_time_table";
	public static final String KEY_TRAIN_NO="TRAIN_NO";
	public static final String KEY_DISTANCE_KM="DISTANCE_KM";
	public static final String KEY_SOURCE_STOP="SOURCE_STN_NAME";
	public static final String KEY_TARGET_STOP="DESTINATION_STN_NAME";
	public static final String KEY_SOURCE_DEPT_TIME="SOURCE_DEPT_TIME";
	public static final String KEY_TARGET_REACH_TIME="TARGET_REACH_TIME";
	public static final String KEY_TRAIN_NAME="TRAIN_NAME";
	/**
	 * The name table and the number table are separate keys, both with upper-case values.
	 */
	public static final String TRAIN_NAME_TABLE="TRAIN_NAME_TABLE";
	public static final String TRAIN_NUMBER_TABLE="TRAIN_NUMBER_TABLE";





	/**
	 * Mixed-case value; lookups must match it exactly.
	 */
	public static final String CONTRACT_MASTER_ID="Contract_master_Id";
	/**
	 * As an interface field this is implicitly final, so the reference is fixed at null and can be
	 * read but never assigned a list.
	 */
	public  static ArrayList<ListViewItem> subMenuList = null;

}
