/*
 * Streams a file from the static server into the app's cache as an Rx source, reporting pairs of
 * bytes written and content length as it goes. FragmentVideo subscribes it on the IO scheduler
 * and, after onCompleted, reads the written file through getMediaFile. The body is read in
 * 4096-byte chunks with a progress pair after each, and both streams are closed in the finally
 * block whatever the outcome.
 */
package okstate.edu.canopeo.ui.detail;

import android.util.Pair;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okstate.edu.canopeo.data.api.ApiClient;
import okstate.edu.canopeo.helpers.CacheManager;
import okstate.edu.canopeo.helpers.FileUriUtils;

import rx.Observable;
import rx.Subscriber;

public class VideoDownloader implements Observable.OnSubscribe<Pair<Long, Long>> {
    String mPath;
    /**
     * Written during call and read by the observer once it completes; it stays null unless a
     * successful response reaches the point of opening the output.
     */
    File mMediaFile;

    public VideoDownloader(String filePath){
        mPath = filePath;
    }

    @Override
    public void call(Subscriber<? super Pair<Long, Long>> subscriber) {
        InputStream input = null;
        OutputStream output = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().
                    url(ApiClient.STATIC_URL + "/" + mPath).
                    get().
                    build();
            Call call = client.newCall(request);
            Response response = call.execute();

            if (response.isSuccessful()) {
                input = response.body().byteStream();
                byte data[] = new byte[4096];
                long total = 0;
                // The length the response declares is passed to the cache cleanup, so room is made
                // before writing, and it is sent as the second value of every pair.
                long finalSize = response.body().contentLength();
                // Check if there is enough room for video
                CacheManager.cleanIfNecessary(finalSize);
                // Open stream
                mMediaFile = FileUriUtils.getCacheDirectoryFile(FileUriUtils.getFileNameFromPath(mPath));
                // The output file is named from the last part of the server path, the same name
                // FragmentVideo checks in the cache before downloading.
                output = new FileOutputStream(mMediaFile);
                //send the progress to subscriber
                subscriber.onNext(new Pair<>(0L, finalSize));

                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                    total += count;
                    //send the progress to subscriber
                    subscriber.onNext(new Pair<>(total, finalSize));
                }

                output.flush();
            } else {
                // The body of a failed response is closed because it is never read.
                response.body().close();
            }
            // An unsuccessful response also completes, with mMediaFile left null; an error does not.
            subscriber.onCompleted();
        } catch (IOException ex) {
            // A part-written file would be played from the cache as the whole video on the next tap.
            if (mMediaFile != null) mMediaFile.delete();
            subscriber.onError(ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public File getMediaFile(){
        return mMediaFile;
    }
}
