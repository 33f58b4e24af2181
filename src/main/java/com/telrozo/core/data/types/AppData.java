/*
 * Holds an app's name, URL, image version and two identifier strings, all set only in the
 * constructor; getters expose name, URL and image version.
 */
package com.telrozo.core.data.types;

public class AppData {

    private String identifier;
    private String id;
    private String name;
    private String url;
    private String imageVersion;

    /**
     * Arguments come in the order name, url, identifier, id, imageVersion, which differs from the
     * field order.
     */
    public AppData(String name, String url, String identifier, String id, String imageVersion) {
        this.name = name;
        this.url = url;
        this.identifier = identifier;
        this.id = id;
        this.imageVersion = imageVersion;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageVersion() {
        return imageVersion;
    }
}
