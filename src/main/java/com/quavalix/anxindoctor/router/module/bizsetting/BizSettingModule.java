/*
 * Groups the business-setting services: a page-opening BizSettingService, the BizSetCmdService
 * command contract and a FastReply DAO.
 */
package com.quavalix.anxindoctor.router.module.bizsetting;

import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.router.module.BaseService;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSetCmdService;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSettingService;
import com.quavalix.anxindoctor.router.module.bizsetting.service.FastReplyDaoService;

/**
 * Unlike BannerModule, it extends BaseService rather than BaseModule, though both are ARouter
 * providers.
 */
public interface BizSettingModule extends BaseService {
    BizSettingService getBizSettingService();
    BizSetCmdService getBizSetCmdService();
    FastReplyDaoService<FastReply> getFastReplyDaoService();
}
