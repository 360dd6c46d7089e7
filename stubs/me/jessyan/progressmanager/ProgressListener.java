/* Stand-in for ProgressManager (me.jessyan:progressmanager, not served here): told how far an upload to a watched URL has got. */
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {

    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
