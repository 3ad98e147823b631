/*
 * Builds a POST request whose body is made here from params and files. With no files the body is a
 * url-encoded form; with at least one file it is multipart/form-data, with each param as a text
 * part followed by the file parts in the order they were added. OtherRequest uses this body as it
 * is, so a Content-Type header never changes its type.
 */
package app.quanotec.net.basemoudel.remote.common.builder;

import app.quanotec.net.basemoudel.remote.HasParamsable;
import app.quanotec.net.basemoudel.remote.RequestCall;
import app.quanotec.net.basemoudel.remote.request.OtherRequest;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST of form fields; with files added it becomes a multipart upload.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    /**
     * Files are kept in the order they were added; the same name may appear more than once, and
     * each entry becomes its own part.
     */
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // This check alone decides between the form encoding and the multipart encoding.
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (FileInput input : files) {
                // The type is guessed from the filename's extension, for example "a.png" gives
                // "image/png"; an unknown extension gives null, which falls back to octet-stream.
                String type = URLConnection.guessContentTypeFromName(input.filename);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                // The file's bytes are read when the body is written during sending, so the file
                // must still exist at that point.
                builder.addFormDataPart(input.key, input.filename, RequestBody.create(mediaType, input.file));
            }
            body = builder.build();
        }
        // content is null because the body is already built.
        return new OtherRequest(body, null, "POST", url, tag, params, headers, targetClass, id).build();
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        // A LinkedHashMap keeps the fields in the order they were added.
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    /**
     * Holds one file part: the form field name, the filename sent to the server, and the file that
     * is read.
     */
    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
