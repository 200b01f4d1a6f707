/*
 * Builds a swipeable pager that shows either an original and a classified picture or a video to
 * process, followed by a submit page. onCreate reads the launching intent to choose picture or
 * video mode. It fills matching fragment and title lists, giving each fragment its arguments
 * through a Bundle. A stored token or the "signed_in" extra decides whether the last page is the
 * real submit form or a placeholder. Fragments call back into the public getters for the
 * classified image's results, and the date picker's result is forwarded to the submit form.
 */
package okstate.edu.canopeo.activities;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

import java.util.ArrayList;
import java.util.List;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.adapters.BaseViewPagerAdapter;
import okstate.edu.canopeo.base.BasePagerActivity;
import okstate.edu.canopeo.camera.CameraUtils;
import okstate.edu.canopeo.fragments.FragmentDummy;
import okstate.edu.canopeo.fragments.FragmentPicture;
import okstate.edu.canopeo.fragments.FragmentProcessVideo;
import okstate.edu.canopeo.fragments.FragmentSubmit;
import okstate.edu.canopeo.helpers.PrefManager;

/**
 * This is a multi-purpose activity that shows the user's original and classified picture, or the video to process,
 * followed by the submit page.
 */
public class SubmitActivity extends BasePagerActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Only assigned in video mode; it is the single content page before the submit page.
     */
    private FragmentProcessVideo fragmentProcessVideo;
    private BaseViewPagerAdapter adapter;
    private List<CharSequence> titleList;
    private List<Fragment> fragmentList;
    private FragmentSubmit fragmentSubmit;

    /**
     * Picture mode unless the intent carries a "video" parcelable; it decides which pages are
     * built and what getAdjustments returns.
     */
    boolean isPicture = true;
    private Uri videoUri = null;
    /**
     * Created in both modes, but it is only added to the pager in picture mode, as the classified
     * page that the getters read from.
     */
    private FragmentPicture processedPicFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackNav();

        Intent intent = getIntent();
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        FragmentPicture picFrag = new FragmentPicture();
        processedPicFrag = new FragmentPicture();
        FragmentDummy fragmentDummy = new FragmentDummy();
        String picPath = null;
        int videoRotation = 0;
        boolean picFromCam = false;

        if(intent!=null){
            // Picture mode is chosen only by the absence of a "video" parcelable, not by whether a
            // "picture" path is present.
            isPicture = intent.getExtras().getParcelable("video")==null;

            picFromCam = intent.getExtras().getBoolean("take_photo");
            // Picture mode gives the pages 0 = original, 1 = classified, 2 = submit.
            if(isPicture) {
                titleList.add("Original Image");
                titleList.add("Classified Image");
                picPath = intent.getStringExtra("picture");
                String processedPicPath = intent.getStringExtra("picture");
                isLoggedIn = intent.getBooleanExtra("signed_in", false);

                Bundle bPicFrag = new Bundle();
                bPicFrag.putBoolean("process", false);
                bPicFrag.putString("picture", picPath);
                picFrag.setArguments(bPicFrag);

                Bundle bProcessedPicFrag = new Bundle();
                // The "process" flag is what makes this second instance classify the image instead
                // of just showing it.
                bProcessedPicFrag.putBoolean("process", true);
                bProcessedPicFrag.putString("picture", processedPicPath);
                processedPicFrag.setArguments(bProcessedPicFrag);

                fragmentList.add(picFrag);
                fragmentList.add(processedPicFrag);
            }
            else{
                titleList.add("Video");
                Bundle videoB = new Bundle();
                // Video mode gives the pages 0 = video, 1 = submit, and the rotation recorded by
                // the camera travels along with the Uri.
                videoUri = intent.getExtras().getParcelable("video");
                Log.d(LOG_TAG, "Video Uri: " + videoUri.toString());
                videoB.putParcelable("video", videoUri);
                //Rotation for image for processing and such
                videoRotation = intent.getExtras().getInt(CameraUtils.ROTATE_IMAGE, 0);
                videoB.putInt(CameraUtils.ROTATE_IMAGE, videoRotation);
                fragmentProcessVideo = new FragmentProcessVideo();
                fragmentProcessVideo.setArguments(videoB);
                fragmentList.add(fragmentProcessVideo);
            }
        }
        // The submit title is always added last, even when the intent is null and this is the only
        // page.
        titleList.add("Submit");

        //Check to see if token exists
        if(PrefManager.with(this).getString("token", null) !=null)
            isLoggedIn = true;

        // A logged-out user gets a placeholder fragment in the submit slot, so fragmentSubmit
        // stays null.
        if(!isLoggedIn)
            fragmentList.add(fragmentDummy);
        else{
            fragmentSubmit = new FragmentSubmit();
            Bundle b = new Bundle();
            b.putString("picture", picPath);
            b.putBoolean("take_photo", picFromCam);
            // In picture mode picPath is passed as null for video, and the video extras are added
            // only when a Uri was read.
            b.putBoolean("isVideo", !isPicture);
            //Video params
            if(videoUri!=null){
                b.putParcelable("video", videoUri);
                b.putInt(CameraUtils.ROTATE_IMAGE, videoRotation);
            }
            fragmentSubmit.setArguments(b);
            fragmentList.add(fragmentSubmit);
        }

        adapter = new BaseViewPagerAdapter(getFragmentManager(),fragmentList,titleList);
        initPager(adapter, 0);
        // Opens on the classified image (index 1) in picture mode, or on the video (index 0) in
        // video mode.
        pager.setCurrentItem(isPicture ? 1 : 0);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            //Hide the keyboard when settled on one of the first two pages
            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs only once scrolling settles, and it checks the page indices 0 and 1
                // whichever mode is active.
                if(state == ViewPager.SCROLL_STATE_IDLE && (pager.getCurrentItem()==0 || pager.getCurrentItem()==1)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pager.getWindowToken(), 0);
                }
            }

        });
    }

    public double getAdjustments() {
        // Video mode reports 0 without touching processedPicFrag.
        return (isPicture ? this.processedPicFrag.getAdjustments() : 0);
    }

    /**
     * Delegates to the classified fragment with no mode check, unlike getAdjustments.
     */
    public double getCanopyCover() { return this.processedPicFrag.getCanopyCover(); }

    public String getProcessedPicPath() { return processedPicFrag.getProcessedPicture(); }

    @Override
    //Set our dates
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Passes the picked date to the submit form, which exists only when the user was logged in
        // during onCreate.
        fragmentSubmit.setDate(year, monthOfYear, dayOfMonth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Only the toolbar home button is handled here; every other item falls through to the
        // superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                // Handled here, so the superclass does not go back a second time.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
