// Stand-in for the app's copy of Tencent's VOD upload module (videoupload; the VOD cloud can't be had
// here). The file goes in chunks, off the main thread, to the VOD upload path of the backend stand-in
// ("vod/upload" at HttpImpl.apiBase()) with the signature; the server keeps the bytes per signature
// and gives the lecture its file id once the last chunk lands. Progress (one call per
// chunk, the next chunk going only after it is delivered) and completion reach the listener on the
// main looper, so a listener set just after publishVideo hears everything.
package com.midelin.healthmanager.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TXUGCPublish {

    static final int CHUNK = 64 * 1024;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private volatile boolean cancelled;

    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** 0 once the upload has started, 1014 when the file is missing. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        File file = new File(param.videoPath == null ? "" : param.videoPath);
        if (!file.isFile()) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST;
        }
        Thread upload = new Thread(() -> upload(param, file), "TXUGCPublish");
        upload.setDaemon(true);
        upload.start();
        return TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
    }

    /** Stops the upload before its next chunk; it ends with 1017. */
    public void canclePublish() {
        cancelled = true;
    }

    private void upload(TXUGCPublishTypeDef.TXPublishParam param, File file) {
        long total = file.length();
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            JsonObject answer = param.enableResume ? send(param.signature, file, total, -1, null) : null;
            long offset = answer == null ? 0 : answer.get("received").getAsLong();
            while (answer == null || !answer.has("video_url")) {
                if (cancelled) {
                    complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_CANCELED, "upload cancelled", null);
                    return;
                }
                byte[] chunk = new byte[(int) Math.min(CHUNK, total - offset)];
                in.seek(offset);
                in.readFully(chunk);
                answer = send(param.signature, file, total, offset, chunk);
                offset = answer.get("received").getAsLong();
                progress(offset, total);
            }
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_OK, "", answer.get("video_url").getAsString());
        } catch (RefusedException e) {
            complete(e.code, e.getMessage(), null);
        } catch (IOException e) {
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, String.valueOf(e.getMessage()), null);
        } catch (InterruptedException e) {
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_CANCELED, "upload interrupted", null);
        }
    }

    /** Sends one chunk at offset (none, offset -1: asks what the server holds); the server's data. */
    private static JsonObject send(String signature, File file, long total, long offset, byte[] chunk) throws IOException {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", String.valueOf(signature))
                .addFormDataPart("total", String.valueOf(total));
        if (chunk != null) {
            form.addFormDataPart("offset", String.valueOf(offset))
                    .addFormDataPart("chunk", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), chunk));
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(HttpImpl.apiBase() + "vod/upload").post(form.build()).build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int code = envelope.get("error_code").getAsInt();
            if (code != 0) {
                throw new RefusedException(code, envelope.get("error_msg").getAsString());
            }
            return envelope.getAsJsonObject("data");
        }
    }

    /** Hands the progress to the listener and waits until it has been. */
    private void progress(long uploaded, long total) throws InterruptedException {
        CountDownLatch delivered = new CountDownLatch(1);
        main.post(() -> {
            TXUGCPublishTypeDef.ITXVideoPublishListener current = listener;
            if (current != null) {
                current.onPublishProgress(uploaded, total);
            }
            delivered.countDown();
        });
        delivered.await();
    }

    private void complete(int retCode, String descMsg, String videoURL) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        result.videoURL = videoURL;
        main.post(() -> {
            TXUGCPublishTypeDef.ITXVideoPublishListener current = listener;
            if (current != null) {
                current.onPublishComplete(result);
            }
        });
    }

    private static class RefusedException extends IOException {
        final int code;

        RefusedException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
