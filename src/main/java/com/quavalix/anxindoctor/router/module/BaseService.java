/*
 * Marker ARouter provider type that service contracts here extend.
 */
package com.quavalix.anxindoctor.router.module;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BaseService extends IProvider {
}
