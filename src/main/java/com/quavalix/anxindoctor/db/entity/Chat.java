/*
 * Holds one chat conversation's stored columns together with its message list, and travels between
 * components either by Java serialization or as an Android Parcel. The Parcel constructor and
 * writeToParcel handle the same 28 values in the same order, so the two must always be edited
 * together. ChatDao fills instances through the 26-argument constructor or the setters and stores
 * only those 26 fields; quickReply and log live only in memory and in parcels. The message list is
 * loaded lazily from a routed message service on the first getLog call while log is still null.
 */
package com.quavalix.anxindoctor.db.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultMessageDaoService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Chat实体类
 */
public class Chat implements Serializable, Parcelable {
    /**
     * A fixed serial version lets serialized Chat objects still be read after compatible field
     * changes.
     */
    private static final long serialVersionUID = -1;
    private String chatId;
    private String docid;
    private long ct;
    private long mt;
    private int status;
    private int state;
    private int count;
    private boolean isUnread;
    private int unreadNum;
    private long rt;
    private int countFlup;
    private int countConsult;
    private int type;
    private String illnessName;
    private String pid;
    private String icon;
    private String name;
    private int payUserType;
    /**
     * Stays 500 for objects built with the no-argument or chatId-only constructor. The full
     * constructor and Parcel reading overwrite it.
     */
    private int orderBy = 500;
    private int isTurnAppoint;//是否转约状态
    private int overType;
    private int isConfirmOrder;
    private int isFreeAppoint;
    private int isLimit;
    private int remainLimitCount;
    private int totalLimitCount;
    /**
     * A null value means the messages have not been loaded yet, and getLog treats that as the cue
     * to query the message store. This is not a database column.
     */
    private List<Message> log;

    /**
     * Carried in parcels but not stored in the CHAT table, so a Chat read back by ChatDao has it
     * null.
     */
    private String quickReply;

    /**
     * Sets only the key. orderBy stays 500, and log stays null, so getLog will load the stored
     * messages for this chatId.
     */
    public Chat(String chatId) {
        this.chatId = chatId;
    }

    /**
     * ChatDao.readEntity calls this with one argument per column, in column order. quickReply and
     * log are not parameters, so they start null.
     */
    public Chat(String chatId, String docid, long ct, long mt, int status, int state, int count,
            boolean isUnread, int unreadNum, long rt, int countFlup, int countConsult, int type,
            String illnessName, String pid, String icon, String name, int payUserType, int orderBy,
            int isTurnAppoint, int overType, int isConfirmOrder, int isFreeAppoint, int isLimit,
            int remainLimitCount, int totalLimitCount) {
        this.chatId = chatId;
        this.docid = docid;
        this.ct = ct;
        this.mt = mt;
        this.status = status;
        this.state = state;
        this.count = count;
        this.isUnread = isUnread;
        this.unreadNum = unreadNum;
        this.rt = rt;
        this.countFlup = countFlup;
        this.countConsult = countConsult;
        this.type = type;
        this.illnessName = illnessName;
        this.pid = pid;
        this.icon = icon;
        this.name = name;
        this.payUserType = payUserType;
        this.orderBy = orderBy;
        this.isTurnAppoint = isTurnAppoint;
        this.overType = overType;
        this.isConfirmOrder = isConfirmOrder;
        this.isFreeAppoint = isFreeAppoint;
        this.isLimit = isLimit;
        this.remainLimitCount = remainLimitCount;
        this.totalLimitCount = totalLimitCount;
    }

    public Chat() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift every
     * later value. isUnread comes from a byte, where nonzero means true. log is set to a new list
     * before readList fills it, so an unparceled Chat has a non-null, possibly empty log, and
     * getLog will not query the store for it.
     */
    protected Chat(Parcel in) {
        chatId = in.readString();
        docid = in.readString();
        ct = in.readLong();
        mt = in.readLong();
        status = in.readInt();
        state = in.readInt();
        count = in.readInt();
        isUnread = in.readByte() != 0;
        unreadNum = in.readInt();
        rt = in.readLong();
        countFlup = in.readInt();
        countConsult = in.readInt();
        type = in.readInt();
        illnessName = in.readString();
        pid = in.readString();
        icon = in.readString();
        name = in.readString();
        payUserType = in.readInt();
        orderBy = in.readInt();
        isTurnAppoint = in.readInt();
        overType = in.readInt();
        isConfirmOrder = in.readInt();
        isFreeAppoint = in.readInt();
        isLimit = in.readInt();
        remainLimitCount = in.readInt();
        totalLimitCount = in.readInt();
        quickReply = in.readString();
        log = new ArrayList<>();
        in.readList(log, Message.class.getClassLoader());
    }

    /**
     * Parcelable requires this factory so Android can rebuild single Chat objects and arrays from
     * a Parcel.
     */
    public static final Creator<Chat> CREATOR = new Creator<Chat>() {
        @Override
        public Chat createFromParcel(Parcel in) {
            return new Chat(in);
        }

        @Override
        public Chat[] newArray(int size) {
            return new Chat[size];
        }
    };

    /**
     * Creates the list on first use and ignores null messages. It fills log directly instead of
     * going through getLog, so calling it while log is null means a later getLog returns only the
     * added messages and never loads the stored ones.
     */
    public void addMessage(Message message) {
        if (log == null) {
            log = new ArrayList<Message>();
        }
        if (null != message) {
            log.add(message);
        }
    }

    public String getChatId() {
        return chatId;
    }

    public int getCount() {
        return count;
    }

    public int getCountConsult() {
        return countConsult;
    }

