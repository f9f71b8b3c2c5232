/*
 * Local SQLite storage for customer listings, ads, bus routes, train timetables, station names and
 * train numbers. Callers get the one shared helper from getInstance. The framework calls onCreate
 * to build six tables the first time the file is opened; onUpgrade and deleteDB drop all six and
 * rebuild them empty. Insert methods copy model getters into ContentValues and insert one row.
 * Query methods bind values into SQL and copy cursor columns, by position, into model objects.
 * Count methods take the row count of a SELECT *. Many methods close the database after their
 * work, and each later call to getWritableDatabase or getReadableDatabase reopens it.
 */
package com.drarolor.src.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drarolor.src.IConstants;
import com.drarolor.src.model.AdDetail;
import com.drarolor.src.model.BusDetails;
import com.drarolor.src.model.CustomerDetail;
import com.drarolor.src.model.SearchObject;
import com.drarolor.src.model.TrainDetails;
import com.drarolor.src.model.TrainNumberAndName;
import com.drarolor.src.model.TrainStationName;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate when the file has no schema yet and
 * calls onUpgrade when DATABASE_VERSION is higher than the stored version.
 */
public class DatabaseHandler extends SQLiteOpenHelper implements IConstants {

	// region VARIABLE
	// Database Version
	private static final int DATABASE_VERSION = 1;

	/**
	 * The shared helper returned by getInstance; it is created on the first call and reused after
	 * that.
	 */
	private static DatabaseHandler sInstance;

	/**
	 * File name used both by the helper and by deleteDatabase, so both act on the same file.
	 */
	private static final String DATABASE_NAME = "pfinder_smart_city_new";

	// Contacts table name
	private static final String TABLE_CUSTOMER_DETAILS = "cust_contract_master";
	private static DatabaseHandler sInstance1;

