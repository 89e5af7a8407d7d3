package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilCacheTest {

    @Test
    public void savedAnswerIsFoundUnderItsUrlAndReplacedBySaveAgain() {
        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1/api/list?id=1";
        assertNull(Util.find(db, DBListBean.class, url));
        Util.save(db, DBListBean.class, "[1]", url);
        Util.save(db, DBListBean.class, "[2]", url);
        Util.save(db, DBDetailBean.class, "{}", url);
        assertEquals("[2]", Util.find(db, DBListBean.class, url).getData());
        assertEquals(1, db.findAllByWhere(DBListBean.class, "url=?", url).size());
        assertEquals("{}", Util.find(db, DBDetailBean.class, url).getData());
    }
}
