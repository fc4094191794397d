/*
 * Upgrades the Realm schema: when the stored version is 0, the User class gains String fields name
 * and surname; from any other version the schema is left unchanged.
 */
package util;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MyDBMigration implements RealmMigration{

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        Log.d("MIGRATION","oldVersion "+oldVersion +" newVersion " + newVersion);

        if( oldVersion == 0 ) {
            // Add name and surname to User
            RealmObjectSchema memberSchema = schema.get("User");
            memberSchema
                    .addField("name", String.class)
                    .addField("surname", String.class);

        }
    }



}
