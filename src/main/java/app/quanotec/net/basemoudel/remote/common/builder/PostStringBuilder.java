package app.quanotec.net.basemoudel.remote.common.builder;

import app.quanotec.net.basemoudel.remote.RequestCall;
import app.quanotec.net.basemoudel.remote.request.OtherRequest;

/**
 * POST whose body is the given text, sent with the Content-Type of its headers.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new OtherRequest(null, content, "POST", url, tag, params, headers, targetClass, id).build();
    }
}
