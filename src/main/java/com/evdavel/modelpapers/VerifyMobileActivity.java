/*
 * Takes the registration fields from its intent and asks the server for an OTP as soon as it
 * opens, with request code 1. On tap it sends the entered code with every field as a register
 * request, with request code 2. Both answers come back through completeTask on the main thread.
 * Any non-success status puts the server's message on the OTP field, and a successful register
 * stores the login and name and opens MainActivity.
 */
package com.evdavel.modelpapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evdavel.modelpapers.OkHttpHandler.CompleteTaskListner;
import com.evdavel.modelpapers.OkHttpHandler.OkHttpHandler;
import com.evdavel.modelpapers.Utils.PrefHandler;
import com.evdavel.modelpapers.Utils.utils;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class VerifyMobileActivity extends AppCompatActivity implements CompleteTaskListner {

    TextInputEditText edt_otp;
    RelativeLayout rel_verify;
    /**
     * Kept only to be sent again with the register request.
     */
    String name, mobile, sclname, city, board, std, classes, whatsapp;
    PrefHandler prefHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        prefHandler = new PrefHandler(VerifyMobileActivity.this);

        // The extra keys that RegisterActivity puts.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        mobile = intent.getStringExtra("mobile");
        sclname = intent.getStringExtra("sclname");
        city = intent.getStringExtra("city");
        board = intent.getStringExtra("board");
        std = intent.getStringExtra("std");
        classes = intent.getStringExtra("classes");
        whatsapp = intent.getStringExtra("whatsapp");

        edt_otp = findViewById(R.id.edt_otp);
        rel_verify = findViewById(R.id.rel_verify);

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "send_otp");
        params.put("mobile", mobile);
        // This runs in every onCreate, so a recreated screen asks for a fresh code; the SchoolApi
        // server keeps one code per mobile and replaces the earlier one.
        new OkHttpHandler(this, this, params, 1).execute(utils.BASE_URL);

        rel_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = edt_otp.getText().toString();
                // Only emptiness is checked here; a wrong code is refused by the server and comes
                // back through completeTask.
                if (otp.length() == 0) {
                    edt_otp.setError("Enter OTP");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "register");
                params.put("otp", otp);
                params.put("name", name);
                params.put("mobile", mobile);
                params.put("sclname", sclname);
                params.put("city", city);
                params.put("board", board);
                params.put("std", std);
                params.put("classes", classes);
                params.put("whatsapp", whatsapp);
                new OkHttpHandler(VerifyMobileActivity.this, VerifyMobileActivity.this, params, 2).execute(utils.BASE_URL);
            }
        });
    }

    @Override
    public void completeTask(String response, int requestCode) throws JSONException {
        JSONObject object = new JSONObject(response);
        // getString throws JSONException when status is missing, which OkHttpHandler catches and
        // logs. For example, {"status":"error","message":"Invalid OTP"} shows "Invalid OTP" on the
        // field, and a missing message gives an empty string.
        if (!object.getString("status").equals("success")) {
            edt_otp.setError(object.optString("message"));
        } else if (requestCode == 2) {
            prefHandler.setLogin(true);
            prefHandler.setUserName(name);
            // Clearing the task removes registration and verification from the back stack, so Back
            // from MainActivity leaves the app.
            startActivity(new Intent(VerifyMobileActivity.this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
