/*
 * Carries no annotations; under Gson's default naming, the field name favoriteLiveClasses is the
 * JSON key.
 */
package com.quabenex.data.net.model;

import java.util.List;

public class LiveClassFavoriteListApi {
    public List<LiveClassFavoriteApi> favoriteLiveClasses;
}
