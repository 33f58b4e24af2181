/*
 * Builds server URLs, cache keys and local file paths for versioned images, and writes bitmaps to
 * disk as PNG. Metadata strings of the form type:id:version:ext are split into ImageMetaData,
 * either one at a time or as a comma-separated list keyed by type. createVersionedImageUrl
 * combines that metadata and a size with the app's base URL resource. getPngFilePath,
 * getFileOutputStream and saveToFile form the write path: compute a file under the app's files
 * directory, create its folders, then compress into it. Parsing and saving swallow their
 * exceptions, so callers get nulls or partial results instead of errors.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.graphics.Bitmap;

import english.premier.live.uk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

public class ImageUtils {

    // Input String looks like: image_type:image_id:version:ext
    public static ImageMetaData parseImageMetaData(String input) {
        ImageMetaData metaData = new ImageMetaData();

        try {
            StringTokenizer st = new StringTokenizer(input, ":");
            // Tokens are read in order and a missing one throws, caught below, so "team:42" leaves
            // version and imageFormat null; a null input leaves every field null.
            metaData.imageType = st.nextToken();
            metaData.imageId = st.nextToken();
            metaData.version = st.nextToken();
            metaData.imageFormat = st.nextToken();
        }
        catch (Exception e) {
        }

        return metaData;
    }

    // The string only contains a comma separated list of ImageMetaData
    public static HashMap<String, ImageMetaData> parseImageMetaDataList(String input) {
        HashMap map = new HashMap();

        try {
            StringTokenizer st = new StringTokenizer(input, ",");
            while (st.hasMoreTokens()) {
                ImageMetaData metaData = parseImageMetaData(st.nextToken());
                // Entries are keyed by image type, so a later entry of the same type replaces an
                // earlier one; a null input throws before the loop and gives an empty map.
                map.put(metaData.imageType, metaData);
            }
        }
        catch (Exception e) {
        }

        return map;
    }

    // Creates a URL to retrieve a versioned image from the server
    public static String createVersionedImageUrl(Context context, ImageMetaData metaData, String size) {
        String url = null;

        // A partial image version leaves the fields after the missing one null, the format last,
        // and gives no URL.
        if (metaData == null || metaData.imageFormat == null) return url;

        // Layout is base/versioned-images/type/size/version/id.ext, e.g.
        // ".../versioned-images/team/small/3/42.png".
        try {
            url =
                    new StringBuffer()
                    .append(context.getString(R.string.base_url_string))
                    .append("/versioned-images/")
                    .append(metaData.imageType)
                    .append("/")
                    .append(size)
                    .append("/")
                    .append(metaData.version)
                    .append("/")
                    .append(metaData.imageId)
                    .append(".")
                    .append(metaData.imageFormat)
                    .toString();
        }
        catch (Exception e) {
        }

        return url;
    }

    public static String createVersionedImageUrl(Context context, String imageMetaData, String size) {
        ImageMetaData metaData = parseImageMetaData(imageMetaData);
        return createVersionedImageUrl(context, metaData, size);
    }

    /**
     * Concatenates with no separator, so ("team", "42", "3", 64) gives "team42364".
     */
    public static String createImageKey(String imageType, String imageId, String version, int size) {
        return
                new StringBuffer()
                    .append(imageType).append(imageId).append(version).append(size)
                    .toString();
    }

    public static String createUrlByTemplate(String template, String sizeString) throws Exception {
        // Replaces every occurrence of the size placeholder; a null template throws to the caller.
        return template.replace("!#SIZE#!", sizeString);
    }

    public static String getImageRawPath(String imageType, String imageId, String size, String version) {
        // The argument indices reorder the parts to type, size, id, version, so ("team", "42",
        // "small", "3") gives "team_small_42_3".
        return String.format("%1$s_%3$s_%2$s_%4$s", imageType, imageId, size, version);
    }

    public static String getPngFilePath(Context context, String imageType, String version, String imageId, String size, String postfix) throws Exception {
        // Folders run type, size, then version, and the file name is id and postfix, so (team, 3,
        // 42, small, icon) gives generated-images/team/small/3/42_icon.png under the files
        // directory.
        return context.getFilesDir() + String.format("/generated-images/%1$s/%4$s/%2$s/%3$s_%5$s.png",
                imageType,
                version,
                imageId,
                size,
                postfix);
    }

    public static FileOutputStream getFileOutputStream(String filePath) throws Exception {
        File pngFile = new File(filePath);
        // Missing parent folders are created first so that opening the stream on a new path can
        // succeed.
        pngFile.getParentFile().mkdirs();

        if (!pngFile.exists())
            pngFile.createNewFile();

        return new FileOutputStream(pngFile);
    }

    public static void saveToFile(String filePath, Bitmap bitmap) {
        FileOutputStream stream = null;
        try {
            stream = getFileOutputStream(filePath);
            // A failure while opening or compressing is dropped without any report; the finally
            // block still closes the stream if it was opened.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
        } catch (Exception e) {
        } finally {
            try {
                if (stream != null) stream.close();
            }
            catch (IOException e) {
            }
        }
    }

    /**
     * Mutable holder for the four parsed fields; any of them may be null after a short or
     * malformed input.
     */
    public static class ImageMetaData {
        public String imageType;
        public String imageId;
        public String version;
        public String imageFormat;
    }
}
