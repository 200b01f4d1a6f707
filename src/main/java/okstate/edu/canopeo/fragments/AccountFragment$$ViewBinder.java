/*
 * Connects AccountFragment's annotated view fields to the views of an inflated layout and clears
 * them again. bind looks up each of the eight ids in source, casts the found view to the field's
 * type and assigns it. unbind sets the same eight fields back to null, so the fragment stops
 * holding the old view tree.
 */
package okstate.edu.canopeo.fragments;

import android.view.View;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class AccountFragment$$ViewBinder<T extends okstate.edu.canopeo.fragments.AccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every one of these ids must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.layout_edit_account, "field 'editAccountLayout'");
    target.editAccountLayout = finder.castView(view, R.id.layout_edit_account, "field 'editAccountLayout'");
    view = finder.findRequiredView(source, R.id.btn_edit_account, "field 'btnEditAccount'");
    target.btnEditAccount = finder.castView(view, R.id.btn_edit_account, "field 'btnEditAccount'");
    view = finder.findRequiredView(source, R.id.changePassword, "field 'changePassword'");
    target.changePassword = finder.castView(view, R.id.changePassword, "field 'changePassword'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.first_name, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.last_name, "field 'lastName'");
    target.lastName = finder.castView(view, R.id.last_name, "field 'lastName'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
  }

  /**
   * After this runs the fields stay null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.editAccountLayout = null;
    target.btnEditAccount = null;
    target.changePassword = null;
    target.tvUserName = null;
    target.tvEmail = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
  }
}
