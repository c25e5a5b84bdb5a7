package com.zennetra.core.http;

import java.io.IOException;

/**
 * 异步请求结果。Both methods run on the network thread.
 */
public interface Callback {

    /**
     * The request could not be made or its response could not be read.
     */
    void onFailure(Call call, IOException e);

    /**
     * A response came back, whatever its HTTP status; the body is already read in full.
     */
    void onResponse(Call call, Response response) throws IOException;
}
