/*
 * Reads train timetables and name or number suggestions from a prepackaged SQLite database,
 * "Train", opened through SQLiteAssetHelper, which supplies the database from the app's assets.
 * Each query method opens a readable database and runs one rawQuery with bound parameters. It maps
 * each row, by column position, into a model object, then closes both the cursor and the database.
 * Callers therefore get a list, empty when nothing matches, and keep no open handle.
 */
package com.drarolor.src.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.drarolor.src.IConstants;
import com.drarolor.src.model.SearchObject;
import com.drarolor.src.model.TrainDetails;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteAssetHelper implements IConstants{

	/**
	 * Name under which SQLiteAssetHelper looks up the bundled asset database and stores the local
	 * copy.
	 */
	private static final String DATABASE_NAME = "Train";

	private static final int DATABASE_VERSION = 1;


	public DBHelper(Context context){

		// A null cursor factory means the default cursors are used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}


	//Fetch Train Details
	public 	List<TrainDetails> getTrainTimeTable(String sourceName,String target) {

		List<TrainDetails> recordsList = new ArrayList<TrainDetails>();

		String sql = "";

		// Self-join of the timetable: row a is the train at the source station and row b is the
		// same train at the target. For a train with A at stop 3 and B at stop 7, searching (A, B)
		// returns it and searching (B, A) does not, because of a.stop_no<b.stop_no.
		sql += "select a.train_no,a.train_name,a.station_name,b.station_name,a.arrival_time,a.departure_time,a.stop_no,a.distance from new_train_time_table a, ";
		// trim is applied to the stored station names only, so padded values still match, but the
		// bound arguments must already be trimmed.
		sql += "new_train_time_table b where a.train_no=b.train_no and trim(a.station_name)=? and ";
		sql += "trim(b.station_name)=? and a.stop_no<b.stop_no";

		Log.d("SQL", sql);

		SQLiteDatabase db = this.getReadableDatabase();
		// String.valueOf turns a null argument into the text "null", so a null station matches no
		// row instead of throwing.
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(sourceName), String.valueOf(target)});

		if (cursor.moveToFirst()) {
			do {
				TrainDetails trainDetails = new TrainDetails();
				trainDetails.setTrainNo(cursor.getString(0));
				trainDetails.setTrainName(cursor.getString(1));
				// Times, stop number and distance all come from the source-station row a; only the
				// target name comes from row b.
				trainDetails.setSourceStop(cursor.getString(2));
				trainDetails.setTargetStop(cursor.getString(3));
				trainDetails.setArrivalTime(cursor.getString(4));
				trainDetails.setDeptTime(cursor.getString(5));
				trainDetails.setStopNo(cursor.getString(6));
				trainDetails.setDistance(cursor.getString(7));
				recordsList.add(trainDetails);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// Closing the database here means every call reopens it through getReadableDatabase.
		db.close();

		if(recordsList!=null)
			Log.d("SQL",""+recordsList.size());
		else
			Log.d("SQL",""+recordsList);
		return recordsList;
	}



    //Fetch the final stop details of a train
    public 	List<TrainDetails> getTrainTimeTableByTrainNo(String trainno) {

		List<TrainDetails> recordsList = new ArrayList<TrainDetails>();

		String sql = "";

        // The inner query orders this train's rows by numeric stop number, largest first, and
        // LIMIT 0,1 keeps one row, the final stop. For stops 1 to 12 the CAST makes 12 win; as
        // text, "9" would sort above "12". The list holds at most one element.
        sql += "select TRAIN_NO,TRAIN_NAME,SOURCE_STN_NAME,DEPARTURE_TIME,DESTINATION_STN_NAME,ARRIVAL_TIME,DISTANCE,STOP_NO from ";
        sql +="(select TRAIN_NO,TRAIN_NAME,SOURCE_STN_NAME,DEPARTURE_TIME,DESTINATION_STN_NAME,ARRIVAL_TIME,DISTANCE,STOP_NO " +
                " from new_train_time_table where TRAIN_NO =? order by CAST (STOP_NO AS INTEGER) desc) LIMIT 0,1";


		Log.d("SQL", sql);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(trainno)});

		if (cursor.moveToFirst()) {
			do {
				TrainDetails trainDetails = new TrainDetails();
				trainDetails.setTrainNo(cursor.getString(0));
				trainDetails.setTrainName(cursor.getString(1));
				trainDetails.setSourceStop(cursor.getString(2));
				// Column order differs from getTrainTimeTable: departure time is column 3 and the
				// destination name is column 4.
				trainDetails.setDeptTime(cursor.getString(3));
				trainDetails.setTargetStop(cursor.getString(4));
				trainDetails.setArrivalTime(cursor.getString(5));
				trainDetails.setDistance(cursor.getString(6));
				trainDetails.setStopNo(cursor.getString(7));
				recordsList.add(trainDetails);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		if(recordsList!=null)
			Log.d("SQL",""+recordsList.size());
		else
			Log.d("SQL",""+recordsList);
		return recordsList;
	}




	//Search matching train names or numbers
	public List<SearchObject > readTrainStation(String searchTerm,String type,String columnName){

		List<SearchObject > recordsList = new ArrayList<SearchObject >();

		SearchObject myObject;

		String sql = "";

		// A type of "train", in any case, searches TRAIN_NAME_TABLE; any other value searches
		// TRAIN_NUMBER_TABLE, and a null type throws NullPointerException.
		if(type.equalsIgnoreCase("train")){
			// columnName goes into the SQL text unchanged and is also read back by name below, so
			// it must be an actual column of the chosen table.
			sql += "SELECT DISTINCT " + columnName +" FROM TRAIN_NAME_TABLE" ;
			sql += " WHERE " + columnName
					+ " LIKE ?";
			sql += " ORDER BY " + columnName;
			// At most ten distinct values, in column order.
			sql += " LIMIT 0,10";
		}else{
			sql += "SELECT DISTINCT " + columnName +" FROM TRAIN_NUMBER_TABLE" ;
			sql += " WHERE " + columnName
					+ " LIKE ?";
			sql += " ORDER BY " + columnName;
			sql += " LIMIT 0,10";
		}

		SQLiteDatabase db = this.getReadableDatabase();
		Log.d(  "SQL Of Search", sql);
		// The % wrapping gives a substring match, so "exp" finds "Express"; SQLite LIKE ignores
		// ASCII case. A % or _ inside searchTerm keeps its wildcard meaning.
		Cursor cursor = db.rawQuery(sql, new String[]{"%" + searchTerm + "%"});

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// NULL values never satisfy LIKE, so objectName is never null here. DISTINCT runs
				// before trim, so two values that differ only in padding both appear.
				String objectName = cursor.getString(cursor.getColumnIndex(columnName));
				myObject = new SearchObject(objectName.trim());
				recordsList.add(myObject);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return recordsList;
	}





    //Fetch Train Details
    public 	List<TrainDetails> getTrainDetailsByTrainNo(String trainno) {

        List<TrainDetails> recordsList = new ArrayList<TrainDetails>();

        String sql = "";

        // Returns every stop of the train in ascending numeric stop order. The column order
        // matches getTrainTimeTableByTrainNo, plus STATION_NAME as the ninth column.
        sql +="select TRAIN_NO,TRAIN_NAME,SOURCE_STN_NAME,DEPARTURE_TIME,DESTINATION_STN_NAME,ARRIVAL_TIME,DISTANCE,STOP_NO,STATION_NAME " +
                " from new_train_time_table where TRAIN_NO =? order by CAST (STOP_NO AS INTEGER) ";


        Log.d("SQL", sql);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(trainno)});

        if (cursor.moveToFirst()) {
            do {
                TrainDetails trainDetails = new TrainDetails();
                trainDetails.setTrainNo(cursor.getString(0));
                trainDetails.setTrainName(cursor.getString(1));
                trainDetails.setSourceStop(cursor.getString(2));
                trainDetails.setDeptTime(cursor.getString(3));
                trainDetails.setTargetStop(cursor.getString(4));
                trainDetails.setArrivalTime(cursor.getString(5));
                trainDetails.setDistance(cursor.getString(6));
                trainDetails.setStopNo(cursor.getString(7));
                // Only this query fills the station name; the other TrainDetails builders leave it
                // unset.
                trainDetails.setStationName(cursor.getString(8));
                recordsList.add(trainDetails);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        if(recordsList!=null)
            Log.d("SQL",""+recordsList.size());
        else
            Log.d("SQL",""+recordsList);
        return recordsList;
    }




}
