/*
 * Shows the CanopeoData list for one folder, whose name comes from the "folderName" intent extra
 * and is used as the screen title and as the list fragment's argument. The list fragment calls
 * removeData to delete an entry. The Realm delete and the card removal both happen inside one
 * write transaction, which is committed and closed in finally, even if removing the card throws.
 * Returning false from onCreateOptionsMenu means this screen shows no options menu.
 */
package okstate.edu.canopeo.activities;

import android.os.Bundle;
import android.view.Menu;

import io.realm.Realm;
import io.realm.RealmObject;

import it.gmariotti.cardslib.library.internal.Card;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;
import okstate.edu.canopeo.base.DefaultListFragment;
import okstate.edu.canopeo.fragments.FragmentCanopeoData;
import okstate.edu.canopeo.helpers.CustomUtils;

public class FolderListActivity extends BaseActivity implements DefaultListFragment.TalkToAdapter{
    FragmentCanopeoData fragmentCanopeoData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = new Bundle();
        String folderName = getIntent().getExtras().getString("folderName");
        b.putString("folderName", folderName);
        setTitle(folderName);
        fragmentCanopeoData = new FragmentCanopeoData();
        fragmentCanopeoData.setArguments(b);
        CustomUtils.addFragmentToContainer(fragmentCanopeoData, R.id.container, FolderListActivity.this);
        enableBackNav();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void removeData(RealmObject realmObject, Card card) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            realmObject.removeFromRealm();
            fragmentCanopeoData.removeCard(card);
        } finally {
            realm.commitTransaction();
            realm.close();
        }
    }
}
