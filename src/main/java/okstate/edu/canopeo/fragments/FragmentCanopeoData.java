/*
 * Lists stored Canopeo data items as cards, either at top level with one card per non-empty folder
 * or for a single folder named in the arguments. onViewCreated opens the default Realm, and when
 * the network is up and no folder is set, startObservable fetches data items, folders and fields
 * together. Folders and fields are written to Realm inside the zip, while resultSubscriber writes
 * the data items on the main thread and rebuilds the list. refreshCardsList reads only from Realm,
 * so cards show stored data at once and again after a fetch. onDestroyView cancels the running
 * subscription.
 */
package okstate.edu.canopeo.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;
import java.util.List;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.DefaultListFragment;
import okstate.edu.canopeo.cards.CanopeoDataCard;
import okstate.edu.canopeo.cards.CanopeoFolderCard;
import okstate.edu.canopeo.models.CanopeoData;
import okstate.edu.canopeo.models.CanopeoDataRetrofit;
import okstate.edu.canopeo.models.CanopeoResultRetrofit;
import okstate.edu.canopeo.models.FieldName;
import okstate.edu.canopeo.models.FieldNameResult;
import okstate.edu.canopeo.models.FolderName;
import okstate.edu.canopeo.models.FolderNameResult;
import okstate.edu.canopeo.network.CanopeoClient;
import okstate.edu.canopeo.utils.ModelUtils;
import okstate.edu.canopeo.helpers.NetworkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

/**
 * FragmentCanopeoData
 *
 * Fragment for displaying CANOPEO data as cards.
 *
 */
public class FragmentCanopeoData extends DefaultListFragment {



    /**
     * Null means the top-level view; otherwise it holds the "folderName" argument.
     */
    private String folderName = null;
    /**
     * Replaced with a new list on each refresh and returned by getCardsList.
     */
    List<Card> canopeoCards;
    private boolean refreshing = false;
    /**
     * The running fetch; cancelled when the view is destroyed.
     */
    private Subscription subscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setColorSchemeResources(R.color.accent_color, R.color.primary);

        // If a folder bundle was included, get the folder name
        if (getArguments() != null) {
            try {
                folderName = getArguments().getString("folderName");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        Realm realm;
        try {
            // When the stored schema needs a migration, the default database is deleted and
            // reopened empty rather than migrated, so any locally stored items are lost.
            realm = Realm.getDefaultInstance();
        } catch (RealmMigrationNeededException e) {
            try {
                Realm.deleteRealm(new RealmConfiguration.Builder(getActivity()).build());
            } finally {
                realm = Realm.getDefaultInstance();
            }
        }

        canopeoCards = new ArrayList<>();

        // Refresh our local data
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (folderName == null) {
                RealmResults<CanopeoData> results = realm.allObjects(CanopeoData.class);
                // An empty store asks for 10000 entries of each kind on page 1; once any data item
                // is stored, only 25 are requested.
                int numRequest = 10000;

                if (results.size() > 0)
                    numRequest = 25;

                startObservable(numRequest);
            }
        }
        // The fetch opens its own instances.
        realm.close();

        // Runs without waiting for the fetch, so stored cards appear right away; onNext rebuilds
        // the list again when the reply arrives.
        refreshCardsList();
        mSwipeRefreshLayout.setEnabled(false);
    }

