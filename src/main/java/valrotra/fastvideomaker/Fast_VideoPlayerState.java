/*
 * A mutable holder for one path, which stays null until setFilename is called.
 */
package valrotra.fastvideomaker;

/**
 * Holds the path of the video that the maker screen plays.
 */
public class Fast_VideoPlayerState {
    private String filename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
