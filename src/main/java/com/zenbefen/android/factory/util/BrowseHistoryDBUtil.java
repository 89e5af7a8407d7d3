package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;

import net.tsz.afinal.db.FinalDb;

/**
 * The device's browse history: one BrowseHistoryBean row per module and id, stamped with the
 * time it was last opened.
 */
public class BrowseHistoryDBUtil {

    /**
     * Replaces any earlier row of the same item. The last argument is not stored; callers pass "".
     */
    public static void save(FinalDb db, String content_id, String id, String content_fromid, String imgUrl,
            String outlink, String module_id, String title, String publish_time, String last) {
        db.deleteByWhere(BrowseHistoryBean.class, "module_id=? and id=?", module_id, id);
        BrowseHistoryBean bean = new BrowseHistoryBean();
        bean.setContent_id(content_id);
        bean.setId(id);
        bean.setContent_fromid(content_fromid);
        bean.setImgUrl(imgUrl);
        bean.setOutlink(outlink);
        bean.setModule_id(module_id);
        bean.setTitle(title);
        bean.setPublish_time(publish_time);
        bean.setSaveTime(System.currentTimeMillis());
        db.save(bean);
    }
}
