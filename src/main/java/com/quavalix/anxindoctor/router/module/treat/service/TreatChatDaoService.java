package com.quavalix.anxindoctor.router.module.treat.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.vo.ImageInfo;

import java.util.List;

public interface TreatChatDaoService<T> extends DaoHelper<T> {
    void delGuideChat();

    long findMaxMt();

    List<ImageInfo> getImagesByPid(String pid);

    /**
     * Builds the local demo chat of the treat guide, or returns it when already stored.
     */
    TreatChat initGuideData(String guideTreatId);

    List<T> queryByPage(int pageSize);
}
