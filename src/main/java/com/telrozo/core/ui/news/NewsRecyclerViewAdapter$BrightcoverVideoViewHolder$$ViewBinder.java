/*
 * Wires a video news card holder to its layout: bind looks up the image, heading and date views by
 * id and stores them in the holder's fields, and unbind clears those fields again. All three
 * lookups are required, so a layout missing any of these ids makes bind fail instead of leaving a
 * null field.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import english.premier.live.uk.R;

public class NewsRecyclerViewAdapter$BrightcoverVideoViewHolder$$ViewBinder<T extends NewsRecyclerViewAdapter.BrightcoverVideoViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind (ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.img_video, "field 'imgVideo'");
        target.imgVideo = finder.castView(view, R.id.img_video, "field 'imgVideo'");
        view = finder.findRequiredView(source, R.id.txt_heading, "field 'txtHeading'");
        target.txtHeading = finder.castView(view, R.id.txt_heading, "field 'txtHeading'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    }

    @Override
    public void unbind (T target)
    {
        target.imgVideo = null;
        target.txtHeading = null;
        target.txtDate = null;
    }
}
