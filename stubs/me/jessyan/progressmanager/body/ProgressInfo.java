/* Stand-in for ProgressManager (me.jessyan:progressmanager, not served here): one progress report of a request body being sent. */
package me.jessyan.progressmanager.body;

public final class ProgressInfo {
    private final long id;
    private final long currentBytes;
    private final long contentLength;
    private final boolean finish;

    public ProgressInfo(long id, long currentBytes, long contentLength, boolean finish) {
        this.id = id;
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    public long getId() {
        return id;
    }

    public long getCurrentbytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isFinish() {
        return finish;
    }

    /** Percent sent, 0..100; 100 once the whole body is written. */
    public int getPercent() {
        // This stub reports 100 for a finished body even when the length is unknown, and it caps
        // the result at 100. ProgressManager's getPercent gives 0 whenever the length is unknown.
        if (finish) {
            return 100;
        }
        if (contentLength <= 0) {
            return 0;
        }
        return (int) Math.min(100, currentBytes * 100 / contentLength);
    }

    @Override
    public String toString() {
        return "ProgressInfo{id=" + id + ", currentBytes=" + currentBytes + ", contentLength=" + contentLength
                + ", finish=" + finish + "}";
    }
}
