/*
 * An ImageView that keeps a weak reference to the background task building its bitmap, so a loader
 * can find that task to cancel it or skip a duplicate, while the task itself can still be
 * collected.
 */
package com.telrozo.core.image;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * ImageView that keeps a weak reference to the task currently loading its bitmap.
 */
public class AsyncImage extends ImageView {

    private WeakReference<AsyncTask> taskReference;

    public AsyncImage(Context context) {
        super(context);

    }

    public AsyncImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns null when no reference was set, when it was cleared, or when the task has been
     * collected.
     */
    public AsyncTask getBitmapWorkerTask() {
        if (taskReference != null) {
            return taskReference.get();
        }
        return null;
    }

    public void setTaskReference(WeakReference<AsyncTask> taskReference) {
        this.taskReference = taskReference;
    }
}