    public int getCountFlup() {
        return countFlup;
    }

    public long getCt() {
        return ct;
    }

    public String getDocid() {
        return docid;
    }

    public String getIcon() {
        return icon;
    }

    public String getIllnessName() {
        return illnessName;
    }

    public int getIsConfirmOrder() {
        return isConfirmOrder;
    }

    public int getIsFreeAppoint() {
        return isFreeAppoint;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public int getIsTurnAppoint() {
        return isTurnAppoint;
    }

    public boolean getIsUnread() {
        return isUnread;
    }

    /**
     * Lazy load: only when log is null and chatId is non-empty does it look up the service
     * registered under the router path and cache the result in log. With a null or empty chatId it
     * returns null. If the service returns null, log stays null and the next call queries again.
     */
    public List<Message> getLog() {
        if (null == log && !TextUtils.isEmpty(chatId)) {
            ConsultMessageDaoService consultMessageDaoService = (ConsultMessageDaoService) RouterManager.getInstance().getByPath("/consult/dao/message");
            log = consultMessageDaoService.findChatAllMessage(chatId);
        }
        return log;
    }

    public long getMt() {
        return mt;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a boxed Integer, which ChatDao unboxes when binding parameter 19.
     */
    public Integer getOrderBy() {
        return orderBy;
    }

    public int getOverType() {
        return overType;
    }

    public int getPayUserType() {
        return payUserType;
    }

    public String getPid() {
        return pid;
    }

    public String getQuickReply() {
        return quickReply;
    }

    public int getRemainLimitCount() {
        return remainLimitCount;
    }

    public long getRt() {
        return rt;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalLimitCount() {
        return totalLimitCount;
    }

    public int getType() {
        return type;
    }

    /**
     * Reads the same isUnread field as getIsUnread.
     */
    public boolean getUnread() {
        return isUnread;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * This and the other Integer, Long and Boolean overloads unbox their argument, so passing null
     * throws NullPointerException. ChatDao passes primitive cursor values, which resolve to the
     * primitive overloads at the end of the class.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCountConsult(int countConsult) {
        this.countConsult = countConsult;
    }

    public void setCountFlup(Integer countFlup) {
        this.countFlup = countFlup;
    }

    public void setCt(Long ct) {
        this.ct = ct;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public void setIsConfirmOrder(int isConfirmOrder) {
        this.isConfirmOrder = isConfirmOrder;
    }

    public void setIsFreeAppoint(int isFreeAppoint) {
        this.isFreeAppoint = isFreeAppoint;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public void setIsTurnAppoint(int isTurnAppoint) {
        this.isTurnAppoint = isTurnAppoint;
    }

    public void setIsUnread(Boolean isUnread) {
        this.isUnread = isUnread;
    }

    public void setLog(List<Message> log) {
        this.log = log;
    }

    public void setMt(Long mt) {
        this.mt = mt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public void setOverType(int overType) {
        this.overType = overType;
    }

    public void setPayUserType(Integer payUserType) {
        this.payUserType = payUserType;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setQuickReply(String quickReply) {
        this.quickReply = quickReply;
    }

    public void setRemainLimitCount(int remainLimitCount) {
        this.remainLimitCount = remainLimitCount;
    }

    public void setRt(Long rt) {
        this.rt = rt;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalLimitCount(int totalLimitCount) {
        this.totalLimitCount = totalLimitCount;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Writes the same isUnread field as setIsUnread.
     */
    public void setUnread(Boolean unread) {
        isUnread = unread;
    }

    public void setUnreadNum(Integer unreadNum) {
        this.unreadNum = unreadNum;
    }

    @Override
    public String toString() {
        return "Chat{" +
                "chatId='" + chatId + '\'' +
                ", docid='" + docid + '\'' +
                ", ct=" + ct +
                ", mt=" + mt +
                ", status=" + status +
                ", state=" + state +
                ", count=" + count +
                ", isUnread=" + isUnread +
                ", unreadNum=" + unreadNum +
                ", rt=" + rt +
                ", countFlup=" + countFlup +
                ", countConsult=" + countConsult +
                ", type=" + type +
                ", illnessName='" + illnessName + '\'' +
                ", pid='" + pid + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", payUserType=" + payUserType +
                ", log=" + log +
                ", quickReply='" + quickReply + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatId);
        dest.writeString(docid);
        dest.writeLong(ct);
        dest.writeLong(mt);
        dest.writeInt(status);
        dest.writeInt(state);
        dest.writeInt(count);
        dest.writeByte((byte) (isUnread ? 1 : 0));
        dest.writeInt(unreadNum);
        dest.writeLong(rt);
        dest.writeInt(countFlup);
        dest.writeInt(countConsult);
        dest.writeInt(type);
        dest.writeString(illnessName);
        dest.writeString(pid);
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeInt(payUserType);
        dest.writeInt(orderBy);
        dest.writeInt(isTurnAppoint);
        dest.writeInt(overType);
        dest.writeInt(isConfirmOrder);
        dest.writeInt(isFreeAppoint);
        dest.writeInt(isLimit);
        dest.writeInt(remainLimitCount);
        dest.writeInt(totalLimitCount);
        dest.writeString(quickReply);
        dest.writeList(log);
    }

    /**
     * Primitive overloads. ChatDao's setter-based readEntity resolves to these because the cursor
     * returns primitives.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setCountFlup(int countFlup) {
        this.countFlup = countFlup;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setIsUnread(boolean isUnread) {
        this.isUnread = isUnread;
    }

    public void setMt(long mt) {
        this.mt = mt;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setPayUserType(int payUserType) {
        this.payUserType = payUserType;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
