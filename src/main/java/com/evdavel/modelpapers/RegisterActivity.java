/*
 * Collects a student's registration details and, once they pass validation, starts
 * VerifyMobileActivity with each value as an Intent extra. The two spinners fill board and
 * Standard through their selection listeners, and the text fields are read when rel_reg is tapped.
 * That tap handler is attached in onResume only while the device is online, so the form cannot be
 * submitted until a resume finds a connection. Checks run in a fixed order and stop at the first
 * failing field, which alone gets an error.
 */
package com.evdavel.modelpapers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.evdavel.modelpapers.Utils.PrefHandler;
import com.evdavel.modelpapers.Utils.utils;

public class RegisterActivity extends AppCompatActivity {

    TextInputEditText edt_name,edt_mobile,edt_schoolname,edt_city,edt_classes,edt_wp;
    RelativeLayout rel_reg;
    Spinner spinner, stdSpinner;
    String board,city,whatsapp,name,mobile,schoolname,Standard,classes;
    /**
     * Index 0 of each array is a prompt, not a value. Validation rejects a spinner still at
     * position 0, so board and Standard are sent only once a real entry is chosen.
     */
    String[] boards = {"Select Board","ICSE", "CBSE", "GSEB ENG", "GSEB GUJ"};
    String[] Std = {"Select Std","10th", "12th", "Others"};
    PrefHandler prefHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // On KitKat only, FLAG_TRANSLUCENT_STATUS is passed to utils.setWindowFlag with true. From
        // Lollipop it is passed false and the status bar is made transparent, with the layout
        // flags letting content draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        prefHandler = new PrefHandler(RegisterActivity.this);
        Bindview();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each online resume sets the click listener again, replacing the previous one. Offline,
        // only a toast is shown and no listener is attached at this point.
        if (utils.isOnline(RegisterActivity.this))
            AdListener();
        else
            Toast.makeText(RegisterActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
    }

    private void Bindview() {
        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_schoolname = findViewById(R.id.edt_schoolname);
        edt_city = findViewById(R.id.edt_city);
        edt_classes = findViewById(R.id.edt_classes);
        edt_wp = findViewById(R.id.edt_wp);
        rel_reg = findViewById(R.id.rel_reg);

        spinner = findViewById(R.id.spinner);
        stdSpinner = findViewById(R.id.stdSpinner);
    }


    private void init() {

        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, boards);

        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(aa);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the selected position back to the array, so position 2 yields "CBSE" and
                // position 0 yields the prompt.
                board = boards[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter aa1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Std);

        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        stdSpinner.setAdapter(aa1);
        stdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping for the standard: position 1 yields "10th" and position 3 yields
                // "Others".
                Standard = Std[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void AdListener() {
        rel_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = edt_name.getText().toString();
                mobile = edt_mobile.getText().toString();
                schoolname = edt_schoolname.getText().toString();
                city = edt_city.getText().toString();
                // Both branches end with the field's text, so a blank classes or WhatsApp field is
                // sent as an empty string. These two fields are optional and are never validated.
                if (edt_classes.getText().equals("") && edt_classes.length() == 0)
                    classes = "";
                else
                    classes = edt_classes.getText().toString();
                if (edt_wp.getText().equals("") && edt_wp.length() == 0)
                    whatsapp = "";
                else
                    whatsapp = edt_wp.getText().toString();

                // The equals-and-length test amounts to an empty check, so a name of only spaces
                // still passes.
                if (name.equals("") && name.length() == 0) {
                    edt_name.setError("Enter Student Name");
                } else {
                    // Only the length is checked, and exactly 10 characters passes. For example,
                    // "98765" fails here, and the school, city and spinner checks are not reached.
                    if (mobile.length() == 10) {
                        if (schoolname.equals("") && schoolname.length() == 0) {
                            edt_schoolname.setError("Enter School Name");
                        } else {
                            if (city.equals("") && city.length() == 0) {
                                edt_city.setError("Enter City");
                            } else {
                                // Board is checked before standard. If both spinners still show
                                // their prompts, only the board gets an error on this tap.
                                if (spinner.getSelectedItemPosition() != 0) {
                                    if (stdSpinner.getSelectedItemPosition()!=0) {
                                    // Sends eight extras under the keys name, mobile, sclname,
                                    // city, board, std, classes and whatsapp. Note the key
                                    // "sclname" for the school name.
                                    startActivity(new Intent(RegisterActivity.this,VerifyMobileActivity.class)
                                            .putExtra("name",name)
                                            .putExtra("mobile",mobile)
                                            .putExtra("sclname",schoolname)
                                            .putExtra("city",city)
                                            .putExtra("board",board)
                                            .putExtra("std",Standard)
                                            .putExtra("classes",classes)
                                            .putExtra("whatsapp",whatsapp));

                                    } else {
                                        // The selected view comes from simple_spinner_item, which
                                        // is a TextView, so the cast holds and the error icon
                                        // shows on the spinner's displayed text.
                                        TextView errorText = (TextView)stdSpinner.getSelectedView();
                                        errorText.setError("Select Standard");
                                    }
                                } else {
                                    TextView errorText = (TextView)spinner.getSelectedView();
                                    errorText.setError("Select Board");
                                }
                            }
                        }

                    } else {
                        edt_mobile.setError("Enter Mobile No.");
                    }
                }

            }
        });
    }
}
