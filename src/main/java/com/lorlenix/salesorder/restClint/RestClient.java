/*
 * Builds a Retrofit implementation of RestServices for a caller-supplied base URL. It uses an
 * OkHttp client with 120-second read and connect timeouts and a Gson converter that parses dates
 * in the yyyy-MM-dd'T'HH:mm:ssZ pattern. Callers create an instance, then call getService for the
 * endpoint methods.
 */
package com.lorlenix.salesorder.restClint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    private RestServices apiService;
    private Retrofit restAdapter;
    public static String URL ;

    /***
     * Rest Client for API Connections
     */
    public RestClient(String urlPath){
        // Retrofit resolves relative endpoint paths against the base, so the trailing slash makes
        // a base ending in api resolve SaleOrder/GetLogin as api/SaleOrder/GetLogin instead of
        // replacing api; a urlPath already ending in a slash gains a second one.
        String stringUrl = urlPath + "/";

        // custom client
        OkHttpClient okClient = new OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        final Request request = chain.request();
                        // Every outgoing request keeps its method and body but is sent with its
                        // Host header set to localhost, whatever host the base URL names.
                        return chain.proceed(request.newBuilder()
                                .header("Host", "localhost")
                                .method(request.method(), request.body())
                                .build());
                    }
                })
                .build();


        //gson Builder
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        //Rest Adapter
        restAdapter = new Retrofit.Builder()
                .baseUrl(stringUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okClient)
                .build();

        // The service proxy is built once here, and getService returns this same instance on every
        // call.
        apiService = restAdapter.create(RestServices.class);
    }

    /***
     * get Rest Services
     * @return the API service
     */
    public RestServices getService(){
        return apiService;
    }
}
