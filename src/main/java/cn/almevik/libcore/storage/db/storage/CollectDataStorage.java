/*
 * Data access for CollectData rows in one user's table, built on DBModelStorage's insert and
 * where/find/update. Rows are selected by _id for updates and by mark_status equal to 0 for the
 * two queries.
 */
package cn.almevik.libcore.storage.db.storage;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;
import cn.almevik.libcore.storage.db.model.CollectData;

import java.util.List;

public class CollectDataStorage extends DBModelStorage<CollectData> {

  public CollectDataStorage(DBStorageExecutorDef dbStorageExecutorDef, CollectData collectData) {
    super(dbStorageExecutorDef, collectData);
  }

  public void addCollectData(CollectData collectData) {
    this.insert(collectData);
  }

  /**
   * Matches the stored row by its _id, so the object must already carry the id of an existing row.
   */
  public void updateCollectData(CollectData collectData) {
    where("_id=?",collectData.get_id()).update(collectData);
  }

  public List<CollectData> getTempStorageCollectData() {
    return where("mark_status=?",0).find();
  }
  
  /**
   * Loads every matching row and then counts them in memory.
   */
  public int getUnUploadCount() {
    return where("mark_status=?", 0).find().size();
  }
}
