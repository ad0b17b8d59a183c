/*
 * Exposes three POST endpoints through one lazily built Retrofit client: getInstance creates the
 * singleton on its first call, and register, state and cancel each forward a ShortCommonRequest
 * and return a cold Flowable whose request runs on the io scheduler. The calls share nothing but
 * the client, so the order they are made in is left to the caller.
 */
package pririmex.ElbisTabKor;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import pririmex.ElbisTabKor.model.ShortCancelResponse;
import pririmex.ElbisTabKor.model.ShortCommonRequest;
import pririmex.ElbisTabKor.model.ShortRegisterResponse;
import pririmex.ElbisTabKor.model.ShortStateResponse;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * HTTP client of the short-order share service (NewOrder, SearchOrder).
 * The base URL is the setting elbis.shortorder.url. Replies are delivered on the main thread.
 */
public class ShortOrderApiService {

    /**
     * All three endpoints take the same ShortCommonRequest body; only the relative path and the
     * Gson-decoded response type differ.
     */
    interface Api {
        @POST("register")
        Flowable<ShortRegisterResponse> register(@Body ShortCommonRequest request);

        @POST("state")
        Flowable<ShortStateResponse> state(@Body ShortCommonRequest request);

        @POST("cancel")
        Flowable<ShortCancelResponse> cancel(@Body ShortCommonRequest request);
    }

    private static ShortOrderApiService instance;
    private final Api api;

    private ShortOrderApiService() {
        // The property is read once, when the singleton is built; Retrofit throws if the base URL
        // it gets lacks a trailing slash.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("elbis.shortorder.url", "http://127.0.0.1:11521/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * synchronized makes the null check and the creation one step, so concurrent first callers
     * share a single client.
     */
    public static synchronized ShortOrderApiService getInstance() {
        if (instance == null)
            instance = new ShortOrderApiService();
        return instance;
    }

    public Flowable<ShortRegisterResponse> register(ShortCommonRequest request) {
        return api.register(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each subscription sends a fresh HTTP request, so subscribing again to poll the state repeats
     * the call.
     */
    public Flowable<ShortStateResponse> state(ShortCommonRequest request) {
        return api.state(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<ShortCancelResponse> cancel(ShortCommonRequest request) {
        return api.cancel(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
