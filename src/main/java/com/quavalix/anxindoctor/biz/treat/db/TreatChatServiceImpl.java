/*
 * Keeps treat chats in the local database and builds the built-in guide chat. Each chat's logs are
 * written through the injected treat-log service before the chat row itself. List queries pick the
 * newest chat per pid. The guide chat is built once from an asset file plus three scripted user
 * messages, then saved through the same save path. The constructor must inject the doctor and
 * treat-log services before any other method runs.
 */
package com.quavalix.anxindoctor.biz.treat.db;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quavalix.anxindoctor.AnXinDoctorApp;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.db.entity.TreatChatDao;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.util.FileUtils;
import com.quavalix.anxindoctor.image.ImageUtils;
import com.quavalix.anxindoctor.util.StorageUtils;
import com.quavalix.anxindoctor.vo.ImageInfo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/treat/dao/treatChat")
public class TreatChatServiceImpl extends BaseDaoHelper<TreatChat> implements TreatChatDaoService<TreatChat> {
    /**
     * For each pid, the inner query finds the largest mt and the join keeps the rows carrying it,
     * so each patient contributes its latest chat. Rows are sorted by order_num, then newest mt,
     * then oldest ct, and the single parameter is the row limit. Two rows of one pid that share
     * the top mt both pass.
     */
    private static String SQL_TREAT_LIST = "select treat_id from treat_chat a inner join (select pid,max(mt) amt from treat_chat group by pid) b on a.pid = b.pid and a.mt = b.amt order by order_num desc ,a.mt desc,a.ct asc limit ? ";
    private static String QUERY_LIST_SQL = String.format("select %s,max(%s) from %s group by %s order by %s desc,%s desc,%s asc limit ? offset ? ",
            TreatChatDao.Properties.TreatId.columnName, TreatChatDao.Properties.Mt.columnName, "TREAT_CHAT", TreatChatDao.Properties.Pid.columnName, TreatChatDao.Properties.OrderNum.columnName, TreatChatDao.Properties.Mt.columnName, TreatChatDao.Properties.Ct.columnName);
    @Autowired(name = "/me/dao/doctor")
    MeDaoService<Doctor> meDaoService;
    @Autowired(name = "/treat/dao/treatLog")
    TreatLogDaoService<TreatLog> treatLogTreatLogDaoService;

    public TreatChatServiceImpl() {
        super(DatabaseLoader.getInstance().getAccountSession().getTreatChatDao());
        RouterManager.getInstance().inject(this);
    }

