/*
 * Keeps a login flag and a user name in one private SharedPreferences file, reading through the
 * preferences object and writing through one editor made in the constructor. Each setter commits
 * synchronously straight after its put, so a later getter sees the new value.
 */
package com.evdavel.modelpapers.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHandler {

    SharedPreferences schoolpref;
    SharedPreferences.Editor edtschool;
    Context _context;
    private static final String PREF_NAME = "SwastikSchool";

    public PrefHandler(Context context) {
        try {
            this._context = context;
            schoolpref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            edtschool = schoolpref.edit();
            edtschool.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getLogin() {
        // Returns false until setLogin has stored a value.
        return schoolpref.getBoolean("IsLogin", false);
    }

    public void setLogin(boolean isdata) {
        edtschool.putBoolean("IsLogin", isdata);
        edtschool.commit();
    }

    public void setUserName(String username) {

        edtschool.putString("username", username);
        edtschool.commit();
    }

    public String getUserName() {
        // Null means no user name has been saved yet.
        return schoolpref.getString("username", null);
    }
}