    private void startObservable(int numRequest) {
        CanopeoClient.CanopeoApi apiClient = CanopeoClient.getApi(getActivity());
        // zip waits for all three requests and calls the combiner once with one reply from each;
        // if any request fails, the error goes to onError and the combiner does not run.
        Observable<CanopeoResultRetrofit> retrofitObservable = Observable.zip(
                apiClient.getObservableCanopeoData(1, numRequest),
                apiClient.getObservableFolders(1, numRequest),
                apiClient.getObservableFields(1, numRequest),
                new Func3<CanopeoResultRetrofit, FolderNameResult, FieldNameResult, CanopeoResultRetrofit>() {
                    @Override
                    public CanopeoResultRetrofit call(CanopeoResultRetrofit canopeoResultRetrofit, FolderNameResult folderResult, FieldNameResult fieldResult) {
                        List<FolderName> folders = folderResult.getResults();
                        final Realm callRealm = Realm.getDefaultInstance();
                        // Each folder, and below each field, is saved in its own transaction;
                        // copyToRealmOrUpdate replaces a stored object with the same primary key
                        // instead of adding a duplicate.
                        for (FolderName f : folders) {
                            callRealm.beginTransaction();
                            callRealm.copyToRealmOrUpdate(f);
                            callRealm.commitTransaction();
                        }

                        List<FieldName> fields = fieldResult.getResults();
                        for (FieldName f : fields) {
                            callRealm.beginTransaction();
                            callRealm.copyToRealmOrUpdate(f);
                            callRealm.commitTransaction();
                        }

                        callRealm.close();

                        // Views belong to the main thread, so the change is posted there.
                        final SwipeRefreshLayout swipe = mSwipeRefreshLayout;
                        if (swipe != null)
                            swipe.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipe.setRefreshing(false);
                                }
                            });

                        // The data items pass through unchanged and are stored by resultSubscriber
                        // after observeOn moves delivery to the main thread.
                        return canopeoResultRetrofit;
                    }
                }
        );

        // cache replays the result to any later subscriber without repeating the requests; the
        // returned Subscription is what onDestroyView cancels.
        subscription = retrofitObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .cache()
                .subscribe(Subscribers.from(resultSubscriber));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null)
            subscription.unsubscribe();
    }

    /**
     * A single shared instance, unsubscribed on completion. An RxJava Subscriber stays
     * unsubscribed, so each subscription gets a new Subscriber that passes its calls on to this one.
     */
    private Subscriber<CanopeoResultRetrofit> resultSubscriber = new Subscriber<CanopeoResultRetrofit>() {
        @Override
        public void onCompleted() {
            // The shared subscriber unsubscribes itself once a fetch ends, clears the refreshing
            // flag and stops the swipe indicator.
            unsubscribe();
            refreshing = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(CanopeoResultRetrofit canopeoResultRetrofit) {
            // Opens and closes its own Realm on the main thread, separate from the instance the
            // combiner used.
            Realm realm = Realm.getDefaultInstance();

            List<CanopeoDataRetrofit> results = canopeoResultRetrofit.getResults();

            for (CanopeoDataRetrofit cdr : results) {
                realm.beginTransaction();
                // Each server record is converted by ModelUtils and upserted by primary key, one
                // transaction per record.
                CanopeoData c = ModelUtils.buildFromRetrofit(cdr);
                realm.copyToRealmOrUpdate(c);
                realm.commitTransaction();
            }

            realm.close();
            refreshCardsList();
        }
    };



    private void refreshCardsList(){
        // Refresh our data with any changes
        Realm realm = Realm.getDefaultInstance();
        canopeoCards = new ArrayList<>();

        RealmQuery<CanopeoData> query;

        if (folderName == null) {
            // At top level the data cards are the items whose projectFolder is the empty string.
            query = realm.where(CanopeoData.class);
            query.equalTo("projectFolder", "");
            RealmResults<FolderName> folders = realm.allObjects(FolderName.class);
            // A folder card is added only when at least one stored item names that folder, and all
            // folder cards come before the data cards.
            for (FolderName f : folders) {
                RealmQuery<CanopeoData> qFolder = realm.where(CanopeoData.class);
                qFolder.equalTo("projectFolder", f.getName());
                RealmResults<CanopeoData> folderList = qFolder.findAll();
                if (folderList.size() > 0)
                    canopeoCards.add(new CanopeoFolderCard(getActivity(), f));
            }

        } else {
            query = realm.where(CanopeoData.class);
            query.equalTo("projectFolder", folderName);
        }

        RealmResults<CanopeoData> data = query.findAll();
        // Passing false sorts descending, so the item with the latest dateTime comes first.
        data.sort("dateTime", false);

        for (CanopeoData c : data)
            canopeoCards.add(new CanopeoDataCard(getActivity(), c));

        try {
            if (getActivity() != null) {
                // The hosting activity is told the list is ready only when it implements Callback;
                // any exception from it is printed and the refresh carries on.
                if (getActivity() instanceof Callback)
                    ((Callback) getActivity()).onDataReady();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        realm.close();
        // canopeoCards has been replaced in full before setAdapter and refreshList run, and
        // getCardsList returns this same list.
        setAdapter();
        refreshList();
    }

    @Override
    public List<Card> getCardsList() {
        return canopeoCards;
    }

    /**
     * Implemented by an activity that wants to know each time the card list has been rebuilt.
     */
    public interface Callback {
        void onDataReady();
    }
}
