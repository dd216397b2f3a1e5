package apiconfig;

import com.tencent.mmkv.MMKV;

/**
 * What the app hands to {@code Api.initialize}: its user id, its MMKV store (where the API keeps its
 * cache), whether to log, and whether the user has agreed to the privacy policy.
 */
public interface ApiConfig {
    String getUserId();

    MMKV getMMKV();

    boolean logEnabled();

    boolean policyAgreed();
}
