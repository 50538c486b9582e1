/*
 * Downloads the news page at dialog.url into dialog.localFile on appMain.executor. Each attempt
 * sends a GET and discards that response body. On a 200, the same request is executed again and
 * the second body is streamed to the file in 4096-byte chunks. Any exception deletes the file. In
 * every case DownloadFinishedTask is then posted to the UI thread, and it decides by whether the
 * file exists.
 */
package com.garvonia.suoping.news;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.garvonia.suoping.util.DebugLog;

class DownloadTask implements Runnable {
	final NewsDetailDialog dialog;

    DownloadTask(NewsDetailDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        boolean unfinished = true;
        int retryCount = 0;
        FileOutputStream fos = null;
        InputStream is = null;
        DefaultHttpClient client = new DefaultHttpClient();

        try {
            // only a 403 response is retried
            while(unfinished && retryCount < 3) {
                // There are at most three attempts: a 403 loops again, and any other outcome ends
                // the loop.
                ++retryCount;

                HttpGet request = new HttpGet(this.dialog.url);
                request.addHeader("Content-Type", "application/octet-stream");
                HttpResponse response = client.execute(request);
                int responseCode = response.getStatusLine().getStatusCode();
                HttpEntity firstEntity = response.getEntity();
                if(firstEntity != null) {
                    // The first body is consumed so the client's connection is released before the
                    // request is executed again.
                    firstEntity.consumeContent();
                }
                if(responseCode == 200) {
                    // The file content comes from this second execution of the request, not from
                    // the 200 response checked above.
                    HttpResponse contentResponse = client.execute(request);
                    HttpEntity entity = contentResponse.getEntity();
                    is = entity.getContent();
                    fos = new FileOutputStream(this.dialog.localFile);
                    byte[] buffer = new byte[4096];

                    int ch;
                    while((ch = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, ch);
                    }

                    unfinished = false;
                } else if(responseCode == 403) {
                    DebugLog.log("SC_FORBIDDEN");
                } else {
                    DebugLog.log(Integer.valueOf(responseCode));
                    // Codes other than 200 and 403 write no file, so DownloadFinishedTask closes
                    // the dialog.
                    unfinished = false;
                }
            }
        } catch (Exception e) {
            // Deleting the file here makes DownloadFinishedTask close the dialog instead of
            // showing a partial page.
            this.dialog.localFile.delete();
        } finally {
            try {
                if(is != null) {
                    is.close();
                }

                try {
                    if(fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    ;
                }
            } catch (IOException e) {
                ;
            }
            // A new client is built on each run, and its connection manager is shut down here once
            // the streams are closed.
            client.getConnectionManager().shutdown();
        }

        // Posted only after the streams are closed, so the UI checks the file once writing has
        // finished.
        this.dialog.activity.runOnUiThread(new DownloadFinishedTask(this));
    }
}
