package com.quavalix.anxindoctor.router.module.treat.service;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.vo.ImageInfo;

import java.util.List;

public interface TreatChatDaoService<T> extends DaoHelper<T> {
    void delGuideChat();

    long findMaxMt();

    List<ImageInfo> getImagesByPid(String pid);

    T initGuideData(String guideTreatId);

    List<T> queryByPage(int pageSize);
}
