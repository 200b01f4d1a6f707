/*
 * Declares the server's REST endpoints for Retrofit 1, which generates the implementation in
 * ApiClient. It covers sign-in, registration and account calls; upload, paged listing and deletion
 * of canopy records; and paged lists of folder and field names. Methods that return Observable run
 * when subscribed to, while the multipart upload returns its result directly on the calling
 * thread. Paths are relative to the endpoint set in ApiClient, and TokenInterceptor adds headers
 * to each request.
 */
package okstate.edu.canopeo.data.api;

import okstate.edu.canopeo.data.models.CanopeoData;
import okstate.edu.canopeo.data.models.CanopeoResult;
import okstate.edu.canopeo.models.DataMessage;
import okstate.edu.canopeo.models.FieldNameResult;
import okstate.edu.canopeo.models.FolderNameResult;
import okstate.edu.canopeo.models.SignInRequest;
import okstate.edu.canopeo.models.User;
import okstate.edu.canopeo.models.UserResult;
import okstate.edu.canopeo.data.models.UserToken;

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

public interface Api {

  /**
   * Get User Token
   */
  @POST("/api-token-auth/")
  Observable<UserToken> getUserToken(@Body SignInRequest signInRequest);

  /**
   * Register user
   */
  @Multipart
  @POST("/users/")
  Observable<User> registerUser(@Part("username") String username, @Part("password") String password, @Part("email") String email);

  /**
   * Reset password
   */
  @Multipart
  @POST("/reset/1/set_password/")
  Observable<DataMessage> resetPassword(@Part("email") String email);

  /**
   * Takes no id; which user comes back depends on the token the interceptor attaches.
   */
  @GET("/users/")
  Observable<UserResult> getUser();

  /**
   * Multipart PUT: each text value goes as its own form part, and the record is chosen by the id
   * in the path.
   */
  @Multipart
  @PUT("/users/{id}/")
  Observable<User> updateUser(@Path("id") long id, @Part("username") String username, @Part("first_name") String firstName, @Part("last_name") String lastName, @Part("email") String email, @Part("password") String password);

  /**
   * Sends the record serialized as a JSON body, so the SerializedName keys of CanopeoData become
   * the field names.
   */
  @POST("/canopeo")
  Observable<CanopeoData> uploadCanopeoData(@Body CanopeoData canopeoData);

  /**
   * Multipart form of the upload: the text values and the image and video files go as separate
   * parts named like the table columns. The call blocks until the server answers and returns the
   * parsed response; failures are thrown as RetrofitError instead of arriving as an Observable
   * error.
   */
  @Multipart
  @POST("/canopeo/")
  CanopeoData uploadCanopeoData(@Part("canopy_cover") String canopyCover,
                                @Part("adjustments") String adjustments,
                                @Part("latitude") String latitude,
                                @Part("longitude") String longitude,
                                @Part("planting_date") String plantingDate,
                                @Part("device") String device,
                                @Part("vegetation_type") String vegetationType,
                                @Part("vegetation_height") String vegetationHeight,
                                @Part("notes") String notes,
                                @Part("original_image") TypedFile originalImage,
                                @Part("processed_image") TypedFile processedImage,
                                @Part("project_folder") String projectFolder,
                                @Part("field_name") String fieldName,
                                @Part("variety") String variety,
                                @Part("tillage") String tillage,
                                @Part("video") TypedFile video,
                                @Part("video_rotation") String videoRotation);

  /**
   * Paged listing: page chooses which page, and page_size how many records each page holds.
   */
  @GET("/canopeo/")
  Observable<CanopeoResult> getCanopeoData(@Query("page") int page, @Query("page_size") int pageSize);

  /**
   * Same listing with an added date query value.
   */
  @GET("/canopeo/")
  Observable<CanopeoResult> getCanopeoDataAfterDate(@Query("page") int page, @Query("page_size") int pageSize, @Query("date") String date);

  @GET("/folders/")
  Observable<FolderNameResult> getFolders(@Query("page") int page, @Query("page_size") int pageSize);

  @GET("/fields/")
  Observable<FieldNameResult> getFields(@Query("page") int page, @Query("page_size") int pageSize);

  /**
   * Deletes one server record, chosen by its numeric id.
   */
  @DELETE("/canopeo/{id}/")
  Observable<DataMessage> deleteCanopeoData(@Path("id") long id);

}
