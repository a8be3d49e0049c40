/*
 * Wrapper over MyApp.app's xUtils DbManager that prints each DbException and carries on.
 * selectById then returns null and saveOrUpdate returns normally, so a caller cannot tell that a
 * write failed.
 */
package com.vellelor.app.utils.db;

import com.vellelor.app.MyApp;

import org.xutils.ex.DbException;

public class DBUtils {

    private static final DBUtils instance = new DBUtils();

    public static DBUtils getInstance() {
        return instance;
    }

    public <T> T selectById(Class<T> cls, Object id) {
        try {
            return MyApp.app.getDbManager().findById(cls, id);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveOrUpdate(Object entity) {
        try {
            MyApp.app.getDbManager().saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
