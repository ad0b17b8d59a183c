/*
 * Wraps a Retrofit client for the Kakao address-search endpoint behind a lazily created singleton.
 * The constructor builds it once with a Gson converter and an RxJava 3 adapter, reading the base
 * URL from a system property with a public default.
 */
package pririmex.ElbisTabKor;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * HTTP client of the Kakao address search (KaKaoSearch), with the key from SISD 234.
 * The base URL is the setting elbis.kakao.url. Replies are delivered on the main thread.
 */
public class KaKaoApiService {

    interface Api {
        @GET("v2/local/search/address.json")
        Flowable<KakaoResponse> searchAddress(@Header("Authorization") String authorization, @Query("query") String query);
    }

    private static KaKaoApiService instance;
    private final Api api;

    private KaKaoApiService() {
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("elbis.kakao.url", "https://dapi.kakao.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized KaKaoApiService getInstance() {
        if (instance == null)
            instance = new KaKaoApiService();
        return instance;
    }

    public Flowable<KakaoResponse> searchAddress(String key, String query) {
        // The key goes in the Authorization header with the "KakaoAK " prefix, and the search text
        // becomes the query parameter. The request runs on the IO scheduler and the result is
        // delivered on the main thread.
        return api.searchAddress("KakaoAK " + key, query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
