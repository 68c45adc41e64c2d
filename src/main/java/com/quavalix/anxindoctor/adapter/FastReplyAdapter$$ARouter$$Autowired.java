/*
 * Fills FastReplyAdapter's @Autowired bizSettingModule field by asking ARouter for the
 * BizSettingModule implementation. FastReplyAdapter's constructor requests this injection right
 * after super, before any delete can read the field. The SerializationService is also fetched, but
 * this class only stores it.
 */
package com.quavalix.anxindoctor.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;

public class FastReplyAdapter$$ARouter$$Autowired implements ISyringe {
	private SerializationService serializationService;

	@Override
	public void inject(Object target) {
		serializationService = ARouter.getInstance().navigation(SerializationService.class);
		// The cast expects a FastReplyAdapter; any other target object throws ClassCastException.
		FastReplyAdapter substitute = (FastReplyAdapter) target;
		substitute.bizSettingModule = ARouter.getInstance().navigation(BizSettingModule.class);
	}
}
