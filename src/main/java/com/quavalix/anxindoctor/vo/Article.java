/*
 * Serializable article with an id, two title fields, a sick-kind string, a status, a read count
 * and a save time, plus a list of ArticleContent blocks. Each block holds an int type, content and
 * note strings, a local path and a saved name. articleTitle, status, statusDesc and readNumber
 * have only getters, while the rest can be set.
 */
package com.quavalix.anxindoctor.vo;

import java.io.Serializable;
import java.util.List;

public class Article implements Serializable {
    private String articleId;
    private String title;
    private String articleTitle;
    private String sickKind;
    private int status;
    private String statusDesc;
    /**
     * Defaults to "0", so a reader gets a count string even when no value was ever assigned; it is
     * kept as text, not as a number.
     */
    private String readNumber = "0";
    private long saveTime;
    /**
     * Null until setList is called, so callers should check it before iterating.
     */
    private List<ArticleContent> list;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getSickKind() {
        return sickKind;
    }

    public void setSickKind(String sickKind) {
        this.sickKind = sickKind;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public List<ArticleContent> getList() {
        return list;
    }

    public void setList(List<ArticleContent> list) {
        this.list = list;
    }

    /**
     * Must be Serializable because an Article holds a list of these; a non-serializable element
     * would make serializing the whole Article fail.
     */
    public static class ArticleContent implements Serializable {
        private int type;
        private String content = "";
        private String note = "";
        private String path;
        private String saveName;

        /**
         * Leaves type at 0 and content and note as empty strings.
         */
        public ArticleContent() {
        }

        /**
         * Sets type, content and note; path and saveName stay null.
         */
        public ArticleContent(int type, String content, String note) {
            this.type = type;
            this.content = content;
            this.note = note;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getSaveName() {
            return saveName;
        }

        public void setSaveName(String saveName) {
            this.saveName = saveName;
        }
    }
}
