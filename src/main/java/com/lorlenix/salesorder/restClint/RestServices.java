package com.lorlenix.salesorder.restClint;

import com.lorlenix.salesorder.Model.ClsCheckRateMaster;
import com.lorlenix.salesorder.Model.DemandSave;
import com.lorlenix.salesorder.Model.Party;
import com.lorlenix.salesorder.Model.SalesInvoice;
import com.lorlenix.salesorder.Model.TrackerModelDo;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths are relative to the RestClient base URL. Calls typed Object leave the JSON untyped, so
 * Gson yields maps, lists and doubles that callers must cast.
 */
public interface RestServices {

    /*****
     *
     *
     * For Mp Customer Login
     *
     *
     */
    @FormUrlEncoded
    @POST("SaleOrder/GetLogin")
    Call<Object> GetLogin(@Field("IEMI") String imeINumber);
    /**
     * Category  & Items get
     */
    @GET("SaleOrder/GetCateGoryAndItem")
    Call<Object> getItems();
    /**
     * donwnload Party List
     */
    @FormUrlEncoded
    @POST("SaleOrder/API_GetPartyList")
    Call<Object> getUserCustomer(@Field("IEMI") String IEMI);
    /**
     * download Discount Data
     */
    @FormUrlEncoded
    @POST("SaleOrder/GetDiscountData")
    Call<Object> getDiscountData(@Field("IEMI") String IEMI);

    /***
     * Send's Demand
     * @param item demand to save
     * @return server response
     */
    @POST("SaleOrder/API_SaveDemand")
    Call<ResponseBody> sendDemand(@Body DemandSave item);
    /***
     * Send's Sale Iivoice Data
     * @param item sales invoice to send
     * @return server response
     */
    @POST("SaleOrder/API_SalesInvoice")
    Call<ResponseBody> sendSaleInvoice(@Body SalesInvoice item);
    /***
     * Send's Update Party Info
     * @param item party to update
     * @return server response
     */
    @POST("SaleOrder/API_updateParty")
    Call<ResponseBody> updateParty(@Body Party item);

    /**
     * API_SaleInvoiceRates
     * @param user rate request
     * @return rate data
     */
    @POST("SaleOrder/API_SaleInvoiceRates")
    Call<Object> sendForRate(@Body ClsCheckRateMaster user);
    /**
     * The whole list is serialized as one JSON array body; an empty list still sends "[]".
     */
    @POST("SaleOrder/Save_TrackerRecord")
    Call<ResponseBody> sendTrackRecord(@Body List<TrackerModelDo> list);

    @FormUrlEncoded
    @POST("SaleOrder/GetTrackerConfig")
    Call<Object> getTrackerConfig(@Field("IEMI") String IEMI);

}
