/*
 * Builds the form of cards a user fills in before submitting a record, lets the user hide and
 * re-add cards, and remembers which ones are hidden. initCardViews creates every card, registers
 * folder and field cards only for signed-in users, loads the hidden set from preferences and
 * attaches the visible cards in map order. Hiding goes through onRemove, re-adding through the add
 * button's dialog and onSelection, and both save the hidden set again. The send menu item collects
 * the non-empty values of visible cards, turns them into CanopeoData and passes that to the host
 * set through setSubmitActivity.
 */
package okstate.edu.canopeo.ui.submit;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseFragment;
import okstate.edu.canopeo.data.CanopeoQueryManager;
import okstate.edu.canopeo.data.models.CanopeoData;
import okstate.edu.canopeo.helpers.Bools;
import okstate.edu.canopeo.helpers.MyUtils;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.ui.widgets.OnCardRemovedCallback;
import okstate.edu.canopeo.ui.widgets.SubmitCardView;
import okstate.edu.canopeo.ui.widgets.SubmitCardViewDate;
import okstate.edu.canopeo.ui.widgets.SubmitCardViewFieldFolder;
import okstate.edu.canopeo.ui.widgets.SubmitCardViewHeight;
import okstate.edu.canopeo.ui.widgets.SubmitCardViewSpinner;
import okstate.edu.canopeo.ui.widgets.SubmitCardViewText;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link FragmentSubmit#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentSubmit extends BaseFragment implements View.OnClickListener, OnCardRemovedCallback, MaterialDialog.ListCallback {


    /**
     * Maps each card key to its card; LinkedHashMap keeps insertion order, so cards are attached
     * and read in the order initCardViews puts them in.
     */
    Map<String, SubmitCardView> mCardViews = new LinkedHashMap<>();
    /**
     * Keys of the hidden cards; kept in step with the layout and saved to preferences after each
     * change.
     */
    Set<String> mDisabledFields = new HashSet<>();
    /**
     * Toggled by the edit menu item; true shows the add button and puts every card in editing
     * mode.
     */
    boolean mIsEditing = false;

    SubmitCardViewFieldFolder mFoldersCardView;
    SubmitCardViewFieldFolder mFieldsCardView;
    SubmitCardView mVegTypeCardView;
    SubmitCardView mTillageCardView;
    SubmitCardView mHeightCardView;
    SubmitCardView mDateCardView;
    SubmitCardView mNotesCardView;

    @BindView(R.id.fab_add_fields)
    FloatingActionButton mFabAddFields;
    @BindView(R.id.cards_layout)
    LinearLayout mCardsLayout;
    WeakReference<SubmitActivity> mSubmitActivity;
    WeakReference<CanopeoQueryManager> mQueryManager;

    public FragmentSubmit() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FragmentSubmit.
     */
    public static FragmentSubmit newInstance() {
        FragmentSubmit fragment = new FragmentSubmit();
        // An empty bundle still sets arguments, so getArguments returns a bundle rather than null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Held weakly; initCardViews dereferences it right away to load the folder and field
        // choices.
        mQueryManager = new WeakReference<>(CanopeoApp.instance().queryManager());
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called on this
        // fragment.
        setHasOptionsMenu(true);
        mFabAddFields.setOnClickListener(this);
        // The layout's Notes card belongs to the running version's submit page; this one has its own.
        ((View) view.findViewById(R.id.notes).getParent()).setVisibility(View.GONE);

        initCardViews();
    }

    void initCardViews() {
        mFoldersCardView = new SubmitCardViewFieldFolder(getActivity(), R.string.folder_name);
        mFoldersCardView.setPrefName("project_folder_lkv");

        mFieldsCardView = new SubmitCardViewFieldFolder(getActivity(), R.string.field_name);
        mFieldsCardView.setPrefName("field_name_lkv");

        mVegTypeCardView = new SubmitCardViewSpinner(getActivity(), R.string.vegetation_type)
                .addValues(R.array.vegetation_type_array).setPrefName("veg_type_lkv").build();

        mTillageCardView = new SubmitCardViewSpinner(getActivity(), R.string.tillage)
                .addValues(R.array.tillage).setPrefName("tillage_lkv").build();

        mHeightCardView = new SubmitCardViewHeight(getActivity(), R.string.veg_height_label)
                .addValues(R.array.measurements).setPrefName("veg_height_lkv").build();

        mDateCardView = new SubmitCardViewDate(getActivity(), R.string.planting_date)
                .setPrefName("planting_date_lkv").build();

        mNotesCardView = new SubmitCardViewText(getActivity(), R.string.notes)
                .setPrefName("notes_lkv").build();

        // Folder and field cards get their choices from stored data through the query manager,
        // while the spinner cards use resource arrays.
        mFoldersCardView.addValues(mQueryManager.get().getFolders());
        mFieldsCardView.addValues(mQueryManager.get().getFields());

        // When signed out, the folder and field cards never enter mCardViews, so they are not
        // shown, offered or submitted.
        if (Bools.isSignedIn(getActivity())) {
            mCardViews.put("project_folder", mFoldersCardView);
            mCardViews.put("field_name", mFieldsCardView);
        }
        mCardViews.put("vegetation_type", mVegTypeCardView);
        mCardViews.put("tillage", mTillageCardView);
        mCardViews.put("vegetation_height", mHeightCardView);
        mCardViews.put("planting_date", mDateCardView);
        mCardViews.put("notes", mNotesCardView);

        // The "enabled_fields" preference holds the fields that are hidden
        mDisabledFields = PrefManager.with(getActivity()).getStringSet("enabled_fields", new HashSet<String>());
        // An empty set counts as first use: tillage and field name start hidden, and this default
        // is saved. An empty saved set therefore also brings these two back as hidden on the next
        // build.
        if (mDisabledFields.size() == 0) {
            mDisabledFields.add("tillage");
            mDisabledFields.add("field_name");
            updateDisabledFieldsPreference();
        }


        // Only cards whose key is not hidden are attached; hidden cards stay in mCardViews so they
        // can be re-added later.
        for (Map.Entry<String, SubmitCardView> entry : mCardViews.entrySet()) {
            if (!mDisabledFields.contains(entry.getKey())) {
                mCardsLayout.addView(entry.getValue());
            }
        }

        // Runs over every card, visible or not, so a card re-added later already has its name and
        // callback.
        setCardNameAndCallback();
    }

    /**
     * Gives each card its map key as its name and this fragment as its removal callback; onRemove
     * looks cards up by that key.
     */
    public void setCardNameAndCallback() {
        for (Map.Entry<String, SubmitCardView> entry : mCardViews.entrySet()) {
            entry.getValue()
                    .setCardName(entry.getKey())
                    .setOnCardRemovedCallback(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_submit, menu);
        final MenuItem m = menu.findItem(R.id.send);
        // When signed out, the send item is relabelled as done but still runs the same submit
        // path.
        if (!Bools.isSignedIn(getActivity())) m.setTitle(R.string.done);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.send:
                HashMap<String, Object> values = new HashMap<>();

                // Example: with vegetation_type filled in, notes empty and tillage hidden, the map
                // holds only vegetation_type; null and empty values are left out rather than sent
                // as blanks.
                for (Map.Entry<String, SubmitCardView> entry : mCardViews.entrySet()) {
                    if (!mDisabledFields.contains(entry.getKey())) {
                        String value = entry.getValue().getValue();
                        if (value != null && !value.isEmpty()) {
                            values.put(entry.getKey(), value);
                        }
                    }
                }

                CanopeoData cp = CanopeoData.fromMap(values);

                // Requires setSubmitActivity to have been called with an activity that is still
                // alive.
                mSubmitActivity.get().submit(cp);
                break;

            case R.id.edit_fields:
                //Show edit fields, remove fields, add field options
                item.setIcon(mIsEditing ? R.drawable.ic_edit : R.drawable.ic_done_large);
                mFabAddFields.setVisibility(mIsEditing ? View.GONE : View.VISIBLE);
                mIsEditing = !mIsEditing;
                enableEditing(mIsEditing);
                break;

            default:
                // Items not handled here return the superclass result instead of true.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }


    /**
     * Applies to every card in the map, hidden ones included, so a card re-added while editing is
     * already in editing mode.
     */
    public void enableEditing(boolean enable) {
        for (Map.Entry<String, SubmitCardView> entry : mCardViews.entrySet()) {
            entry.getValue().enableEditing(enable);
        }
    }

    public void setSubmitActivity(SubmitActivity submitActivity) {
        mSubmitActivity = new WeakReference<>(submitActivity);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_submit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add_fields:
                // Only hidden cards that exist are offered; signed out, there is no folder or field card.
                Set<String> hidden = new HashSet<>(mDisabledFields);
                hidden.retainAll(mCardViews.keySet());
                // MyUtils.getCanopeoFieldsFromSet turns the hidden keys into list labels;
                // onSelection maps the chosen label back to a key.
                new MaterialDialog.Builder(getActivity())
                        .title("Select Field")
                        .items(MyUtils.getCanopeoFieldsFromSet(hidden))
                        .itemsCallback(this)
                        .build().show();
                break;
        }
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        // The card is appended at the end of the layout, not at its original position in map
        // order.
        String cardName = MyUtils.getKeyFromField(charSequence.toString());
        mDisabledFields.remove(cardName);
        mCardsLayout.addView(mCardViews.get(cardName));
        mCardsLayout.invalidate();
        updateDisabledFieldsPreference();
    }

    @Override
    public void onRemove(String card) {
        if (card != null) {
            mDisabledFields.add(card);
            SubmitCardView s = mCardViews.get(card);
            mCardsLayout.removeView(s);
            updateDisabledFieldsPreference();
        }
    }

    /**
     * Saves the hidden set under the same key that initCardViews reads back.
     */
    public void updateDisabledFieldsPreference() {
        PrefManager.with(getActivity()).save("enabled_fields", mDisabledFields);
    }
}
