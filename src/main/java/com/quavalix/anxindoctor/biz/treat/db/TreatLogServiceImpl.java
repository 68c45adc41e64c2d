/*
 * Stores the messages of each treat chat and answers per-chat queries on them. A log is matched by
 * its treatId plus msgId: save looks that pair up and either merges the new values into the stored
 * row or inserts a new one. saveList stamps the chat's treat id on each log before calling save.
 * getAllMsg, getByTreatIds and getImagesByTreatIds return logs oldest first by ct, while
 * getLastMsg takes the newest.
 */
package com.quavalix.anxindoctor.biz.treat.db;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.db.entity.TreatLogDao;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.vo.ImageInfo;
import com.quavalix.anxindoctor.vo.ImageLog;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/treat/dao/treatLog")
public class TreatLogServiceImpl extends BaseDaoHelper<TreatLog> implements TreatLogDaoService<TreatLog> {

    public TreatLogServiceImpl() {
        super(DatabaseLoader.getInstance().getAccountSession().getTreatLogDao());
    }

    @Override
    public void delLogByTreatId(String treatId) {
        List<TreatLog> logs = getAllMsg(treatId);
        for (TreatLog log : logs) {
            deleteData(log.getAutoId());
        }
    }

    @Override
    public TreatLog findIllnessById(String treatId) {
        List<TreatLog> logs = findList(TreatLogDao.Properties.Type.eq(6), TreatLogDao.Properties.TreatId.eq(treatId));
        if (logs.size() > 0) {
            return logs.get(0);
        }
        return null;
    }

    @Override
    public TreatLog findLongById(long msgId, String treatId) {
        // Returns the log with this msgId in this chat, or null. save uses it to decide between
        // updating and inserting.
        List<TreatLog> logs = findList(TreatLogDao.Properties.TreatId.eq(treatId), TreatLogDao.Properties.MsgId.eq(msgId));
        if (logs.size() > 0) {
            return logs.get(0);
        }
        return null;
    }

    @Override
    public List<TreatLog> getAllMsg(String treatId) {
        QueryBuilder<TreatLog> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TreatLogDao.Properties.TreatId.eq(treatId));
        queryBuilder.orderAsc(TreatLogDao.Properties.Ct);
        return queryBuilder.list();
    }

    @Override
    public List<TreatLog> getByTreatIds(List<String> treatIds) {
        QueryBuilder<TreatLog> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TreatLogDao.Properties.TreatId.in(treatIds));
        queryBuilder.orderAsc(TreatLogDao.Properties.Ct);
        return queryBuilder.list();
    }

    @Override
    public List<ImageInfo> getImagesByTreatIds(List<String> treatIds) {
        List<ImageInfo> imageInfos = new ArrayList<>();
        QueryBuilder<TreatLog> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TreatLogDao.Properties.TreatId.in(treatIds));
        queryBuilder.where(TreatLogDao.Properties.Type.in(2));
        queryBuilder.orderAsc(TreatLogDao.Properties.Ct);
        List<TreatLog> treatLogs = queryBuilder.list();
        for (TreatLog log : treatLogs) {
            ImageLog imageLog = log.getImageLog();
            ImageInfo imageInfo = new ImageInfo(imageLog.getThumbIcon(), imageLog.getOriginalIcon(), log.getPath(), log.getContent(), log.getMsgId() + "");
            imageInfos.add(imageInfo);
        }
        return imageInfos;
    }

    @Override
    public TreatLog getLastMsg(String treatId) {
        QueryBuilder<TreatLog> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TreatLogDao.Properties.TreatId.eq(treatId));
        queryBuilder.offset(0);
        queryBuilder.limit(1);
        queryBuilder.orderDesc(TreatLogDao.Properties.Ct);
        List<TreatLog> treatLogs = queryBuilder.list();
        if (treatLogs.size() > 0) {
            return treatLogs.get(0);
        }
        return null;
    }

    @Override
    public int getMsgCountByType(String treatId, int type) {
        // The limit of 1 makes the result 0 or 1, so this reports whether any log of this type
        // exists rather than counting them; five matches still return 1.
        QueryBuilder<TreatLog> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TreatLogDao.Properties.TreatId.eq(treatId));
        queryBuilder.where(TreatLogDao.Properties.Type.eq(type));
        queryBuilder.limit(1);
        List<TreatLog> treatLogs = findList(queryBuilder);
        return treatLogs.size();
    }

    @Override
    public void saveList(List<TreatLog> treatLogs, String treatId) {
        // A null list is ignored and null entries are skipped. Every other log is given this treat
        // id, replacing whatever it had, and saved one by one.
        if (treatLogs == null) {
            return;
        }
        for (TreatLog treatLog : treatLogs) {
            if (treatLog == null) {
                continue;
            }
            treatLog.setTreatId(treatId);
            save(treatLog);
        }
    }

    @Override
    public void save(TreatLog treatLog) {
        if (treatLog == null) {
            return;
        }
        // Logs with a msgId of 0 or below are dropped before any lookup.
        if (treatLog.getMsgId() <= 0) {
            return;
        }
        TreatLog log = findLongById(treatLog.getMsgId(), treatLog.getTreatId());
        // extParam is kept in its toString form in extParamStr, which the merge below compares and
        // copies.
        if (treatLog.getExtParam() != null) {
            treatLog.setExtParamStr(treatLog.getExtParam().toString());
        }
        // An existing row is updated in place, so it keeps its own key. The descriptions and
        // extParamStr are replaced only when the new values are non-empty, content is always
        // replaced, and isLocalCreate is cleared. For example, an incoming log with an empty
        // logDes keeps the stored logDes but still overwrites content.
        if (log != null) {
            if (!TextUtils.isEmpty(treatLog.getLogTypeDes())) {
                log.setLogTypeDes(treatLog.getLogTypeDes());
            }
            if (!TextUtils.isEmpty(treatLog.getLogDes())) {
                log.setLogDes(treatLog.getLogDes());
            }
            if (!JsonUtils.isEmptyJson(treatLog.getExtParamStr())) {
                log.setExtParamStr(treatLog.getExtParamStr());
            }
            log.setContent(treatLog.getContent());
            log.setIsLocalCreate(false);
            super.save(log);
        } else {
            // With no stored match, the incoming log is inserted as given.
            super.save(treatLog);
        }
    }
}
