/*
 * Exercises the account database that DatabaseLoader opens for one doctor id. A Message goes
 * through insert, query by chat id, update, reload and delete by key. Patients saved together with
 * group rows must come back only for their own group.
 */
package com.quavalix.anxindoctor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavalix.anxindoctor.AppTestBase;
import com.quavalix.anxindoctor.biz.patient.db.GroupDaoServiceImpl;
import com.quavalix.anxindoctor.biz.patient.service.PatientDaoServiceImpl;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.db.entity.MessageDao;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import java.util.List;
import org.junit.Test;

/** The chat messages a consult stores, and the patients of a group, through the doctor's own database as the app opens it. */
public class MessageDaoTest extends AppTestBase {

    @Test
    public void insertQueryUpdateDelete() {
        MessageDao dao = DatabaseLoader.getInstance().initAccountSession("d0000000000000000000001").getMessageDao();
        Message m = new Message("c001", 1);
        m.setMessageId("m-1");
        m.setBody("您好，请问哪里不舒服？");
        dao.insert(m);

        List<Message> found = dao.queryBuilder().where(MessageDao.Properties.ChatId.eq("c001")).list();
        assertEquals(1, found.size());
        assertEquals("您好，请问哪里不舒服？", found.get(0).getBody());

        found.get(0).setBody("已读");
        dao.update(found.get(0));
        // Clears greenDAO's cached entities, so load reads the row back from the database instead
        // of returning the same in-memory object.
        dao.detachAll();
        assertEquals("已读", dao.load("m-1").getBody());

        // The key is the message id string set above.
        dao.deleteByKey("m-1");
        assertTrue(dao.queryBuilder().where(MessageDao.Properties.ChatId.eq("c001")).list().isEmpty());
    }

    @Test
    public void groupUsersAreTheGroupsMembersOnly() {
        DatabaseLoader.getInstance().initAccountSession("d0000000000000000000001");
        PatientDaoServiceImpl patients = new PatientDaoServiceImpl();
        GroupDaoServiceImpl groups = new GroupDaoServiceImpl();
        for (String[] row : new String[][]{{"p001", "陈小红", "g001"}, {"p002", "刘大伟", "g002"}}) {
            Patient p = new Patient();
            p.setPid(row[0]);
            p.setName(row[1]);
            patients.save(p);
            // Each patient gets one group row linking its pid to a different group id.
            groups.save(new PatientGroup(null, row[2], "", row[0], 1, 0));
        }
        // Only g002's member may come back, so one row with pid p002.
        List<Patient> found = patients.findGroupUser("g002");
        assertEquals(1, found.size());
        assertEquals("p002", found.get(0).getPid());
    }
}
