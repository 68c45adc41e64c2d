/*
 * ARouter service type that opens a page by route path with a Bundle.
 */
package com.quavalix.anxindoctor.router.module;

import android.os.Bundle;

public interface BizService extends BaseService {
    void toPageByPath(String url, Bundle param);
}
