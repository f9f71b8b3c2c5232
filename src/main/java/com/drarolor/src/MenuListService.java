/*
 * Wraps each server call of the app in one method. Each method builds an Apache HttpGet or
 * HttpPost for a fixed service endpoint, fills in path segments or a JSON body, and hands the
 * request to the shared AppNetworkUtility field, whose matching handler sends it. Most methods
 * return that handler's response string unchanged. GET requests carry only path segments and an
 * Accept header for JSON; POST requests carry a JSONObject serialised as a UTF-8 body marked
 * application/json. Several methods read the current district and state from a fresh
 * UserSessionManager, so those values must be saved in the session before the call.
 */
package com.drarolor.src;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.drarolor.src.sessions.UserSessionManager;
import com.drarolor.src.util.AppNetworkUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class MenuListService implements IConstants {
	private static final String TAG = "MenuListService";
	
	private static final String PREF_NAME = "MenuList";
	public static final String KEY_NAME = "MenuItem";

	

	/**
	 * Every method passes its finished request to one of this object's handler methods, chosen per
	 * endpoint; some handlers serve several endpoints, e.g. LoginAuthentication backs login,
	 * registration and customer details, so a change to one handler can affect several calls here.
	 */
	AppNetworkUtility httpUtil = new AppNetworkUtility();

	SharedPreferences sharedpreferences;
	
/**
 * Fetches the top-level menu with a GET and returns the string from the generic getHttpResponse
 * handler; the Context is only passed through to it.
 */
public String getMenuList(Context context) {
	Log.i(TAG, "getProducts ......");
	
	String productJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/menu");
	// Accept asks the server for a JSON reply; every GET in this class sets the same header.
	httpGet.setHeader("Accept", "application/json");
	productJSONStr = httpUtil.getHttpResponse(httpGet,context);
 


	return productJSONStr;
	
}
/**
 * Posts name, mobile and e-mail as one JSON object to the registration endpoint; the method
 * returns nothing, so the outcome stays inside httpUtil.registerUser.
 */
public void registerUser(String userName,String email,String mobile)
{

	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/registration");
	JSONObject userJsonObj = new JSONObject();
	try {
		
		// JSONObject.put with a null value removes the key instead of storing null, so a null
		// argument simply leaves that field out of the body; the same holds for every JSON body in
		// this class.
		userJsonObj.put("userName", userName);
		userJsonObj.put("mobile", mobile);
		userJsonObj.put("email", email);

		String message = userJsonObj.toString();

		// StringEntity's own content type is text/plain, so the explicit application/json header
		// on the next line is what the server sees, because the client adds the entity's type only
		// when no Content-Type header is already present.
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
			
		
	} catch (Exception e) {

	}
	httpUtil.registerUser(httpPost);
	
	
}
/**
 * Registers a push-notification token for a user by posting userName and token as JSON to the
 * notification-registration endpoint.
 */
public void registerUserNotificationId(String userName,String token)
{

	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/notfyregistration");
	JSONObject userJsonObj = new JSONObject();
	try {
		
		userJsonObj.put("userName", userName);
		userJsonObj.put("token", token);
		
		String message = userJsonObj.toString();
		// Android's Log throws NullPointerException on a null message, so userName must not be
		// null here even though a null value would otherwise only drop its key.
		Log.d("#####",userName);
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
			
		
	} catch (Exception e) {

	}
	httpUtil.registerUserNotificationId(httpPost);
	
	
}
/**
 * Checks a mobile number and PIN against the auth endpoint; the JSON keys are userMobile and
 * userPin rather than the parameter names, and getCCTVHttpResponse's reply is returned as is.
 */
public String cctvUserAutentication(String mobile,String userPin,Context context)
{
	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/wbcauth");
	JSONObject userJsonObj = new JSONObject();
	try {
		
		userJsonObj.put("userMobile", mobile);
		userJsonObj.put("userPin", userPin);
		
		String message = userJsonObj.toString();
		
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
			
		
	} catch (Exception e) {

	}
	return httpUtil.getCCTVHttpResponse(httpPost,context);
	
	
}

/**
 * Posts userName and password as JSON to the login endpoint and returns the string from
 * httpUtil.LoginAuthentication.
 */
public String getLoginAuthentication(Context mContext,String userName, String password)
{
	String productJSONStr = null;
	
	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/login");
	JSONObject userJsonObj = new JSONObject();
	try {
		
		userJsonObj.put("userName", userName);
		userJsonObj.put("password", password);
		
		String message = userJsonObj.toString();
		
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
			
		
	} catch (Exception e) {

	}
	productJSONStr = httpUtil.LoginAuthentication(httpPost,mContext);

	return productJSONStr;
}

/**
 * Same flow as getLoginAuthentication with an extra name field and the register endpoint; it goes
 * through the same LoginAuthentication handler, so both share whatever response handling that
 * method applies.
 */
public String getRegistration(Context mContext,String name,String userName, String password)
{
	String productJSONStr = null;
	
	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/register");
	JSONObject userJsonObj = new JSONObject();
	try {
		 userJsonObj.put("name",name);
		userJsonObj.put("userName", userName);
		userJsonObj.put("password", password);
		
		String message = userJsonObj.toString();
		
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
			
		
	} catch (Exception e) {

	}
	productJSONStr = httpUtil.LoginAuthentication(httpPost,mContext);

	return productJSONStr;
}


/**
 * The submenu name becomes the last path segment. URLEncoder does form encoding and turns spaces
 * into '+', which a path keeps literally, so each '+' is rewritten to %20; a literal plus in the
 * name was already encoded as %2B and is untouched. Example: "Bus Stand" becomes "Bus+Stand" and
 * then "Bus%20Stand".
 */
public String getSubMenuList(Context context, String subMenu) {
	Log.i(TAG, "getProducts ......");
	String productJSONStr = null;
	try {
		// A null subMenu makes URLEncoder.encode throw before any request is built.
		HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/submenu/"+ URLEncoder.encode(subMenu, "UTF-8").replaceAll("\\+", "%20"));
		// The log shows the raw, unencoded name, so it can differ from the URL actually requested.
		Log.i(TAG, "https://server.example:8080/pfinder_smart/rest/menuService/submenu/"+subMenu);
		httpGet.setHeader("Accept", "application/json");
		productJSONStr = httpUtil.getHttpResponse(httpGet,context);
	} catch (UnsupportedEncodingException e) {
	}

	return productJSONStr;
}

/**
 * Combines path and body: talikaId and catId are appended unencoded as two path segments, so "12"
 * and 5 give a path ending in customernew/12/5, while the body carries the session's district and
 * state ids. The reply is read through the LoginAuthentication handler.
 */
public String getCustomerDetailsList(Context context, String talikaId,int catId) {
	String productJSONStr = null;
	
	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/customernew/"+talikaId+"/"+catId);
	JSONObject userJsonObj = new JSONObject();
	
	// A new session manager is created per call and only read, so whatever district and state were
	// last saved to the session are sent.
	UserSessionManager session = new UserSessionManager(context);
	
	try {
		
		userJsonObj.put("districtId", session.getDistrictId());
		userJsonObj.put("stateId", session.getStateId());
		String message = userJsonObj.toString();
		
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
			
		
	} catch (Exception e) {

	}
	productJSONStr = httpUtil.LoginAuthentication(httpPost,context);

	return productJSONStr;
}

/**
 * Fetches splash image data with a GET through its own handler, getSplashImageResponse, and passes
 * the string back unchanged.
 */
public String getSplashImage(Context context) {
	Log.i(TAG, "getSplashImage ......");
	
	String productJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/splashImage");
	httpGet.setHeader("Accept", "application/json");
	productJSONStr = httpUtil.getSplashImageResponse(httpGet,context);
 


	return productJSONStr;
	
}


/**
 * Loads the stored details of one contract for editing: user_id and contract_mstr_id become two
 * raw path segments, and this handler takes the Context first, unlike getHttpResponse.
 */
public String getRegistrationDetailsForUpdate(Context mContext, String user_id, String contract_mstr_id) {
	Log.i(TAG, "getProducts ......");
	
	String detailsJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/userContractD/"+user_id+"/"+contract_mstr_id);
	httpGet.setHeader("Accept", "application/json");
	detailsJSONStr = httpUtil.getRegistrationDetailsFOrUpdtResponse(mContext,httpGet);
 


	return detailsJSONStr;
	
}

/*
 * For the broadcasting messages functionality 
 */

public String getBroadcastMsgList(Context context, String date) {
	
	// date is appended as-is as the last path segment, so it must already be in the form the
	// server expects; a slash in it would add an extra segment. The body scopes the messages to
	// the session's district and state.
	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/broadcastMsg/"+date);
	JSONObject userJsonObj = new JSONObject();
	
	UserSessionManager session = new UserSessionManager(context);
	
	try {
		
		userJsonObj.put("districtId", session.getDistrictId());
		userJsonObj.put("stateId", session.getStateId());
		
		String message = userJsonObj.toString();
		
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
			
		
	} catch (Exception e) {

	}
	
	return httpUtil.getBradcastingMsgResponse(httpPost,context);
}

public String getTodaysBroadcastMsgList(Context context, String date) {
	
	// Differs from getBroadcastMsgList only in the endpoint path; both use
	// getBradcastingMsgResponse with the same district and state body.
	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/broadcastMsgToday/"+date);
	JSONObject userJsonObj = new JSONObject();
	
	UserSessionManager session = new UserSessionManager(context);
	
	try {
		
		userJsonObj.put("districtId", session.getDistrictId());
		userJsonObj.put("stateId", session.getStateId());
		
		String message = userJsonObj.toString();
		
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
			
		
	} catch (Exception e) {

	}
	
	return httpUtil.getBradcastingMsgResponse(httpPost,context);
}



/**
 * Loads the state list with a plain GET; unlike the taluka and village lists it reads nothing from
 * the session.
 */
public String getStateList(Context context) {
	Log.i(TAG, "getProducts ......");
	
	String stateJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/state");
	httpGet.setHeader("Accept", "application/json");
	stateJSONStr = httpUtil.getStateHttpResponse(httpGet,context);

	return stateJSONStr;
	
}

/**
 * Same shape as getStateList with the district endpoint and its own handler; no state id is sent,
 * so the request is identical whatever state is selected.
 */
public String getDistrictList(Context context) {
	Log.i(TAG, "getProducts ......");
	
	String districtJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/district");
	httpGet.setHeader("Accept", "application/json");
	districtJSONStr = httpUtil.getDistrictHttpResponse(httpGet,context);

	return districtJSONStr;
	
}

/**
 * Uses POST rather than GET because the session's district and state ids travel in a JSON body;
 * the reply comes from getTalukaHttpResponse.
 */
public String getTalukaList(Context context) {
	
	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/taluka");
	JSONObject userJsonObj = new JSONObject();
	
	UserSessionManager session = new UserSessionManager(context);
	
	try {
		
		userJsonObj.put("districtId", session.getDistrictId());
		userJsonObj.put("stateId", session.getStateId());
		
		String message = userJsonObj.toString();
		
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
			
		
	} catch (Exception e) {

	}
	
	String talukaJSONStr = httpUtil.getTalukaHttpResponse(httpPost,context);

	return talukaJSONStr;
	
}

/**
 * Same body as getTalukaList but posted to the village endpoint; it also reuses
 * getTalukaHttpResponse, so a change to that handler affects both lists.
 */
public String getVillageList(Context mContext) {
	
	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/village");
	JSONObject userJsonObj = new JSONObject();
	
	UserSessionManager session = new UserSessionManager(mContext);
	
	try {
		
		userJsonObj.put("districtId", session.getDistrictId());
		userJsonObj.put("stateId", session.getStateId());
		
		String message = userJsonObj.toString();
		
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
			
		
	} catch (Exception e) {

	}
	
	return httpUtil.getTalukaHttpResponse(httpPost,mContext);
	
}



/**
 * Fetches master categories; this handler, like the sub-master, package and contract-id handlers,
 * takes the Context before the request.
 */
public String getMasterCatList(Context mContext) {
	Log.i(TAG, "getProducts ......");
	
	String masterCatJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/mastercat");
	httpGet.setHeader("Accept", "application/json");
	masterCatJSONStr = httpUtil.getMasterCatHttpResponse(mContext,httpGet);
 


	return masterCatJSONStr;
	
}

/**
 * No parent category id is part of this request; the path is fixed.
 */
public String getSubMasterList(Context context) {
	String subMasterStr = null;
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/submastercat");
	httpGet.setHeader("Accept", "application/json");
	subMasterStr = httpUtil.getSubMasterHttpResponse(context,httpGet);
	return subMasterStr;

}

public String getPackageList(Context context) {
	String packageStr = null;
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/package");
	httpGet.setHeader("Accept", "application/json");
	packageStr = httpUtil.getPackageHttpResponse(context,httpGet);
	return packageStr;

}
/**
 * user_id is appended unencoded as the final path segment; Java string concatenation turns a null
 * id into the text "null" rather than failing.
 */
public String getContractIdsList(Context context,String user_id) {
	String contractIdsStr = null;
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/contractids/"+user_id);
	httpGet.setHeader("Accept", "application/json");
	contractIdsStr = httpUtil.getContractIdsHttpResponse(context,httpGet);
	return contractIdsStr;

}


/**
 * Packs one contract record, including an image string, into a JSON body, posts it to the contract
 * registration endpoint and returns getRegistrationContract's reply. Several keys differ from the
 * parameter names: pic_name is sent as img_namesd while picName1 is sent as pic_name, and aTrue1
 * goes out as aTRUE, so the server receives two separate picture-name fields.
 */
public String userContractRegistration(String imageString,String pic_name, String order_id1, String cust_name1, String ctrct_name1, String address1, String taluka_id1, String village_id1, String phone_no1, String pin1, String mobile_no1, String mob_no21, String fax1, String email_ids1, String website1, String sub_cat_id1, String pack_id1, String strt_date1, String detail1, String lat1, String longi1, String aTrue1, String picName1, String district1, String state1) {
	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/registerContract");
	JSONObject userJsonObj = new JSONObject();
	try {
		
		 // Every value, coordinates and ids included, is sent as a JSON string, and the whole
		 // image string becomes part of one in-memory message, so its size sets the size of the
		 // body.
		 userJsonObj.put("image",imageString);
		 userJsonObj.put("img_namesd",pic_name);
		 userJsonObj.put("order_id",order_id1);
		 userJsonObj.put("cust_name",cust_name1);
		 userJsonObj.put("ctrct_name",ctrct_name1);
		 userJsonObj.put("address",address1);
		 userJsonObj.put("taluka_id",taluka_id1);
		 userJsonObj.put("village_id",village_id1);
		 userJsonObj.put("phone_no",phone_no1);
		 userJsonObj.put("pin",pin1);
		 userJsonObj.put("mobile_no",mobile_no1);
		 userJsonObj.put("mob_no2",mob_no21);
		 userJsonObj.put("fax",fax1);
		 userJsonObj.put("email_ids",email_ids1);
		 userJsonObj.put("website",website1);
		 userJsonObj.put("sub_cat_id",sub_cat_id1);
		 userJsonObj.put("pack_id",pack_id1);
		 userJsonObj.put("strt_date",  strt_date1);
		 userJsonObj.put("detail",  detail1);
		 userJsonObj.put("lat",  lat1);
		 userJsonObj.put("longi",  longi1);
		 userJsonObj.put("aTRUE",  aTrue1);
		 userJsonObj.put("pic_name",picName1);
		 userJsonObj.put("district",  district1);
		 userJsonObj.put("state",  state1);	
			
			
		String message = userJsonObj.toString();
			
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
		
		Log.i(TAG, "Sending ......");
	} catch (Exception e) {

	}
		
	
    // This handler takes no Context, unlike most lookups in this class.
    return httpUtil.getRegistrationContract(httpPost);
	
}

/**
 * Sends the same fields under the same keys as userContractRegistration plus contract_Mstr_id from
 * param, posted to the update endpoint and read back through the same getRegistrationContract
 * handler.
 */
public String userContractUpdateRegistration(String imageString,String pic_name, String order_id1, String cust_name1, String ctrct_name1, String address1, String taluka_id1, String village_id1, String phone_no1, String pin1, String mobile_no1, String mob_no21, String fax1, String email_ids1, String website1, String sub_cat_id1, String pack_id1, String strt_date1, String detail1, String lat1, String longi1, String aTrue1, String picName1, String district1, String state1, String param) {
	// Android's Log throws NullPointerException on a null message, so param must be non-null
	// before anything else runs.
	Log.i("Param ASA",param);
	HttpPost httpPost = new HttpPost("https://server.example:8080/pfinder_smart/rest/menuService/updateRegisterContract");
	JSONObject userJsonObj = new JSONObject();
	try {
		
		 userJsonObj.put("image",imageString);
		 userJsonObj.put("img_namesd",pic_name);
		 userJsonObj.put("order_id",order_id1);
		 userJsonObj.put("cust_name",cust_name1);
		 userJsonObj.put("ctrct_name",ctrct_name1);
		 userJsonObj.put("address",address1);
		 userJsonObj.put("taluka_id",taluka_id1);
		 userJsonObj.put("village_id",village_id1);
		 userJsonObj.put("phone_no",phone_no1);
		 userJsonObj.put("pin",pin1);
		 userJsonObj.put("mobile_no",mobile_no1);
		 userJsonObj.put("mob_no2",mob_no21);
		 userJsonObj.put("fax",fax1);
		 userJsonObj.put("email_ids",email_ids1);
		 userJsonObj.put("website",website1);
		 userJsonObj.put("sub_cat_id",sub_cat_id1);
		 userJsonObj.put("pack_id",pack_id1);
		 userJsonObj.put("strt_date",  strt_date1);
		 userJsonObj.put("detail",  detail1);
		 userJsonObj.put("lat",  lat1);
		 userJsonObj.put("longi",  longi1);
		 userJsonObj.put("aTRUE",  aTrue1);
		 userJsonObj.put("pic_name",picName1);
		 userJsonObj.put("district",  district1);
		 userJsonObj.put("state",  state1);
		 // Key spelled contract_Mstr_id with a capital M, unlike the parameter name
		 // contract_mstr_id in getRegistrationDetailsForUpdate.
		 userJsonObj.put("contract_Mstr_id",param);
			
			
		String message = userJsonObj.toString();
			
		httpPost.setEntity(new StringEntity(message, "UTF-8"));
		httpPost.setHeader("Content-type", "application/json");
		
		Log.i(TAG, "Sending ......");
	} catch (Exception e) {

	}
		
	
    return httpUtil.getRegistrationContract(httpPost);
	
}


/**
 * GETs the upload1 endpoint with talikaId as the last path segment and returns
 * getRegistrationResponse's reply.
 */
public String getResponseonRegistration(Context context, String talikaId) {
	Log.i(TAG, "getStates ......");

	String responseJSONStr = null;
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/upload1/"+talikaId);
	// The logged URL omits talikaId, so the log does not show the full request path.
	Log.i(TAG, "https://server.example:8080/pfinder_smart/rest/menuService/upload1");
	httpGet.setHeader("Accept", "application/json");

	responseJSONStr = httpUtil.getRegistrationResponse(httpGet,context);
	return responseJSONStr;
	

}

/**
 * Ads for one taluka id via GET; getADHttpResponse also serves the offers, bus timetable and
 * two-argument getStateList calls.
 */
public String getAdList(Context context, String talikaId) {
	Log.i(TAG, "getProducts ......");
	
	String adJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/ad/"+talikaId);
	httpGet.setHeader("Accept", "application/json");
	adJSONStr = httpUtil.getADHttpResponse(httpGet,context);
 


	return adJSONStr;
	
}

/**
 * This overload builds the same ad request as getAdList, path and handler included; only the log
 * message differs.
 */
public String getStateList(Context context, String talikaId) {
	Log.i(TAG, "getStates ......");

	String adJSONStr = null;
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/ad/"+talikaId);
	httpGet.setHeader("Accept", "application/json");

	adJSONStr = httpUtil.getADHttpResponse(httpGet,context);
	return adJSONStr;
	

}

/**
 * Offers for one taluka id, read through the same ad handler as getAdList.
 */
public String getDealsAndOfferList(Context context, String talikaId) {
	Log.i(TAG, "getProducts ......");
	
	String offersJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/offers/"+talikaId);
	httpGet.setHeader("Accept", "application/json");
	offersJSONStr = httpUtil.getADHttpResponse(httpGet,context);
 


	return offersJSONStr;
	
}

/**
 * Bus timetable as a single GET with no parameters, read through the ad handler.
 */
public String getBusTimeTable(Context context) {
	Log.i(TAG, "getProducts ......");
	
	String productJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/bus");
	httpGet.setHeader("Accept", "application/json");
	productJSONStr = httpUtil.getADHttpResponse(httpGet,context);
 


	return productJSONStr;
	
}

/**
 * Both station names are trimmed and lower-cased before encoding, so input case and stray spaces
 * don't change the URL, then encoded as in getSubMenuList. Example: source " Old Town " becomes
 * "old town", then "old+town", then "old%20town". A null source or target throws at trim before
 * any request is made.
 */
public String getTrainTimeTableByToAndFrom(Context context, String source, String target) {
	Log.i(TAG, "getProducts ......");
	String productJSONStr = null;
	try {
		HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/trainbyft/"
				+ URLEncoder.encode(source.trim().toLowerCase(), "UTF-8").replaceAll("\\+", "%20")
				+ "/"
				+ URLEncoder.encode(target.trim().toLowerCase(), "UTF-8").replaceAll("\\+", "%20"));
				httpGet.setHeader("Accept", "application/json");
		productJSONStr = httpUtil.getTrainHttpResponse(httpGet,context);
	} catch (UnsupportedEncodingException e) {
	}

	return productJSONStr;
	
}

