/*
 * Collects the details of one canopy-cover measurement, taken from a picture or a processed video,
 * and stores them as a PostCanopeoData record in the default Realm, then returns to MainActivity.
 * onViewCreated fills the folder and field spinners from Realm and restores the last entries from
 * PrefManager. It also reads the launch arguments and looks up the picture location. Each optional
 * card is shown or hidden by a "<key>_e" boolean preference. The remove icons and the fields
 * dialog change these flags, showFields reapplies them, and submitData reads the same flags to
 * decide which values go into the record. submitData casts the host to SubmitActivity for canopy
 * cover, processed image path and adjustments, so the fragment must be hosted there.
 */
package okstate.edu.canopeo.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okstate.edu.canopeo.MainActivity;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.activities.SubmitActivity;
import okstate.edu.canopeo.base.DefaultFragment;
import okstate.edu.canopeo.models.FieldName;
import okstate.edu.canopeo.models.FolderName;
import okstate.edu.canopeo.models.GeoLocation;
import okstate.edu.canopeo.models.PostCanopeoData;
import okstate.edu.canopeo.models.ProcessedVideoData;
import okstate.edu.canopeo.network.CanopeoClient;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.helpers.NetworkUtils;
import okstate.edu.canopeo.helpers.PictureUtils;
import okstate.edu.canopeo.helpers.PrefManager;

public class FragmentSubmit extends DefaultFragment implements View.OnClickListener {

