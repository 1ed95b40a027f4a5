/*
 * Declares the Retrofit endpoints the app calls. Each method returns an unexecuted Call whose raw
 * ResponseBody the caller must parse. Relative paths resolve against the base URL of the Retrofit
 * instance that creates this interface. The two @Url methods take the address at call time
 * instead.
 */
package com.valletia.cms.network;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * The map is sent as the request body under a fixed text/json content type header.
     */
    @Headers("Content-Type:text/json")
    @POST("Jwt")
    Call<ResponseBody> login(@Body HashMap<String, String> jsonObject);

    @GET("YPDCategories")
    Call<ResponseBody> yPDCategories();

    /**
     * Sends the five values as a form-encoded body, each under the field name given in its
     * annotation.
     */
    @FormUrlEncoded
    @POST("token")
    Call<ResponseBody> getToken(@Field("grant_type") String grantType
            , @Field("username") String username
            , @Field("password") String password
            , @Field("client_id") String clientId
            , @Field("scope") String scope
    );

    @GET("YPDDirectory")
    Call<ResponseBody> dataList();

    @GET("YPDContactType")
    Call<ResponseBody> yPDContactType();

    @POST("epg/register")
    Call<ResponseBody> register(@Body byte[] pdfBytes);

    @Headers("Content-Type:text/json")
    @POST("YPDAPI")
    Call<ResponseBody> vehicleList(@Body HashMap<String, String> jsonObject);

    /**
     * The string passed in replaces the relative path, and a full URL overrides the base URL too.
     */
    @GET
    Call<ResponseBody> databyID(@Url String Url);

    /**
     * POSTs the body to the given Url, as databyID GETs it.
     */
    @POST
    Call<ResponseBody> databyIDPost(@Url String Url, @Body RequestBody body);

    @POST("UserAccount/ForgotPassword")
    Call<ResponseBody> forgotPass(@Body HashMap<String, String> jsonObject);

    @POST("YPDDirectory")
    Call<ResponseBody> createEntry(@Body HashMap<String, String> jsonObject);


}
