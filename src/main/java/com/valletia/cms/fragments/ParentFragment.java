package com.valletia.cms.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.valletia.cms.R;
import com.valletia.cms.network.ApiInterface;
import com.valletia.cms.utlity.Constant;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Base of the screens that call the server. A screen makes an APICall or APICall2 and runs it
 * with {method name, JSON body}; the reply's body comes back to its apiCallResponse on the main
 * thread, while the screen is still added.
 */
public abstract class ParentFragment extends Fragment {

    public abstract void apiCallResponse(String obj, String apiMethodName);

    /**
     * GETs base URL + method name. The body parameter is not sent. A failed call hands on an
     * empty body. Constant.isDataProcessing is true while it runs.
     */
    public class APICall extends AsyncTask<String, Void, String> {
        final ApiInterface apiInterface;
        String apiMethodName;

        /**
         * The two flags keep the callers' form; nothing reads them.
         */
        public APICall(boolean first, Context context, boolean second) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .build()
                    .create(ApiInterface.class);
        }

        Call<ResponseBody> call(String[] params) {
            return apiInterface.databyID(params[0]);
        }

        @Override
        protected void onPreExecute() {
            Constant.isDataProcessing = true;
        }

        @Override
        protected String doInBackground(String... params) {
            apiMethodName = params[0];
            try {
                Response<ResponseBody> response = call(params).execute();
                return response.isSuccessful() ? response.body().string() : "";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String body) {
            Constant.isDataProcessing = false;
            if (isAdded()) {
                apiCallResponse(body, apiMethodName);
            }
        }
    }

    /**
     * POSTs the JSON body to base URL + method name.
     */
    public class APICall2 extends APICall {

        public APICall2(boolean first, Context context, boolean second) {
            super(first, context, second);
        }

        @Override
        Call<ResponseBody> call(String[] params) {
            return apiInterface.databyIDPost(params[0], RequestBody.create(MediaType.parse("application/json"), params[1]));
        }
    }
}