    /**
     * Appends three user-side logs to the guide chat: text, text, then image. Their msgId and ct
     * are the current time plus 1, 2 and 3, which keeps them positive, since
     * TreatLogServiceImpl.save skips a msgId of 0 or below. It also places their ct after the
     * first log's ct.
     */
    private void addFirstLog(TreatChat treatChat) {
        TreatLog log = TreatLog.getTextLog(String.format("%s%s", meDaoService.findDoctor().getName(), "医生您好，我是虚拟患者小安，经过前面的步骤我相信您已经非常熟悉在线看病业务了，再完成最后一步操作，您的在线看病业务就会自动开通啦，加油~"));
        log.setMsgId(System.currentTimeMillis() + 1);
        log.setCt(System.currentTimeMillis() + 1);
        log.setFrom("user");

        TreatLog requestLog = TreatLog.getTextLog("请根据下面的示意图，为我开一个处方");
        requestLog.setMsgId(System.currentTimeMillis() + 2);
        requestLog.setCt(System.currentTimeMillis() + 2);
        requestLog.setFrom("user");

        TreatLog imageLog = TreatLog.getImageLog("GUIDE_IMAGE_1", null);
        imageLog.setMsgId(System.currentTimeMillis() + 3);
        imageLog.setCt(System.currentTimeMillis() + 3);
        imageLog.setFrom("user");
        Bitmap b = null;
        try {
            b = ImageUtils.fetchBitmapSync(AnXinDoctorApp.getInstance(), R.drawable.treat_guide_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The drawable is written as a file under the image directory, and the log keeps that file
        // path.
        String path = ImageUtils.writeBitmapPng(b, 100, new File(StorageUtils.getImageDir(), "GUIDE_IMAGE_1.jpg"));
        imageLog.setPath(path);

        treatChat.getLog().add(log);
        treatChat.getLog().add(requestLog);
        treatChat.getLog().add(imageLog);
    }

    private List<TreatChat> getChatsByPid(String pid) {
        QueryBuilder<TreatChat> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TreatChatDao.Properties.Pid.eq(pid));
        return findList(queryBuilder);
    }

    /**
     * Runs SQL_TREAT_LIST with orderNum bound as the LIMIT value and collects the first column.
     * The cursor is closed in finally even when reading fails.
     */
    private List<String> getCurrentTreatId(int orderNum) {
        List<String> treatIds = new ArrayList<>();
        Cursor cursor = dao.getDatabase().rawQuery(SQL_TREAT_LIST, new String[]{String.valueOf(orderNum)});
        try {
            while (cursor.moveToNext()) {
                String treatId = cursor.getString(0);
                treatIds.add(treatId);
            }
        } finally {
            cursor.close();
        }
        return treatIds;
    }

    @Override
    public void delGuideChat() {
        QueryBuilder<TreatChat> queryBuilder = dao.queryBuilder();
        // Matches any chat whose treat id contains the text treatId anywhere, and deleteData is
        // called once per match with that treat id.
        queryBuilder.where(TreatChatDao.Properties.TreatId.like("%" + "treatId" + "%"));
        List<TreatChat> chats = queryBuilder.list();
        for (TreatChat chat : chats) {
            deleteData(chat.getTreatId());
        }
    }

    @Override
    public long findMaxMt() {
        QueryBuilder<TreatChat> queryBuilder = dao.queryBuilder();
        queryBuilder.offset(0);
        queryBuilder.limit(1);
        queryBuilder.orderDesc(TreatChatDao.Properties.Mt);
        List<TreatChat> logs = queryBuilder.list();
        if (logs.size() > 0) {
            return logs.get(0).getMt();
        } else {
            return 0;
        }
    }

    @Override
    public List<ImageInfo> getImagesByPid(String pid) {
        List<TreatChat> treatChats = getChatsByPid(pid);
        List<String> treatIds = new ArrayList<>();
        for (TreatChat chat : treatChats) {
            treatIds.add(chat.getTreatId());
        }
        return treatLogTreatLogDaoService.getImagesByTreatIds(treatIds);
    }

    @Override
    public TreatChat initGuideData(String guideTreatId) {
        TreatChat treatChat = find(guideTreatId);
        if (treatChat == null) {
            String data = FileUtils.readAsset("treatGuide.txt");
            treatChat = JsonUtils.newGsonWithJsonObjectAdapter().fromJson(data, TreatChat.class);
            treatChat.setTreatId(guideTreatId);
            treatChat.setPid(guideTreatId);
            treatChat.setCt(System.currentTimeMillis());
            treatChat.setMt(System.currentTimeMillis());
            treatChat.getLog().get(0).setCt(System.currentTimeMillis());
            //需要拷贝头像
            Bitmap iconBitmap = ImageUtils.loadResourceBitmap(AnXinDoctorApp.getInstance(), R.drawable.treat_guide_patient_icon, 88, 88);
            // The patient icon is scaled to 88 by 88 and written to the image directory, and the
            // chat stores that file path as its icon.
            String path = ImageUtils.writeBitmapPng(iconBitmap, 100, new File(StorageUtils.getImageDir(), "GUIDE_IMAGE_1_ICON.jpg"));
            treatChat.setIcon(path);
            addFirstLog(treatChat);
            // addFirstLog runs before save, so its three logs are written together with the
            // asset's logs.
            save(treatChat);
        }
        return treatChat;
    }

    @Override
    public List<TreatChat> queryByPage(int pageSize) {
        List<String> chats = getCurrentTreatId(pageSize);
        QueryBuilder<TreatChat> queryBuilder = dao.queryBuilder();
        queryBuilder.where(TreatChatDao.Properties.TreatId.in(chats));
        queryBuilder.limit(pageSize);
        queryBuilder.orderDesc(TreatChatDao.Properties.OrderNum);
        queryBuilder.orderDesc(TreatChatDao.Properties.Mt);
        queryBuilder.orderAsc(TreatChatDao.Properties.Ct);
        List<TreatChat> logs = queryBuilder.list();
        return logs;
    }

    @Override
    public void save(TreatChat entity) {
        if (entity == null) {
            return;
        }
        if (TextUtils.isEmpty(entity.getPid()) || TextUtils.isEmpty(entity.getTreatId())) {
            //pid treatId不能为空
            return;
        }
        // Logs are saved before the chat row, and each is stamped with this treat id. A chat
        // rejected above writes none of its logs.
        treatLogTreatLogDaoService.saveList(entity.getLog(), entity.getTreatId());
        //如果本地有支付方式 就不覆盖了
        TreatChat localEntity = find(entity.getTreatId());
        // A payType of -1 in the incoming chat is replaced by the stored chat's value; for
        // example, a stored 1 and an incoming -1 keep 1. Any other incoming value overwrites the
        // stored one.
        if (localEntity != null && entity.getPayType() == -1) {
            entity.setPayType(localEntity.getPayType());
        }
        super.save(entity);
    }
}
