package com.drarolor.src.adi_demo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.src.IConstants;
import com.drarolor.src.MenuListService;
import com.drarolor.src.R;
import com.drarolor.src.model.ContractIdDetails;
import com.drarolor.src.sessions.UserSessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's listings (contracts); tapping one opens RegistrationActivity to update it.
 */
public class LoginUserActivity extends AppCompatActivity implements IConstants {

    ListView listView;
    TextView empty;
    String userId;
    UserSessionManager session;
    List<ContractIdDetails> contracts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("main_menu"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userId = getIntent().getStringExtra(USER_ID);
        session = new UserSessionManager(this);
        empty = (TextView) findViewById(R.id.textView_empty);
        listView = (ListView) findViewById(R.id.listView_contracts);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(LoginUserActivity.this, RegistrationActivity.class);
                in.putExtra("main_menu", "Update Details");
                in.putExtra(USER_ID, userId);
                in.putExtra(CONTRACT_MASTER_ID, contracts.get(position).getContractId());
                startActivity(in);
            }
        });

        new ContractListAsyncTask().execute(userId);
    }

    private void showContracts(String json) {
        contracts = new ArrayList<>();
        if (json != null && json.length() > 0) {
            try {
                List<ContractIdDetails> parsed = new Gson().fromJson(json,
                        new TypeToken<ArrayList<ContractIdDetails>>() {}.getType());
                if (parsed != null)
                    contracts = parsed;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        List<String> names = new ArrayList<>();
        for (ContractIdDetails c : contracts)
            names.add(c.getContractName());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        if (json == null) {
            empty.setText("Could not load your listings. Please Try Again");
            empty.setVisibility(View.VISIBLE);
        } else if (contracts.isEmpty()) {
            empty.setText("You have no listing yet");
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ContractListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String json = new MenuListService().getContractIdsList(LoginUserActivity.this, params[0]);
            if (json != null)
                session.setContractList(json);
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            // the list is read back from the session, where it is kept (null when the fetch failed)
            showContracts(json != null ? session.getContractList() : null);
        }
    }
}
