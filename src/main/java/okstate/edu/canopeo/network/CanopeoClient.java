/*
 * Builds and caches, in static fields, the HTTP stack used to reach the REST API: one OkHttp
 * client with a disk cache, one Retrofit RestAdapter on top of it, and one CanopeoApi proxy made
 * from that adapter. getApi builds the adapter on first use, and the adapter builds the client, so
 * the first Context passed in decides the cache directory and the interceptor's context; later
 * calls ignore their Context. Every request goes through TokenInterceptor. Bodies are converted by
 * a Gson set to skip RealmObject's own fields. refreshClient drops the adapter and proxy but keeps
 * the HTTP client.
 */
package okstate.edu.canopeo.network;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.io.File;
import java.io.IOException;

import okstate.edu.canopeo.models.CanopeoDataRetrofit;
import okstate.edu.canopeo.models.CanopeoResultRetrofit;
import okstate.edu.canopeo.models.DataMessage;
import okstate.edu.canopeo.models.FieldNameResult;
import okstate.edu.canopeo.models.FolderNameResult;
import okstate.edu.canopeo.models.SignInRequest;
import okstate.edu.canopeo.models.User;
import okstate.edu.canopeo.models.UserResult;
import okstate.edu.canopeo.models.UserToken;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public class CanopeoClient {
    /**
     * A system property can override the endpoint; every interface path below is appended to it,
     * and STATIC_URL adds /images.
     */
    public static final String API_URL = System.getProperty("canopeo.api.url", "https://apps.example/canopeo/api/v1");
    public static final String STATIC_URL = API_URL + "/images";
    /**
     * Sent as the device part of every upload; it carries the running Android SDK level, read once
     * when the class loads.
     */
    public static final String DEVICE = "App: v1.1.7 -- Android v" + Build.VERSION.SDK_INT;
    public static final String CANOPEO_DATA = "canopeo_data";
    public static final String CANOPY_COVER = "canopyCover";
    public static final String ADJUSTMENTS = "adjustments";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes of HTTP responses kept on disk.
     */
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
    private static RestAdapter restAdapter;
    private static OkClient client;
    private static CanopeoApi canopeoApi;

    /**
     * Lazily creates the single OkClient, with its cache in an http folder under the application's
     * cache directory. If creating the cache throws a RuntimeException, the error is logged and
     * the client is still built, without caching.
     */
    private static Client getOkClient(Context context) {
        if (client == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            try {
                File cacheDir = new File(context.getApplicationContext().getCacheDir(), "http");
                Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);
                okHttpClient.setCache(cache);
            } catch (RuntimeException e) {
                Log.e("CanopeoClient", "Unable to install disk cache.");
            }
            client = new OkClient(okHttpClient);
        }
        return client;
    }

    public static RestAdapter getBaseRestAdapter(Context context) {
        if (restAdapter == null) {
            // Fields declared directly on RealmObject are skipped, so only the model subclasses'
            // own fields are read or written; no whole class is ever skipped.
            Gson gson = new GsonBuilder()
                    .setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return f.getDeclaringClass().equals(RealmObject.class);
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    })
                    .create();
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(API_URL)
                    .setClient(getOkClient(context))
                    .setConverter(new GsonConverter(gson))
                    .setRequestInterceptor(new TokenInterceptor(context.getApplicationContext()))
                    .build();

        }
        return restAdapter;
    }

    public static CanopeoApi getApi(Context context) {
        if (canopeoApi == null) {
            canopeoApi = getBaseRestAdapter(context).create(CanopeoApi.class);
        }
        return canopeoApi;
    }

    /**
     * Forces a new adapter and proxy but reuses the existing OkClient and its cache; code that
     * already stored the old CanopeoApi in a field keeps using the old one.
     */
    public static void refreshClient(Context context) {
        restAdapter = null;
        canopeoApi = null;
        getApi(context);
    }

    /**
     * Interface defining URLS and values for the REST API.
     */
    public interface CanopeoApi {
        /**
         * Methods that return a value run on the calling thread and throw RetrofitError on
         * failure, void methods with a Callback run asynchronously, and Observable methods run
         * when subscribed. The sign-in fields go out as a Gson JSON body.
         */
        @POST("/api-token-auth/")
        UserToken getUserToken(@Body SignInRequest fields);

        @GET("/users/")
        void getUser(Callback<UserResult> userResultCallback);

        @Multipart
        @PUT("/users/{id}/")
        void updateUser(@Path("id") long id, @Part("username") String username,
                        @Part("first_name") String firstName,
                        @Part("last_name") String lastName,
                        @Part("email") String email,
                        @Part("password") String password, Callback<User> userCallback);

        @Multipart
        @POST("/users/")
        void registerUser(@Part("username") String username,
                          @Part("password") String password,
                          @Part("email") String email,
                          Callback<User> userCallback);

        @Multipart
        @POST("/reset/1/set_password/")
        void resetPassword(@Part("email") String email,
                           Callback<DataMessage> resetCallback);

        @Multipart
        @POST("/canopeo/")
        void sendCanopeoData(@Part("canopy_cover") String canopyCover,
                             @Part("adjustments") String adjustments,
                             @Part("latitude") String latitude,
                             @Part("longitude") String longitude,
                             @Part("planting_date") String plantingDate,
                             @Part("device") String device,
                             @Part("vegetation_type") String vegetationType,
                             @Part("vegetation_height") String vegetationHeight,
                             @Part("notes") String notes,
                             @Part("original_image") TypedFile original,
                             @Part("processed_image") TypedFile processed,
                             Callback<CanopeoDataRetrofit> callback
        );

        /**
         * Blocking form of sendCanopeoData with extra folder, field, variety, tillage and video
         * parts; the upload service calls it on its worker thread and checks the record the server
         * sends back.
         */
        @Multipart
        @POST("/canopeo/")
        CanopeoDataRetrofit uploadCanopeoData(@Part("canopy_cover") String canopyCover,
                             @Part("adjustments") String adjustments,
                             @Part("latitude") String latitude,
                             @Part("longitude") String longitude,
                             @Part("planting_date") String plantingDate,
                             @Part("device") String device,
                             @Part("vegetation_type") String vegetationType,
                             @Part("vegetation_height") String vegetationHeight,
                             @Part("notes") String notes,
                             @Part("original_image") TypedFile original,
                             @Part("processed_image") TypedFile processed,
                             @Part("project_folder") String folder,
                             @Part("field_name") String fieldName,
                             @Part("variety") String variety,
                             @Part("tillage") String tillage,
                             @Part("video") TypedFile video,
                             @Part("video_rotation") String video_rotation);

        @DELETE("/canopeo/{id}/")
        DataMessage deleteCanopeoData(@Path("id") long id);

        /**
         * page and page_size select one page of records; updateData asks for page 1 with a size of
         * 10000 in a single request.
         */
        @GET("/canopeo/")
        CanopeoResultRetrofit getCanopeoData(@Query("page") int page, @Query("page_size") int size);

        @GET("/canopeo/")
        Observable<CanopeoResultRetrofit> getObservableCanopeoData(@Query("page") int page, @Query("page_size") int size);


        @GET("/fields/")
        Observable<FieldNameResult> getObservableFields(@Query("page") int page, @Query("page_size") int size);

        @GET("/folders/")
        Observable<FolderNameResult> getObservableFolders(@Query("page") int page, @Query("page_size") int size);
    }
}
