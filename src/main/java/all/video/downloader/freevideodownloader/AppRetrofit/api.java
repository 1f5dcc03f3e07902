/*
 * Declares one Retrofit GET call to the "json" path that sends a url query parameter.
 */
package all.video.downloader.freevideodownloader.AppRetrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface api {
//get link
    @GET("json")
    Call<String> getVideos(@Query("url") String url);
}
