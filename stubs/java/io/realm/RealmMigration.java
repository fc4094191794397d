// Stand-in for Realm (its native core cannot load on a desktop JVM), not the real library: a schema migration step.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