	// return single instance of DatabaseHandler
	public static synchronized DatabaseHandler getInstance(Context context) {
		// The method is synchronized, so two threads calling at the same moment cannot both see
		// null and build two helpers.
		if (sInstance == null) {
			// Holds the application context rather than the caller's, so the long-lived singleton
			// does not keep an activity alive.
			sInstance = new DatabaseHandler(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * Private, so every caller goes through getInstance and shares one helper.
	 */
	private DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		super.onConfigure(db);
	}

	// region Create Table
	public void deleteDatabase(Context mContext) {

		// Removes the whole file named DATABASE_NAME through the context, and all six tables with
		// it.
		mContext.deleteDatabase(DATABASE_NAME);
	}

	/**
	 * Runs when the database has no schema yet, and again from onUpgrade after every table has
	 * been dropped.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("Data_B", "Startedl");
		// id is an INTEGER PRIMARY KEY, so SQLite assigns it when addContact leaves it out. The
		// other column names must match the keys used by addContact and updateContact and the
		// names in the SELECTs below.
		String DB_SQL = "CREATE TABLE " + TABLE_CUSTOMER_DETAILS + "("
				+ "id INTEGER PRIMARY KEY,cust_contract_name TEXT,"
				+ "cust_mstr_id INTEGER ,cust_mstr_name"
				+ " TEXT,cust_address TEXT,cust_contact_ph"
				+ " TEXT,cust_contact_mb TEXT,cust_contact_mb1"
				+ " TEXT,cust_email TEXT,cust_web_site"
				+ " TEXT,sub_cat_id INTEGER ,cust_current_status"
				+ " TEXT ,tq_id INTEGER ,"
				+ "DB_UPDATE_STATUS TEXT ,ld TEXT ,"
				+ "lt TEXT ,CUST_PIC TEXT, sub_cat_name"
				+ " TEXT, cust_contract_id INTEGER ,"

				+ "cust_c_name TEXT , cust_add_comments TEXT )";

		// None of the five remaining tables has a primary key or unique column, so inserting the
		// same record twice stores two rows.
		String DB_OFFER = "CREATE TABLE ad_table(ad_id"
				+ " INTEGER,ad_pic TEXT,ad_contract_id TEXT,"
				+ "tq_id INTEGER ,ad_Type TEXT )";
		String DB_BUS = "CREATE TABLE BUS_ROUTE_MASTER("
				+ "BUS_STOP_ROUTE_ID INTEGER,BUS_STOP_NAME_1 TEXT,"
				+ "BUS_STOP_NAME_2 TEXT,BUS_TIME TEXT,"
				+ "BUS_TYPE TEXT,DISTANCE_KM INTEGER ,"
				+ "BUS_R_TIME TEXT )";
		String DB_TRAIN = "CREATE TABLE new_train_time_table("
				+ "TRAIN_NO TEXT,TRAIN_NAME TEXT,"
				+ "SOURCE_STN_NAME TEXT ,SOURCE_DEPT_TIME TEXT ,"
				+ "DESTINATION_STN_NAME TEXT ,TARGET_REACH_TIME TEXT )";
		String DB_TRAIN_NAME = "CREATE TABLE stationnametable"
				+ "(StationName TEXT,StationCode"
				+ " TEXT)";
		String DB_TRAIN_NUMBER = "CREATE TABLE trainnumbertable"
				+ "(TrainNumber TEXT,TrainCode"
				+ " TEXT)";
		Log.i("DB CREATE", "Customer " + TABLE_CUSTOMER_DETAILS + DB_SQL);
		db.execSQL(DB_SQL);
		db.execSQL(DB_OFFER);
		db.execSQL(DB_BUS);
		db.execSQL(DB_TRAIN);
		db.execSQL(DB_TRAIN_NAME);
		db.execSQL(DB_TRAIN_NUMBER);

	}

	/**
	 * Clears all data by calling onUpgrade with 1 and 2. onUpgrade ignores both numbers, so every
	 * table is dropped and recreated empty.
	 */
	public void deleteDB() {
		SQLiteDatabase db = this.getWritableDatabase();
		onUpgrade(db, 1, 2);
	}

	/**
	 * oldVersion and newVersion are not read: any version change discards every stored row instead
	 * of migrating it. DROP TABLE IF EXISTS lets this run even when some tables are missing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOMER_DETAILS);
		db.execSQL("DROP TABLE IF EXISTS ad_table");
		db.execSQL("DROP TABLE IF EXISTS BUS_ROUTE_MASTER");
		db.execSQL("DROP TABLE IF EXISTS new_train_time_table");
		db.execSQL("DROP TABLE IF EXISTS stationnametable");
		db.execSQL("DROP TABLE IF EXISTS trainnumbertable");

		// Rebuilds the empty schema right after the drops, so the helper can be used at once.
		onCreate(db);
	}

	/**
	 * Copies every CustomerDetail field except id into a column and inserts one row; id is left
	 * for SQLite to assign.
	 */
	public void addContact(CustomerDetail customerDetail) {
		SQLiteDatabase db = this.getWritableDatabase();
		// An exception from a getter or from building the values is printed and swallowed, so the
		// caller gets no exception. The finally block still closes the connection in both cases.
		try {
			ContentValues values = new ContentValues();
			values.put("cust_contract_name", customerDetail.getCustomerContrctName());
			values.put("cust_mstr_id", customerDetail.getCustomerMasterId());
			values.put("cust_mstr_name", customerDetail.getCustomerName());
			values.put("cust_address", customerDetail.getCustomerAdd());
			values.put("cust_contact_ph", customerDetail.getCustomerContact());
			values.put("cust_contact_mb", customerDetail.getCustomermobile1());
			values.put("cust_contact_mb1",
					customerDetail.getCustomerMobile2());
			values.put("cust_email", customerDetail.getCustomerEmail());
			values.put("cust_web_site", customerDetail.getCustomerWebSite());
			values.put("sub_cat_id", customerDetail.getCustomerCatId());
			values.put("cust_current_status", customerDetail.getStatus());
			values.put("tq_id", customerDetail.getTaluka_id());
			values.put("DB_UPDATE_STATUS", customerDetail.getUpdateStatus());
			values.put("ld", customerDetail.getLd());
			values.put("lt", customerDetail.getLt());
			values.put("CUST_PIC", customerDetail.getImgPath());
			values.put("sub_cat_name", customerDetail.getSubCatName());
			values.put("cust_contract_id", customerDetail.getContractid());
			values.put("cust_add_comments", customerDetail.getCustComment());
			values.put("cust_c_name", customerDetail.getCustMainCat());

			Log.d("Data Base", " Record inserted database");
			// Inserting Row
			db.insert(TABLE_CUSTOMER_DETAILS, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close(); // Closing database connection
		}

	}

	// Getting single Customer
	public CustomerDetail getContact(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_CUSTOMER_DETAILS, new String[] {
						"cust_mstr_id", "cust_contract_name", "cust_mstr_name" }, "sub_cat_id=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		CustomerDetail contact = new CustomerDetail();
		return contact;
	}

	// Getting All Customer
	public List<CustomerDetail> getAllContacts(int catId, String tqid) {
		// Returns only active rows (cust_current_status 'A') for one sub category and one tq_id,
		// ordered by cust_contract_id. Returns an empty list when nothing matches.
		List<CustomerDetail> contactList = new ArrayList<CustomerDetail>();

		// catId is an int, so concatenating it adds only an integer literal; tqid is bound through
		// the placeholder. The 20 selected columns are read back by index 0 to 19, so their order
		// here must match the getters below.
		String selectQuery = "SELECT  cust_contract_name,cust_mstr_name,"
				+ "cust_mstr_id,cust_address,"
				+ "cust_contact_ph,cust_contact_mb,"
				+ "cust_contact_mb1,cust_email,"
				+ "cust_web_site,sub_cat_id,cust_current_status"
				+ ",tq_id,DB_UPDATE_STATUS,"
				+ "ld,lt,CUST_PIC,"
				+ "sub_cat_name,cust_contract_id,cust_add_comments"
				+ ",cust_c_name FROM " + TABLE_CUSTOMER_DETAILS
				+ " where sub_cat_id=" + catId + " and tq_id"
				+ " =? and cust_current_status='A'"
				+ " order by cust_contract_id";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(tqid) });
		// moveToFirst returns false on an empty result, so the do-while body runs only when there
		// is at least one row.
		if (cursor.moveToFirst()) {
			do {
				CustomerDetail custDetails = new CustomerDetail();
				custDetails.setCustomerContrctName(cursor.getString(0));
				custDetails.setCustomerName(cursor.getString(1));
				// cust_mstr_id is read as text and parsed. Integer.parseInt throws
				// NumberFormatException for a null or non-numeric value, which aborts the whole
				// list.
				custDetails.setCustomerMasterId(Integer.parseInt(cursor
						.getString(2)));
				custDetails.setCustomerAdd(cursor.getString(3));
				custDetails.setCustomerContact(cursor.getString(4));
				custDetails.setCustomermobile1(cursor.getString(5));
				custDetails.setCustomerMobile2(cursor.getString(6));
				custDetails.setCustomerEmail(cursor.getString(7));
				custDetails.setCustomerWebSite(cursor.getString(8));
				custDetails.setCustomerCatId(cursor.getInt(9));
				custDetails.setStatus(cursor.getString(10));
				custDetails.setTaluka_id(cursor.getInt(11));
				custDetails.setUpdateStatus(cursor.getString(12));
				custDetails.setLd(cursor.getString(13));
				custDetails.setLt(cursor.getString(14));
				custDetails.setImgPath(cursor.getString(15));
				custDetails.setSubCatName(cursor.getString(16));
				custDetails.setContractid(cursor.getInt(17));
				custDetails.setCustComment(cursor.getString(18));
				custDetails.setCustMainCat(cursor.getString(19));

				contactList.add(custDetails);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return contact list
		return contactList;
	}

	// Updating single customer
	public int updateContact(CustomerDetail customerDetail) {
		// Rewrites only the name and contact columns. Status, category, location, picture and
		// comment columns keep their stored values. Rows are matched by cust_mstr_id, so every row
		// with that id changes. The return value is the number of rows updated, which is 0 when
		// none match.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("cust_contract_name", customerDetail.getCustomerContrctName());
		values.put("cust_mstr_id", customerDetail.getCustomerMasterId());
		values.put("cust_mstr_name", customerDetail.getCustomerName());
		values.put("cust_address", customerDetail.getCustomerAdd());
		values.put("cust_contact_ph", customerDetail.getCustomerContact());
		values.put("cust_contact_mb", customerDetail.getCustomermobile1());
		values.put("cust_contact_mb1", customerDetail.getCustomerMobile2());
		values.put("cust_email", customerDetail.getCustomerEmail());
		values.put("cust_web_site", customerDetail.getCustomerWebSite());
		return db.update(TABLE_CUSTOMER_DETAILS, values, "cust_mstr_id = ?",
				new String[] { String.valueOf(customerDetail.getCustomerMasterId()) });
	}

	// Deleting single Customer
	public void deleteContact(String id, int tqid) {
		// Removes every row that matches both values: the first argument is compared with tq_id
		// and the second with sub_cat_id.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CUSTOMER_DETAILS, "tq_id = ? and "
				+ "sub_cat_id = ?",
				new String[] { String.valueOf(id), String.valueOf(tqid) });
		Log.d("Data Base", " Record Delete database" + id);
		db.close();
	}

	// Getting contacts Count
	public int getCustomerCount() {
		// Counts rows by running SELECT * over the customer table and taking the cursor's
		// getCount.
		int count = 0;
		String countQuery = "SELECT  * FROM " + TABLE_CUSTOMER_DETAILS;
		Log.d("Data Base", " reading database" + countQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		// The read runs inside a transaction. On any exception, the transaction ends without being
		// marked successful, the error is logged, and count stays 0.
		db.beginTransaction();
		try {
			Cursor cursor = db.rawQuery(countQuery, null);
			count = cursor.getCount();
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("Data Base", "Error while reading database");
		} finally {
			db.endTransaction();
		}
		Log.d("Data Base", count + " reading database" + countQuery);
		return count;

	}
	// Getting station or train number table count
	public int getTrainTableCount(boolean flag) {
		// flag true counts stationnametable and false counts trainnumbertable. The result is 0 if
		// the query throws.
		int count = 0;
		String countQuery = "";
		if (flag) {
			countQuery = "SELECT  * FROM stationnametable";
		} else {
			countQuery = "SELECT  * FROM trainnumbertable";
		}

		Log.d("Data Base", " reading database" + countQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		db.beginTransaction();
		try {
			Cursor cursor = db.rawQuery(countQuery, null);
			count = cursor.getCount();
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("Data Base", "Error while reading database");
		} finally {
			db.endTransaction();
		}
		Log.d("Data Base", count + " reading database" + countQuery);
		return count;

	}

	// Getting All Customer
	public List<CustomerDetail> getAllContactsSearch(String tqid,
			String searchText, int subcat) {
		// subcat 0 searches all sub categories and matches the term against four name columns. Any
		// other value restricts to that sub category and matches only cust_contract_name.
		List<CustomerDetail> contactList = new ArrayList<CustomerDetail>();
		String selectQuery = "";
		// Wraps the term for a substring match, so 'bank' becomes '%bank%'. An empty term gives
		// '%%', which matches every non-null value. SQLite LIKE ignores case for ASCII letters by
		// default.
		String likeText = "%" + searchText + "%";
		String[] args;
		if (subcat == 0) {
			selectQuery = "SELECT  cust_contract_name,cust_mstr_name"
					+ ",cust_mstr_id,cust_address,"
					+ "cust_contact_ph,cust_contact_mb,"
					+ "cust_contact_mb1,cust_email,"
					+ "cust_web_site,sub_cat_id,"
					+ "cust_current_status,tq_id,"
					+ "DB_UPDATE_STATUS,ld,lt,"
					+ "CUST_PIC,sub_cat_name,cust_contract_id"
					+ ",cust_add_comments,cust_c_name FROM "
					+ TABLE_CUSTOMER_DETAILS + " where  tq_id ="
					+ "? and cust_current_status='A' and ("
					+ "cust_contract_name like ? or "
					+ "cust_mstr_name like ? or "
					+ "sub_cat_name like ? or "
					+ "cust_c_name like ? )"
					+ "  order by cust_contract_id";
			// The five placeholders take five values: tq_id first, then the same pattern for each
			// of the four LIKE clauses.
			args = new String[] { String.valueOf(tqid), likeText, likeText,
					likeText, likeText };
		} else {
			selectQuery = "SELECT  cust_contract_name,cust_mstr_name"
					+ ",cust_mstr_id,cust_address,"
					+ "cust_contact_ph,cust_contact_mb,"
					+ "cust_contact_mb1,cust_email,"
					+ "cust_web_site,sub_cat_id,"
					+ "cust_current_status,tq_id,"
					+ "DB_UPDATE_STATUS,ld,lt,"
					+ "CUST_PIC,sub_cat_name,cust_contract_id"
					+ ",cust_add_comments,cust_c_name FROM "
					+ TABLE_CUSTOMER_DETAILS + " where  sub_cat_id ="
					+ subcat + " and tq_id =? and "
					+ "cust_current_status='A' and cust_contract_name"
					+ " like ? order by cust_contract_id";
			// This branch has two placeholders, tq_id and the pattern; subcat is concatenated as
			// an int literal.
			args = new String[] { String.valueOf(tqid), likeText };
		}
		Log.d("selectQuery ", selectQuery);

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, args);
		// Fills each CustomerDetail from columns 0 to 19 in the same order as getAllContacts, so
		// both methods return identically shaped objects.
		if (cursor.moveToFirst()) {
			do {
				CustomerDetail custDetails = new CustomerDetail();
				custDetails.setCustomerContrctName(cursor.getString(0));
				custDetails.setCustomerName(cursor.getString(1));
				custDetails.setCustomerMasterId(Integer.parseInt(cursor
						.getString(2)));
				custDetails.setCustomerAdd(cursor.getString(3));
				custDetails.setCustomerContact(cursor.getString(4));
				custDetails.setCustomermobile1(cursor.getString(5));
				custDetails.setCustomerMobile2(cursor.getString(6));
				custDetails.setCustomerEmail(cursor.getString(7));
				custDetails.setCustomerWebSite(cursor.getString(8));
				custDetails.setCustomerCatId(cursor.getInt(9));
				custDetails.setStatus(cursor.getString(10));
				custDetails.setTaluka_id(cursor.getInt(11));
				custDetails.setUpdateStatus(cursor.getString(12));
				custDetails.setLd(cursor.getString(13));
				custDetails.setLt(cursor.getString(14));
				custDetails.setImgPath(cursor.getString(15));
				custDetails.setSubCatName(cursor.getString(16));
				custDetails.setContractid(cursor.getInt(17));
				custDetails.setCustComment(cursor.getString(18));
				custDetails.setCustMainCat(cursor.getString(19));

				contactList.add(custDetails);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return contact list
		return contactList;
	}

	// Getting customers by contract id, or by name within a sub category
	public List<CustomerDetail> getAddContactsSearch(String tqid,
			String searchText, int subcat) {
		// With subcat 0, searchText is matched exactly against cust_contract_id, not as a name
		// fragment. With a non-zero subcat, it runs the same name search as getAllContactsSearch.
		List<CustomerDetail> contactList = new ArrayList<CustomerDetail>();

		String selectQuery = "";
		String[] args;
		if (subcat == 0) {
			selectQuery = "SELECT  cust_contract_name,cust_mstr_name"
					+ ",cust_mstr_id,cust_address,"
					+ "cust_contact_ph,cust_contact_mb,"
					+ "cust_contact_mb1,cust_email,"
					+ "cust_web_site,sub_cat_id,"
					+ "cust_current_status,tq_id,"
					+ "DB_UPDATE_STATUS,ld,lt,"
					+ "CUST_PIC,sub_cat_name,cust_contract_id"
					+ ",cust_add_comments,cust_c_name FROM "
					+ TABLE_CUSTOMER_DETAILS + " where  tq_id ="
					+ "? and cust_current_status='A' and "
					+ "cust_contract_id=?  order by "
					+ "cust_contract_id";
			// searchText is bound as text against the INTEGER column cust_contract_id. SQLite's
			// numeric affinity converts a numeric string such as '42' before comparing, so it
			// finds the row with 42.
			args = new String[] { String.valueOf(tqid),
					String.valueOf(searchText) };
		} else {
			selectQuery = "SELECT  cust_contract_name,cust_mstr_name"
					+ ",cust_mstr_id,cust_address,"
					+ "cust_contact_ph,cust_contact_mb,"
					+ "cust_contact_mb1,cust_email,"
					+ "cust_web_site,sub_cat_id,"
					+ "cust_current_status,tq_id,"
					+ "DB_UPDATE_STATUS,ld,lt,"
					+ "CUST_PIC,sub_cat_name,cust_contract_id"
					+ ",cust_add_comments,cust_c_name FROM "
					+ TABLE_CUSTOMER_DETAILS + " where  sub_cat_id ="
					+ subcat + " and tq_id =? and "
					+ "cust_current_status='A' and cust_contract_name"
					+ " like ? order by cust_contract_id";
			args = new String[] { String.valueOf(tqid),
					"%" + searchText + "%" };
		}
		Log.d("selectQuery ", selectQuery);

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, args);
		if (cursor.moveToFirst()) {
			do {
				CustomerDetail custDetails = new CustomerDetail();
				custDetails.setCustomerContrctName(cursor.getString(0));
				custDetails.setCustomerName(cursor.getString(1));
				custDetails.setCustomerMasterId(Integer.parseInt(cursor
						.getString(2)));
				custDetails.setCustomerAdd(cursor.getString(3));
				custDetails.setCustomerContact(cursor.getString(4));
				custDetails.setCustomermobile1(cursor.getString(5));
				custDetails.setCustomerMobile2(cursor.getString(6));
				custDetails.setCustomerEmail(cursor.getString(7));
				custDetails.setCustomerWebSite(cursor.getString(8));
				custDetails.setCustomerCatId(cursor.getInt(9));
				custDetails.setStatus(cursor.getString(10));
				custDetails.setTaluka_id(cursor.getInt(11));
				custDetails.setUpdateStatus(cursor.getString(12));
				custDetails.setLd(cursor.getString(13));
				custDetails.setLt(cursor.getString(14));
				custDetails.setImgPath(cursor.getString(15));
				custDetails.setSubCatName(cursor.getString(16));
				custDetails.setContractid(cursor.getInt(17));
				custDetails.setCustComment(cursor.getString(18));
				custDetails.setCustMainCat(cursor.getString(19));

				contactList.add(custDetails);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return contact list
		return contactList;
	}

	/**
	 * Returns ads of one type for one tq_id, ordered by ad_id. ad_contract_id is a TEXT column and
	 * is read back as a string.
	 */
	public List<AdDetail> getAd(String ad_Type, String tqid) {

		List<AdDetail> adList = new ArrayList<AdDetail>();
		String Query = "select ad_id,ad_pic,"
				+ "ad_Type,ad_contract_id from "
				+ "ad_table where ad_Type=?"
				+ " and tq_id=? order by ad_id";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, new String[] {
				String.valueOf(ad_Type), String.valueOf(tqid) });
		if (cursor.moveToFirst()) {
			do {
				AdDetail adDetail = new AdDetail();
				adDetail.setAdId(cursor.getInt(0));
				adDetail.setAdpic(cursor.getString(1));
				adDetail.setAdType(cursor.getString(2));
				adDetail.setContractId(cursor.getString(3));

				adList.add(adDetail);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return adList;
	}

	/**
	 * Deletes all ads of one type for one tq_id, but only when ad_table is present; otherwise
	 * nothing happens.
	 */
	public void deleteAd(String type, String tqid) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (tableExists(db, "ad_table")) {
			db.delete("ad_table", "ad_Type = ? and tq_id"
					+ " = ?", new String[] { String.valueOf(type),
					String.valueOf(tqid) });
			Log.i("AD Stared", "Startedld");
			Log.d("Data Base", " Record Delete database" + type);
			db.close();
		}
	}

	/**
	 * Returns false for a null name or a null or closed database, without querying. Otherwise it
	 * counts sqlite_master entries of type 'table' with exactly that name. COUNT(*) yields one
	 * row, so the moveToFirst check only guards an empty cursor.
	 */
	boolean tableExists(SQLiteDatabase db, String tableName) {
		if (tableName == null || db == null || !db.isOpen()) {
			return false;
		}

		Cursor cursor = db
				.rawQuery(
						"SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
						new String[] { "table", tableName });
		if (!cursor.moveToFirst()) {
			cursor.close();
			return false;
		}
		int count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}

	/**
	 * Inserts one ad row. The table has no key, so calling this again with the same ad_id adds a
	 * second row rather than replacing the first.
	 */
	public void addAd(AdDetail adDetail) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ad_id", adDetail.getAdId());
		values.put("ad_pic", adDetail.getAdpic());
		values.put("tq_id", adDetail.getTqid());
		values.put("ad_Type", adDetail.getAdType());

		values.put("ad_contract_id", adDetail.getContractId());
		Log.d("Data Base", " Record inserted database");
		// Inserting Row
		db.insert("ad_table", null, values);
		db.close();

	}

	// region BUS
	public void deleteBusDetails(String source, String desti) {
		// Removes all rows for one source and destination pair. Direction matters: deleting A to B
		// leaves the B to A rows.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("BUS_ROUTE_MASTER", "BUS_STOP_NAME_1 = ? and "
				+ "BUS_STOP_NAME_2 = ?", new String[] {
				String.valueOf(source), String.valueOf(desti) });
		Log.d("Data Base", " Record Delete databaseBUS_ROUTE_MASTER");
		db.close();
	}

	/**
	 * A null where clause deletes every row, and the return value is how many were removed.
	 * tableName must name an existing table, or SQLite raises an error.
	 */
	public int deleteAll(String tableName) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(tableName, null, null);
	}

	/**
	 * Copies every BusDetails field into a BUS_ROUTE_MASTER column, route id included, and inserts
	 * one row.
	 */
	public void addBusDetails(BusDetails busDetail) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("BUS_STOP_ROUTE_ID", busDetail.getBusRouteId());
		values.put("BUS_STOP_NAME_1", busDetail.getBusSource());
		values.put("BUS_STOP_NAME_2", busDetail.getBusDestination());
		values.put("BUS_TIME", busDetail.getBusTime());

		values.put("DISTANCE_KM", busDetail.getDistance());
		values.put("BUS_R_TIME", busDetail.getBusRtime());
		values.put("BUS_TYPE", busDetail.getBusType());

		Log.d("BUS_TIME_TABLE", " Record inserted database");
		// Inserting Row
		db.insert("BUS_ROUTE_MASTER", null, values);
		db.close();

	}

	// endregion

	// region trainname
	public void addTrainNameDetails(TrainStationName nameDetail) {
		// Each call opens the database, inserts one station row and closes the connection.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("StationCode", nameDetail.getStationCode());
		values.put("StationName", nameDetail.getStationName());
		Log.d("TARIN_TABLE", " Record inserted database");
		// Inserting Row
		db.insert("stationnametable", null, values);
		db.close();

	}

	// region trainnumber
	public void addTrainNumberDetails(TrainNumberAndName nameDetail) {
		// The model's train name is stored in the TrainCode column next to the number in
		// TrainNumber.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("TrainNumber", nameDetail.getTarinNum());
		values.put("TrainCode", nameDetail.getTrainName());
		Log.d("TARIN_TABLE", " Record inserted database");
		// Inserting Row
		db.insert("trainnumbertable", null, values);
		db.close();

	}

	// region TRAIN
	// Deletes by train number when one is given, otherwise by source and destination
	public void deleteTrainDetails(String source, String desti, String trainNo) {
		// A null or empty trainNo selects the source and destination match. With trainNo '12345',
		// only rows for that train are removed, whatever source and desti hold.
		SQLiteDatabase db = this.getWritableDatabase();
		if (trainNo != null && !trainNo.isEmpty()) {
			db.delete("new_train_time_table", "TRAIN_NO = ? ",
					new String[] { String.valueOf(trainNo) });
		} else {
			db.delete("new_train_time_table", "SOURCE_STN_NAME = ? and "
					+ "DESTINATION_STN_NAME = ?", new String[] {
					String.valueOf(source), String.valueOf(desti) });
		}

		Log.d("Data Base", " Record Delete databasenew_train_time_table");
		db.close();
	}

	/**
	 * Copies the six TrainDetails fields into new_train_time_table and inserts one row.
	 */
	public void addTrainDetails(TrainDetails trainDetail) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("TRAIN_NO", trainDetail.getTrainNo());
		values.put("TRAIN_NAME", trainDetail.getTrainName());
		values.put("SOURCE_STN_NAME", trainDetail.getSourceStop());
		values.put("SOURCE_DEPT_TIME", trainDetail.getDeptTime());

		values.put("DESTINATION_STN_NAME", trainDetail.getTargetStop());
		values.put("TARGET_REACH_TIME", trainDetail.getReachTime());
		Log.d("TRAIN_TIME_TABLE", " Record inserted database");
		// Inserting Row
		db.insert("new_train_time_table", null, values);
		db.close();

	}

	// endregion
	public List<SearchObject> read(String searchTerm, String tableName,
			String searchIn) {

		// Returns up to 10 distinct values of column searchIn that contain searchTerm, sorted
		// descending. tableName 'bus' reads BUS_ROUTE_MASTER, 'train' reads stationnametable, and
		// any other value reads trainnumbertable; both names are compared ignoring case.
		List<SearchObject> recordsList = new ArrayList<SearchObject>();

		String sql = "";
		// searchIn is written into the SQL as a column name because SQLite parameters bind only
		// values. It must be a column of the chosen table, or the query fails.
		if (tableName.equalsIgnoreCase("bus")) {
			sql += "SELECT DISTINCT " + searchIn + " FROM "
					+ "BUS_ROUTE_MASTER";
			sql += " WHERE " + searchIn + " LIKE ?";
			sql += " ORDER BY " + searchIn + " DESC";
			// LIMIT 0,10 skips no rows and returns at most ten.
			sql += " LIMIT 0,10";
		} else if (tableName.equalsIgnoreCase("train")) {
			sql += "SELECT DISTINCT " + searchIn + " FROM "
					+ "stationnametable";
			sql += " WHERE " + searchIn + " LIKE ?";
			sql += " ORDER BY " + searchIn + " DESC";
			sql += " LIMIT 0,10";
		} else {
			sql += "SELECT DISTINCT " + searchIn + " FROM "
					+ "trainnumbertable";
			sql += " WHERE " + searchIn + " LIKE ?";
			sql += " ORDER BY " + searchIn + " DESC";
			sql += " LIMIT 0,10";
		}
		SQLiteDatabase db = this.getWritableDatabase();
		Log.d("SQL", sql);
		// The single placeholder gets the term wrapped in %, so 'pun' matches any value containing
		// 'pun'.
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + searchTerm + "%" });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// The column is found by the same searchIn name used in the SELECT, and each value
				// is wrapped in its own SearchObject.
				String objectName = cursor.getString(cursor
						.getColumnIndex(searchIn));
				SearchObject myObject = new SearchObject(objectName);
				recordsList.add(myObject);
			} while (cursor.moveToNext());
		}

		// close the db connection
		cursor.close();
		db.close();

		return recordsList;

	}

	/**
	 * 'bus' in any case counts BUS_ROUTE_MASTER; any other value counts new_train_time_table. The
	 * result is 0 if the query throws.
	 */
	public int getTimeTableCount(String tableType) {
		int count = 0;
		String countQuery = "";
		if (tableType.equalsIgnoreCase("bus")) {
			countQuery = "SELECT  * FROM BUS_ROUTE_MASTER";
		} else {
			countQuery = "SELECT  * FROM new_train_time_table";
		}

		Log.d("Data Base", " reading database" + countQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		db.beginTransaction();
		try {
			Cursor cursor = db.rawQuery(countQuery, null);
			count = cursor.getCount();
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("Data Base", "Error while reading database");
		} finally {
			db.endTransaction();
		}
		Log.d("Data Base", count + " reading database" + countQuery);
		return count;

	}

	/**
	 * Matches both stop names exactly and in that direction, ordered by BUS_STOP_ROUTE_ID. The
	 * route id itself is not selected, so it is not copied into the results.
	 */
	public List<BusDetails> getBusTimeTable(String startingStop,
			String destination) {
		List<BusDetails> recordsList = new ArrayList<BusDetails>();
		// BUS_STOP_ROUTE_ID, BUS_STOP_NAME_1, BUS_STOP_NAME_2,
		// BUS_TIME, DISTANCE_KM, BUS_TYPE, BUS_R_TIME
		String sql = "";
		sql += "SELECT BUS_STOP_NAME_1,  BUS_STOP_NAME_2,  "
				+ "BUS_TIME,  DISTANCE_KM,  BUS_TYPE"
				+ ",  BUS_R_TIME FROM ";
		sql += " BUS_ROUTE_MASTER where BUS_STOP_NAME_1 ="
				+ "? and BUS_STOP_NAME_2= ?"
				+ " order by  " + " BUS_STOP_ROUTE_ID";

		Log.d("SQL", sql);
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(sql, new String[] {
				String.valueOf(startingStop), String.valueOf(destination) });
		if (cursor.moveToFirst()) {
			do {
				BusDetails busDetails = new BusDetails();
				busDetails.setBusSource(cursor.getString(0));
				busDetails.setBusDestination(cursor.getString(1));
				busDetails.setBusTime(cursor.getString(2));
				// DISTANCE_KM is an INTEGER column read with getInt, matching the int stored by
				// addBusDetails.
				busDetails.setDistance(cursor.getInt(3));
				busDetails.setBusType(cursor.getString(4));
				busDetails.setBusRtime(cursor.getString(5));

				recordsList.add(busDetails);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		if (recordsList != null)
			Log.d("SQL", recordsList.size() + "");
		else
			Log.d("SQL", recordsList + "");
		return recordsList;

	}

	/**
	 * Returns every row whose TRAIN_NO equals the argument. There is no ORDER BY, so row order is
	 * whatever SQLite returns. TRAIN_NO is TEXT, so '012' and '12' are different numbers.
	 */
	public List<TrainDetails> getTrainTimeTableByTrainNo(String trainno) {
		List<TrainDetails> recordsList = new ArrayList<TrainDetails>();
		String sql = "";
		sql += "select TRAIN_NO,TRAIN_NAME,"
				+ "SOURCE_STN_NAME,SOURCE_DEPT_TIME,DESTINATION_STN_NAME,"
				+ "TARGET_REACH_TIME  from new_train_time_table where ";
		sql += " TRAIN_NO =?";
		Log.d("SQL", sql);
		SQLiteDatabase db = this.getWritableDatabase();

		// The train number is bound through the placeholder, so its text is compared exactly as
		// given.
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(trainno) });
		if (cursor.moveToFirst()) {
			do {
				TrainDetails trainDetails = new TrainDetails();
				trainDetails.setTrainNo(cursor.getString(0));
				trainDetails.setTrainName(cursor.getString(1));
				trainDetails.setSourceStop(cursor.getString(2));
				trainDetails.setDeptTime(cursor.getString(3));
				trainDetails.setTargetStop(cursor.getString(4));
				trainDetails.setReachTime(cursor.getString(5));
				recordsList.add(trainDetails);
			} while (cursor.moveToNext());
		}

		// close the db connection
		cursor.close();
		db.close();
		if (recordsList != null)
			Log.d("SQL", recordsList.size() + "");
		else
			Log.d("SQL", recordsList + "");
		return recordsList;

	}

}
