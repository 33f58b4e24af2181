/*
 * Wires a TeamsViewHolder's image view and two name views to the ids in its row layout and clears
 * them on unbind. Each lookup is required, so a row layout missing any of the three ids fails at
 * bind time instead of leaving a null field. The quoted text names the field in that failure.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class TeamsRecyclerViewAdapter$TeamsViewHolder$$ViewBinder<T extends TeamsRecyclerViewAdapter.TeamsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_team, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img_team, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.team_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.team_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.team_nickname, "field 'txtNickname'");
    target.txtNickname = finder.castView(view, R.id.team_nickname, "field 'txtNickname'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.txtName = null;
    target.txtNickname = null;
  }
}