/**
 * trainnum is only trimmed, not encoded, so it must hold characters valid in a path; "17612 "
 * gives a path ending in trainbynum/17612, and a null trainnum throws NullPointerException at
 * trim.
 */
public String getTrainTimeTableByNumber(Context context, String trainnum) {
	Log.i(TAG, "getProducts ......");
	
	String productJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/trainbynum/"+trainnum.trim());
	httpGet.setHeader("Accept", "application/json");
	productJSONStr = httpUtil.getTrainHttpResponse(httpGet,context);
 


	return productJSONStr;
	
}

/**
 * Same request shape as getTrainTimeTableByNumber on the detail endpoint; both, and the from/to
 * search, share getTrainHttpResponse.
 */
public String getTrainTimeTableDetails(Context context, String trainnum) {
	Log.i(TAG, "getProducts ......");

	String productJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/trainditlbynum/"+trainnum.trim());
	httpGet.setHeader("Accept", "application/json");
	productJSONStr = httpUtil.getTrainHttpResponse(httpGet,context);
 


	return productJSONStr;
	
}

/**
 * Station names are read through getCustomerHttpResponse, which getTrainNumberList and getTempList
 * also use.
 */
public String getTrainNameList(Context context) {
	Log.i(TAG, "getProducts ......");

	String productJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/station");
	
	Log.i(TAG, "https://server.example:8080/pfinder_smart/rest/menuService/station");
	httpGet.setHeader("Accept", "application/json");
	productJSONStr = httpUtil.getCustomerHttpResponse(httpGet,context);
 


	return productJSONStr;
	
}

