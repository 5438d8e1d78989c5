/*
 * Runs the sign-in screen. A button tap checks the GET_ACCOUNTS permission, then asks the
 * presenter for the device's Google accounts. These come back through showAccountsDetails as a
 * pick list or, when there are none, as an email entry box. The chosen account returns through the
 * presenter to switchToTnCPage, which saves it and reads its node under jobsDB in Firebase. A
 * stored User there leads straight to MainActivity. A missing one is built and written by
 * createUser before the same switch.
 */
package com.ralnedex.jobsliberiareferrals.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.jobsliberiareferrals.R;
import com.ralnedex.jobsliberiareferrals.datamodels.User;
import com.ralnedex.jobsliberiareferrals.ui.main.MainActivity;
import com.ralnedex.jobsliberiareferrals.utils.CustomLog;
import com.ralnedex.jobsliberiareferrals.utils.UtilityClass;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Calendar;

public class LogInActivity extends Activity implements View.OnClickListener,LoginView {

    /**
     * Reference to this account's jobsDB node, used for the one-time lookup in switchToTnCPage.
     */
    private Firebase firebase;
    /**
     * Overlay made visible once an account is chosen and hidden again when sign-in fails.
     */
    private RelativeLayout progressBar;
    private Context mContext;
    private LoginPresenter loginPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        initValues();

    }
    private void initValues() {
        mContext = this;
         // The presenter casts this activity to LoginView, so the activity must keep implementing
         // that interface.
         loginPresenter=new LoginPresenterImpl(this,new LoginModelImpl());
    }

    private void initViews() {
        progressBar = (RelativeLayout) findViewById(R.id.progress_bar_view);
        TextView loginBtn = (TextView) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                getData();
                break;
        }
    }

    @Override
    public void switchToTnCPage(final String accountName) {
        // A null account stops here with a toast, and the overlay is hidden.
        if(accountName!=null){
            UtilityClass.saveAccountDetails(mContext,accountName);
            firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/" + accountName.replace(".", "") + "/");
            // A single-value listener fires once with the node's current data and is then removed,
            // so later changes to the node do not trigger another navigation.
            firebase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null) {
                        CustomLog.debug("FB user count:" + dataSnapshot.getChildrenCount());
                        CustomLog.debug("FB user res:" + dataSnapshot.getValue());
                        try {
                            // getValue returns null when the node holds no data. A value that
                            // cannot be mapped to User throws and falls to the catch below, which
                            // shows an error instead of creating a user.
                            User userDB = dataSnapshot.getValue(User.class);
                            if(userDB!=null) {
                                Intent i = new Intent(LogInActivity.this, MainActivity.class);
                                startActivity(i);
                                finish();
                            }else{
                                // No user is stored under this account yet, so one is created and
                                // written before moving on.
                                createUser(accountName);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(mContext, "Couldn't sign you in. Please try again later", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        createUser(accountName);
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Couldn't sign you in. Please try again later", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(mContext,"No account selected",Toast.LENGTH_SHORT).show();
        }
    }

    private void createUser(String accountName) {
        if(accountName!=null) {
            UtilityClass.saveAccountDetails(this,accountName);
            User user = new User();
            user.setEmail(accountName);
            if(accountName.contains("@")){
                user.setName(accountName.split("@")[0]);
            }else{
                user.setName(accountName);
            }
            String refreshedToken;
            // A locally stored registration id is preferred. The Firebase instance token is
            // fetched only when that id is null or empty.
            refreshedToken=UtilityClass.getRegId(this);
            try {
                // If fetching the token throws, the exception is swallowed and the token keeps the
                // value getRegId returned, which may be null or empty.
                if (refreshedToken == null || refreshedToken.isEmpty()) {
                    refreshedToken = FirebaseInstanceId.getInstance().getToken();
                }
            }catch (Exception e){

            }
            user.setToken(refreshedToken);
            // Stamps the record with the current time, formatted by UtilityClass.getDate.
            user.setLastUpdatedAt(UtilityClass.getDate(Calendar.getInstance()));

            // The user is saved locally before the remote write, so the local copy exists even if
            // the write has not finished.
            UtilityClass.saveUserDetails(this,user);

            Firebase firebase = new Firebase(UtilityClass.FIRE_BASE_URL + "jobsDB/"
                    + UtilityClass.getAccountWithoutDot(this) + "/");

            // setValue replaces everything at the node and runs asynchronously. The code goes on
            // to MainActivity without waiting for it to complete.
            firebase.setValue(user);
            Intent i = new Intent(this, MainActivity.class);
            this.startActivity(i);
            finish();
            progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    public void showAccountsDetails(final String[] array) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme2);
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose or
        // enter an account.
        builder.setCancelable(false);

        if(array!=null&&array.length>0){
            builder.setSingleChoiceItems(array, 1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Forwards the account name at the tapped position to the presenter, which
                    // hands it back to switchToTnCPage.
                    loginPresenter.onItemClick(array[which]);
                    dialog.dismiss();
                }
            });
        }else {
            builder.setMessage("There is no Google account registered with this Device. Please mention your google account to proceed.");

            // Set up the input
            final EditText mailText = new EditText(this);
            mailText.setHint("Enter your email id");


            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(20, 20, 20, 20);

            layout.addView(mailText);
            builder.setView(layout);
            // Set up the buttons
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Blank or whitespace-only input is rejected with a toast. Non-blank text is
                    // passed on as typed, without trimming.
                    if(mailText.getText().toString().trim().length()>0) {
                        progressBar.setVisibility(View.VISIBLE);
                        loginPresenter.onItemClick(mailText.getText().toString());
                        dialog.dismiss();
                    }else{
                        Toast.makeText(LogInActivity.this,
                                "Please enter your google account id", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /*
    get list of google accounts of user's cellphone
     */


    private void getData() {
        // The account list needs GET_ACCOUNTS, so loginAction runs directly only when that
        // permission is already granted.
        if (ContextCompat.checkSelfPermission(LogInActivity.this, Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {

            // Request code 200 is matched in onRequestPermissionsResult, which resumes the same
            // loginAction call after a grant.
            ActivityCompat.requestPermissions(LogInActivity.this,
                    new String[]{Manifest.permission.GET_ACCOUNTS}, 200);
        } else {
            loginPresenter.loginAction();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // grantResults is empty if the request was interrupted, so the length is checked
            // before reading the first result.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loginPresenter.loginAction();
            } else {
                Toast.makeText(mContext, "Permission disabled to get google account", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
