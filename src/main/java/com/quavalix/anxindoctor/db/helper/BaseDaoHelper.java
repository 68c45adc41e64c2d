/*
 * Generic helper that wraps a greenDAO AbstractDao in null checks. While dao is unset, reads
 * return null, an empty list or 0, and writes do nothing. Subclasses assign dao in their
 * constructors, or pass it to the one-argument constructor. save is the only write path and
 * saveList calls it for each item inside one transaction, so a subclass override of save also
 * applies to batch saves. findFirst and the query helpers build on findList.
 */
package com.quavalix.anxindoctor.db.helper;

import com.quavalix.anxindoctor.db.DaoHelperInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class BaseDaoHelper<T> implements DaoHelperInterface<T> {

    /**
     * Holds the runtime subclass name, such as "BankDaoHelper".
     */
    public String TAG = this.getClass().getSimpleName();

    /**
     * Raw type so any entity DAO fits. It stays null until a subclass or constructor assigns it,
     * and every method below checks for that.
     */
    public AbstractDao dao;

    public BaseDaoHelper() {
        setDebug(false);
    }

    /**
     * The flags are static on QueryBuilder, so they apply to every query in the process and the
     * last call wins. For example, ChatMessageHelper passes true, but building any other helper
     * afterwards runs this constructor and turns logging off again.
     */
    public void setDebug(boolean debug) {
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;
    }

    /**
     * Runs the no-argument constructor first, so debug logging is reset before dao is stored.
     */
    public BaseDaoHelper(AbstractDao dao) {
        this();
        this.dao = dao;
    }

    @Override
    public void save(T data) {
        if (dao != null && data != null) {
            // insertOrReplace overwrites an existing row that has the same key instead of failing.
            dao.insertOrReplace(data);
        }
    }

    @Override
    public void deleteData(Object key) {
        if (dao != null && key != null) {
            dao.deleteByKey(key);
        }
    }

    @Override
    public T find(Object id) {
        // Unchecked cast. Returns null when dao is unset or no row has that key.
        return dao != null ? (T) dao.load(id) : null;
    }

    @Override
    public List<T> findAll() {
        // Returns null, not an empty list, when dao is unset.
        return dao != null ? dao.loadAll() : null;
    }

    @Override
    public boolean hasKey(Object id) {
        boolean hasKey = false;
        if (dao != null) {
            // Loads the whole entity just to test whether the key exists.
            T t = find(id);
            if (t != null) {
                hasKey = true;
            }
        }
        return hasKey;
    }

    @Override
    public long getTotalCount() {
        if (dao == null) {
            return 0;
        }
        QueryBuilder queryBuilder = dao.queryBuilder();
        // Runs a COUNT query, so no rows are loaded.
        return queryBuilder.buildCount().count();
    }

    @Override
    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    @Override
    public void saveList(final List<T> data) {
        // Each item goes through save(), so subclass overrides apply. An exception from any item
        // is printed and rethrown, d.setTransactionSuccessful() is skipped, and d.endTransaction() runs in every case.
        if (data != null && dao != null) {
            AbstractDao daoInner = dao;
            Database d = daoInner.getDatabase();
            d.beginTransaction();
            try {
                for (T t : data) {
                    save(t);
                }
                d.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing is allowed without a throws clause because save declares no checked
                // exceptions.
                throw e;
            } finally {
                d.endTransaction();
            }
        }
    }

    public List<T> findList(WhereCondition q) {
        // Always returns a new list, which is empty when dao is unset or nothing matches.
        List<T> all = new ArrayList<T>();
        if (this.dao != null) {
            QueryBuilder builder = this.dao.queryBuilder();
            builder.where(q);
            List list = builder.list();
            all.addAll(list);
        }
        return all;
    }

    public List<T> findList(QueryBuilder<T> builder) {
        List<T> all = new ArrayList<T>();
        if (this.dao != null) {
            // The builder is run as given. dao is checked only for null, not matched against the
            // builder's entity.
            List list = builder.list();
            all.addAll(list);
        }
        return all;
    }


    public T findFirst(WhereCondition q) {
        // Loads every match and then keeps the first; null when there are none.
        List<T> list = findList(q);
        T object = null;
        if (list.size() > 0) {
            object = list.get(0);
        }
        return object;
    }

    public T findFirst() {
        // Loads the whole table to take its first row. Returns null when dao is unset or the table
        // is empty.
        List<T> list = findAll();
        T object = null;
        if (list != null && list.size() > 0) {
            object = list.get(0);
        }
        return object;
    }


    public QueryBuilder<T> getQueryBuilder() {
        // Returns null when dao is unset, so callers must check before building a query.
        return this.dao != null ? this.dao.queryBuilder() : null;
    }

}
