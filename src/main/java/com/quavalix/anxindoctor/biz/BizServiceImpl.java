/*
 * Implements the BizService module contract: init keeps the given Context, and toPageByPath hands
 * a route path and its Bundle of extras to the shared RouterManager singleton.
 */
package com.quavalix.anxindoctor.biz;

import android.content.Context;
import android.os.Bundle;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.BizService;

public class BizServiceImpl implements BizService {

    protected Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }


    @Override
    public void toPageByPath(String path, Bundle bundle) {
        RouterManager.getInstance().navigate(path, bundle);
    }

}
