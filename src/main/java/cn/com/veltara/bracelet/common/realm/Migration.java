/*
 * Realm migration hook: migrate only reads the schema and changes nothing, so any version step
 * leaves stored data as it is.
 */
package cn.com.veltara.bracelet.common.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class Migration implements RealmMigration {

    /**
     *  数据库迁移
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        realm.getSchema();
    }
}
