/*
 * Each handler carries one request's form fields and request code, and execute sends them as a
 * form POST on a client that every handler shares. OkHttp runs its callbacks on its own threads,
 * so both outcomes are posted to the main looper before a Toast is shown or the listener runs. A
 * network failure only shows a Toast, and the listener is not called. Any HTTP answer reaches the
 * listener as text, whatever its status.
 */
package com.evdavel.modelpapers.OkHttpHandler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts form fields to a URL off the main thread, and hands the answer's body to the listener on
 * the main thread with the request code.
 */
public class OkHttpHandler {
    static final OkHttpClient client = new OkHttpClient();
    Context context;
    CompleteTaskListner listner;
    Map<String, String> params;
    int requestCode;

    public OkHttpHandler(Context context, CompleteTaskListner listner, Map<String, String> params, int requestCode) {
        this.context = context;
        this.listner = listner;
        this.params = params;
        this.requestCode = requestCode;
    }

    public void execute(String url) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        // Bound to the main looper rather than the caller's, so results land on the UI thread
        // wherever execute is called from.
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("OkHttpHandler", ">>>" + e.getMessage());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the callback thread, because string() blocks on the
                // network and can be consumed only once.
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A JSONException from the listener, such as for an answer that is not
                        // JSON, is only logged.
                        try {
                            listner.completeTask(body, requestCode);
                        } catch (JSONException e) {
                            Log.e("OkHttpHandler", ">>>" + e.getMessage());
                        }
                    }
                });
            }
        });
    }
}