/**
 * Train number list with the same handler and request shape as getTrainNameList.
 */
public String getTrainNumberList(Context context) {
	
	Log.i(TAG, "getProducts ......");

	String productJSONStr = null;
	// Create Http 'GET' request with appropriate url param value
	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/trainno");
	
	Log.i(TAG, "https://server.example:8080/pfinder_smart/rest/menuService/trainno");
	httpGet.setHeader("Accept", "application/json");
	productJSONStr = httpUtil.getCustomerHttpResponse(httpGet,context);
 


	return productJSONStr;
}
/*
 * Sends a fixed list of user names and e-mails to the menu2 endpoint; the response is ignored.
 */
public void getTempList(Context context) {
	
	// The count and the three comma-joined names and e-mails are fixed values placed unencoded in
	// the path, so commas and '@' are sent as they are.
	String count = "3";
	String username = "user1,user2,user3";
	String email = "user1@server.example,user2@server.example,user3@server.example";

	HttpGet httpGet = new HttpGet("https://server.example:8080/pfinder_smart/rest/menuService/menu2/"+count+"/"+username+"/"+email);

	Log.i(TAG, "https://server.example:8080/pfinder_smart/rest/menuService/menu2/"+count+"/"+username+"/"+email);
	httpGet.setHeader("Accept", "application/json");
	// The handler's return value is discarded, so callers get nothing back.
	httpUtil.getCustomerHttpResponse(httpGet,context);
	
}

}
