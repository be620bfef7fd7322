/*
 * Storage over HistorySearchData rows that inserts, lists, and deletes search-history entries.
 * Reads return the tail of the full query result, reversed and capped at 20.
 */
package com.quatator.mobilearbitrateoa.cache.storage.storage;

import cn.almevik.javasupport.storage.db.DBModelStorage;
import cn.almevik.javasupport.storage.db.DBStorageExecutorDef;

import com.quatator.mobilearbitrateoa.cache.storage.model.HistorySearchData;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchDataStorage extends DBModelStorage<HistorySearchData> {

    public HistorySearchDataStorage(DBStorageExecutorDef dbStorageExecutorDef, HistorySearchData dbModel) {
        super(dbStorageExecutorDef, dbModel);
    }

    public void addHistorySearchData(HistorySearchData data){
        insert(data);
    }

    public List<HistorySearchData> getHistorySearchDataList(){
        List<HistorySearchData> data =  where().find();
        List<HistorySearchData> retData = new ArrayList<>();
        //只显示20条最新的搜索记录
        int count = 0;
        // Walks backward from the last found row. With 25 rows it takes indices 24 down to 5,
        // which is 20 items; with 3 rows it returns all 3, last first; with none it returns an
        // empty list.
        int index = data.size() - 1;
        while (count < 20 && index >= 0) {
            retData.add(data.get(index));
            index --;
            count ++;
        }
        return retData;
    }

    public void clearAllHistorySearchData() {
        deleteAll();
    }

    /**
     * Deletes only the row whose _id matches the given model, so the model must carry the id it
     * was loaded with.
     */
    public void clearHistorySearchData(HistorySearchData data) {
        where("_id=?", data.get_id()).delete();
    }
}
