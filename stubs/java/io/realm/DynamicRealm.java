// Stand-in for Realm (its native core cannot load on a desktop JVM), not the real library: a realm seen through its schema alone.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
