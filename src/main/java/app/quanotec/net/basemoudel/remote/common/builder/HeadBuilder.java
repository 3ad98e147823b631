/*
 * Builds a HEAD request by passing the url, tag, params, headers, target class and id collected by
 * GetBuilder to OtherRequest.
 */
package app.quanotec.net.basemoudel.remote.common.builder;

import app.quanotec.net.basemoudel.remote.RequestCall;
import app.quanotec.net.basemoudel.remote.request.OtherRequest;

public class HeadBuilder extends GetBuilder {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, targetClass, id).build();
    }
}
