/*
 * Loads player photos into image views through Picasso, shown over a placeholder decoded from a
 * bundled drawable. load parses the player's image version into metadata and looks the placeholder
 * up in the shared image cache, and on a hit Picasso starts at once. On a miss a BitmapWorkerTask
 * decodes the placeholder in the background, caches it and then starts the same Picasso request.
 * Tasks are recorded on AsyncImage views by key, so loading the same image again starts no second
 * task and loading a different one cancels the old task.
 */
package com.telrozo.core.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.util.CircleImageTransform;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class PlayerImageManager {

    private static final PlayerImageManager INSTANCE = new PlayerImageManager();

    public static PlayerImageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fills in a missing team id on the looked-up player, because both the placeholder cache path
     * and the circle's base colour come from it.
     */
    public void loadThumbnailById(ImageView imageView, int playerId, int teamId) {
        Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerId));
        if (TextUtils.isEmpty(player.getTeamId())) {
            player.setTeamId(String.valueOf(teamId));
        }
        loadThumbnail(imageView, player);
    }

    /**
     * Size 1 goes into the cache and task keys; only size 0 placeholders are always decoded at
     * half width and height.
     */
    public void loadImage(ImageView imageView, Player player) {
        load(imageView, player, "240x240", false, 1);
    }

    public void loadThumbnailLarge(ImageView imageView, Player player) {
        load(imageView, player, "240x240", true, 1);
    }

    public void loadThumbnail(ImageView imageView, Player player) {
        loadThumbnail(imageView, player, true);
    }

    public void loadThumbnail(ImageView imageView, Player player, boolean isCircle) {
        load(imageView, player, "240x240", isCircle, 0);
    }

    /**
     * The placeholder cache path adds team id, circle flag and dimension to the image fields, so
     * circle and square placeholders are cached apart. Any exception is logged and leaves the view
     * unchanged.
     */
    private void load(ImageView imageView, Player player, String dimension, boolean isCircle, int size) {
        if (player != null) {
            try {
                ImageUtils.ImageMetaData imageMetaData = ImageUtils.parseImageMetaData(player.getImageVersion());

                BitmapDrawable placeholderDrawable = getPlaceholderFromCache(imageView.getContext(), imageMetaData.imageType, player,
                        imageMetaData.version, dimension, isCircle, size);
                // Cache hit: a pending task with a different key is cancelled and the view's
                // reference is cleared, while a task with the same key keeps its reference.
                // Picasso loads in either case.
                if (placeholderDrawable != null) {
                    if (cancelPotentialWork(ImageUtils.createImageKey(imageMetaData.imageType, imageMetaData.imageId, imageMetaData.version, size), imageView)
                            && imageView instanceof AsyncImage) {
                        ((AsyncImage) imageView).setTaskReference(null);
                    }
                    String url = ImageUtils.createVersionedImageUrl(imageView.getContext(), imageMetaData, dimension);
                    if (isCircle) {
                        Picasso.with(imageView.getContext()).load(url)
                                .transform(new CircleImageTransform())
                                .placeholder(placeholderDrawable)
                                .into(imageView);
                    } else {
                        Picasso.with(imageView.getContext()).load(url)
                                .placeholder(placeholderDrawable)
                                .into(imageView);
                    }
                } else {
                    //build the placeholder in the background, then load the image
                    if (cancelPotentialWork(ImageUtils.createImageKey(imageMetaData.imageType, imageMetaData.imageId, imageMetaData.version, size), imageView)) {
                        // Reached only when no task with the same key is pending, so rebinding a
                        // view to the same image does not decode twice; the weak reference lets
                        // the next load find this task.
                        final BitmapWorkerTask task = new BitmapWorkerTask(imageView, imageMetaData, dimension, size, player, isCircle);
                        if (imageView instanceof AsyncImage) {
                            ((AsyncImage) imageView).setTaskReference(new WeakReference(task));
                        }
                        // The thread pool lets several placeholders decode in parallel; if that
                        // call throws, execute() is tried instead.
                        try {
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {
                            //fall back to the default executor
                            task.execute();
                        }
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "Can't load image");
            }
        }
    }

    /**
     * Any exception while building the path or reading the cache is logged and returns null, which
     * sends load down the background-task path.
     */
    private BitmapDrawable getPlaceholderFromCache(Context context, String imageType, Player player, String version, String dimension, boolean isCircle, int size) {
        try {
            String pngFilePath = ImageUtils.getPngFilePath(context, imageType, version,
                    player.getTeamId() + "_" + isCircle, dimension, String.valueOf(size));
            BitmapDrawable drawable = SMApplicationCore.getImageCache().get(pngFilePath);
            if (drawable != null) {
                return drawable;
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load image");
        }
        return null;
    }

    /**
     * Only AsyncImage views carry a task, and the only task this class stores there is a
     * BitmapWorkerTask.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {

        if (imageView != null && imageView instanceof AsyncImage) {
            return (BitmapWorkerTask) ((AsyncImage) imageView).getBitmapWorkerTask();
        }
        return null;
    }

    /**
     * False means the view's pending task already has this key and the caller should rely on it.
     * Otherwise any pending task is cancelled with interruption and the result is true, as it
     * always is for views other than AsyncImage. Example: a recycled list row moving to another
     * player holds a task with the old key, so that task is cancelled.
     */
    public static boolean cancelPotentialWork(String key, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            final String bmpKey = bitmapWorkerTask.key;
            if (TextUtils.equals(bmpKey, key)) {
                return false;
            } else {
                Timber.d("@@ Cancel task");
                bitmapWorkerTask.cancel(true);
            }
        }
        return true;
    }

    /**
     * Holds the view weakly so a pending task does not keep a discarded view alive; the other
     * fields rebuild the same cache path and URL that load uses.
     */
    public static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private ImageUtils.ImageMetaData imageMetaData;
        private int size;
        private Player player;
        private boolean isCircle;
        private String dimension;
        private String key;

        public BitmapWorkerTask(ImageView imageView, ImageUtils.ImageMetaData imageMetaData, String dimension, int size, Player player, boolean isCircle) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            this.imageMetaData = imageMetaData;
            this.size = size;
            this.player = player;
            this.isCircle = isCircle;
            this.dimension = dimension;
            key = ImageUtils.createImageKey(imageMetaData.imageType, imageMetaData.imageId, imageMetaData.version, size);
        }

        /**
         * Returns null when the view is already gone or when both decode attempts run out of
         * memory. The first attempt samples only for size 0; the retry always samples by 4.
         */
        @Override
        protected Bitmap doInBackground(Integer... params) {
            ImageView imageView = imageViewReference.get();
            Bitmap bitmap = null;
            if (imageView != null) {
                Resources res = imageView.getContext().getResources();
                try {
                    bitmap = createBitmap(res, 2, false);
                } catch (OutOfMemoryError e) {
                    try {
                        bitmap = createBitmap(res, 4, true);
                    } catch (OutOfMemoryError e1) {
                    }

                }
            }
            return bitmap;
        }

        /**
         * inSampleSize 2 decodes half the width and height, a quarter of the pixels; 4 decodes a
         * sixteenth. Circle placeholders get the base colour of the player's team.
         */
        private Bitmap createBitmap(Resources res, int sampledSize, boolean isMemoryError) throws OutOfMemoryError {
            final Team team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());

            BitmapFactory.Options options = new BitmapFactory.Options();
            if (size == 0 || isMemoryError) {
                options.inSampleSize = sampledSize;
            }
            return isCircle ?
                    CircleImageTransform.getCircularBitmapImage(BitmapFactory.decodeResource(res, R.drawable.placeholder_player_120, options), team.getTeamBaseColor()) :
                    BitmapFactory.decodeResource(res, R.drawable.placeholder_player_120, options);
        }

        /**
         * Does nothing if cancelled, since a newer load owns the view. If another task cached the
         * same placeholder path first, this bitmap is recycled and the cached drawable is reused,
         * so only one copy stays in the cache.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (!isCancelled()) {
                if (imageViewReference != null) {
                    final ImageView imageView = imageViewReference.get();
                    if (imageView != null) {
                        BitmapDrawable drawabe = null;
                        try {
                            String placeholdePath = ImageUtils.getPngFilePath(imageView.getContext(), imageMetaData.imageType, imageMetaData.version,
                                    player.getTeamId() + "_" + isCircle, dimension, String.valueOf(size));
                            if (SMApplicationCore.getImageCache().get(placeholdePath) != null) {
                                bitmap.recycle();
                                drawabe = SMApplicationCore.getImageCache().get(placeholdePath);
                            } else {
                                drawabe = new BitmapDrawable(imageView.getContext().getResources(), bitmap);
                                SMApplicationCore.getImageCache().put(placeholdePath, drawabe);
                            }

                            String url = ImageUtils.createVersionedImageUrl(imageView.getContext(), imageMetaData, dimension);

                            // With no URL, the placeholder itself is the final image.
                            if (!TextUtils.isEmpty(url)) {
                                if (isCircle) {
                                    Picasso.with(imageView.getContext()).load(url)
                                            .transform(new CircleImageTransform())
                                            .placeholder(drawabe)
                                            .into(imageView);
                                } else {
                                    Picasso.with(imageView.getContext()).load(url)
                                            .placeholder(drawabe)
                                            .into(imageView);
                                }
                            } else {
                                imageView.setImageDrawable(drawabe);
                            }
                        } catch (Exception e) {
                            // The view still gets whatever drawable was built, which is null if
                            // the failure came before it.
                            Timber.e(e, "");
                            imageView.setImageDrawable(drawabe);
                        }
                    }
                }
            }
        }

    }

}
