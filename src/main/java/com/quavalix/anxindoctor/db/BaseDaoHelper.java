/*
 * Wraps one greenDAO AbstractDao and null-guards every operation on it, so a helper with no DAO
 * yet does nothing instead of failing. The DAO is set by the one-argument constructor or
 * init(AbstractDao); init(Context) leaves it untouched. Without a DAO, writes are skipped, find,
 * findAll and getQueryBuilder return null, findList returns an empty list and the count is 0. The
 * list queries copy greenDAO results into a new ArrayList, and findFirst and hasKey are built on
 * top of the find methods.
 */
package com.quavalix.anxindoctor.db;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * The ARouter route makes this class reachable by path; an instance made with the no-argument
 * constructor has no DAO until init(AbstractDao) is called.
 */
@Route(path = "/dao/base")
public class BaseDaoHelper<T> implements DaoHelper<T> {

    /**
     * Raw type and null until set, which is why every method below checks it first.
     */
    protected AbstractDao dao;
    /**
     * Uses the runtime class, so a subclass gets its own name here.
     */
    public String TAG = getClass().getSimpleName();

    public BaseDaoHelper() {
    }

    /**
     * These QueryBuilder flags are static, so the setting applies to every greenDAO query in the
     * process, not only this helper's.
     */
    public static void setDebug(boolean debug) {
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;
    }

    /**
     * Does nothing here, so calling it never supplies a DAO.
     */
    @Override
    public void init(Context context) {

    }

    public BaseDaoHelper(AbstractDao dao) {
        // Runs the no-argument constructor first, then stores the DAO.
        this();
        init(dao);
    }

    public void init(AbstractDao dao) {
        this.dao = dao;
    }

    @Override
    public void save(T object) {
        if (dao != null && object != null) {
            // insertOrReplace overwrites a row with the same key, so saving the same object twice
            // leaves one row.
            dao.insertOrReplace(object);
        }
    }

    @Override
    public void saveList(List<T> list) {
        // All saves run in one transaction. On any exception the success flag is never set, so
        // endTransaction rolls back the whole batch; the exception is printed and rethrown.
        if (list != null && dao != null) {
            Database database = dao.getDatabase();
            database.beginTransaction();
            try {
                for (T t : list) {
                    save(t);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                database.endTransaction();
            }
        }
    }

    @Override
    public void deleteData(Object key) {
        if (dao != null && key != null) {
            dao.deleteByKey(key);
        }
    }

    @Override
    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    @Override
    public T find(Object key) {
        if (dao != null) {
            // Unchecked cast of greenDAO's untyped result to T.
            return (T) dao.load(key);
        }
        return null;
    }

    @Override
    public List<T> findAll() {
        if (dao != null) {
            // When there is no DAO, callers get null rather than an empty list and must check for
            // it.
            return dao.loadAll();
        }
        return null;
    }


    @Override
    public T findFirst() {
        // Loads every row and keeps only index 0, so the cost grows with the table size.
        List<T> datas = findAll();
        if (datas != null && datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }


    public T findFirst(WhereCondition query) {
        // findList never returns null, so only the size needs checking.
        List<T> datas = findList(query);
        if (datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }


    @Override
    public boolean hasKey(Object key) {
        // Loads the whole entity just to test whether it exists.
        return dao != null && find(key) != null;
    }


    @Override
    public long getTotalCount() {
        if (dao == null) {
            return 0;
        }
        QueryBuilder<T> queryBuilder = dao.queryBuilder();
        // Runs a COUNT query, so no rows are loaded.
        return queryBuilder.buildCount().count();
    }

    public List<T> findList(WhereCondition query) {
        List<T> datas = new ArrayList<>();
        if (dao != null) {
            QueryBuilder<T> queryBuilder = dao.queryBuilder();
            queryBuilder.where(query);
            datas.addAll(queryBuilder.list());
        }
        return datas;
    }


    public List<T> findList(WhereCondition query, WhereCondition... additional) {
        List<T> datas = new ArrayList<>();
        if (dao != null) {
            QueryBuilder<T> queryBuilder = dao.queryBuilder();
            // greenDAO joins the first condition and all additional ones with AND.
            queryBuilder.where(query, additional);
            datas.addAll(queryBuilder.list());
        }
        return datas;
    }


    public List<T> findList(QueryBuilder<T> builder) {
        List<T> datas = new ArrayList<>();
        if (dao != null) {
            // The builder runs only when this helper has a DAO, even though it may come from
            // elsewhere; a null builder throws NullPointerException.
            datas.addAll(builder.list());
        }
        return datas;
    }

    public AbstractDao getDao() {
        return dao;
    }

    public QueryBuilder<T> getQueryBuilder() {
        // Returns a fresh builder on each call; the null result without a DAO must be checked
        // before chaining.
        if (dao != null) {
            return dao.queryBuilder();
        }
        return null;
    }
}
