package com.evdavel.modelpapers.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHandler {

    SharedPreferences schoolpref;
    SharedPreferences.Editor edtschool;
    Context _context;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "SwastikSchool";

    /**
     * If setup throws, the exception is only printed and the fields stay null, so any later getter
     * or setter call fails.
     */
    public PrefHandler(Context context) {
        try {
            this._context = context;
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            schoolpref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            edtschool = schoolpref.edit();
            edtschool.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getLogin() {
        return schoolpref.getBoolean("IsLogin", false);
    }

    public void setLogin(boolean isdata) {
        edtschool.putBoolean("IsLogin", isdata);
        // commit writes to disk synchronously on the calling thread before returning.
        edtschool.commit();
    }

    public void setUserName(String parentid) {

        edtschool.putString("username", parentid);
        edtschool.commit();
    }

    public String getUserName() {
        // Returns null until setUserName has been called.
        return schoolpref.getString("username", null);
    }
}
