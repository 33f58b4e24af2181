/*
 * Copies each view this binding needs from the source onto the fragment's fields, and then clears
 * those fields again. `bind` looks up each id through the Butter Knife finder, casts the view to
 * the field's declared type and assigns it. `unbind` sets the same thirteen fields back to null,
 * so it should run once the view hierarchy is gone. The finder's required lookup fails fast if any
 * id is missing from the inflated layout.
 */
package com.telrozo.core.ui.match;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

// Generated code from Butter Knife. Do not modify!
public class MatchActionFieldFragment2$$ViewBinder<T extends MatchActionFieldFragment2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast to the target field's type. The quoted field name in the
   * message only labels the failure if the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is used only by the cast on the following
    // line.
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.keys_container, "field 'keysContainer'");
    target.keysContainer = finder.castView(view, R.id.keys_container, "field 'keysContainer'");
    // The `container` field is filled from the `match_shots_container` id, not from a view named
    // `container`.
    view = finder.findRequiredView(source, R.id.match_shots_container, "field 'container'");
    target.container = finder.castView(view, R.id.match_shots_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.img_home_team, "field 'imgHomeTeam'");
    target.imgHomeTeam = finder.castView(view, R.id.img_home_team, "field 'imgHomeTeam'");
    view = finder.findRequiredView(source, R.id.img_away_team, "field 'imgAwayTeam'");
    target.imgAwayTeam = finder.castView(view, R.id.img_away_team, "field 'imgAwayTeam'");
    view = finder.findRequiredView(source, R.id.txt_home_team_name, "field 'txtHomeTeamName'");
    target.txtHomeTeamName = finder.castView(view, R.id.txt_home_team_name, "field 'txtHomeTeamName'");
    view = finder.findRequiredView(source, R.id.txt_away_team_name, "field 'txtAwayTeamName'");
    target.txtAwayTeamName = finder.castView(view, R.id.txt_away_team_name, "field 'txtAwayTeamName'");
    view = finder.findRequiredView(source, R.id.shots_layout, "field 'shotsLayout'");
    target.shotsLayout = finder.castView(view, R.id.shots_layout, "field 'shotsLayout'");
    view = finder.findRequiredView(source, R.id.match_shots_header, "field 'shotsHeader'");
    target.shotsHeader = finder.castView(view, R.id.match_shots_header, "field 'shotsHeader'");
    view = finder.findRequiredView(source, R.id.btn_match_shots_done, "field 'btnShotDone'");
    target.btnShotDone = finder.castView(view, R.id.btn_match_shots_done, "field 'btnShotDone'");
    // The generic `txt_title` and `txt_sub_title` ids feed the shot header's title fields, so the
    // layout must contain exactly these ids inside the shot header.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtShotTitle'");
    target.txtShotTitle = finder.castView(view, R.id.txt_title, "field 'txtShotTitle'");
    view = finder.findRequiredView(source, R.id.txt_sub_title, "field 'txtShotSubTitle'");
    target.txtShotSubTitle = finder.castView(view, R.id.txt_sub_title, "field 'txtShotSubTitle'");
    view = finder.findRequiredView(source, R.id.img_shots_header, "field 'imgShotsHeader'");
    target.imgShotsHeader = finder.castView(view, R.id.img_shots_header, "field 'imgShotsHeader'");
  }

  /**
   * Releases the references so the fragment does not keep a destroyed view tree alive. After this
   * call, any code that touches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.keysContainer = null;
    target.container = null;
    target.imgHomeTeam = null;
    target.imgAwayTeam = null;
    target.txtHomeTeamName = null;
    target.txtAwayTeamName = null;
    target.shotsLayout = null;
    target.shotsHeader = null;
    target.btnShotDone = null;
    target.txtShotTitle = null;
    target.txtShotSubTitle = null;
    target.imgShotsHeader = null;
  }
}
