/*
 * Shows one stored record, looked up by the "timestamp" intent extra. The pager gets either a
 * video page or original and processed picture pages, plus a location page when the record has
 * nonzero coordinates. A details list sits in a container next to the pager and receives the
 * record in onPostCreate. Sharing goes through a caption dialog and a ShareImageObservable run on
 * the io scheduler; this activity, as the RxCallback, gets the resulting file path and launches a
 * send intent, or shows a Snackbar on error. The full-screen menu item toggles the container and
 * changes the pager's weight.
 */
package okstate.edu.canopeo.ui.detail;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BasePagerActivity;
import okstate.edu.canopeo.base.BasePictureFragment;
import okstate.edu.canopeo.base.RxCallback;
import okstate.edu.canopeo.base.RxSubscriber;
import okstate.edu.canopeo.data.models.CanopeoData;
import okstate.edu.canopeo.helpers.PrefManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailActivity extends BasePagerActivity implements OnMapReadyCallback, RxCallback<String> {

  /**
   * Null when there is no timestamp or no stored record for it; the share menu item checks this.
   */
  CanopeoData mCanopeoData;
  MaterialDialog mShareDialog;
  @BindView(R.id.container) FrameLayout    mContainer;
  FragmentVideo mFragmentVideo;
  FragmentDetails mFragmentDetails;
  /**
   * The pager's own layout params. hideShowContainer changes their weight and then reapplies them.
   */
  LinearLayout.LayoutParams params;
  /**
   * The caption field inside the share dialog's custom view; it stays null if the dialog has no
   * custom view.
   */
  EditText        messageText      = null;
  /**
   * Starts false, so the first toggle hides the container.
   */
  boolean isContainerHidden;
  /**
   * Created on the first share and then reused for later shares.
   */
  ProgressDialog  mProgressDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getString(R.string.app_name));
    setStatusBarColor(R.color.primary_dark);
    enableBackNav();
    // The layout's round share button belongs to the running version; this screen shares from its menu.
    findViewById(R.id.share).setVisibility(View.GONE);

    // The share dialog, pager setup and params capture all sit inside this check, so none of them
    // happen without extras.
    Bundle extras = getIntent().getExtras();
    if (null != extras) {
      String timeStamp = extras.getString("timestamp");
      if (null != timeStamp) {
        mCanopeoData =
            CanopeoApp.instance().queryManager().getCanopeoData(timeStamp);

        if(mCanopeoData != null) {
          // A recorded video replaces the original and processed pictures
          if(mCanopeoData.getVideo() != null && !mCanopeoData.getVideo().isEmpty()) {
            // The video page replaces both picture pages; it receives the rotation and the
            // original image path along with the video.
            mFragmentVideo = FragmentVideo.newInstance(mCanopeoData.getVideo(), mCanopeoData.getVideoRotation(), mCanopeoData.getOriginalImage());
            addFragmentToPager(getString(R.string.video), mFragmentVideo);
          }
          else {
            addFragmentToPager(getString(R.string.original_caps), BasePictureFragment.newInstance(mCanopeoData.getOriginalImage()));
            addFragmentToPager(getString(R.string.processed_caps), BasePictureFragment.newInstance(mCanopeoData.getProcessedImage()));
          }

          // add details
          mFragmentDetails = new FragmentDetails();
          addFragmentToContainer(mFragmentDetails, "Details");

          // show the map
          if(mCanopeoData.getLongitude() != 0 && mCanopeoData.getLatitude() != 0) {
            SingleDayMapFragment mapFragment = SingleDayMapFragment.newInstance(mCanopeoData);
            addFragmentToPager(getString(R.string.location_caps), mapFragment);
          }
        }
      }

      initShareDialog();
      // Runs after every page has been added.
      super.initPager();
      // The cast expects the pager's parent to be a LinearLayout; any other parent throws
      // ClassCastException.
      params = (LinearLayout.LayoutParams) pager.getLayoutParams();
    }
  }

  public void initShareDialog() {

    mShareDialog = new MaterialDialog.Builder(this).customView(R.layout.share_message, false)
        .positiveColor(getResources().getColor(R.color.primary))
        .neutralColor(getResources().getColor(R.color.accent_color))
        .positiveText(getResources().getString(R.string.share))
        .neutralText(getResources().getString(R.string.dismiss))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          // Uses the caption text at the moment of tapping, which may be empty.
          @Override public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            shareImage(messageText.getText().toString());
          }
        })
        .onNeutral(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            mShareDialog.dismiss();
          }
        })
        .build();

    if(mShareDialog.getCustomView() != null) {
      messageText = (EditText) mShareDialog.getCustomView().findViewById(R.id.image_caption);
    }
  }

  public void shareImage(String message) {
    // Because the dialog is not cancelable, it stays up until onDataReady or onDataError dismisses
    // it.
    if(mProgressDialog == null)
    {
      mProgressDialog = new ProgressDialog(this);
      mProgressDialog.setTitle(getResources().getString(R.string.preparing_images));
      mProgressDialog.setCancelable(false);
      mProgressDialog.setIndeterminate(true);
    }
    mProgressDialog.show();
    // The share image is built from the original image, the caption and the canopy cover.
    ShareImageObservable shareImageObservable = new ShareImageObservable(this, mCanopeoData.getOriginalImage(), message, mCanopeoData.getCanopyCover());
    // RxSubscriber receives this activity as its RxCallback. The work runs on io, and results come
    // back on the main thread, where the callbacks show dialogs and start an activity.
    Observable.create(shareImageObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber(this));
  }

  @Override public void onDataReady(String data) {
    dismissDialog();
    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
    ArrayList<Uri> files = new ArrayList<>();
    files.add(Uri.parse("file://" + data));
    shareIntent.setType("image/*");
    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
    startActivity(shareIntent);
  }
  void dismissDialog() {
    if(mProgressDialog != null) {
      mProgressDialog.dismiss();
    }
  }

  /**
   * mContainer gives the Snackbar a view to attach to.
   */
  @Override public void onDataError(Throwable e) {
    dismissDialog();
    Snackbar.make(mContainer, getResources().getString(R.string.error_saving_image), Snackbar.LENGTH_LONG).show();

  }

  @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    // At this point onCreate has already added mFragmentDetails; it is null only when no record
    // was found.
    super.onPostCreate(savedInstanceState);
    if(mFragmentDetails != null) {
      mFragmentDetails.setCanopeoData(mCanopeoData);
    }
  }

  /**
   * Reads mCanopeoData without a null check, so it depends on a record having been loaded.
   */
  @Override public void onMapReady(GoogleMap googleMap) {
    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    // Display a toolbar when marker is clicked
    googleMap.getUiSettings().setMapToolbarEnabled(true);

    // setMyLocationEnabled throws SecurityException without a location permission. With
    // permission, the dot is shown only if the "enable_location" preference is true, and it
    // defaults to false.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      googleMap.setMyLocationEnabled(PrefManager.with(this)
          .getBoolean("enable_location", false));
    }
    LatLng loc = new LatLng(mCanopeoData.getLatitude(), mCanopeoData.getLongitude());
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(loc, 13f);

    // anchor(0, 1) pins the icon's bottom-left corner to the position.
    googleMap.addMarker(new MarkerOptions()
        .anchor(0, 1)
        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_red))
        .position(loc));
    googleMap.animateCamera(cameraUpdate);

  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_details, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if(item.getItemId() == R.id.full_screen){
      hideShowContainer(item);
    }
    // Without a stored record there is nothing to share.
    if(item.getItemId() == R.id.share && mCanopeoData != null) {
      mShareDialog.show();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Walking through from the start: the flag is false, so the container becomes GONE, the weight
   * becomes 1, the video scales up, the flag flips to true and the exit icon is shown. The next
   * call reverses each step with a weight of 0.5. Visibility and weight are read before the flag
   * flips, so they use the old state.
   */
  public void hideShowContainer( @Nullable MenuItem item) {
    mContainer.setVisibility(isContainerHidden? View.VISIBLE : View.GONE);
    params.weight = isContainerHidden ? 0.5f : 1;
    if((mFragmentVideo != null)){
      mFragmentVideo.adjustScale(!isContainerHidden);
    }
    isContainerHidden = !isContainerHidden;
    // Changing the params' weight has no effect until they are set on the pager again.
    pager.setLayoutParams(params);

    // When called without a menu item, the icon update is skipped.
    if(item != null) {
      if (isContainerHidden) {
        item.setIcon(R.drawable.ic_action_fs_exit);
      } else {
        item.setIcon(R.drawable.ic_action_fs);
      }
    }
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_detail;
  }
}
