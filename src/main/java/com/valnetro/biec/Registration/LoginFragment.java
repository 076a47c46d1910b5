/*
 * Registers a user on a single screen: it collects name, email, phone and a device id (prefilled
 * from the system ANDROID_ID), then posts them to the registration endpoint. A click on the login
 * button checks connectivity and then validates every field. Only when all fields pass does it
 * send the form POST through the shared Volley queue. A non-empty server message is treated as
 * success: it stores a "LoginKey" preference and opens MainActivity. The loader shown before the
 * request is hidden on every response and error path.
 */
package com.valnetro.biec.Registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valnetro.biec.R;
import com.valnetro.biec.biec.MainActivity;
import com.valnetro.biec.biec.Utils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public  class LoginFragment extends FragmentActivity implements View.OnClickListener {


    public static String TAG = "USER";

    TextInputLayout tilName, tilPhoneNum, tilEmail;
    EditText etName, etPhoneNum, etEmail, etDeviceid;
    Button BtnLogin;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    GoogleCloudMessaging gcm, gcm2;
    private SharedPreference sharedPreference;
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    String app_ver;
    public String regid, updateRegId = null;

    /**
     * The m-prefixed fields keep the last validated input; getParams reads them when Volley builds
     * the request body, so validation must assign them before login is called.
     */
    String mUserName, mPhoneNum, mEmail, mDevice_Id, device_id, ShareUrl;
    String ID = null;
    String Cat = null;
    String Sub_Cat = null;
    boolean HapFlag = false;
    String ref_id = null;


    TelephonyManager tMgr;
    /**
     * Result of the most recent phone length check; the phone branch in validation updates it only
     * when the phone field is non-empty, and the final gate separately requires a non-empty phone.
     */
    boolean B_Number;

    MainActivity _activity;
    Utils utils;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);


        // ANDROID_ID is read once, at creation, to prefill the device id field.
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        sharedPreference = new SharedPreference();
        tilName = (TextInputLayout) findViewById(R.id.textInFullName);
        tilPhoneNum = (TextInputLayout) findViewById(R.id.textInPhoneNumber);
        tilEmail = (TextInputLayout) findViewById(R.id.textInEmailId);

        etName = (EditText) findViewById(R.id.EditLoginFullName);
        etPhoneNum = (EditText) findViewById(R.id.EditLoginPhoneNum);
        etEmail = (EditText) findViewById(R.id.EditLoginEmailId);
        etDeviceid = (EditText) findViewById(R.id.EditLoginDeviceId);
        BtnLogin = (Button) findViewById(R.id.LoginBtn);
        BtnLogin.setOnClickListener(this);


        // If no id is available the field stays empty, and validation will refuse to send until
        // the user fills it.
        if (!TextUtils.isEmpty(device_id)) {
            etDeviceid.setText(device_id);
        }


    }


    /**
     * Reads all four fields, sets or clears an error on each input layout, and calls login only
     * when every check passes.
     */
    private void validation() {
        mUserName = etName.getText().toString();
        mPhoneNum = etPhoneNum.getText().toString();
        mEmail = etEmail.getText().toString();
        mDevice_Id = etDeviceid.getText().toString();


        // Each field is checked independently rather than stopping at the first failure, so the
        // user sees all errors at once.
        if (!TextUtils.isEmpty(mUserName)) {
            tilName.setErrorEnabled(false);

        } else {
            tilName.setError(getResources().getString(R.string.name_error));

        }
        if (!TextUtils.isEmpty(mEmail)) {
            tilEmail.setErrorEnabled(false);
            // A non-empty email still fails here if Utility.validate rejects it, and the format
            // message replaces the cleared error.
            if (!Utility.validate(mEmail)) {
                tilEmail.setError(getResources().getString(R.string.validEmail_error));

            } else {
                tilEmail.setErrorEnabled(false);
            }

        } else {
            tilEmail.setError(getResources().getString(R.string.emailid_error));
        }


        if (!TextUtils.isEmpty(mPhoneNum)) {
            tilPhoneNum.setErrorEnabled(false);

            // phone number must be exactly 10 digits
            if (mPhoneNum.length() >= 10 && mPhoneNum.length() <= 10) {
                tilPhoneNum.setErrorEnabled(false);
                B_Number = true;


            } else {
                tilPhoneNum.setError(getResources().getString(R.string.phoneDigitNum_error));
                B_Number = false;

            }
        } else {
            tilPhoneNum.setError(getResources().getString(R.string.phoneNum_error));
        }
        // This gate repeats the checks above because the error calls do not stop execution; the
        // keyboard is hidden after the request has been queued.
        if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mPhoneNum) && !TextUtils.isEmpty(mEmail) && Utility.validate(mEmail) && !TextUtils.isEmpty(mDevice_Id) && B_Number) {
            Log.e("Device_id", mDevice_Id);

            Log.e("MobileNo", mPhoneNum);
            login();
            hideKeyBoard();
        }


    }


    /**
     * Hides the soft keyboard from the focused window, but only while an input method is active
     * and accepting text.
     */
    public void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Sends the validated fields as a form-encoded POST to AppConfig.Login_URL and handles the
     * reply asynchronously.
     */
    private void login() {

        // The loader shown here must be hidden by each branch of both listeners below.
        MainActivity.showLoader(this);
        StringRequest sr = new StringRequest(StringRequest.Method.POST, AppConfig.Login_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("LoginResponse", "response from login " + response);
                String message;

                try {
                    JSONObject jObj = new JSONObject(response);

                    // getString throws JSONException when the "message" key is absent, which sends
                    // control to the catch block and its generic exception toast.
                    message = jObj.getString("message");

                    Toast.makeText(LoginFragment.this, message, Toast.LENGTH_SHORT).show();
                    // Any non-empty message counts as success, whatever its text; only an empty
                    // string reaches the failure toast.
                    if (!TextUtils.isEmpty(message)) {

                        // The "LoginKey" value is written before MainActivity starts, so that
                        // screen can already read it.
                        SharedPreference.writeString(getApplicationContext(), "LoginKey", "Login");
                        Intent in = new Intent(LoginFragment.this, MainActivity.class);
                        // CLEAR_TOP removes any activities above an existing MainActivity, and
                        // NO_HISTORY keeps the new one out of the back stack.
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(in);
                        MainActivity.hideLoader();
                    } else {
                        Toast.makeText(LoginFragment.this, "Invalid username / password", Toast.LENGTH_SHORT).show();
                        MainActivity.hideLoader();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.exception), Toast.LENGTH_LONG).show();
                    MainActivity.hideLoader();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                try {
                    // An error body is expected to be JSON with an "error" key; if there is no
                    // network response or no data, a generic message is shown instead.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        JSONObject data = new JSONObject(new String(error.networkResponse.data));
                        message = data.getString("error");
                        Log.d("LoginError", "error status code " + error.networkResponse.statusCode + " error message " + message);
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.exception), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.exception), Toast.LENGTH_LONG).show();
                }
                MainActivity.hideLoader();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.BIEC_USER_FULLNAME, mUserName);
                params.put(AppConfig.BIEC_USER_EMAIL, mEmail);
                params.put(AppConfig.BIEC_USER_PHONENUM, mPhoneNum);
                params.put(AppConfig.BIEC_USER_DEVICE_ID, mDevice_Id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }


        };

        // Volley delivers both listeners on the main thread, which the Toast and startActivity
        // calls depend on.
        AppController.getInstance().addToRequestQueue(sr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.LoginBtn:


                // Connectivity is checked before validation, so with no connection no field errors
                // appear; only the toast is shown.
                if (MainActivity.isNetworkAvailable()) {

                    validation();

                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }

                break;
            default:
                break;

        }
    }


}
