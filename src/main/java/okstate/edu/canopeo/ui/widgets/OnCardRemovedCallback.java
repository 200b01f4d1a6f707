/*
 * Receives the card name that SubmitCardView.onClick passes on when the card's remove icon is
 * clicked.
 */
package okstate.edu.canopeo.ui.widgets;

public interface OnCardRemovedCallback {
    void onRemove(String cardName);
}
