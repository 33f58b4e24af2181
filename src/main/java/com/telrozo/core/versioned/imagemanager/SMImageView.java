/*
 * An ImageView that carries a string image id and a set flag; setImageId stores the id and clears
 * the flag, so each new id starts unset.
 */
package com.telrozo.core.versioned.imagemanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SMImageView extends ImageView {
public String imageId = "";
public boolean set = false;


    public SMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public void setImageId(String id) {
        this.imageId = id;
        this.set=false;
    }

    public String getImageId() {
        return imageId;
    }
}
