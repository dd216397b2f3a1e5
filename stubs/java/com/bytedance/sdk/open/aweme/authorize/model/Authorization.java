package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

/**
 * Stand-in for the DouYin open SDK, see {@link com.bytedance.sdk.open.douyin.DouYinOpenApiFactory}: an
 * authorisation request and its answer (type 2).
 */
public class Authorization {
    public static class Request extends BaseReq {
        public String state;
        public String scope;
        /** the activity that hears the answer */
        public String callerLocalEntry;
    }

    public static class Response extends BaseResp {
        public String state;
        public String authCode;

        @Override
        public int getType() {
            return 2;
        }
    }
}
