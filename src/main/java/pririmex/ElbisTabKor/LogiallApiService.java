/*
 * Builds one Retrofit client on first use and exposes two POST endpoints through it: getStatus and
 * setStatus each forward their body, serialized by Gson from its public fields, and return a cold
 * Flowable. No request is sent until a caller subscribes, and the HTTP work then runs on the io
 * scheduler.
 */
package pririmex.ElbisTabKor;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * HTTP client of the Logiall platform (SearchOrder, orders with StatusCode "0").
 * The base URL is the setting elbis.logiall.url. Replies are delivered on the main thread.
 */
public class LogiallApiService {

    interface Api {
        @POST("getStatus")
        Flowable<LogiallGetStatusResponse> getStatus(@Body LogiallGetStatusRequest request);

        @POST("setStatus")
        Flowable<LogiallSetStatusResponse> setStatus(@Body LogiallStatusRequest request);
    }

    private static LogiallApiService instance;
    private final Api api;

    private LogiallApiService() {
        // The property is read only here, so a change made after the singleton exists is not seen;
        // Retrofit rejects a base URL without a trailing slash.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("elbis.logiall.url", "http://127.0.0.1:11520/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized LogiallApiService getInstance() {
        if (instance == null)
            instance = new LogiallApiService();
        return instance;
    }

    /**
     * Each subscription makes a new HTTP call; an HTTP or network failure arrives as onError on
     * the main thread.
     */
    public Flowable<LogiallGetStatusResponse> getStatus(LogiallGetStatusRequest request) {
        return api.getStatus(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<LogiallSetStatusResponse> setStatus(LogiallStatusRequest request) {
        return api.setStatus(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
