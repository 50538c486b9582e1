/*
 * Uploads one image file to main.fetchUrl as a multipart POST and reports the resulting path. run
 * builds a client with 10 second connect and read timeouts and sends the file under the form field
 * "image". It then reads the reply and calls the ResultListener: onSuccess with the path, or
 * onFailure on an I/O error. Whenever a client was created, its connection manager is shut down in
 * the finally block, after success or failure.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.callback.ResultListener;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader implements Runnable {

     AppMain main;
     File file;
     ResultListener callback;

     public ImageUploader(AppMain appMain, String imagePath, ResultListener handler) {
          this.main = appMain;
          this.file = new File(imagePath);
          this.callback = handler;
     }

     @Override
     public void run() {
          // Declared outside the try so the finally block can reach it.
          HttpClient httpClient = null;
          try {
               BasicHttpParams httpParameters = new BasicHttpParams();
               HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
               int timeoutSocket = 10000;
               HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
               httpClient = new DefaultHttpClient(httpParameters);
               HttpPost postRequest = new HttpPost(this.main.fetchUrl);
               FileBody fileBody = new FileBody(this.file);
               MultipartEntityBuilder builder = MultipartEntityBuilder.create();
               builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
               builder.addPart("image", fileBody);
               HttpEntity yourEntity = builder.build();
               postRequest.setEntity(yourEntity);
               HttpResponse postResponse = httpClient.execute(postRequest);
               InputStream in = postResponse.getEntity().getContent();
               byte[] buffer = new byte[4096];
               // Only a single read into a 4096-byte buffer is decoded as UTF-8; bytes beyond that
               // first read are not consumed.
               int len = in.read(buffer);
               // An empty body, where read returns -1, calls neither onSuccess nor onFailure.
               if (len != -1) {
                    String data = new String(buffer, 0, len, "utf-8");

                    // the server answers with JSON holding "path" or with the plain path
                    try {
                         JSONObject res = new JSONObject(data);
                         // For a reply such as {"path":"a/b.jpg"}, the listener receives a/b.jpg.
                         String path = CommonUtils.optStringOrEmpty(res, "path");
                         DebugLog.log("upload path:" + path);
                         if (this.callback != null) {
                              this.callback.onSuccess(path);
                         }
                    } catch (JSONException e) {
                         // Any text that is not a JSON object, such as a bare path, is passed to
                         // onSuccess whole.
                         DebugLog.log("upload path:" + data);
                         if (this.callback != null) {
                              this.callback.onSuccess(data);
                         }
                    }
               }
          } catch (IOException e) {
               // Only IOException reaches onFailure; other exceptions leave run with no callback.
               if (this.callback != null) {
                    this.callback.onFailure("上传失败！");
               }
          } finally {
               if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
               }
          }

     }
}
