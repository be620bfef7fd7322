/*
 * Exercises the database-backed storages under Robolectric after the same startup as the other
 * tests. The first test makes an executor for test.db and checks that keyed values are replaced
 * per key and that user tables stay apart per user id. The second goes through the AppDBCacheProxy
 * singleton to read the stored database version, then adds, counts, lists and deletes collect
 * rows.
 */
package cn.almevik.javasupport.storage.db.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.defer.Creators;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.javasupport.storage.db.storage.table_model.UserDataTable;
import cn.almevik.libcore.common.AndroidSupport;
import cn.almevik.libcore.storage.db.AppDBCacheProxy;
import cn.almevik.libcore.storage.db.model.CollectData;
import cn.almevik.libcore.storage.db.storage.CollectDataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBStorageTest {

    @Before
    public void setUp() {
        ContextUtils.context = RuntimeEnvironment.getApplication();
        AndroidSupport.startUp();
    }

    @Test
    public void keyedValuesAreReplacedAndReadBack() {
        DBStorageExecutorDef executor = Creators.get().getDeferObjectCreator().createDBStorageExecutorImpl("test.db", 1);
        MobileDataStorage mobileData = new MobileDataStorage(executor);
        // Before anything is saved the token reads as the text "null", not a Java null.
        assertEquals("null", mobileData.getToken());
        mobileData.saveToken("t-1");
        // Two saves under one key leave a single value, the later one.
        mobileData.saveToken("t-2");
        mobileData.saveName("张三");
        assertEquals("t-2", mobileData.getToken());
        assertEquals("张三", mobileData.getName());

        UserDataStorage userData = new UserDataStorage(executor, new UserDataTable("u1"));
        // The apostrophe in the value checks that quoting survives the save.
        userData.save(3, "it's");
        assertEquals("it's", userData.get(3));
        // A key never saved reads as Java null.
        assertNull(userData.get(4));
        // Another user's table holds its own rows.
        assertNull(new UserDataStorage(executor, new UserDataTable("u2")).get(3));
    }

    @Test
    public void proxyKeepsVersionAndRowsAreCountedAndDeleted() {
        AppDBCacheProxy proxy = AppDBCacheProxy.get();
        // The version stored under ID_DATABASE_VERSION is expected to be 2.
        assertEquals(2, proxy.getGlobalDataStorage().queryVersion(GlobalDataStorage.ID_DATABASE_VERSION));

        CollectDataStorage collect = proxy.getCollectDataStorage();
        collect.addCollectData(new CollectData(null));
        collect.addCollectData(new CollectData(null));
        // Each add counts as one row not yet uploaded, so two adds give 2.
        assertEquals(2, collect.getUnUploadCount());

        // The first stored row supplies the _id that fills the ? in the where clause.
        CollectData first = collect.getTempStorageCollectData().get(0);
        collect.where("_id=?", first.get_id()).delete();
        // Deleting by that _id takes the count from 2 down to 1.
        assertEquals(1, collect.getUnUploadCount());
    }
}
