/*
 * Fills the bizSettingModule field of a FastReplyDialogFragment by asking ARouter for the
 * BizSettingModule service. The target must be a FastReplyDialogFragment, or the cast throws
 * ClassCastException before the field is set.
 */
package com.quavalix.anxindoctor.biz.consult.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;

public class FastReplyDialogFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FastReplyDialogFragment substitute = (FastReplyDialogFragment) target;
        substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
    }
}
