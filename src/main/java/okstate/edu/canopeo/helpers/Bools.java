/*
 * isLolliPop and isM always return false; isSignedIn is true whenever a token string is stored
 * under the token key.
 */
package okstate.edu.canopeo.helpers;

import android.content.Context;

public final class Bools {

    private Bools() {
    }

    public static boolean isLolliPop() {
        return false;
    }

    public static boolean isM() {
        return false;
    }

    public static boolean isSignedIn(Context context) {
        return PrefManager.with(context).getString(Const.TOKEN, null) != null;
    }
}
