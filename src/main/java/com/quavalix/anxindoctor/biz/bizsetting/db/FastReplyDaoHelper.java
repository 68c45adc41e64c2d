/*
 * Stores quick-reply entries in the account's local database and reconciles them with a list
 * fetched from the server. On each sync, entries with a non-empty doctor value are replaced as a
 * whole set. Entries with an empty doctor value are kept and updated in place only when their text
 * changes. Removing an entry is a soft delete through the isDeleted marker, which findAllByValid
 * filters out, and every write goes through save, which fills null text fields and stamps the
 * current time used for ordering.
 */
package com.quavalix.anxindoctor.biz.bizsetting.db;

import android.text.TextUtils;

import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.db.entity.FastReplyDao;
import com.quavalix.anxindoctor.router.module.bizsetting.service.FastReplyDaoService;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

@Route(path = "/bizSetting/dao/fastReply")
public class FastReplyDaoHelper extends BaseDaoHelper<FastReply> implements FastReplyDaoService<FastReply> {
    /**
     * Marker that updateToDel writes to isDeleted; any other value, including the empty string,
     * counts as a live entry.
     */
    private static final String DEL = "del";

    public FastReplyDaoHelper() {
        // Binds this helper to the reply table of whichever account session is current when the
        // helper is constructed.
        init(DatabaseLoader.getInstance().getAccountSession().getFastReplyDao());
    }

    @Override
    public void deleteCustomAll() {
        // Removes, by id, each stored entry whose doctor field is non-empty; entries with a null
        // or empty doctor are left in place.
        List<FastReply> fastReplyList = this.findAll();
        for (FastReply fr : fastReplyList) {
            if (!TextUtils.isEmpty(fr.getDoctor())) {
                deleteData(fr.get_id());
            }
        }
    }

    @Override
    public List<FastReply> findAllByValid() {
        QueryBuilder queryBuilder = dao.queryBuilder();
        // Rows written through save never have a null isDeleted, which matters because an SQL
        // not-equal test against NULL matches no row, so such a row would be dropped here.
        queryBuilder.where(FastReplyDao.Properties.IsDeleted.notEq(DEL));
        // Newest first by ct, which save resets on every write, so an entry that is edited or
        // re-saved moves to the top.
        queryBuilder.orderDesc(FastReplyDao.Properties.Ct);
        return queryBuilder.list();
    }

    @Override
    public void saveList(List<FastReply> fastReplyList) {
        // Custom entries are cleared first so the incoming list replaces them exactly, and a
        // custom entry removed on the server is not left behind locally.
        deleteCustomAll();
        for (FastReply fr : fastReplyList) {
            if (!TextUtils.isEmpty(fr.getDoctor())) {
                save(fr);
            } else {
                // An entry with no doctor value that already exists locally keeps its local row;
                // only its text, picture and save name are refreshed from the server.
                FastReply localFastReply = find(fr.get_id());
                if (localFastReply != null) {
                    String localReply = localFastReply.getReply();
                    String serverReply = fr.getReply();
                    // An update happens only when the text differs or the local text is empty.
                    // Example: a local entry soft-deleted with reply "Hi" and a server reply "Hi"
                    // is skipped and stays hidden, while a server reply "Hello" clears the marker
                    // and shows it again.
                    if (TextUtils.isEmpty(localReply) || !localReply.equals(serverReply)) {
                        localFastReply.setIsDeleted("");
                        localFastReply.setReply(fr.getReply());
                        localFastReply.setPic(fr.getPic());
                        localFastReply.setSavename(fr.getSavename());
                        save(localFastReply);
                    }
                } else {
                    save(fr);
                }
            }
        }
    }

    @Override
    public void updateToDel(FastReply fastReply) {
        if (fastReply != null) {
            // Soft delete: the row stays in the table and findAllByValid hides it, and because
            // save restamps ct, the row's time changes as well.
            fastReply.setIsDeleted(DEL);
            save(fastReply);
        }
    }

    @Override
    public void save(FastReply fastReply) {
        // Entries without an id are dropped silently, since the id is what find and deleteData are
        // called with.
        if (fastReply == null || fastReply.get_id() == null) {
            return;
        }
        // Null doctor, isDeleted and reply values become empty strings, so the isEmpty checks and
        // the not-equal filter see defined values.
        if (fastReply.getDoctor() == null) {
            fastReply.setDoctor("");
        }
        if (fastReply.getIsDeleted() == null) {
            fastReply.setIsDeleted("");
        }
        if (fastReply.getReply() == null) {
            fastReply.setReply("");
        }
        // Every save, including updates and soft deletes, overwrites ct with the current time in
        // milliseconds; entries saved within the same millisecond tie in the descending sort.
        fastReply.setCt(System.currentTimeMillis());
        super.save(fastReply);
    }
}
