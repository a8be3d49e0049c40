package com.vellelor.app;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyApp extends Application {

    public static MyApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        x.Ext.init(this);
        // 初始化
        MMKV.initialize(app);

    }

    /**
     * Opens "mydb.db" on every call. It returns null if xUtils cannot open it, so callers must
     * check for null.
     */
    public DbManager getDbManager() {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
        daoConfig.setDbName("mydb.db");
        try {
            return x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }
}
