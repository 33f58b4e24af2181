/*
 * Loads team logos into ImageViews or plain Bitmaps at several preset sizes through a single
 * shared instance. Each request turns the team's image-version string into metadata and picks the
 * large or small variant from the target width. It then checks the in-memory image cache and the
 * PNG file cache, both keyed by the same PNG path. On a miss, a bundled drawable resource or a
 * network download is decoded and framed, and the result is written back to the file cache. View
 * loads run that work in a BitmapWorkerTask. The task is tied to its ImageView through an
 * AsyncEmptyDrawable placeholder, so a recycled view can cancel stale work and ignore late
 * results.
 */
package com.telrozo.core.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.versioned.imagemanager.SVGImageManager;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import english.premier.live.uk.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import timber.log.Timber;

public class TeamImageManager2 {

    private static final TeamImageManager2 INSTANCE = new TeamImageManager2();

    public static TeamImageManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Maps a size code (0 small, 1 medium, 2 large, 3 extra large, 4 widget) to pixel dimensions
     * that depend on whether the team uses its official logo; an unknown team yields 0x0, which
     * makes load return without touching the view and loadBitmap return null.
     */
    private SVGImageManager.Size getImageSize(Context ctx, int teamId, int size) {
        Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(teamId));
        if (team == null) {
            return new SVGImageManager.Size(0, 0);
        }

