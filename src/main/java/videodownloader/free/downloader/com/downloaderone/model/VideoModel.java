package videodownloader.free.downloader.com.downloaderone.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One downloadable variant of a video; it travels with its download task as extra1, so it must
 * stay serializable.
 */
public class VideoModel implements Serializable {
    /**
     * Kept fixed so tasks saved with this class still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public String downUrl;
    public String name;
    public String iconUrl;
    public String quality;
    public String ext;
    public long size;
    public int priority;

    public VideoModel() {
    }

    /**
     * Reads the fields from the parse result's keys of the same names; a null object leaves the
     * defaults.
     */
    public VideoModel(JSONObject object) {
        if (object == null) {
            return;
        }
        // Missing keys give "" and 0 here, while the no-argument constructor leaves the strings
        // null.
        downUrl = object.optString("downUrl");
        name = object.optString("name");
        iconUrl = object.optString("iconUrl");
        quality = object.optString("quality");
        ext = object.optString("ext");
        size = object.optLong("size");
        priority = object.optInt("priority");
    }
}
