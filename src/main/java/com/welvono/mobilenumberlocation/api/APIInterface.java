package com.welvono.mobilenumberlocation.api;

import com.welvono.mobilenumberlocation.model.GetMobileNumberTrackerResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIInterface {
    /**
     * Posts {"mobile": "..."} and answers with the number's circle, operator and coordinates.
     */
    @POST("mobile-number-tracker")
    Call<GetMobileNumberTrackerResponse> getMobileNumberTrackerApi(@Body RequestBody body);
}
