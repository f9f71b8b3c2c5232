/*
 * Tab fragment that lists CustomerDetail rows for the menu id in the host activity's intent
 * ("mainmenuid", default 11) and the taluka id kept in the session. It shows the rows stored in
 * the local database at once, then starts a CustomerDetailsAsyncTask that is given the
 * RecyclerView.
 */
package com.drarolor.src;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarolor.src.database.DatabaseHandler;
import com.drarolor.src.model.CustomerDetail;
import com.drarolor.src.sessions.UserSessionManager;
import com.drarolor.src.util.AppNetworkUtility;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryFirstTabFragmnt extends Fragment implements IConstants {
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    List<CustomerDetail> mItems;
    CustomerDetailsAsyncTask task;
    Context cnotext;
    DatabaseHandler db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list and the adapter are created once in onCreate and share the same list object.
        // Refilling mItems and calling notifyDataSetChanged therefore updates the view without a
        // new adapter.
        mItems = new ArrayList<>();
        mAdapter = new CardAdapter(mItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        db = DatabaseHandler.getInstance(getContext());
        View rootView = inflater.inflate(R.layout.fragment_sub_category_first_tab_fragmnt, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mItems.clear();
        // The session's taluka string must contain ':', and the second colon-separated part is the
        // taluka id.
        mItems.addAll(db.getAllContacts(getActivity().getIntent().getIntExtra("mainmenuid",11),
                new UserSessionManager(getActivity()).getTalukaNameAndId().split(":")[1]));
        mAdapter.notifyDataSetChanged();
        AppNetworkUtility androidNetworkUtility = new AppNetworkUtility();
            Log.i("subMenuID", "Connected." + getActivity().getIntent().getIntExtra("mainmenuid",11));
        // A fresh task is built each time the view is created, since an AsyncTask instance can be
        // executed only once.
        task = new CustomerDetailsAsyncTask(getActivity(), getActivity()
                .getIntent().getIntExtra("mainmenuid",11), mRecyclerView);
        // Both branches start the task the same way, so it runs whether or not a connection is
        // reported.
        if (androidNetworkUtility.isConnected(getActivity())) {

            task.execute(getActivity());



        }
        else
            task.execute(getActivity());


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


}