        return new SVGImageManager.Size(
                TeamImageManager.getWidth(ctx, size, team.isUseOfficialLogo()),
                TeamImageManager.getHeight(ctx, size, team.isUseOfficialLogo())
        );
    }

    public void loadXLarge(ImageView imageView, int teamId) {
        Context ctx = imageView.getContext();
        SVGImageManager.Size size = getImageSize(ctx, teamId, 3);
        load(imageView, teamId, size.getWidth(), size.getHeight());
    }

    public void loadLarge(ImageView imageView, int teamId) {
        Context ctx = imageView.getContext();
        SVGImageManager.Size size = getImageSize(ctx, teamId, 2);
        load(imageView, teamId, size.getWidth(), size.getHeight());
    }

    public void loadMedium(ImageView imageView, int teamId) {
        Context ctx = imageView.getContext();
        SVGImageManager.Size size = getImageSize(ctx, teamId, 1);
        load(imageView, teamId, size.getWidth(), size.getHeight());
    }

    public void loadSmall(ImageView imageView, int teamId) {
        Context ctx = imageView.getContext();
        SVGImageManager.Size size = getImageSize(ctx, teamId, 0);
        load(imageView, teamId, size.getWidth(), size.getHeight());
    }

    public Bitmap loadBitmapSmall(Context ctx, int teamId) {
        SVGImageManager.Size size = getImageSize(ctx, teamId, 0);
        return loadBitmap(ctx, teamId, size.getWidth(), size.getHeight());
    }

    public Bitmap loadBitmapMedium(Context ctx, int teamId) {
        SVGImageManager.Size size = getImageSize(ctx, teamId, 1);
        return loadBitmap(ctx, teamId, size.getWidth(), size.getHeight());
    }

    public Bitmap loadBitmapWidgetSize(Context ctx, int teamId) {
        SVGImageManager.Size size = getImageSize(ctx, teamId, 4);
        return loadBitmap(ctx, teamId, size.getWidth(), size.getHeight());
    }

    /**
     * A width counts as large once it reaches the large-logo dimension; official and non-official
     * logos are compared against different dimensions, so the same width can be large for one and
     * small for the other.
     */
    private static boolean isLarge(Context ctx, boolean isOfficial, int width) {
        return width >= ctx.getResources().getDimensionPixelSize(isOfficial ? R.dimen.team_logo_official_large : R.dimen.team_logo_width_large);
    }

    /**
     * These two strings must agree with the keys produced by parseImageMetaDataList and with the
     * server's dimension names; the large choice always pairs "team-logo-large" with "400x400".
     */
    private String getImageType(boolean isLarge) {
        return isLarge ? "team-logo-large" : "team-logo-small";
    }

    private String getDimension(boolean isLarge) {
        return isLarge ? "400x400" : "72x72";
    }

    /**
     * Sizes the request from the layout params, so the layout must declare a non-zero width and
     * height or this throws; a teamId of -1 is silently skipped.
     */
    public void load(ImageView imageView, int teamId) {
        if (imageView.getLayoutParams().width == 0 || imageView.getLayoutParams().height == 0) {
            throw new RuntimeException("ImageView size was not defined in the layout");
        }

        if (teamId != -1) {
            load(imageView, teamId, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        }
    }

    /**
     * Zero sizes or an unknown team return without changing the view, leaving whatever image it
     * already shows.
     */
    public void load(ImageView imageView, int teamId, int width, int height) {
        Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(teamId));
        if (team == null || width == 0 || height == 0) {
            return;
        }

        boolean isLarge = isLarge(imageView.getContext(), team.isUseOfficialLogo(), width);
        final String dimension = getDimension(isLarge);

        try {
            // If the version string has no entry for the chosen type, metaData is null, and the
            // resulting exception is caught below so the size-matched placeholder is shown
            // instead.
            final HashMap<String, ImageUtils.ImageMetaData> metaDataHashMap = ImageUtils.parseImageMetaDataList(team.getImageVersion());
            final ImageUtils.ImageMetaData metaData = metaDataHashMap.get(getImageType(isLarge));

            Bitmap bitmap = getBitmapFromCache(imageView.getContext(), metaData.imageType, metaData.imageId, metaData.version, dimension, width);

            if (bitmap != null) {
                setupSizeLayoutParams(imageView, width, height);
                imageView.setImageBitmap(bitmap);
            } else {
                String bitmapKey = ImageUtils.createImageKey(metaData.imageType, metaData.imageId, metaData.version, width);
                // Work only starts when no task is attached or an attached task for a different
                // key was just cancelled; an identical key means the running task will deliver
                // this same image.
                if (cancelPotentialWork(bitmapKey, imageView)) {
                    BitmapWorkerTask task = new BitmapWorkerTask(imageView, metaData, dimension, width, height, team.isUseOfficialLogo());
                    setupPlaceholder(imageView, width, height, team.isUseOfficialLogo(), task);
                    // If the thread-pool executor refuses the task, a fresh task is built because
                    // an AsyncTask can be executed only once, and the placeholder is rebound so
                    // the view points at the task that actually runs.
                    try {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        task = new BitmapWorkerTask(imageView, metaData, dimension, width, height, team.isUseOfficialLogo());
                        setupPlaceholder(imageView, width, height, team.isUseOfficialLogo(), task);
                        task.execute();
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load team logo");
            imageView.setImageResource(TeamImageManager.getPlaceholder(TeamImageManager.getSize(imageView.getContext(), width, team.isUseOfficialLogo())));
        }
    }

    /**
     * Synchronous variant with the same cache lookup as load, but on a miss it decodes or
     * downloads on the calling thread; any failure is logged and yields null rather than throwing.
     */
    public Bitmap loadBitmap(Context context, int teamId, int width, int height) {
        Bitmap bitmap = null;
        try {
            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(teamId));
            if (team == null) {
                return null;
            }

            boolean isLarge = isLarge(context, team.isUseOfficialLogo(), width);
            final String dimension = getDimension(isLarge);
            final HashMap<String, ImageUtils.ImageMetaData> metaDataHashMap = ImageUtils.parseImageMetaDataList(team.getImageVersion());
            final ImageUtils.ImageMetaData metaData = metaDataHashMap.get(getImageType(isLarge(context, team.isUseOfficialLogo(), width)));

            bitmap = getBitmapFromCache(context, metaData.imageType, metaData.imageId, metaData.version, dimension, width);
            if (bitmap == null) {
                bitmap = loadBitmap(context, metaData, dimension, width, height);
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load bitmap");
        }

        return bitmap;
    }

    /**
     * The PNG path doubles as the memory-cache key, so a path written here by loadBitmap or put by
     * onPostExecute is found on later calls for the same type, id, version, dimension and width.
     */
    private Bitmap getBitmapFromCache(Context context, String imageType, String imageId, String version, String dimension, int width) throws Exception {
        Bitmap bitmap = null;
        String pngPath = ImageUtils.getPngFilePath(context, imageType, version, imageId, dimension, String.valueOf(width));
        BitmapDrawable imagefromCache = SMApplicationCore.getImageCache().get(pngPath);

        //Check in memoryCache and filecache
        if (imagefromCache != null) {
            bitmap = imagefromCache.getBitmap();
        } else if (new File(pngPath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                // On OutOfMemoryError the file is decoded again with inSampleSize 2, which halves
                // each side, so a 400x400 PNG comes back as 200x200.
                bitmap = BitmapFactory.decodeFile(pngPath);
            } catch (OutOfMemoryError e) {
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(pngPath, options);
            }
        }

        return bitmap;
    }

    /**
     * Mutates the existing layout params in place, so this assumes the view already has params, as
     * it does once attached to a layout.
     */
    private void setupSizeLayoutParams(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    /**
     * The placeholder drawable carries a weak link to the task, which is how cancelPotentialWork
     * and onPostExecute later find which task owns this view.
     */
    private void setupPlaceholder(ImageView imageView, int width, int height, boolean isOfficial, BitmapWorkerTask task) {
        setupSizeLayoutParams(imageView, width, height);
        imageView.setImageDrawable(new AsyncEmptyDrawable(task, imageView.getResources(), BitmapFactory.decodeResource(imageView.getResources(), TeamImageManager.getPlaceholder(TeamImageManager.getSize(imageView.getContext(), width, isOfficial)))));
    }

    /**
     * Returns true when the caller should start new work: either nothing is attached, or the
     * attached task was loading a different key and has now been cancelled.
     */
    public static boolean cancelPotentialWork(String bitmapKey, ImageView imageView) {
        BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            String taskKey = bitmapWorkerTask.key;
            if (!TextUtils.equals(taskKey, bitmapKey)) {
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress.
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was cancelled
        return true;
    }

    /**
     * Produces the final framed bitmap for one metadata entry, preferring a drawable bundled in
     * the app over the network, and saves it as a PNG so the file cache can serve it next time.
     */
    private Bitmap loadBitmap(Context context, ImageUtils.ImageMetaData metaData, String dimension, int width, int height) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedInputStream bis = null;

        try {
            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(metaData.imageId));
            if (team == null) {
                return null;
            }
            if (width == 0 || height == 0) {
                return null;
            }
            boolean isOfficial = team.isUseOfficialLogo();

            //resLocalName
            int resId = context.getResources().getIdentifier(ImageUtils.getImageRawPath(metaData.imageType.replace("-", "_"), metaData.imageId, dimension, metaData.version), "drawable", context.getPackageName());
            if (resId != 0) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Large logos start at half resolution to limit memory, and an OutOfMemoryError
                // retries at a quarter; for 400x400 that means 200x200 and then 100x100 before
                // framing rescales to the target.
                if (isLarge(context, team.isUseOfficialLogo(), width)) {
                    options.inSampleSize = 2;
                }

                try {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
                } catch (OutOfMemoryError e) {
                    options.inSampleSize = 4;
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
                }
            } else {
                String path = ImageUtils.createVersionedImageUrl(context, metaData, dimension);
                if (TextUtils.isEmpty(path)) {
                    return null;
                }

                URL url = new URL(path);
                OkHttpClient client = new OkHttpClient();
                // The connection comes from OkHttp via OkUrlFactory, exposed as a standard
                // HttpURLConnection, so the response body is read as an ordinary stream.
                HttpURLConnection urlConnection = new OkUrlFactory(client).open(url);
                in = urlConnection.getInputStream();

                //for big bitmap decode filstream with more samplesize for avoid out of memory
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                if (isLarge(context, isOfficial, width)) {
                    bmOptions.inSampleSize = 2;
                }
                bis = new BufferedInputStream(in);

                try {
                    bitmap = BitmapFactory.decodeStream(bis, null, bmOptions);
                } catch (OutOfMemoryError e) {
                    // The first stream has already been partly consumed by the failed decode, so
                    // it is closed and the URL is opened again before retrying with inSampleSize
                    // 4.
                    try {
                        bis.close();
                        in = new OkUrlFactory(client).open(url).getInputStream();
                        bis = new BufferedInputStream(in);
                        bmOptions.inSampleSize = 4;
                        bitmap = BitmapFactory.decodeStream(bis, null, bmOptions);
                    } catch (Exception ex) {
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (IOException ec) {
                            }
                        }
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ec) {
                            }
                        }
                        // A failure during the retry returns immediately with no image, skipping
                        // framing and the file save.
                        return bitmap;
                    } catch (OutOfMemoryError errorOfMemory) {
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (IOException ec) {
                            }
                        }
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ec) {
                            }
                        }
                        return bitmap;
                    } finally {
                        if (bis != null) {
                            try {
                                bis.close();
                            } catch (IOException ec) {
                            }
                        }
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ec) {
                            }
                        }
                    }
                }
            }

            // Framing happens before saving, so the cached PNG already has the target width and
            // height and needs no further processing when read back.
            bitmap = generateFromBitmap(context, bitmap, width, height, isOfficial);
            if (bitmap != null) {
                String pngPath = ImageUtils.getPngFilePath(context, metaData.imageType, metaData.version, metaData.imageId, dimension, String.valueOf(width));
                ImageUtils.saveToFile(pngPath, bitmap);
            }
        } catch (Exception e) {
            // Return whatever was decoded so far
        } catch (OutOfMemoryError e) {
            // Return whatever was decoded so far
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * Non-official logos are drawn inside an overlay frame on a new width by height canvas;
     * official logos are returned unchanged, at whatever size they were decoded.
     */
    private static Bitmap generateFromBitmap(Context context, Bitmap b, int width, int height, boolean isOfficial) {
        Bitmap bitmap = null;
        try {
            if (!isOfficial) {
                boolean isLarge = isLarge(context, isOfficial, width);
                int avatarPadding = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 1);
                int avatarPaddingLarge = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 1.4f);
                int rectPadding = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 2);
                int rectPaddingLarge = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 2.8f);
                UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 3);
                UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 4);

                Timber.d("@1@ [images] size width " + width + " height " + height);

                //          1.  // Create a compatible bitmap
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

                //          2.  // Create a canvas
                Canvas canvas = new Canvas(bitmap);

                // The logo is shrunk by the inset and shifted by the offset; for example, with a 4
                // px inset and 2 px offset, a 72x72 target gets a 68x68 logo drawn at (2,2),
                // leaving a 2 px frame on every side.
                int logoOffset = isLarge ? avatarPaddingLarge : avatarPadding;
                int logoInset = isLarge ? rectPaddingLarge : rectPadding;

                Drawable drawable = SMApplicationCore.getInstance().getResources().getDrawable(isLarge ? R.drawable.a_team_logo_overlay_large : R.drawable.a_team_logo_overlay_small);
                // The overlay fills the whole canvas and is drawn first, so the scaled logo is
                // painted on top of it.
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);

                canvas.drawBitmap(Bitmap.createScaledBitmap(b, width - logoInset, height - logoInset, true), logoOffset, logoOffset, null);
            } else {
                bitmap = b;
            }
        } catch (Exception e) {
            // A null result makes loadBitmap skip the file save and return null, so the view ends
            // up on the placeholder.
            Timber.e(e, "Can't generate from svg");
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns null when the view is null, shows any drawable other than the async placeholder, or
     * when the task has already been garbage collected.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncEmptyDrawable) {
                final AsyncEmptyDrawable asyncDrawable = (AsyncEmptyDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }

        return null;
    }

    /**
     * Decodes one logo off the main thread and applies it only if it is still the task attached to
     * its view.
     */
    public static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * The view is held weakly so that a pending download does not keep a detached view, and
         * its context, alive.
         */
        private final WeakReference<ImageView> imageViewReference;
        private ImageUtils.ImageMetaData metaData;
        private int width;
        private int height;
        private String dimension;
        /**
         * Built with the same createImageKey call as load, so cancelPotentialWork can tell whether
         * this task already covers a new request.
         */
        private String key;
        private boolean useOfficialLogo;

        public BitmapWorkerTask(ImageView imageView, ImageUtils.ImageMetaData metaData, String dimension, int width, int height, boolean useOfficialLogo) {
            imageViewReference = new WeakReference<>(imageView);
            this.metaData = metaData;
            this.width = width;
            this.height = height;
            this.dimension = dimension;
            this.useOfficialLogo = useOfficialLogo;
            key = ImageUtils.createImageKey(metaData.imageType, metaData.imageId, metaData.version, width);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            ImageView imageView = imageViewReference.get();
            if (imageView == null) {
                return null;
            }

            // The shared instance does the decode, framing and PNG save; a collected view ends the
            // work early with null.
            return TeamImageManager2.getInstance().loadBitmap(imageView.getContext(), metaData, dimension, width, height);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task may still finish its background work, and this check keeps its
            // result from overwriting a newer image.
            if (isCancelled() || imageViewReference == null) {
                return;
            }

            ImageView imageView = imageViewReference.get();
            if (imageView == null) {
                return;
            }

            try {
                if (bitmap != null) {
                    final BitmapWorkerTask bitmapWorkerTask =
                            getBitmapWorkerTask(imageView);
                    // The view may have been recycled for another team since the task started;
                    // only the task still linked from the current placeholder may set the image
                    // and fill the memory cache.
                    if (this == bitmapWorkerTask && imageView != null) {
                        final BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
                        // The memory-cache key is the same PNG path getBitmapFromCache reads, so
                        // later loads of this size skip both the file and the network.
                        SMApplicationCore.getImageCache().put(ImageUtils.getPngFilePath(imageView.getContext(), metaData.imageType, metaData.version, metaData.imageId, dimension, String.valueOf(width)), drawable);
                        imageView.setImageBitmap(bitmap);
                    }
                } else if (this == getBitmapWorkerTask(imageView)) {
                    // A failed load shows the size-matched placeholder, only if this task is still
                    // the one attached to the view.
                    imageView.setImageResource(TeamImageManager.getPlaceholder(TeamImageManager.getSize(imageView.getContext(), width, useOfficialLogo)));
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Placeholder bitmap that also carries a weak reference back to the task loading the real
     * logo, so the view-to-task link does not keep a finished or cancelled task in memory.
     */
    static class AsyncEmptyDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> taskReference;

        public AsyncEmptyDrawable(BitmapWorkerTask bitmapWorkerTask, Resources res, Bitmap bitmap) {
            super(res, bitmap);
            taskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return taskReference.get();
        }
    }
}
