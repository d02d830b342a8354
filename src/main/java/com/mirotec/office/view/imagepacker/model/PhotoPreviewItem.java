package com.mirotec.office.view.imagepacker.model;

import java.io.Serializable;

/**
 * One photo for PhotoActivity's viewer, passed in the "photos_preview" extra: shown from its url,
 * or from a local file when it has no url.
 */
public class PhotoPreviewItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String filePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }
}
