package com.zenbefen.android.factory.util;

import net.tsz.afinal.db.FinalDb;

/**
 * Read marks of list items, one FinalDb row per module and id.
 */
public class ReadedUtil {

    /** The FinalDb table of read marks. */
    public static class ReadedBean {
        private String module_id;
        private String content_id;
    }

    public static void saveReaded(FinalDb db, String moduleId, String id) {
        if (isReaded(db, moduleId, id)) {
            return;
        }
        ReadedBean bean = new ReadedBean();
        bean.module_id = moduleId;
        bean.content_id = id;
        db.save(bean);
    }

    public static boolean isReaded(FinalDb db, String moduleId, String id) {
        return !db.findAllByWhere(ReadedBean.class, "module_id=? and content_id=?", moduleId, id).isEmpty();
    }
}
