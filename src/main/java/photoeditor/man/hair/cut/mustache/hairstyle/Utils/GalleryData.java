package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import java.io.File;

/**
 * One picture or album of the gallery and creation lists: its file, album name and count text.
 */
public class GalleryData {
    public File file;
    public String album;
    public String count;

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