    /**
     * Filled from SubmitActivity in submitData. It is saved as a long preference and passed to
     * getRatio as an int, so any fraction is dropped in both places.
     */
    double adjustments;
    String[] months;
    private String picPath;
    private String processedPicPath;
    /**
     * Together with isVideo, this lets submitData fall back to the last saved location preferences
     * when the picture itself has no usable coordinates.
     */
    private boolean picFromCam = false;
    /**
     * Tracks the edit-menu toggle. It starts false to match the disableEditing call in
     * onViewCreated.
     */
    private boolean isEditing = false;
    /**
     * When true, the free-text box replaces the spinner, and submitData takes the typed name
     * instead of the selected item.
     */
    private boolean isFolderText = false;
    private boolean isFieldText = false;
    /**
     * All bound views stay null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.pickerVegType)
    Spinner vegetationType;
    @Bind(R.id.pickerUnits)
    Spinner units;
    @Bind(R.id.vegetation_height)
    EditText vegetationHeight;
    @Bind(R.id.notes)
    EditText notes;
    @Bind(R.id.btnSubmit)
    Button submitBtn;
    @Bind(R.id.btnDate)
    Button dateBtn;
    @Bind(R.id.spinner_folders)
    Spinner projectFolders;
    @Bind(R.id.spinner_fields)
    Spinner fieldNames;
    @Bind(R.id.pickerTillage)
    Spinner pickerTillage;
    @Bind(R.id.folder_layout)
    CardView folderLayout;
    @Bind(R.id.field_name_layout)
    CardView fieldNameLayout;
    @Bind(R.id.planting_date_layout)
    CardView plantingDatelayout;
    @Bind(R.id.veg_height_layout)
    CardView vegHeightLayout;
    @Bind(R.id.veg_type_layout)
    CardView vegTypeLayout;
    @Bind(R.id.tillage_layout)
    CardView tillageLayout;
    @Bind(R.id.variety_layout)
    CardView varietyLayout;
    @Bind(R.id.add_folder)
    ImageView addFolder;
    @Bind(R.id.add_field)
    ImageView addField;
    @Bind(R.id.remove_folder)
    ImageView removeFolder;
    @Bind(R.id.remove_field)
    ImageView removeField;
    @Bind(R.id.remove_planting_date)
    ImageView removePlantingDate;
    @Bind(R.id.remove_tillage)
    ImageView removeTillage;
    @Bind(R.id.remove_variety)
    ImageView removeVariety;
    @Bind(R.id.remove_veg_type)
    ImageView removeVegType;
    @Bind(R.id.remove_veg_height)
    ImageView removeVegHeight;
    @Bind(R.id.fab_add_fields)
    FloatingActionButton fabAddFields;
    @Bind(R.id.field_name_text)
    EditText fieldNameText;
    @Bind(R.id.folder_name_text)
    EditText folderNameText;
    @Bind(R.id.variety)
    EditText varietyText;
    /**
     * Holds null when the lookup threw. Latitude and longitude both equal to 0 are treated as "no
     * location".
     */
    private GeoLocation picLocation;
    private Uri videoUri;
    private boolean isVideo = false;
    /**
     * Stays 0 unless a video argument supplies "rotate_image". It is always written into the
     * record as a string.
     */
    private int videoRotation=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_submit, container, false);
        // Binding must follow inflation, because every bound field is used from onViewCreated
        // onward.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Apply the field visibility prefs
        disableEditing();
        showFields();
        // Every clickable view shares this fragment as its listener, and onClick dispatches on the
        // view id.
        dateBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        addField.setOnClickListener(this);
        addFolder.setOnClickListener(this);
        removeVegType.setOnClickListener(this);
        removeVegHeight.setOnClickListener(this);
        removeTillage.setOnClickListener(this);
        removePlantingDate.setOnClickListener(this);
        removeVariety.setOnClickListener(this);
        removeFolder.setOnClickListener(this);
        removeField.setOnClickListener(this);
        fabAddFields.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.primary)));
        fabAddFields.setOnClickListener(this);
        if(Build.VERSION.SDK_INT<21) {
            // Reset the fab margins, keeping a small right margin
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) fabAddFields.getLayoutParams();
            p.setMargins(0, 0, CustomUtils.dpToPx(getActivity(), 8), 0);
            fabAddFields.setLayoutParams(p);
        }
        // The month names are loaded here from resources.
        months = getResources().getStringArray(R.array.months);
        // Today's date is the default. It is replaced below when a saved planting date exists.
        dateBtn.setText(CustomUtils.getDateNow());
        Bundle b = getArguments();
        // The names are copied into plain string arrays before the Realm is closed. Each array
        // keeps query order, so a spinner position equals the position in its Realm results.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FolderName> realmFolders = realm.allObjects(FolderName.class);
        RealmResults<FieldName> realmFields = realm.allObjects(FieldName.class);
        String[] arrayFolders = new String[realmFolders.size()];
        String[] arrayFields = new String[realmFields.size()];
        int counter = 0;
        for (FolderName f : realmFolders) {
            arrayFolders[counter] = f.getName();
            counter++;
        }
        counter = 0;
        for (FieldName f : realmFields) {
            arrayFields[counter] = f.getName();
            counter++;
        }
        realm.close();
        // Without arguments, picPath stays null and no video is set up. The location lookup below
        // runs inside a try, so a failure there only leaves picLocation null.
        if (b != null) {
            picPath = b.getString("picture");
            picFromCam = b.getBoolean("take_photo");
            isVideo = b.getBoolean("isVideo");
            // In video mode the "video" argument must be present, because its toString is called
            // right away for logging.
            if(isVideo){
                videoUri = b.getParcelable("video");
                videoRotation = b.getInt("rotate_image",0);
                Log.d(LOG_TAG, "Video Path: "+videoUri.toString());
            }
        }

        // Add folders to Folder list
        ArrayAdapter<String> folderSpinnerArrayAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, arrayFolders);
        folderSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        projectFolders.setAdapter(folderSpinnerArrayAdapter);
        // Restores the folder and field that submitData saved last time. The loops do not stop at
        // the first match, so with duplicate names the last one is selected. With no match, the
        // spinner stays at position 0.
        String folderPref = PrefManager.with(getActivity()).getString("folder", null);
        String fieldPref = PrefManager.with(getActivity()).getString("field", null);
        if (folderPref != null) {
            for (int i = 0; i < arrayFolders.length; i++) {
                if (arrayFolders[i].equals(folderPref)) {
                    projectFolders.setSelection(i);
                }
            }
        }
        // Add fields to Field Names List
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, arrayFields);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fieldNames.setAdapter(spinnerArrayAdapter);
        if (fieldPref != null) {
            for (int i = 0; i < arrayFields.length; i++) {
                if (arrayFields[i].equals(fieldPref)) {
                    fieldNames.setSelection(i);
                }
            }
        }

        // Retrieve the old data from preferences and save it to the new fields
        String vegHeight = PrefManager.with(getActivity()).getString("veg_height", null);
        // These values are the raw texts that submitData stored on the previous submit.
        String plantingDate = PrefManager.with(getActivity()).getString("planting_date", null);
        String notesText = PrefManager.with(getActivity()).getString("notes", null);
        String varietyPrefText = PrefManager.with(getActivity()).getString("variety", null);

        try {
            // Positions are stored as strings. The default "0" selects the first item, and a
            // non-numeric value throws, which is logged while the spinner keeps its current item.
            int selectedVegType = Integer.parseInt(PrefManager.with(getActivity()).getString("veg_type", "0"));
            vegetationType.setSelection(selectedVegType, true);
        } catch (Exception ex) {
            Log.d(LOG_TAG, ex.getMessage());
        }
        try {
            int selectedTillage = Integer.parseInt(PrefManager.with(getActivity()).getString("tillage", "0"));
            pickerTillage.setSelection(selectedTillage, true);
        } catch (Exception ex) {
            Log.d(LOG_TAG, ex.getMessage());
        }
        try {
            int selectedUnit = Integer.parseInt(PrefManager.with(getActivity()).getString("units", "0"));
            units.setSelection(selectedUnit, true);
        } catch (Exception ex) {
            Log.d(LOG_TAG, ex.getMessage());
        }

        if (vegHeight != null) {
            vegetationHeight.setText(vegHeight);
        }
        if (plantingDate != null) {
            // A value with three slash-separated parts is read as day, month, year and passed to
            // formatDate in year, month, day order. A value without "/" is shown unchanged.
            if (plantingDate.contains("/")) {
                String[] dateExtracted = plantingDate.split("/");
                plantingDate = CustomUtils.formatDate(Integer.parseInt(dateExtracted[2]),
                        Integer.parseInt(dateExtracted[1]), Integer.parseInt(dateExtracted[0]));
            }
            dateBtn.setText(plantingDate);
        }
        if(notesText!=null){
            notes.setText(notesText);
        }
        if(varietyPrefText!=null){
            varietyText.setText(varietyPrefText);
        }
        // Only the label changes. submitData always stores the record locally, whether or not the
        // network is up.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            submitBtn.setText("Save for later");
        }
        try {
            picLocation = PictureUtils.getPictureLocation(picPath);
            // The no-location dialog appears only when both coordinates are 0 and "g_do_not_show"
            // is still 0.
            if (picLocation.getLatitude() == 0 && picLocation.getLongitude() == 0 &&
                    PrefManager.with(getActivity()).getInt("g_do_not_show", 0) == 0) {
                MaterialDialog noGeolocation = new MaterialDialog.Builder(getActivity())
                        .title("Could not determine location")
                        .customView(R.layout.no_geolocation, true)
                        .positiveText("Dismiss")
                        .build();
                CheckBox doNotShow = (CheckBox) noGeolocation.getCustomView().findViewById(R.id.do_not_show);
                // Checking the box writes 1 and unchecking it writes 0, so the dialog's own
                // checkbox controls whether it appears next time. The null check skips the write
                // if the fragment is no longer attached.
                doNotShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(getActivity()!=null) {
                            if (isChecked) {
                                PrefManager.with(getActivity()).save("g_do_not_show", 1);
                            } else {
                                PrefManager.with(getActivity()).save("g_do_not_show", 0);
                            }
                        }
                    }
                });
                noGeolocation.show();
            }

        } catch (Exception ex) {
            // Any failure, including from the lookup itself, leaves picLocation null. submitData
            // then treats the picture as having no location.
            picLocation = null;
            ex.printStackTrace();
        }
    }

    /**
     * The button text is the only place the planting date is kept. submitData parses it back with
     * CustomUtils.getDate.
     */
    public void setDate(int year, int month, int day) {
        dateBtn.setText(CustomUtils.formatDate(year, month, day));
    }


    @Override
    public void onClick(View v) {
        // The remove_* cases only set their flag to false. The showFields call after the switch is
        // what actually hides the card.
        switch (v.getId()) {
            case R.id.remove_folder:
                PrefManager.with(getActivity()).save("project_folder_e", false);
                break;
            case R.id.add_folder:
                // Swaps between spinner and text box, and flips the icon so that a second tap
                // restores the spinner.
                if (isFolderText) {
                    folderNameText.setVisibility(View.GONE);
                    projectFolders.setVisibility(View.VISIBLE);
                    addFolder.setImageResource(R.drawable.ic_add_circle);
                    isFolderText = false;
                } else {
                    folderNameText.setVisibility(View.VISIBLE);
                    projectFolders.setVisibility(View.GONE);
                    addFolder.setImageResource(R.drawable.ic_remove_circle_outline);
                    isFolderText = true;
                }
                break;
            case R.id.remove_field:
                PrefManager.with(getActivity()).save("field_name_e", false);
                break;
            case R.id.add_field:
                if (isFieldText) {
                    fieldNameText.setVisibility(View.GONE);
                    fieldNames.setVisibility(View.VISIBLE);
                    addField.setImageResource(R.drawable.ic_add_circle);
                    isFieldText = false;
                } else {
                    fieldNameText.setVisibility(View.VISIBLE);
                    fieldNames.setVisibility(View.GONE);
                    addField.setImageResource(R.drawable.ic_remove_circle_outline);
                    isFieldText = true;
                }
                break;
            case R.id.remove_veg_type:
                PrefManager.with(getActivity()).save("veg_type_e", false);
                break;
            case R.id.remove_veg_height:
                PrefManager.with(getActivity()).save("veg_height_e", false);
                break;
            case R.id.remove_tillage:
                PrefManager.with(getActivity()).save("tillage_e", false);
                break;
            case R.id.remove_variety:
                PrefManager.with(getActivity()).save("variety_e", false);
                break;
            case R.id.remove_planting_date:
                PrefManager.with(getActivity()).save("planting_date_e", false);
                break;
            case R.id.btnDate:
                // The Bundle is attached before the date string is added. It is the same object,
                // so the picker still receives the current button text under "dateString".
                Bundle b = new Bundle();
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setArguments(b);
                b.putString("dateString", dateBtn.getText().toString());
                datePickerFragment.show(getFragmentManager(), "PICK_DATE");
                break;
            case R.id.btnSubmit:
                submitData();
                break;
            case R.id.fab_add_fields:
                showFieldsList();
                break;
        }
        // Runs after every click, so visibility always matches the flags just saved.
        showFields();
    }

    /**
     * Order matters. Form values are read first, then the image data is taken from the picture or
     * the video table, then preferences are updated, the record is built and saved, and finally
     * MainActivity is started.
     */
    public void submitData(){
        Intent i = new Intent(getActivity(), MainActivity.class);
        // Process the veg height data
        String vegHeight = vegetationHeight.getText().toString() + " " + units.getSelectedItem().toString();
        adjustments = ((SubmitActivity) getActivity()).getAdjustments();
        // Parsed before the preferences are overwritten; the same Date is used later for the
        // planting date field.
        Date plantingDate = CustomUtils.getDate(dateBtn.getText().toString());
        Realm realm = Realm.getDefaultInstance();
        // Save the data in Canopeo Data
        PostCanopeoData canopeoData = new PostCanopeoData();
        if(videoUri!=null){
            Log.d(LOG_TAG, "Video Path: "+videoUri.toString());
        }
        // Take the image data from the picture or from the processed video
        if(!isVideo) {
            // The processed image is decoded from SubmitActivity's path and saved again through
            // PictureUtils. The bitmap is recycled only if decoding succeeded.
            Bitmap bm = BitmapFactory.decodeFile(((SubmitActivity) getActivity()).getProcessedPicPath());

            processedPicPath = PictureUtils.saveBitmap(bm, true);

            if (bm != null) {
                bm.recycle();
            }
            canopeoData.setCanopyCover(((SubmitActivity) getActivity()).getCanopyCover());
            canopeoData.setOriginalImage(picPath);
            canopeoData.setProcessedImage(processedPicPath);
        }
        else{
            // Requires at least one ProcessedVideoData row. The first row supplies the values,
            // then every row is cleared in the same transaction.
            realm.beginTransaction();
            RealmResults<ProcessedVideoData> pR = realm.allObjects(ProcessedVideoData.class);
            ProcessedVideoData p = pR.get(0);
            canopeoData.setCanopyCover(p.getCanopyCover());
            canopeoData.setOriginalImage(p.getOriginalPath());
            canopeoData.setProcessedImage(p.getProcessedPath());
            pR.clear();
            realm.commitTransaction();
        }

        // Save the new values in Preferences
        PrefManager.with(getActivity()).save("veg_type", String.valueOf(vegetationType.getSelectedItemPosition()));
        // These preferences are exactly what onViewCreated restores next time. Spinner positions
        // are stored as strings to match the parsing there.
        PrefManager.with(getActivity()).save("units", String.valueOf(units.getSelectedItemPosition()));
        PrefManager.with(getActivity()).save("veg_height", vegetationHeight.getText().toString());
        PrefManager.with(getActivity()).save("planting_date", dateBtn.getText().toString());
        PrefManager.with(getActivity()).save("notes", notes.getText().toString());
        // Adjustments are saved only for pictures, because the video branch takes no data from
        // SubmitActivity's image.
        if(!isVideo)
            PrefManager.with(getActivity()).save("adjustments", (long) adjustments);
        PrefManager.with(getActivity()).save("variety", varietyText.getText().toString());
        PrefManager.with(getActivity()).save("tillage", String.valueOf(pickerTillage.getSelectedItemPosition()));
        // Construct the Canopeo data to be posted
        canopeoData.setAdjustments(PictureUtils.getRatio((int) adjustments));
        canopeoData.setDevice(CanopeoClient.DEVICE);
        // Five flags default to true, while tillage and variety default to false. The same
        // defaults appear in showFields and showFieldsList, so all three must change together.
        if (PrefManager.with(getActivity()).getBoolean("veg_type_e", true)) {
            canopeoData.setVegetationType(vegetationType.getSelectedItem().toString());
        }
        if (PrefManager.with(getActivity()).getBoolean("veg_height_e", true)) {
            canopeoData.setVegetationHeight(vegHeight);
        }
        if (PrefManager.with(getActivity()).getBoolean("project_folder_e", true)) {
            // The chosen folder is also saved as "folder", so that onViewCreated can preselect it
            // when the name is among the listed folders.
            if (isFolderText) {
                canopeoData.setProjectFolder(folderNameText.getText().toString());
                PrefManager.with(getActivity()).save("folder", folderNameText.getText().toString());
            } else {
                canopeoData.setProjectFolder((String) projectFolders.getSelectedItem());
                PrefManager.with(getActivity()).save("folder", (String) projectFolders.getSelectedItem());
            }

        }
        if (PrefManager.with(getActivity()).getBoolean("field_name_e", true)) {
            if (isFieldText) {
                canopeoData.setFieldName(fieldNameText.getText().toString());
                PrefManager.with(getActivity()).save("field", fieldNameText.getText().toString());
            } else {
                canopeoData.setFieldName((String) fieldNames.getSelectedItem());
                PrefManager.with(getActivity()).save("field", (String) fieldNames.getSelectedItem());
            }
        }
        if (PrefManager.with(getActivity()).getBoolean("planting_date_e", true)) {
            // Uses the Date parsed from the button at the start of this method.
            canopeoData.setPlantingDate(CustomUtils.getDateToSubmit(plantingDate));
        }
        if (PrefManager.with(getActivity()).getBoolean("tillage_e", false)) {
            canopeoData.setTillage((String) pickerTillage.getSelectedItem());
        }
        if (PrefManager.with(getActivity()).getBoolean("variety_e", false)) {
            canopeoData.setVariety(varietyText.getText().toString());
        }
        // Real coordinates are used when known. Otherwise, a camera picture or a video falls back
        // to the saved "canopeo_lat"/"canopeo_long" preferences, whose default "0d" parses to 0.0.
        // A gallery picture without coordinates gets none set.
        if (picLocation != null){
            if (!(picLocation.getLatitude() == 0 && picLocation.getLongitude() == 0)) {
                canopeoData.setLatitude(picLocation.getLatitude());
                canopeoData.setLongitude(picLocation.getLongitude());
            }
            else {
                if (picFromCam ||isVideo) {
                    canopeoData.setLatitude(Double.parseDouble(PrefManager.with(getActivity()).getString("canopeo_lat", "0d")));
                    canopeoData.setLongitude(Double.parseDouble(PrefManager.with(getActivity()).getString("canopeo_long", "0d")));
                }
            }
        }
        else {
            Log.d(LOG_TAG, "Pic Location is null...");
            if (picFromCam||isVideo) {
                canopeoData.setLatitude(Double.parseDouble(PrefManager.with(getActivity()).getString("canopeo_lat", "0d")));
                canopeoData.setLongitude(Double.parseDouble(PrefManager.with(getActivity()).getString("canopeo_long", "0d")));
            }
        }
        canopeoData.setNotes(notes.getText().toString());
        // The video path is set only when a video URI came in. The rotation string is always set.
        if(videoUri!=null)
            canopeoData.setVideo(videoUri.getPath());
        canopeoData.setVideoRotation(String.valueOf(videoRotation));

        // Save the canopeo data in local Realm
        realm.beginTransaction();
        // The Realm opened at the start of submitData is used here and closed right after the
        // commit.
        realm.copyToRealm(canopeoData);
        realm.commitTransaction();
        realm.close();
        // Final check of network condition
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            i.putExtra("unsynced", false);
        } else {
            Snackbar.make(getView(), getString(R.string.no_internet_saved_picture), Snackbar.LENGTH_SHORT).show();
        }
        // These flags clear the activities above MainActivity, and finish closes the submit
        // screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("signed_in", true);
        startActivity(i);
        getActivity().finish();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_submit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass is called before the switch and again in the default branch.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // The first tap enters edit mode with a done icon, and the next tap leaves it with the
            // edit icon.
            case R.id.edit_fields:
                if (!isEditing) {
                    enableEditing();
                    isEditing = true;
                    item.setIcon(R.drawable.ic_done_large);
                } else {
                    disableEditing();
                    isEditing = false;
                    item.setIcon(R.drawable.ic_edit);
                }
                return true;
            // The send item submits exactly like the submit button.
            case R.id.send:
                submitData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a dialog listing the hidden fields when FAB is clicked
     */
    private void showFieldsList() {

        Log.d(LOG_TAG, "Clicked on show fields list");
        // Only hidden sections are listed. counter maps each dialog row to its card. With all
        // defaults untouched, only tillage and variety are hidden, so they appear at rows 0 and 1.
        ArrayList<String> fields = new ArrayList<>();
        final HashMap<Integer, View> fieldMap = new HashMap<>();
        int counter = 0;
        if (!PrefManager.with(getActivity()).getBoolean("veg_type_e", true)) {
            fields.add(getResources().getString(R.string.vegetation_type));
            fieldMap.put(counter, vegTypeLayout);
            counter++;
        }
        if (!PrefManager.with(getActivity()).getBoolean("veg_height_e", true)) {
            fields.add(getResources().getString(R.string.vegetation_height));
            fieldMap.put(counter, vegHeightLayout);
            counter++;
        }
        if (!PrefManager.with(getActivity()).getBoolean("planting_date_e", true)) {
            fields.add(getResources().getString(R.string.planting_date));
            fieldMap.put(counter, plantingDatelayout);
            counter++;
        }
        if (!PrefManager.with(getActivity()).getBoolean("project_folder_e", true)) {
            fields.add(getResources().getString(R.string.project_folder));
            fieldMap.put(counter, folderLayout);
            counter++;
        }
        if (!PrefManager.with(getActivity()).getBoolean("tillage_e", false)) {
            fields.add(getResources().getString(R.string.tillage));
            fieldMap.put(counter, tillageLayout);
            counter++;
        }
        if (!PrefManager.with(getActivity()).getBoolean("variety_e", false)) {
            fields.add(getResources().getString(R.string.variety));
            fieldMap.put(counter, varietyLayout);
            counter++;
        }
        if (!PrefManager.with(getActivity()).getBoolean("field_name_e", true)) {
            fields.add(getResources().getString(R.string.field_name));
            // This is the last block, so counter is not increased after it.
            fieldMap.put(counter, fieldNameLayout);
        }
        String[] fieldArray = fields.toArray(new String[fields.size()]);
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("Select Field")
                .items(fieldArray)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Maps the picked row back to its card, sets that card's flag to true by
                        // comparing ids, and then reapplies visibility.
                        View item = fieldMap.get(which);

                        if (item.getId() == R.id.folder_layout)
                            PrefManager.with(getActivity()).save("project_folder_e", true);
                        if (item.getId() == R.id.field_name_layout)
                            PrefManager.with(getActivity()).save("field_name_e", true);
                        if (item.getId() == R.id.veg_height_layout)
                            PrefManager.with(getActivity()).save("veg_height_e", true);
                        if (item.getId() == R.id.veg_type_layout)
                            PrefManager.with(getActivity()).save("veg_type_e", true);
                        if (item.getId() == R.id.planting_date_layout)
                            PrefManager.with(getActivity()).save("planting_date_e", true);
                        if (item.getId() == R.id.tillage_layout)
                            PrefManager.with(getActivity()).save("tillage_e", true);
                        if (item.getId() == R.id.variety_layout)
                            PrefManager.with(getActivity()).save("variety_e", true);
                        showFields();
                    }
                }).build();
        dialog.show();
    }

    /**
     * Shows the edit fields UI
     */
    public void enableEditing() {
        // In edit mode the remove icons and the add-fields button appear, and the submit button is
        // removed from the layout.
        removeField.setVisibility(View.VISIBLE);
        removeFolder.setVisibility(View.VISIBLE);
        removeVariety.setVisibility(View.VISIBLE);
        removePlantingDate.setVisibility(View.VISIBLE);
        removeTillage.setVisibility(View.VISIBLE);
        removeVegHeight.setVisibility(View.VISIBLE);
        removeVegType.setVisibility(View.VISIBLE);
        fabAddFields.setVisibility(View.VISIBLE);
        submitBtn.setVisibility(View.GONE);
    }

    /**
     * Hides the edit fields UI
     */
    public void disableEditing() {
        // INVISIBLE keeps the icons' space in the layout, so rows do not shift when edit mode is
        // toggled.
        removeField.setVisibility(View.INVISIBLE);
        removeFolder.setVisibility(View.INVISIBLE);
        removeVariety.setVisibility(View.INVISIBLE);
        removePlantingDate.setVisibility(View.INVISIBLE);
        removeTillage.setVisibility(View.INVISIBLE);
        removeVegHeight.setVisibility(View.INVISIBLE);
        removeVegType.setVisibility(View.INVISIBLE);
        fabAddFields.setVisibility(View.INVISIBLE);
        submitBtn.setVisibility(View.VISIBLE);
    }

    public void showFields() {

        // Each card is shown or hidden from its flag, using the same defaults as submitData and
        // showFieldsList.
        CustomUtils.showView(vegTypeLayout, PrefManager.with(getActivity()).getBoolean("veg_type_e", true));
        CustomUtils.showView(vegHeightLayout, PrefManager.with(getActivity()).getBoolean("veg_height_e", true));
        CustomUtils.showView(folderLayout, PrefManager.with(getActivity()).getBoolean("project_folder_e", true));
        CustomUtils.showView(fieldNameLayout, PrefManager.with(getActivity()).getBoolean("field_name_e", true));
        CustomUtils.showView(plantingDatelayout, PrefManager.with(getActivity()).getBoolean("planting_date_e", true));
        CustomUtils.showView(tillageLayout, PrefManager.with(getActivity()).getBoolean("tillage_e", false));
        CustomUtils.showView(varietyLayout, PrefManager.with(getActivity()).getBoolean("variety_e", false));

    }

    @Override
    public void onStop() {
        // Only delegates to the superclass.
        super.onStop();
    }
}
