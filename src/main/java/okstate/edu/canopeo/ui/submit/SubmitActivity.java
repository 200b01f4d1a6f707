/*
 * A pager screen that shows a photo as original and processed pages, or a video as one page, and
 * ends with a submit page. onCreate chooses the mode from the intent extras. In photo mode,
 * processImage filters the bitmap off the main thread and onDataReady pushes the result to both
 * picture fragments. In video mode, setProcessedVideoData stores the video summary. submit merges
 * location, video and photo results into CanopeoData and a result intent, saves the data when
 * signed in, and closes.
 */
package okstate.edu.canopeo.ui.submit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Date;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BasePagerActivity;
import okstate.edu.canopeo.base.RxCallback;
import okstate.edu.canopeo.base.RxSubscriber;
import okstate.edu.canopeo.data.api.ApiClient;
import okstate.edu.canopeo.data.models.CanopeoData;
import okstate.edu.canopeo.data.models.ProcessedImage;
import okstate.edu.canopeo.data.models.ProcessedVideoData;
import okstate.edu.canopeo.helpers.Bools;
import okstate.edu.canopeo.helpers.DateFormatter;
import okstate.edu.canopeo.helpers.PictureUtils;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.services.GpsTracker;
import okstate.edu.canopeo.fragments.FragmentDummy;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SubmitActivity extends BasePagerActivity implements RxCallback<ProcessedImage> {
    /**
     * Loaded once in onCreate; it is the input for every processImage call.
     */
    Bitmap mOriginalBitmap;
    String mCurrentImagePath;
    Uri mVideoPath;
    /**
     * Null until the first filter result arrives; submit uses it to decide whether photo fields
     * are filled.
     */
    ProcessedImage mCurrentProcessedImage;
    /**
     * Slider value of the latest processImage call, copied to both picture fragments when its
     * result arrives.
     */
    int mCurrentProgress;
    FragmentSubmit mSubmitFragment;
    FragmentPicture mOriginalPictureFragment;
    FragmentPicture mProcessedImageFragment;
    FragmentProcessVideo mProcessedVideoFragment;
    boolean mTakePhoto = false;
    /**
     * Stays null unless a photo was just taken and the tracker returned a fix.
     */
    Location mLocation;
    int mRotation;
    boolean mExternalRequest = false;
    ProcessedVideoData mProcessedVideoData;
    /**
     * Defaults to true, and becomes false only when a "video" extra is present.
     */
    boolean isPicture = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.app_name));
        enableBackNav();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTakePhoto = bundle.getBoolean("take_photo");
            mVideoPath = bundle.getParcelable("video");
            mRotation = bundle.getInt("rotate_image");
            // A video Uri switches to video mode, and the "picture" extra is then not read.
            isPicture = (mVideoPath == null);
            mExternalRequest = bundle.getBoolean("okstate.edu.external_request");
            if (isPicture) {
                mCurrentImagePath = bundle.getString("picture");
                mOriginalBitmap = PictureUtils.loadBitmapFromPath(mCurrentImagePath);
                mOriginalPictureFragment = FragmentPicture.newInstance(false);
                mProcessedImageFragment = FragmentPicture.newInstance(true);
                mOriginalPictureFragment.setSubmitActivityWeakReference(this);
                mProcessedImageFragment.setSubmitActivityWeakReference(this);
                addFragmentToPager(getString(R.string.original_caps), mOriginalPictureFragment);
                addFragmentToPager(getString(R.string.processed_caps), mProcessedImageFragment);
            } else {
                mProcessedVideoFragment = FragmentProcessVideo.newInstance(mVideoPath, mRotation);
                addFragmentToPager(getString(R.string.video), mProcessedVideoFragment);
            }
            // The submit page is real only for signed-in users or external requests; otherwise a
            // placeholder keeps the page count the same.
            if (Bools.isSignedIn(this) || mExternalRequest) {
                mSubmitFragment = FragmentSubmit.newInstance();
                addFragmentToPager(getString(R.string.submit), mSubmitFragment);
                mSubmitFragment.setSubmitActivity(this);
            } else {
                addFragmentToPager(getString(R.string.submit), FragmentDummy.newInstance());
            }
        }
        super.initPager();
        // Opens on the last page, which is the submit page in both modes.
        super.setPage(mAdapter.getCount() - 1);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The location is looked up only for a freshly taken photo.
        if (mTakePhoto) {
            getLocation();
        }
    }

    public void processImage(int progress) {
        // The slider value is saved under "ratio" and mapped to a filter ratio by
        // PictureUtils.getRatio.
        PrefManager.with(this).save("ratio", progress);
        mCurrentProgress = progress;
        double ratio = PictureUtils.getRatio(progress);
        // Filtering runs on the io scheduler, and the result is delivered on the main thread to
        // onDataReady or onDataError.
        PictureUtils.applyFilterObservable(mOriginalBitmap, ratio)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<ProcessedImage>(this));
    }

    public void getLocation() {
        // Takes a single reading and then stops GPS, so mLocation can be null.
        GpsTracker gpsTracker = CanopeoApp.instance().gpsTracker();
        mLocation = gpsTracker.getLocation();
        gpsTracker.stopUsingGPS();
    }

    @Override
    public void onDataReady(ProcessedImage data) {
        mOriginalPictureFragment.setProgress(mCurrentProgress);
        mProcessedImageFragment.setProgress(mCurrentProgress);
        mCurrentProcessedImage = data;
        mProcessedImageFragment.setPicture(mCurrentProcessedImage.getImage());
        mOriginalPictureFragment.setCanopyCover(data.getCanopyCover());
        mProcessedImageFragment.setCanopyCover(data.getCanopyCover());
        setPage(1);
    }

    @Override
    public void onDataError(Throwable e) {
        Timber.e("Error processing image: " + e.getLocalizedMessage(), e);
    }

    /**
     * Holds the average canopy cover and middle-frame paths that submit copies into the data.
     */
    public void setProcessedVideoData(ProcessedVideoData processedVideoData) {
        mProcessedVideoData = processedVideoData;
    }

    /**
     * Video results are applied first, then a processed photo, if there is one, overwrites canopy
     * cover and image paths. Location and video fields are added only when present.
     */
    public void submit(CanopeoData canopeoData) {
        Intent intent = new Intent();
        if(mLocation != null) {
            canopeoData.setLatitude(mLocation.getLatitude());
            canopeoData.setLongitude(mLocation.getLongitude());
            intent.putExtra("canopeo_lat", mLocation.getLatitude());
            intent.putExtra("canopeo_long", mLocation.getLongitude());
        }
        if(mVideoPath != null){
            canopeoData.setVideo(mVideoPath.getPath());
            canopeoData.setVideoRotation(String.valueOf(mRotation));
            intent.putExtra("video", canopeoData.getVideo());
            intent.putExtra("video_rotation", canopeoData.getVideoRotation());
        }
        if(mProcessedVideoData != null){
            canopeoData.setCanopyCover(mProcessedVideoData.getCanopyCover());
            canopeoData.setOriginalImage(mProcessedVideoData.getOriginalPath());
            canopeoData.setProcessedImage(mProcessedVideoData.getProcessedPath());
        }
        intent.putExtra("planting_date", canopeoData.getPlantingDate());
        intent.putExtra("vegetation_height", canopeoData.getVegetationHeight());
        intent.putExtra("vegetation_type", canopeoData.getVegetationType());
        // The sensing date and the record's date-time are both taken when submit runs.
        intent.putExtra("sensing_date", DateFormatter.getStringServerDate(new Date()));

        if(mCurrentProcessedImage != null){
            canopeoData.setCanopyCover(mCurrentProcessedImage.getCanopyCover());
            canopeoData.setAdjustments(mCurrentProcessedImage.getRatio());
            // The processed bitmap is written to a temp file only now, so its path can be stored.
            String processedImagePath = PictureUtils.saveTempBitmap(mCurrentProcessedImage.getImage(), true);
            canopeoData.setProcessedImage(processedImagePath);
            canopeoData.setOriginalImage(mCurrentImagePath);
            intent.putExtra("canopy_cover", mCurrentProcessedImage.getCanopyCover());
        }
        canopeoData.setDevice(ApiClient.DEVICE);
        canopeoData.setUpload(true);
        canopeoData.setDateTime(DateFormatter.getStringServerDate(new Date()));
        // Only signed-in users save the record locally; an external request still gets the result
        // intent.
        if (Bools.isSignedIn(this)) {
            CanopeoApp.instance().queryManager().saveCanopeoData(canopeoData);
        }
        // Always returns RESULT_OK with the intent and closes the screen.
        setResult(RESULT_OK, intent);
        finish();
    }

}
