/*
 * Shows a login form or a registration form, chosen by the "main_menu" extra, and checks the
 * entered values on the main thread. Valid input is handed to MenuListService on a background
 * AsyncTask. A submit first checks for a connected network, then opens a non-cancelable progress
 * dialog stored in progressDialog and starts LoginAsyncTask or RegistrationInsertAsyncTask. Each
 * task keeps the service reply in its own result field and passes it to doTheLogin or
 * doRegistration from onPostExecute. Those handlers close the shared dialog and either write a
 * message into the error frame or start the next activity and finish this one.
 */
package com.drarolor.src.adi_demo;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarolor.src.AboutUsActivity;
import com.drarolor.src.HelpActivity;
import com.drarolor.src.IConstants;
import com.drarolor.src.MenuListService;
import com.drarolor.src.R;
import com.drarolor.src.TermsAndConditionActivity;

/**
 * Implements the drawer's item listener itself, so onNavigationItemSelected below receives every
 * navigation view tap.
 */
public class FirsrRegistrationActivity extends AppCompatActivity implements IConstants,
        NavigationView.OnNavigationItemSelectedListener {
    private Toolbar toolbar;
    /**
     * Copy of the "main_menu" extra, used both as the toolbar title and to pick which form
     * onCreate shows.
     */
    String subMenu;
    TextView error;
    /**
     * Set to this activity in onCreate and handed to the service calls made inside both background
     * tasks.
     */
    Context mContext;
    String value;
    EditText login_user,login_pass,pass;
    FrameLayout frame_register,frame_login,frame_error;
    EditText regi_user,regi_mobile,regi_pass,regi_cnfrm_pass;
    Button login,register,new_user,existing_user;
    RadioGroup login_type;
    RadioButton radio_login,radio_register;
    Button forgot_password;
    FrameLayout f2;
    /**
     * Created anew on each submit that passes the checks and has a network. It is closed by
     * doTheLogin, doRegistration or onDestroy, and stays null until the first such submit, which
     * is why onDestroy tests it.
     */
    ProgressDialog progressDialog;
    EditText user_name;
    String User_Id;

    @Override
    public void onBackPressed() {
        // Back always leaves for LoginRegisterActivity with main_menu "Register" and finishes this
        // screen, instead of returning to whatever screen started it.
        Intent registration=new Intent(this,LoginRegisterActivity.class);
        registration.putExtra("main_menu","Register");
        startActivity(registration);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firsr_registration);
        mContext = this;
        // The keyboard is drawn over the window without resizing or panning it, so the forms keep
        // their layout while the user types.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

// get values from intent
        subMenu = getIntent().getStringExtra("main_menu");
        //toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        //toolbar name
        ActionBar actionBar =getSupportActionBar();
        // The launching intent must carry "main_menu", because the equals checks further down
        // dereference subMenu.
        actionBar.setTitle(subMenu);

        DrawerLayout drawer =
                (DrawerLayout)findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // The toggle follows drawer moves, and syncState then sets the toolbar icon to match the
        // drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.syncState();
        // navigation view
        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



        // frames
        frame_error =(FrameLayout)findViewById(R.id.frame_error);
        // The error frame starts hidden and each submit hides it again; it is shown only after a
        // message has been written into it.
        frame_error.setVisibility(View.GONE);
        // layouts
        frame_register=(FrameLayout)findViewById(R.id.frame_register);
        frame_login =(FrameLayout)findViewById(R.id.frame_login_user);
        // Both forms start hidden. "Registration" shows the register frame and "Login" shows the
        // login frame; any other value leaves both hidden.
        frame_login.setVisibility(View.GONE);
        frame_register.setVisibility(View.GONE);
        if(subMenu.equals("Registration")){
            frame_login.setVisibility(View.GONE);
            frame_register.setVisibility(View.VISIBLE);
        }else if(subMenu.equals("Login")){
            frame_login.setVisibility(View.VISIBLE);
            frame_register.setVisibility(View.GONE);
        }
        //error
        error=(TextView)findViewById(R.id.error);
        // views
        login_user=(EditText)findViewById(R.id.editText_login_username);
        login_pass=(EditText)findViewById(R.id.editText_login_password);

        regi_user=(EditText)findViewById(R.id.editText_regi_username);
        regi_mobile=(EditText)findViewById(R.id.editText_regi_mob);
        regi_pass=(EditText)findViewById(R.id.editText_regi_password);
        regi_cnfrm_pass=(EditText)findViewById(R.id.editText_regi_cmfrm_pass);
        // buttons
        forgot_password=(Button)findViewById(R.id.button_login_forgot_pass);
        // Shows the help text as HTML in a WebView inside a cancelable alert dialog, and Ok simply
        // cancels the dialog.
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final WebView webView=new WebView(getBaseContext());
                String myData="<p align=\"justify\"><br>*</b> If you have forgot your password,then don't worry!" +
                        " just call us on below number. We will be happy to help you." +
                        "<br>*</b> 5550100001 / 5550100002 </p>";
                webView.loadData(myData,"text/html","utf-8");
                AlertDialog.Builder builder = new AlertDialog.Builder(FirsrRegistrationActivity.this);
                builder.setCancelable(true);
                builder.setMessage("Forgot Password?")
                        .setCancelable(true)
                        .setView(webView)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();


            }
        });
        login=(Button)findViewById(R.id.button_Login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation myAnim = AnimationUtils.loadAnimation(FirsrRegistrationActivity.this.getBaseContext(), R.anim.left_in);
                // The same bounce animation plays on every tap, whether or not the input is
                // accepted.
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.4, 0);
                myAnim.setInterpolator(interpolator);
                login.startAnimation(myAnim);
                frame_error.setVisibility(View.GONE);
                // Both fields must be non-empty. Spaces count as content, so a field holding only
                // " " passes this check.
                if(!login_user.getText().toString().equals("") &&!login_pass.getText().toString().equals("")){
                    frame_error.setVisibility(View.GONE);

                    String s="SELECT COUNT(UR_ID) FROM USER_REGISTRATION \n" +
                            "WHERE  UR_MOBILENO = '"+login_user.getText().toString()+"' AND UR_PASSWORD = '" +
                            ""+login_pass.getText().toString()+"'";

                    // Only the network state is checked here; without a connected network no task
                    // starts and no dialog opens.
                    if(isWorkingInternetPersent()) {
                        progressDialog = new ProgressDialog(FirsrRegistrationActivity.this);
                        progressDialog.setMessage("Validating, please wait...");
                        progressDialog.show();
                        // The dialog cannot be dismissed by the user. doTheLogin or
                        // doRegistration closes it when the task finishes, onDestroy when the
                        // screen goes first.
                        progressDialog.setCancelable(false);
                        frame_error.setVisibility(View.GONE);

                        // The mobile number and password reach the task as params[0] and
                        // params[1], in that order.
                        new LoginAsyncTask().execute(login_user.getText().toString(), login_pass.getText().toString());

                    }else{
                        frame_error.setVisibility(View.VISIBLE);
                        error.setText("");
                        error.append("\nCheck Your Internet Connection");
                    }

                }else{
                    // The message is rebuilt from empty with one line per missing field. For
                    // example, two empty fields give two lines plus an inline error on each
                    // EditText.
                    frame_error.setVisibility(View.VISIBLE);
                    error.setText("");

                    if(login_user.getText().toString().equals("")){
                        error.append("\nEnter Username");
                        login_user.setError("Enter Username");
                    }
                    if(login_pass.getText().toString().equals("")){
                        error.append("\nEnter Password");
                        login_pass.setError("Enter Password");
                    }
                }
            }
        });
        register=(Button)findViewById(R.id.button_register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation myAnim = AnimationUtils.loadAnimation(FirsrRegistrationActivity.this.getBaseContext(), R.anim.left_in);
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.4, 0);
                myAnim.setInterpolator(interpolator);
                register.startAnimation(myAnim);
                frame_error.setVisibility(View.GONE);
                // Registration needs a non-empty name, a mobile number of exactly 10 characters, a
                // password of at least 6 characters and a non-empty confirmation equal to it. For
                // example, a 6-character password with a matching confirmation passes, while a
                // 9-digit number fails.
                if(!regi_user.getText().toString().equals("") &&
                        !regi_mobile.getText().toString().equals("") &&
                        !regi_pass.getText().toString().equals("") && regi_pass.length()>=6
                        && regi_mobile.length()==10 && !regi_cnfrm_pass.getText().toString().equals("") && regi_pass.getText().toString().equals(regi_cnfrm_pass.getText().toString())){
                    frame_error.setVisibility(View.GONE);
                    String user,mobile,pass,s;
                    user=regi_user.getText().toString();
                    mobile=regi_mobile.getText().toString();
                    pass=regi_pass.getText().toString();

                    s=user+":"+mobile+":"+FirsrRegistrationActivity.this.pass;
                    if(isWorkingInternetPersent()) {
                        progressDialog = new ProgressDialog(FirsrRegistrationActivity.this);
                        progressDialog.setMessage("Validating, please wait...");
                        progressDialog.show();
                        progressDialog.setCancelable(false);
                        frame_error.setVisibility(View.GONE);

                        // Name, mobile and password reach getRegistration as params[0], params[1]
                        // and params[2], in that order.
                        new RegistrationInsertAsyncTask().execute(user, mobile, pass);

                    }else{
                        frame_error.setVisibility(View.VISIBLE);
                        error.setText("");
                        error.append("\nCheck Your Internet Connection");
                    }

                }else{
                    // Each failed rule adds its own line. For mobile and password only the first
                    // failing check is reported: emptiness first, then length.
                    frame_error.setVisibility(View.VISIBLE);
                    error.setText("");

                    if(regi_user.getText().toString().equals("")){
                        error.append("\nEnter Username.");
                        regi_user.setError("Enter username");
                    }
                    if(regi_mobile.getText().toString().equals("")){
                        error.append("\nEnter Mobile No.");
                        regi_mobile.setError("Enter Mobile no.");
                    }else if(!(regi_mobile.length()==10)){
                        error.append("\nEnter 10 Digit Number.");
                        regi_mobile.setError("Enter 10 Digit Number.");
                    }

                    if(regi_pass.getText().toString().equals("")){
                        error.append("\nEnter Password.");
                        regi_pass.setError("Enter Password.");
                    }else if(regi_pass.length()<6){
                        error.append("\nPassword MustBe Greater Than 6 Letters.");
                        regi_pass.setError("Password MustBe Greater Than 6 Letters.");
                    }
                    if(regi_cnfrm_pass.getText().toString().equals("")){
                        error.append("\nEnter Confirm Password.");
                        regi_cnfrm_pass.setError("Enter Confirm Password.");
                    }
                    // This check runs even when one field is empty, so an empty password with a
                    // filled confirmation shows both "Enter Password." and the mismatch line.
                    if(!regi_pass.getText().toString().equals(regi_cnfrm_pass.getText().toString())){
                        error.append("\nPassword Are Not Same.");
                        regi_cnfrm_pass.setError("Password Are Not Same.");
                    }



                }
            }
        });





    }

    /**
     * Handles the registration reply on the main thread. A null reply means no answer, "0" and
     * "Already_Registered" are failures with their own messages, and any other string is taken as
     * the new user's id. Example: "57" opens RegistrationActivity with User_ID "57".
     */
    private void doRegistration(String result) {
        // The dialog is closed before any branch runs, so it never stays above the error message
        // or across the screen change.
        progressDialog.cancel();
        progressDialog.dismiss();

        if(result!=null){
            if(result.equals("0") || result.equals("Already_Registered")){
                frame_error.setVisibility(View.VISIBLE);
                error.setText("");
                if(result.equals("Already_Registered")){
                    error.append("\nMobile number is already Registered");

                }else{
                    error.append("\nPlease Register Again");

                }
            }else{
                Intent in = new Intent(getBaseContext(),RegistrationActivity.class);
                in.putExtra("main_menu","Registration");
                in.putExtra("User_ID",result);
                // The mobile number, name and password are read back from the form, which still
                // holds the values that were sent.
                in.putExtra("Mobile No",regi_mobile.getText().toString());
                in.putExtra("User Name",regi_user.getText().toString());
                in.putExtra("Password",regi_pass.getText().toString());
                startActivity(in);
                finish();
            }

        }else{
            frame_error.setVisibility(View.VISIBLE);
            error.setText("");
            error.append("\nPlease Try Again");

        }

    }

    // async task
    public class RegistrationInsertAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; the method returns null, so the
         * reply travels only through this field.
         */
        String result;

        @Override
        protected String doInBackground(String... params) {
            MenuListService productService = new MenuListService();
            // Runs off the main thread, so this call may block without freezing the UI, but it
            // must not touch views.
            result = productService.getRegistration(mContext, params[0],params[1],params[2]);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // onPostExecute runs on the main thread, which is what lets doRegistration change
            // views and start activities.
            doRegistration(result);

        }
    }
    public class LoginAsyncTask extends AsyncTask<String, String, String> {
        String result;
        @Override
        protected String doInBackground(String... params) {
            MenuListService productService = new MenuListService();
            // Same pattern as the registration task: the reply is kept in result and handed to
            // doTheLogin on the main thread.
            result = productService.getLoginAuthentication(mContext,
                    params[0],params[1]);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            doTheLogin(result);

        }
    }

    /**
     * Decides the next screen from the login reply. "0_0", and any reply whose id part is "0" with
     * a non-zero status, show "Enter valid Details". A non-zero id and status open
     * LoginUserActivity, and a status of "0" opens RegistrationActivity with the entered mobile
     * number and password. Example: "42_1" opens LoginUserActivity with User_ID "42", while "42_0"
     * opens RegistrationActivity.
     */
    public void doTheLogin(String response){
        String userid,status;
        progressDialog.cancel();
        progressDialog.dismiss();
        if(response!=null){
            if(response.equals("0_0")){
                frame_error.setVisibility(View.VISIBLE);
                error.setText("");
                error.append("\nEnter valid Details");
            }else{
                // response has the form "<userId>_<status>"
                String[] separated = response.split("_");
                userid= separated[0];
                status = separated[1];
                if(!userid.equals("0") && !status.equals("0")){
                    String s ="SELECT FUN_LOGIN_UREGISTRATION('"+login_user.getText().toString()+"', '" +
                            ""+login_pass.getText().toString()+"') FROM DUAL";
                    Intent in = new Intent(getBaseContext(),LoginUserActivity.class);
                    in.putExtra("main_menu","Update Details");
                    in.putExtra("User_ID",userid);
                    startActivity(in);
                    finish();
                }else if(userid.equals("0") && !status.equals("0")){
                    frame_error.setVisibility(View.VISIBLE);
                    error.setText("");
                    error.append("\nEnter valid Details");
                }else{
                    Intent in = new Intent(getBaseContext(),RegistrationActivity.class);
                    in.putExtra("main_menu","Registration");
                    in.putExtra("User_ID",userid);
                    // The login field's text is passed on as the mobile number; the login form has
                    // no name, so an empty one is sent.
                    in.putExtra("Mobile No",login_user.getText().toString());
                    in.putExtra("User Name","");
                    in.putExtra("Password",login_pass.getText().toString());
                    startActivity(in);
                    finish();
                }
            }

        }else{
            // A null reply gets a generic retry message and leaves the user on the login form.
            frame_error.setVisibility(View.VISIBLE);
            error.setText("");
            error.append("\nPlease Try Again");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a login or registration still running loses its screen: its dialog goes with it
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
     * state. It returns false when there is no such network, no network list or no manager. A
     * connected network does not by itself show that the service can be reached.
     */
    public boolean isWorkingInternetPersent() {
        ConnectivityManager conMgr = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfoAll = conMgr.getAllNetworkInfo();
            if (netInfoAll != null) {
                // look as all available networks
                for (int i = 0; i < netInfoAll.length; i++) {
                    if (netInfoAll[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_activity_actions, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        MenuItem action_taluka=menu.findItem(R.id.action_taluka);
        MenuItem action_settings = menu.findItem(R.id.action_settings);
        MenuItem action_help = menu.findItem(R.id.action_help);
        // The shared menu resource is inflated and four of its items are hidden, so only the items
        // not named here stay visible on this screen.
        action_settings.setVisible(false);
        action_help.setVisible(false);
        searchMenuItem.setVisible(false);
        action_taluka.setVisible(false);
        return true;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Refresh restarts this screen with its own intent, so the same main_menu value and form
        // come back; the no-animation flag hides the restart. Typed text is not carried over.
        if(item.getItemId() == R.id.action_refresh){
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        // Every item, refresh included, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // android.R.id.home goes through this class's onBackPressed to LoginRegisterActivity.
        // nav_home instead calls the superclass's back handling, which skips that redirect.
        if(id == android.R.id.home)
        {
            onBackPressed();
        }else if (id == R.id.nav_home) {
            super.onBackPressed();
        }else if (id == R.id.nav_taluka) {

        }
        else if (id == R.id.nav_terms) {
            Intent intent = new Intent(this, TermsAndConditionActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_help) {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed for every item, including nav_taluka, which does nothing else.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

}
