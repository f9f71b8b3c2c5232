/*
 * Refreshes autocomplete suggestions on each keystroke. It queries the hosting timetable activity
 * through its getItemsFromDb and installs a fresh ArrayAdapter on the matching field. The type
 * given at construction picks the bus or train activity, and so the cast applied to context;
 * searchIn picks the "to" or "from" field. For trains, the activity's flag switches between
 * station-name search and train-number search. Results pass through the activity's shared item
 * array, and only onTextChanged does any work.
 */
package com.drarolor.src;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.TrainNumberAndName;
import com.drarolor.src.model.TrainStationName;
import com.drarolor.src.sessions.UserSessionManager;

import java.util.List;

public class CustomAutoCompleteTextChangedListener implements TextWatcher, IConstants {

    public static final String TAG = "CustomAutoCompleteTextChangedListener.java";
    String station;
    String type,searchIn;
    UserSessionManager session;
    List<TrainStationName> trainName;
    List<TrainNumberAndName> trainNumber;
    TrainTimeTableActivity trainActivity;
    BusTimeTableActivity busActivity;
    DatabaseHandler db;
    Context context;
    String[] item = null;
    /**
     * context must be a BusTimeTableActivity when type is "bus" and a TrainTimeTableActivity when
     * type is "train", or the cast in onTextChanged throws. Any other type makes the listener do
     * nothing, and both type and searchIn are compared ignoring case.
     */
    public CustomAutoCompleteTextChangedListener(Context context,String searchIn,String type){
        this.context = context;
        this.searchIn=searchIn;
        this.type=type;
    }

    @Override
    public void onTextChanged(CharSequence userInput, int start, int before, int count) {

        if(type.equalsIgnoreCase("bus")){

            busActivity = (BusTimeTableActivity) context;
            if(searchIn.equalsIgnoreCase("to")){
                // "to" searches column BUS_STOP_NAME_1 and any other searchIn value searches
                // BUS_STOP_NAME_2. The activity's existing adapter is used before being replaced,
                // so it must already be non-null when the first text change arrives.
                busActivity.item=busActivity.getItemsFromDb(userInput.toString(),type,"BUS_STOP_NAME_1");
                busActivity.toAdapter.notifyDataSetChanged();
                busActivity.toAdapter = new ArrayAdapter<String>(busActivity, android.R.layout.simple_dropdown_item_1line, busActivity.item);
                busActivity.toAutoComplete.setAdapter(busActivity.toAdapter);
            }else{
                busActivity.item=busActivity.getItemsFromDb(userInput.toString(),type,"BUS_STOP_NAME_2");
                busActivity.fromAdapter.notifyDataSetChanged();
                busActivity.fromAdapter = new ArrayAdapter<String>(busActivity, android.R.layout.simple_dropdown_item_1line, busActivity.item);
                busActivity.fromAutoComplete.setAdapter(busActivity.fromAdapter);
            }
        }else if(type.equalsIgnoreCase("train")){

            trainActivity = (TrainTimeTableActivity) context;
            // With flag true both fields query STATION_NAME and differ only in which field
            // receives the new adapter.
            if(trainActivity.flag){
                if(searchIn.equalsIgnoreCase("to")){
                    trainActivity.item=trainActivity.getItemsFromDb(userInput.toString(),type,"STATION_NAME");
                    trainActivity.toAdapter.notifyDataSetChanged();
                    trainActivity.toAdapter = new ArrayAdapter<String>(trainActivity, android.R.layout.simple_dropdown_item_1line, trainActivity.item);
                    trainActivity.toAutoComplete.setAdapter(trainActivity.toAdapter);
                }else{
                    trainActivity.item=trainActivity.getItemsFromDb(userInput.toString(),type,"STATION_NAME");
                    trainActivity.fromAdapter.notifyDataSetChanged();
                    trainActivity.fromAdapter = new ArrayAdapter<String>(trainActivity, android.R.layout.simple_dropdown_item_1line, trainActivity.item);
                    trainActivity.fromAutoComplete.setAdapter(trainActivity.fromAdapter);
                }
            }else{
                // With flag false the query uses type "TrainNum" on Train_no, and the results go
                // to the "to" field whatever searchIn is.
                trainActivity.item=trainActivity.getItemsFromDb(userInput.toString(),"TrainNum","Train_no");
                trainActivity.toAdapter.notifyDataSetChanged();
                trainActivity.toAdapter = new ArrayAdapter<String>(trainActivity, android.R.layout.simple_dropdown_item_1line, trainActivity.item);
                trainActivity.toAutoComplete.setAdapter(trainActivity.toAdapter);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

}
