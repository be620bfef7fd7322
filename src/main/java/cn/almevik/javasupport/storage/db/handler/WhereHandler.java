/*
 * Sets the condition array for a chained call: where stores it in the inherited field and returns
 * this, so update can follow.
 */
package cn.almevik.javasupport.storage.db.handler;

import cn.almevik.javasupport.storage.db.DBModelStorage;

public class WhereHandler extends UpdateHandler {

    public WhereHandler(DBModelStorage dbModelStorage) {
        super(dbModelStorage);
    }

    public WhereHandler where(Object[] conditions) {
        this.mConditions = conditions;
        return this;
    }


}
