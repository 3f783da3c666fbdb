/*
 * Uploads one local image by HTTP PUT and returns the body text of the reply. The request runs on
 * a new thread while the calling thread waits for it in join, so the call returns only when the
 * upload has finished, failed or the wait was interrupted.
 */
package com.talnovan.jiankangbao.utils;

import com.talnovan.jiankangbao.api.Api;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传：照片 PUT 到服务器的 oss/文件名，服务器回的正文就是图片地址（皮肤检测时作为 skinUrl）。
 * 服务器地址与 Api 相同（Api.baseUrl）。
 */
public class OssUploader {

    /**
     * One client shared by all uploads, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 上传完成才返回；失败返回 null。
     * 调用方在主线程，请求放在子线程里做，主线程等它结束。
     */
    public static String uploadImage(String path) {
        final File file = new File(path);
        // One-element array so the anonymous Runnable can write a result the outer method reads
        // after join.
        final String[] address = new String[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The target path uses only the file name, so two files with the same name go to
                // the same URL.
                Request request = new Request.Builder()
                        .url(Api.baseUrl() + "oss/" + file.getName())
                        .put(RequestBody.create(MediaType.parse("image/jpeg"), file))
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // Set only for a 2xx reply; any other status, or an IOException, leaves
                        // null.
                        address[0] = response.body().string();
                    }
                    // Closing releases the connection back to the pool on both the success and
                    // non-success paths.
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            // If the waiting thread is interrupted, the method returns at once, possibly null,
            // while the upload keeps running.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return address[0];
    }
}
