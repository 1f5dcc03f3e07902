package all.video.downloader.freevideodownloader.AppRetrofit;

import n.d_2;
import n.l0.f_2;
import n.l0.t;

/**
 * Retrofit-style endpoint that sends the page address as the "url" query parameter.
 */
public interface api {
//get link
    @f_2("json")
    d_2<String> getVideos(@t("url") String url);
}
