/*
 * Connects the overview fragment's nine view fields to views in its layout, then clears them
 * again. bind looks up each id under the given source and casts it to the field's declared type.
 * unbind nulls the same nine fields, so the fragment keeps no views once its view is torn down.
 * bind must run before the fragment touches any of these fields.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

/**
 * The unchecked suppression covers castView, whose generic return value is assigned to each
 * field's concrete type.
 */
@SuppressWarnings("unchecked")
public class MatchLiveOverviewFragment$$ViewBinder<T extends MatchLiveOverviewFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup uses findRequiredView, so a missing id fails the whole bind with a message naming
   * the field in quotes instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.match_overview_container, "field 'layout'");
    target.layout = finder.castView(view, R.id.match_overview_container, "field 'layout'");
    view = (View) finder.findRequiredView(source, R.id.match_info_item, "field 'matchInfoLayout'");
    target.matchInfoLayout = finder.castView(view, R.id.match_info_item, "field 'matchInfoLayout'");
    view = (View) finder.findRequiredView(source, R.id.txt_match_date, "field 'txtMatchDate'");
    target.txtMatchDate = finder.castView(view, R.id.txt_match_date, "field 'txtMatchDate'");
    view = (View) finder.findRequiredView(source, R.id.txt_match_time, "field 'txtMatchTime'");
    target.txtMatchTime = finder.castView(view, R.id.txt_match_time, "field 'txtMatchTime'");
    view = (View) finder.findRequiredView(source, R.id.txt_match_venue, "field 'txtMatchVenue'");
    target.txtMatchVenue = finder.castView(view, R.id.txt_match_venue, "field 'txtMatchVenue'");
    view = (View) finder.findRequiredView(source, R.id.txt_match_country, "field 'txtMatchCountry'");
    target.txtMatchCountry = finder.castView(view, R.id.txt_match_country, "field 'txtMatchCountry'");
    view = (View) finder.findRequiredView(source, R.id.txt_match_temperature, "field 'txtMatchTemperature'");
    target.txtMatchTemperature = finder.castView(view, R.id.txt_match_temperature, "field 'txtMatchTemperature'");
    view = (View) finder.findRequiredView(source, R.id.img_match_weather, "field 'imgMatchWeather'");
    target.imgMatchWeather = finder.castView(view, R.id.img_match_weather, "field 'imgMatchWeather'");
    view = (View) finder.findRequiredView(source, R.id.match_overview_bottom, "field 'bottomSpaceView'");
    target.bottomSpaceView = finder.castView(view, R.id.match_overview_bottom, "field 'bottomSpaceView'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but not cleared here would
   * keep a reference to a discarded view.
   */
  @Override public void unbind(final T target) {
    target.layout = null;
    target.matchInfoLayout = null;
    target.txtMatchDate = null;
    target.txtMatchTime = null;
    target.txtMatchVenue = null;
    target.txtMatchCountry = null;
    target.txtMatchTemperature = null;
    target.imgMatchWeather = null;
    target.bottomSpaceView = null;
  }
}
