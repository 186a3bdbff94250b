/*
 * Callback receiving a response string and its request code; may throw JSONException.
 */
package com.evdavel.modelpapers.OkHttpHandler;

import org.json.JSONException;

public interface CompleteTaskListner {
    public void completeTask(String response, int requestCode) throws JSONException;



}
