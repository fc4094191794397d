package apirest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds Retrofit services for the events server.
 */
public class ServiceGenerator {

    /**
     * The system property that sets the server's base URL; by default it is this machine.
     */
    public static final String API_BASE_URL_SETTING = "pelterex.api.url";
    public static final String DEFAULT_API_BASE_URL = "http://localhost:8089/";

    /**
     * One client for every service, so each page request reuses its connections and threads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Callbacks are run on the main thread, so they may touch views.
     */
    public static <S> S createServiceSlim(Class<S> serviceClass) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(API_BASE_URL_SETTING, DEFAULT_API_BASE_URL))
                .client(httpClient)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();

        return retrofit.create(serviceClass);
    }
}
